package com.jalroza.global;

/**
 * Scope of a host, ranging from none up to global.
 */
public enum HostType {
    /** 无 */
    empty,
    /** 景点 */
    spotArea,
    /** 景区 */
    ScenicArea,
    /** 全局 */
    WholeArea
}

/*
 * Distinguishes the two detail-window types, single and global.
 */
package com.jalroza.global;

/**
 * 详情窗口类型
 */

public enum  MyWindowType {

    single, global;

}

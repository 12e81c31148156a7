package com.jalroza.banner;

/**
 * 展示资源的类型。服务端按序号(ordinal)传输，顺序不能改（见 VisualResSerializer）
 */
public enum VisualResType {
    /**
     * 未知
     */
    Empty,
    /**
     * 图片
     */
    Image,
    /**
     * 视频
     */
    Video
}

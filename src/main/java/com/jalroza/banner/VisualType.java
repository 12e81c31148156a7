/*
 * Read-only data base class: the two fields have no setters, and CustomHolder compares the type
 * with Video to choose between a player and an image for the uri.
 */
package com.jalroza.banner;

/**
 * 轮播/展示条目的公共父类：资源地址和资源类型（图片或视频），CustomHolder 按它显示一页。
 * 子类（如 GlobalHomeBaseInfo.Item_WAH）由Gson解析，这里的字段名不能与子类重复
 */
public class VisualType {
    /**
     * 资源地址（图片或视频）
     */
    private String resUri;
    /**
     * 资源类型
     */
    private VisualResType visualResType;

    public String getResUri() {
        return resUri;
    }

    public VisualResType getVisualResType() {
        return visualResType;
    }

    @Override
    public String toString() {
        return "VisualType{" +
                "resUri='" + resUri + '\'' +
                ", visualResType=" + visualResType +
                '}';
    }
}

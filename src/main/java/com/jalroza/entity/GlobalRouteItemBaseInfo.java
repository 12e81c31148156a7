/*
 * Wraps a single home-page Item_WAH holding one route.
 */
package com.jalroza.entity;

/**
 * 首页“玩得开心”中的一条路线（homepage/getRouteData.htm）
 */
public class GlobalRouteItemBaseInfo {
    private GlobalHomeBaseInfo.DataBean.Item_WAH data;

    public GlobalHomeBaseInfo.DataBean.Item_WAH getData() {
        return data;
    }
}

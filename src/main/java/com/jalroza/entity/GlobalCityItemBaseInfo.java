/*
 * Wraps a list that reuses the home page's Item_WAH type for the entries of one topic.
 */
package com.jalroza.entity;

import java.util.List;

/**
 * 城市页“玩得开心”某一主题下的条目（tourSubject/getTourSubjectItemList.htm）
 */
public class GlobalCityItemBaseInfo {
    private List<GlobalHomeBaseInfo.DataBean.Item_WAH> data;

    public List<GlobalHomeBaseInfo.DataBean.Item_WAH> getData() {
        return data;
    }
}

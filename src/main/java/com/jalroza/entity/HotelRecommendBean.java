/*
 * Hot-hotel response. Its flat list holds entries that inherit every hotel-list field and add an
 * image list, so each one is also a HotelInfosBean.
 */
package com.jalroza.entity;

import java.util.List;

/**
 * 热门酒店（hotel/getHotHotels.htm）
 */
public class HotelRecommendBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * 热门酒店条目：酒店列表条目的字段加上图片列表
     */
    public static class DataBean extends HotelListBean.DataBean.HotelInfosBean {
        private List<String> images;

        public List<String> getImages() {
            return images;
        }
    }
}

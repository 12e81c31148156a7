/*
 * Scenic-area list response. Each entry in data pairs a spot id with the display name of that
 * spot.
 */
package com.jalroza.entity;

import java.util.List;

/**
 * 景区列表（spot/getScenicArea.htm）
 */
public class ScenicAreaBaseInfo {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int spotId;
        private String spotName;

        public int getSpotId() {
            return spotId;
        }

        public String getSpotName() {
            return spotName;
        }
    }
}

/*
 * Holds one page of records as an int count and a list of DataBean entries. Each entry is a plain
 * holder of three Strings and three ints with paired getters and setters, and no logic runs in
 * either class.
 */
package com.jalroza.entity;

import java.util.List;

/**
 * 功能：摄影大赛Bean
 */
public class PhotographBaseInfo {

    /**
     * Kept separately from data; nothing here makes it equal data's size.
     */
    private int total;
    /**
     * Null until setData runs; the list reference is stored and returned without copying.
     */
    private List<DataBean> data;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * A plain int with no mapping to adjointUri in this class; unset reads 0.
         */
        private int adjointMediaType;// 附加媒体类型
        private String adjointUri;// 附加媒体资源
        /**
         * Reads 0 until setNum runs; no code here derives it.
         */
        private int num;
        private String spotCoverImgUri;// 景点封面图URL
        private int spotId;
        private String spotName;

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public String getSpotName() {
            return spotName;
        }

        public void setSpotName(String spotName) {
            this.spotName = spotName;
        }

        public int getAdjointMediaType() {
            return adjointMediaType;
        }

        public void setAdjointMediaType(int adjointMediaType) {
            this.adjointMediaType = adjointMediaType;
        }

        public String getSpotCoverImgUri() {
            return spotCoverImgUri;
        }

        public void setSpotCoverImgUri(String spotCoverImgUri) {
            this.spotCoverImgUri = spotCoverImgUri;
        }

        public String getAdjointUri() {
            return adjointUri;
        }

        public void setAdjointUri(String adjointUri) {
            this.adjointUri = adjointUri;
        }

        public int getSpotId() {
            return spotId;
        }

        public void setSpotId(int spotId) {
            this.spotId = spotId;
        }
    }
}

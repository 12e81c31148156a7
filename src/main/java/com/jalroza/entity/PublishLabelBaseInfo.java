/*
 * Holds one page of tag records as an int count and a list of DataBean entries with paired getters
 * and setters. Besides the fields in the sample block, DataBean declares id and remarkTagId, which
 * read 0 until set like every other int here.
 */
package com.jalroza.entity;

import java.util.List;

/**
 * 功能：景点点赞发布
 */
public class PublishLabelBaseInfo {
    /**
     * total : 0
     * data : [{"remarkTagName":"很实用","publishTime":0,"rn":0,"scenicAreaId":0,"thumbUpTimes":0}]
     */

    private int total;
    /**
     * Null until setData runs. The list reference is stored and returned without copying, and
     * nothing ties its size to total.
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
         * remarkTagName : 很实用
         * publishTime : 0
         * rn : 0
         * scenicAreaId : 0
         * thumbUpTimes : 0
         */
        private int id;
        /**
         * remarkTagName and remarkTagId are set separately; no code here keeps them describing the
         * same tag.
         */
        private String remarkTagName;
        private int remarkTagId;
        private int rn;
        /**
         * A long, so it can hold values past the int range; it reads 0L until set.
         */
        private long publishTime;
        private int scenicAreaId;
        /**
         * A plain int that no code here increments; it holds only what setThumbUpTimes last
         * stored.
         */
        private int thumbUpTimes;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getRemarkTagName() {
            return remarkTagName;
        }

        public void setRemarkTagName(String remarkTagName) {
            this.remarkTagName = remarkTagName;
        }

        public int getRemarkTagId() {
            return remarkTagId;
        }

        public void setRemarkTagId(int remarkTagId) {
            this.remarkTagId = remarkTagId;
        }

        public int getRn() {
            return rn;
        }

        public void setRn(int rn) {
            this.rn = rn;
        }

        public long getPublishTime() {
            return publishTime;
        }

        public void setPublishTime(long publishTime) {
            this.publishTime = publishTime;
        }

        public int getScenicAreaId() {
            return scenicAreaId;
        }

        public void setScenicAreaId(int scenicAreaId) {
            this.scenicAreaId = scenicAreaId;
        }

        public int getThumbUpTimes() {
            return thumbUpTimes;
        }

        public void setThumbUpTimes(int thumbUpTimes) {
            this.thumbUpTimes = thumbUpTimes;
        }
    }
}

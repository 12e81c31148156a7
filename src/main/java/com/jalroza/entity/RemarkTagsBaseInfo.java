/*
 * Holds one page of tag records and adds its own count and DataBean list on top of BaseInfo.
 * Because it extends BaseInfo, it can be used wherever a BaseInfo is expected. Each DataBean is a
 * plain holder of ints and one String with paired getters and setters.
 */
package com.jalroza.entity;

import com.jalroza.http.BaseInfo;

import java.util.List;

/**
 * 功能：标签信息
 */
public class RemarkTagsBaseInfo extends BaseInfo {

    private int total;
    /**
     * Null until setData runs. The list reference passes through unchanged, and nothing links its
     * size to total.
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

        private int id;
        private int scenicAreaId;
        /**
         * Not updated by any code here when isThumbUpAlready changes.
         */
        private int thumbUpTimes;
        private String name;
        /**
         * An int, not a boolean, so an unset value reads 0, the same as an explicit 0.
         */
        private int isThumbUpAlready;
        private int spotId;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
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

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getIsThumbUpAlready() {
            return isThumbUpAlready;
        }

        public void setIsThumbUpAlready(int isThumbUpAlready) {
            this.isThumbUpAlready = isThumbUpAlready;
        }

        public int getSpotId() {
            return spotId;
        }

        public void setSpotId(int spotId) {
            this.spotId = spotId;
        }
    }
}

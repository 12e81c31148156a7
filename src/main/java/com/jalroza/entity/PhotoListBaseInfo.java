/*
 * Holds one page of photo records as an int count and a list of DataBean entries, each a
 * Serializable field holder with paired getters and setters. Nothing is computed or checked, and
 * unset fields read null, 0 or 0L.
 */
package com.jalroza.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 功能：景点照片实体
 */
public class PhotoListBaseInfo {

    /**
     * Not tied to data's size by any code here; it is 0 until set.
     */
    private int total;
    /**
     * Null until setData runs; the getter and setter pass the list reference through without
     * copying.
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

    /**
     * Static nested, so it carries no enclosing-instance reference and can be serialized even
     * though PhotoListBaseInfo itself is not Serializable. Every field is a String or a primitive,
     * and all of these serialize directly.
     */
    public static class DataBean implements Serializable {

        private String desp;
        private String publisherIconUri;
        private String snrpublisherNickname;


        private int playTimes;
        private int rn;
        private int spotId;
        private String spotName;
        private int type;
        private String uri;
        /**
         * A plain int with no mapping here; unset reads 0.
         */
        private int fromType;

        /**
         * A long, unlike the int counters, so it can hold values beyond the int range; it reads 0L
         * until set.
         */
        private long publishTime;

        public String getSnrpublisherNickname() {
            return snrpublisherNickname;
        }

        public void setSnrpublisherNickname(String snrpublisherNickname) {
            this.snrpublisherNickname = snrpublisherNickname;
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

        public String getSpotName() {
            return spotName;
        }

        public void setSpotName(String spotName) {
            this.spotName = spotName;
        }

        public int getPlayTimes() {
            return playTimes;
        }

        public void setPlayTimes(int playTimes) {
            this.playTimes = playTimes;
        }

        public int getSpotId() {
            return spotId;
        }

        public void setSpotId(int spotId) {
            this.spotId = spotId;
        }

        public String getDesp() {
            return desp;
        }

        public void setDesp(String desp) {
            this.desp = desp;
        }

        public String getPublisherIconUri() {
            return publisherIconUri;
        }

        public void setPublisherIconUri(String publisherIconUri) {
            this.publisherIconUri = publisherIconUri;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getUri() {
            return uri;
        }

        public void setUri(String uri) {
            this.uri = uri;
        }

        public int getFromType() {
            return fromType;
        }

        public void setFromType(int fromType) {
            this.fromType = fromType;
        }
    }
}

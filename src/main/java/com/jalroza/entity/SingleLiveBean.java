/*
 * Holds a list response. The outer class pairs an int total with a List of DataBean. Each DataBean
 * stores one entry's ids, host fields, texts, audio fields, counters and a liveCode, plus a
 * boolean click flag. Getters and setters only read and write fields, so nothing is derived, and
 * the flag starts false and changes only through setClick.
 */
package com.jalroza.entity;

import java.util.List;

public class SingleLiveBean {

    private int total;
    /**
     * total is not tied to data.size(); the list may be null or of any length regardless of total.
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
        private int cameraInternalId;
        private int hostId;
        private int hostType;
        private String coverImgUri;
        private String audioName;
        private String pId;
        /**
         * pId and pName use accessors with a lowercase p after get and set. pName also has a
         * getPName/setPName pair, and both pairs read and write this same field, so a value set
         * through one pair is returned by the other.
         */
        private String pName;
        private String name;
        private String intro;
        private String audioTimeLength;
        private String audioUri;
        /**
         * rn and orderNo are separate ints; nothing here sorts the data list by either one.
         */
        private int rn;
        private int orderNo;
        private int numViewTimes;
        /**
         * publishTime is an int, so it holds values only up to 2,147,483,647.
         */
        private int publishTime;
        private String liveCode;
        /**
         * The accessors for this field are isClick() and setClick(boolean), so bean-style tools
         * see the property as click, not isClick.
         */
        private boolean isClick = false;

        public String getLiveCode() {
            return liveCode;
        }

        public void setLiveCode(String liveCode) {
            this.liveCode = liveCode;
        }

        public String getpName() {
            return pName;
        }

        public void setpName(String pName) {
            this.pName = pName;
        }

        public boolean isClick() {
            return isClick;
        }

        public void setClick(boolean isClick) {
            this.isClick = isClick;
        }

        public int getNumViewTimes() {
            return numViewTimes;
        }

        public void setNumViewTimes(int numViewTimes) {
            this.numViewTimes = numViewTimes;
        }

        public int getHostType() {
            return hostType;
        }

        public void setHostType(int hostType) {
            this.hostType = hostType;
        }

        public int getRn() {
            return rn;
        }

        public void setRn(int rn) {
            this.rn = rn;
        }

        public int getPublishTime() {
            return publishTime;
        }

        public void setPublishTime(int publishTime) {
            this.publishTime = publishTime;
        }

        public String getAudioName() {
            return audioName;
        }

        public void setAudioName(String audioName) {
            this.audioName = audioName;
        }

        public int getHostId() {
            return hostId;
        }

        public void setHostId(int hostId) {
            this.hostId = hostId;
        }

        public int getCameraInternalId() {
            return cameraInternalId;
        }

        public void setCameraInternalId(int cameraInternalId) {
            this.cameraInternalId = cameraInternalId;
        }

        public String getIntro() {
            return intro;
        }

        public void setIntro(String intro) {
            this.intro = intro;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getCoverImgUri() {
            return coverImgUri;
        }

        public void setCoverImgUri(String coverImgUri) {
            this.coverImgUri = coverImgUri;
        }

        public String getpId() {
            return pId;
        }

        public void setpId(String pId) {
            this.pId = pId;
        }

        public int getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(int orderNo) {
            this.orderNo = orderNo;
        }

        /**
         * Second accessor pair for pName; it returns the same field as getpName above.
         */
        public String getPName() {
            return pName;
        }

        public void setPName(String pName) {
            this.pName = pName;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAudioTimeLength() {
            return audioTimeLength;
        }

        public void setAudioTimeLength(String audioTimeLength) {
            this.audioTimeLength = audioTimeLength;
        }

        public String getAudioUri() {
            return audioUri;
        }

        public void setAudioUri(String audioUri) {
            this.audioUri = audioUri;
        }
    }
}

/*
 * Holds one page of activity records as an int count and a list of DataBean entries with paired
 * getters and setters. Each entry mixes text fields, an Object-typed address code and phone, a
 * long creation time and several int counters. None of these is computed, bounded or checked here,
 * so a value is exactly what the last setter stored, or the Java default if no setter ran.
 */
package com.jalroza.entity;

import java.util.List;

/**
 * 功能：玩法活动 实体
 */
public class PlayActivityBaseInfo {

    /**
     * Independent of data's size; it reads 0 until setTotal runs.
     */
    private int total;
    /**
     * Null until setData runs. The setter and getter pass the same list reference through, so
     * changes made through it affect this bean.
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
     * Static nested, so entries can be created without an enclosing PlayActivityBaseInfo.
     */
    public static class DataBean {

        /**
         * Object-typed, like enquiryPhone, so any value can be stored and readers must check the
         * runtime type before casting.
         */
        private Object addressInfoCode;
        /**
         * This field and introInPureText are both Strings stored as given; nothing here converts
         * or strips one into the other.
         */
        private String contentInRichText;
        private long createTime;
        private Object enquiryPhone;
        private int id;
        private String iconUri;
        private String introInPureText;
        /**
         * An int rather than a boolean, so an unset value reads 0, the same as an explicit 0.
         */
        private int isActive;
        /**
         * These counters are plain ints. No code here increments them, bounds them or keeps them
         * non-negative, so each holds only what its setter last received.
         */
        private int numApplicants;
        private int numComments;
        private int numFavoriteTimes;
        private int numShareTimes;
        private int rn;
        private int thumbUpTimes;
        /**
         * A plain int with no mapping here. timeRanges is a String kept exactly as set, with no
         * parsing against it.
         */
        private int timeDurationType;
        private String timeRanges;
        private String title;
        /**
         * Plain ints that are both 0 until set; no check here pairs hostType with hostId.
         */
        private int hostType;
        private int hostId;

        public String getContentInRichText() {
            return contentInRichText;
        }

        public void setContentInRichText(String contentInRichText) {
            this.contentInRichText = contentInRichText;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public String getIconUri() {
            return iconUri;
        }

        public void setIconUri(String iconUri) {
            this.iconUri = iconUri;
        }

        public int getRn() {
            return rn;
        }

        public void setRn(int rn) {
            this.rn = rn;
        }

        public int getHostType() {
            return hostType;
        }

        public void setHostType(int hostType) {
            this.hostType = hostType;
        }

        public int getThumbUpTimes() {
            return thumbUpTimes;
        }

        public void setThumbUpTimes(int thumbUpTimes) {
            this.thumbUpTimes = thumbUpTimes;
        }

        public int getNumFavoriteTimes() {
            return numFavoriteTimes;
        }

        public void setNumFavoriteTimes(int numFavoriteTimes) {
            this.numFavoriteTimes = numFavoriteTimes;
        }

        public int getHostId() {
            return hostId;
        }

        public void setHostId(int hostId) {
            this.hostId = hostId;
        }

        public int getNumShareTimes() {
            return numShareTimes;
        }

        public void setNumShareTimes(int numShareTimes) {
            this.numShareTimes = numShareTimes;
        }

        public Object getAddressInfoCode() {
            return addressInfoCode;
        }

        public void setAddressInfoCode(Object addressInfoCode) {
            this.addressInfoCode = addressInfoCode;
        }

        public int getNumComments() {
            return numComments;
        }

        public void setNumComments(int numComments) {
            this.numComments = numComments;
        }

        public Object getEnquiryPhone() {
            return enquiryPhone;
        }

        public void setEnquiryPhone(Object enquiryPhone) {
            this.enquiryPhone = enquiryPhone;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getIsActive() {
            return isActive;
        }

        public void setIsActive(int isActive) {
            this.isActive = isActive;
        }

        public int getNumApplicants() {
            return numApplicants;
        }

        public void setNumApplicants(int numApplicants) {
            this.numApplicants = numApplicants;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getIntroInPureText() {
            return introInPureText;
        }

        public void setIntroInPureText(String introInPureText) {
            this.introInPureText = introInPureText;
        }

        public String getTimeRanges() {
            return timeRanges;
        }

        public void setTimeRanges(String timeRanges) {
            this.timeRanges = timeRanges;
        }

        public int getTimeDurationType() {
            return timeDurationType;
        }

        public void setTimeDurationType(int timeDurationType) {
            this.timeDurationType = timeDurationType;
        }
    }
}

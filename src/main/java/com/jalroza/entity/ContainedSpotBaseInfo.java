/*
 * Holds a spot listing: a total count and a list of spot records whose fields cover address,
 * opening times, hotlines, text and audio introductions and a carousel. Each record is a plain
 * holder filled and read through matching getters and setters that store and return references as
 * given. The carousel list reuses the record type of VisualResBaseInfo, so a change to that type
 * changes what this class carries. The total and the list are set independently, and nothing
 * checks that they agree.
 */
package com.jalroza.entity;

import java.util.List;

/**
 * 包含景点的基础信息
 */

public class ContainedSpotBaseInfo {

    /**
     * Set on its own; nothing compares it with data.size(), and it stays 0 if never set.
     */
    private int total; //总量
    /**
     * Null until setData runs; the getter returns this list itself, not a copy.
     */
    private List<DataBean> data; //详情数据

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
     * One spot; unset int fields read 0 and unset String or list fields read null, so a 0 from
     * getSpotId may simply mean the field was never set.
     */
    public static class DataBean {

        private String addrOthers;
        /**
         * Hour and minute values are split across separate int fields here and below, with no
         * range check, so a setter keeps 25 or -1 just as given; a caller that wants a single time
         * must read both fields of a pair.
         */
        private int ptlFromMinute;
        private int type;
        private int closeMinute;
        private int closeHour;
        private String complaintsHotline;
        private int openHour;
        private String coverImgUri;
        private int openMinute;
        /**
         * Held as an int, so it supports numeric comparison but keeps no leading zeros.
         */
        private int addrPrefixCode;
        /**
         * A String here, while the item record in CommodityListBean keeps grade as a double, so
         * the two cannot be compared without parsing.
         */
        private String grade;
        private String introAudioUri;
        private int ptlToMinute;
        private String addrL0;         //地址描述
        private String spotName;
        private String serviceHotline; //客服热线
        /**
         * Stored only; nothing in this class sorts records by it, so the list order is whatever
         * order the data was set in.
         */
        private int orderNo;
        private String introInPureText;
        private int spotId;
        private String introduction;
        private String introAudioName;
        /**
         * A plain int with no unit stated in this class; it is not derived from the audio at
         * introAudioUri and holds only what its setter was given.
         */
        private int introAudioTimeLength; //介绍音频的时长
        /**
         * Null until setCarousels runs; an empty list and null are different states for callers to
         * handle.
         */
        private List<VisualResBaseInfo.DataBean> carousels;
        private int ptlFromHour;
        private int ptlToHour;

        public String getAddrOthers() {
            return addrOthers;
        }

        public void setAddrOthers(String addrOthers) {
            this.addrOthers = addrOthers;
        }

        public int getPtlFromMinute() {
            return ptlFromMinute;
        }

        public void setPtlFromMinute(int ptlFromMinute) {
            this.ptlFromMinute = ptlFromMinute;
        }

        public int getIntroAudioTimeLength() {
            return introAudioTimeLength;
        }

        public void setIntroAudioTimeLength(int introAudioTimeLength) {
            this.introAudioTimeLength = introAudioTimeLength;
        }

        public int getPtlFromHour() {
            return ptlFromHour;
        }

        public void setPtlFromHour(int ptlFromHour) {
            this.ptlFromHour = ptlFromHour;
        }

        public int getPtlToHour() {
            return ptlToHour;
        }

        public void setPtlToHour(int ptlToHour) {
            this.ptlToHour = ptlToHour;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getCloseMinute() {
            return closeMinute;
        }

        public void setCloseMinute(int closeMinute) {
            this.closeMinute = closeMinute;
        }

        public int getCloseHour() {
            return closeHour;
        }

        public void setCloseHour(int closeHour) {
            this.closeHour = closeHour;
        }

        public String getComplaintsHotline() {
            return complaintsHotline;
        }

        public void setComplaintsHotline(String complaintsHotline) {
            this.complaintsHotline = complaintsHotline;
        }

        public int getOpenHour() {
            return openHour;
        }

        public void setOpenHour(int openHour) {
            this.openHour = openHour;
        }

        public String getCoverImgUri() {
            return coverImgUri;
        }

        public void setCoverImgUri(String coverImgUri) {
            this.coverImgUri = coverImgUri;
        }

        public int getOpenMinute() {
            return openMinute;
        }

        public void setOpenMinute(int openMinute) {
            this.openMinute = openMinute;
        }

        public int getAddrPrefixCode() {
            return addrPrefixCode;
        }

        public void setAddrPrefixCode(int addrPrefixCode) {
            this.addrPrefixCode = addrPrefixCode;
        }

        public String getGrade() {
            return grade;
        }

        public void setGrade(String grade) {
            this.grade = grade;
        }

        public String getIntroAudioUri() {
            return introAudioUri;
        }

        public void setIntroAudioUri(String introAudioUri) {
            this.introAudioUri = introAudioUri;
        }

        public int getPtlToMinute() {
            return ptlToMinute;
        }

        public void setPtlToMinute(int ptlToMinute) {
            this.ptlToMinute = ptlToMinute;
        }

        public String getAddrL0() {
            return addrL0;
        }

        public void setAddrL0(String addrL0) {
            this.addrL0 = addrL0;
        }

        public String getSpotName() {
            return spotName;
        }

        public void setSpotName(String spotName) {
            this.spotName = spotName;
        }

        public String getServiceHotline() {
            return serviceHotline;
        }

        public void setServiceHotline(String serviceHotline) {
            this.serviceHotline = serviceHotline;
        }

        public String getIntroAudioName() {
            return introAudioName;
        }

        public void setIntroAudioName(String introAudioName) {
            this.introAudioName = introAudioName;
        }

        public int getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(int orderNo) {
            this.orderNo = orderNo;
        }

        public String getIntroInPureText() {
            return introInPureText;
        }

        public void setIntroInPureText(String introInPureText) {
            this.introInPureText = introInPureText;
        }

        public int getSpotId() {
            return spotId;
        }

        public void setSpotId(int spotId) {
            this.spotId = spotId;
        }

        public String getIntroduction() {
            return introduction;
        }

        public void setIntroduction(String introduction) {
            this.introduction = introduction;
        }

        public List<VisualResBaseInfo.DataBean> getCarousels() {
            return carousels;
        }

        public void setCarousels(List<VisualResBaseInfo.DataBean> carousels) {
            this.carousels = carousels;
        }
    }
}

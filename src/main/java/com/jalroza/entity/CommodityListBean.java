/*
 * Holds a paged result of items: a total count plus a list of item records, each a plain set of
 * fields reached through getters and setters. Nothing ties total to the list's size, and the list
 * is null until setData is called, so readers must check both. Getters return the stored
 * references and setters keep the ones passed in, so changes made to a returned list show up in
 * the bean.
 */
package com.jalroza.entity;

import java.util.List;

public class CommodityListBean {

    /**
     * Kept apart from data; a total of 50 with a list of 10 entries is a valid state, so do not
     * use it as the list length.
     */
    private int total;
    /**
     * Null until set; getData hands back this same list rather than a copy.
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
     * One item record; every field starts at its Java default (0, 0.0 or null) until its setter
     * runs.
     */
    public static class DataBean {

        /**
         * The element type is not fixed by List<?>, so callers must cast each element to the type
         * they expect.
         */
        private List<?> areas;
        /**
         * Declared as Object, like the image fields below, so any value type may be stored and
         * readers must test and cast it.
         */
        private Object detailInRichText;
        private double grade;
        private int id;
        private Object imgUri1;
        private Object imgUri2;
        private Object imgUri3;
        /**
         * Kept as an int rather than a boolean; no setter limits it to 0 or 1, so any int passes
         * through unchanged.
         */
        private int isFavoriteAlready;
        private double minPrice;
        private int isThumbUpAlready;

        private String desp;
        private List<?> comment;
        private String coverImgUri;
        private String introInPureText;
        private int isComments;
        private String name;
        /**
         * An Object rather than a number, so its value has to be tested and cast before any
         * arithmetic.
         */
        private Object numCommentTimes;
        private List<?> remarkTags;
        /**
         * A single String, not a list; any splitting into several values is left to the caller.
         */
        private String shareChannels;
        private int specialityType;

        public int getIsFavoriteAlready() {
            return isFavoriteAlready;
        }

        public void setIsFavoriteAlready(int isFavoriteAlready) {
            this.isFavoriteAlready = isFavoriteAlready;
        }

        public Object getImgUri1() {
            return imgUri1;
        }

        public void setImgUri1(Object imgUri1) {
            this.imgUri1 = imgUri1;
        }

        public Object getImgUri2() {
            return imgUri2;
        }

        public void setImgUri2(Object imgUri2) {
            this.imgUri2 = imgUri2;
        }

        public Object getImgUri3() {
            return imgUri3;
        }

        public void setImgUri3(Object imgUri3) {
            this.imgUri3 = imgUri3;
        }

        public int getIsThumbUpAlready() {
            return isThumbUpAlready;
        }

        public void setIsThumbUpAlready(int isThumbUpAlready) {
            this.isThumbUpAlready = isThumbUpAlready;
        }

        public String getDesp() {
            return desp;
        }

        public void setDesp(String desp) {
            this.desp = desp;
        }

        public String getShareChannels() {
            return shareChannels;
        }

        public void setShareChannels(String shareChannels) {
            this.shareChannels = shareChannels;
        }

        public Object getDetailInRichText() {
            return detailInRichText;
        }

        public void setDetailInRichText(Object detailInRichText) {
            this.detailInRichText = detailInRichText;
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

        public String getIntroInPureText() {
            return introInPureText;
        }

        public void setIntroInPureText(String introInPureText) {
            this.introInPureText = introInPureText;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public double getGrade() {
            return grade;
        }

        public void setGrade(double grade) {
            this.grade = grade;
        }

        public int getIsComments() {
            return isComments;
        }

        public void setIsComments(int isComments) {
            this.isComments = isComments;
        }

        public int getSpecialityType() {
            return specialityType;
        }

        public void setSpecialityType(int specialityType) {
            this.specialityType = specialityType;
        }

        public double getMinPrice() {
            return minPrice;
        }

        public void setMinPrice(double minPrice) {
            this.minPrice = minPrice;
        }

        public Object getNumCommentTimes() {
            return numCommentTimes;
        }

        public void setNumCommentTimes(Object numCommentTimes) {
            this.numCommentTimes = numCommentTimes;
        }

        public List<?> getRemarkTags() {
            return remarkTags;
        }

        public void setRemarkTags(List<?> remarkTags) {
            this.remarkTags = remarkTags;
        }

        public List<?> getAreas() {
            return areas;
        }

        public void setAreas(List<?> areas) {
            this.areas = areas;
        }

        public List<?> getComment() {
            return comment;
        }

        public void setComment(List<?> comment) {
            this.comment = comment;
        }
    }
}

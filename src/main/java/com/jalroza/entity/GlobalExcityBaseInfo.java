/*
 * Holds one review-and-activity result: a total count and a single data record, unlike
 * CommodityListBean and ContainedSpotBaseInfo, whose data is a list. The record carries a review
 * count, a list of review entries and a list of activity entries, each a plain field holder filled
 * and read through getters and setters. The two entry types share many field names but are
 * separate classes with no common parent, so code handling both must treat each on its own. No
 * value is computed here; every number is only what its setter received.
 */
package com.jalroza.entity;

import java.util.List;

/**
 * 全域的点评信息
 */

public class GlobalExcityBaseInfo {

    /**
     * Set independently of data; nothing here relates it to the review or activity lists, and it
     * reads 0 if never set.
     */
    private int total;
    /**
     * A single object, not a list; it is null until setData runs, so getData().getReviews() throws
     * a NullPointerException on a bean that was never filled.
     */
    private DataBean data;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Separate from reviews.size(); numReviews of 30 with 5 entries in reviews is a valid
         * state, so code must not take one for the other.
         */
        private int numReviews;
        /**
         * Null until setReviews runs; the getter returns this list itself, so adding to it changes
         * the bean.
         */
        private List<ReviewsBean> reviews;
        private List<ActsBean> acts;

        public int getNumReviews() {
            return numReviews;
        }

        public void setNumReviews(int numReviews) {
            this.numReviews = numReviews;
        }

        public List<ReviewsBean> getReviews() {
            return reviews;
        }

        public void setReviews(List<ReviewsBean> reviews) {
            this.reviews = reviews;
        }

        public List<ActsBean> getActs() {
            return acts;
        }

        public void setActs(List<ActsBean> acts) {
            this.acts = acts;
        }

        /**
         * One review entry; its int and long fields read 0 and its reference fields read null
         * until set.
         */
        public static class ReviewsBean {

            /**
             * Held as a String whatever markup it contains; this class does no parsing or escaping
             * of it.
             */
            private String contentInRichText;
            /**
             * Kept apart from userIconUri; the two are stored and returned independently, so a
             * caller must choose which one to show.
             */
            private String iconUri;
            private int rn;
            private int hostType;
            /**
             * A long, while most counters here are int; no unit or time zone is applied in this
             * class, so any conversion is the caller's task.
             */
            private long publishTime;
            private String nickname;
            /**
             * This and the other counters are plain ints with no lower-bound check, so a negative
             * value passes through unchanged; none is recomputed from other fields.
             */
            private int thumbUpTimes;
            private int numFavoriteTimes;
            private int hostId;
            private int numShareTimes;
            private String publisher;
            private int readTimes;
            private int numComments;
            private String title;
            /**
             * ActsBean keeps its matching field under the name id, so shared code cannot read both
             * entry types through one getter.
             */
            private int activityReviewId;
            private String userIconUri;

            public String getUserIconUri() {
                return userIconUri;
            }

            public void setUserIconUri(String userIconUri) {
                this.userIconUri = userIconUri;
            }

            public String getContentInRichText() {
                return contentInRichText;
            }

            public void setContentInRichText(String contentInRichText) {
                this.contentInRichText = contentInRichText;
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

            public long getPublishTime() {
                return publishTime;
            }

            public void setPublishTime(long publishTime) {
                this.publishTime = publishTime;
            }

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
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

            public String getPublisher() {
                return publisher;
            }

            public void setPublisher(String publisher) {
                this.publisher = publisher;
            }

            public int getReadTimes() {
                return readTimes;
            }

            public void setReadTimes(int readTimes) {
                this.readTimes = readTimes;
            }

            public int getNumComments() {
                return numComments;
            }

            public void setNumComments(int numComments) {
                this.numComments = numComments;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public int getActivityReviewId() {
                return activityReviewId;
            }

            public void setActivityReviewId(int activityReviewId) {
                this.activityReviewId = activityReviewId;
            }
        }

        /**
         * One activity entry; it repeats many ReviewsBean fields but adds applicant,
         * activity-state and time fields, and has no publisher, nickname or userIconUri.
         */
        public static class ActsBean {

            private String contentInRichText;
            private String iconUri;
            private int rn;
            private int hostType;
            /**
             * A long like publishTime in ReviewsBean but under a different name, so sorting
             * reviews and activities together means reading each field separately.
             */
            private long createTime;
            private int thumbUpTimes;
            private int numFavoriteTimes;
            private int hostId;
            /**
             * Not derived from any list of applicants; it holds only the number given to
             * setNumApplicants.
             */
            private int numApplicants;
            private int numShareTimes;
            /**
             * An Object, so its value type is not fixed here; readers must test and cast it before
             * use.
             */
            private Object addressInfoCode;
            private int numComments;
            private String enquiryPhone;
            private int id;
            /**
             * An int rather than a boolean, and its setter does not limit it to 0 or 1.
             */
            private int isActive;
            private String title;
            /**
             * Kept as one unparsed String; splitting it into separate ranges is left to the
             * caller, and nothing checks it against timeDurationType.
             */
            private String timeRanges;          //活动、被服务等状态起作用的时间段范围表达
            /**
             * A plain int whose value this class neither checks nor uses.
             */
            private int timeDurationType;

            /**
             * These two Strings are read back exactly as set; neither is filled from
             * contentInRichText.
             */
            private String relationName;
            private String introInPureText;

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

            public String getEnquiryPhone() {
                return enquiryPhone;
            }

            public void setEnquiryPhone(String enquiryPhone) {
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

            public String getRelationName() {
                return relationName;
            }

            public void setRelationName(String relationName) {
                this.relationName = relationName;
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
}

/*
 * Holds one base-info record as plain mutable data. The outer class pairs an int total with a
 * single DataBean. DataBean groups location, opening and rating text, visitor counters, one
 * Notice, and lists of remark tags and function items. Getters return stored fields and setters
 * overwrite them without checks, so unset fields read as 0, 0.0 or null. The nested Notice,
 * SpotRemarkTagBean and FuncItemsBean types serve only as the types of DataBean's newNotices,
 * spotRemarkTag and funcItems fields.
 */
package com.jalroza.entity;

import java.util.List;

public class ScenicInfoBaseInfo {

    /**
     * data and total are independent; total is not the size of anything inside data, which is a
     * single object.
     */
    private DataBean data;
    private int total;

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

    /**
     * Several fields share names with fields in ResDetailsBean.DataBean but differ in type. Here
     * grade is a String, locationCoordinateType is an Object, and the address parts are Objects
     * named addrl3 to addrl5 with a lowercase l. Values therefore cannot be copied between the two
     * classes without conversion.
     */
    public static class DataBean {

        private int level;
        /**
         * hasBeenNum and isHasBeenNum are separate ints, as are wantToGoNum and isWantToGoNum.
         * Nothing links a count to its is-prefixed partner, so setting one leaves the other
         * unchanged.
         */
        private int hasBeenNum;
        private Object locationCoordinateType;
        private int spotType;
        private int wantToGoNum;
        private int numFavoriteTimes;
        /**
         * playtimelength and openTimes are free-form strings; nothing here parses them into
         * numbers or times.
         */
        private String playtimelength;
        private int addressInfoCode;
        /**
         * level0, level1 and level2 are Objects kept apart from the int level; none is derived
         * from another.
         */
        private Object level2;
        private Object level0;
        private Object level1;
        private String openTimes;
        /**
         * grade is text, so comparing two grades needs parsing first; for example, "4.5" and
         * "4.50" are unequal strings.
         */
        private String grade;
        private double longitude;
        private String spotName;
        private int isWantToGoNum;
        /**
         * newNotices holds a single Notice, not a list, and numNoticeCount is stored separately. A
         * count of 3 with one Notice, or a count of 0 with a Notice, is accepted.
         */
        private Notice newNotices;
        private int numNoticeCount;
        private Object addrl3;
        private Object addrl4;
        private Object addrl5;
        private String introInPureText;
        /**
         * address is one string kept beside addrl3 to addrl5; it is not built from them.
         */
        private String address;
        private int spotId;
        private double latitude;
        private int isHasBeenNum;
        /**
         * List fields keep the reference passed to their setter, and getters return that same
         * list. Changes made through a returned list show up in this bean, and null stays null.
         */
        private List<SpotRemarkTagBean> spotRemarkTag;
        private List<FuncItemsBean> funcItems;
        /**
         * scenicCode is a String while spotId is an int; neither is derived from the other.
         */
        private String scenicCode;

        public int getLevel() {
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public int getHasBeenNum() {
            return hasBeenNum;
        }

        public void setHasBeenNum(int hasBeenNum) {
            this.hasBeenNum = hasBeenNum;
        }

        public Object getLocationCoordinateType() {
            return locationCoordinateType;
        }

        public void setLocationCoordinateType(Object locationCoordinateType) {
            this.locationCoordinateType = locationCoordinateType;
        }

        public int getSpotType() {
            return spotType;
        }

        public void setSpotType(int spotType) {
            this.spotType = spotType;
        }

        public int getWantToGoNum() {
            return wantToGoNum;
        }

        public void setWantToGoNum(int wantToGoNum) {
            this.wantToGoNum = wantToGoNum;
        }

        public int getNumFavoriteTimes() {
            return numFavoriteTimes;
        }

        public void setNumFavoriteTimes(int numFavoriteTimes) {
            this.numFavoriteTimes = numFavoriteTimes;
        }

        public String getPlaytimelength() {
            return playtimelength;
        }

        public void setPlaytimelength(String playtimelength) {
            this.playtimelength = playtimelength;
        }

        public int getAddressInfoCode() {
            return addressInfoCode;
        }

        public void setAddressInfoCode(int addressInfoCode) {
            this.addressInfoCode = addressInfoCode;
        }

        public Object getLevel2() {
            return level2;
        }

        public void setLevel2(Object level2) {
            this.level2 = level2;
        }

        public Object getLevel0() {
            return level0;
        }

        public void setLevel0(Object level0) {
            this.level0 = level0;
        }

        public Object getLevel1() {
            return level1;
        }

        public void setLevel1(Object level1) {
            this.level1 = level1;
        }

        public String getOpenTimes() {
            return openTimes;
        }

        public void setOpenTimes(String openTimes) {
            this.openTimes = openTimes;
        }

        public String getGrade() {
            return grade;
        }

        public void setGrade(String grade) {
            this.grade = grade;
        }

        public double getLongitude() {
            return longitude;
        }

        public void setLongitude(double longitude) {
            this.longitude = longitude;
        }

        public String getSpotName() {
            return spotName;
        }

        public void setSpotName(String spotName) {
            this.spotName = spotName;
        }

        public int getIsWantToGoNum() {
            return isWantToGoNum;
        }

        public void setIsWantToGoNum(int isWantToGoNum) {
            this.isWantToGoNum = isWantToGoNum;
        }

        public Notice getNewNotices() {
            return newNotices;
        }

        public void setNewNotices(Notice newNotices) {
            this.newNotices = newNotices;
        }

        public int getNumNoticeCount() {
            return numNoticeCount;
        }

        public void setNumNoticeCount(int numNoticeCount) {
            this.numNoticeCount = numNoticeCount;
        }

        public Object getAddrl3() {
            return addrl3;
        }

        public void setAddrl3(Object addrl3) {
            this.addrl3 = addrl3;
        }

        public Object getAddrl4() {
            return addrl4;
        }

        public void setAddrl4(Object addrl4) {
            this.addrl4 = addrl4;
        }

        public Object getAddrl5() {
            return addrl5;
        }

        public void setAddrl5(Object addrl5) {
            this.addrl5 = addrl5;
        }

        public String getIntroInPureText() {
            return introInPureText;
        }

        public void setIntroInPureText(String introInPureText) {
            this.introInPureText = introInPureText;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public int getSpotId() {
            return spotId;
        }

        public void setSpotId(int spotId) {
            this.spotId = spotId;
        }

        public double getLatitude() {
            return latitude;
        }

        public void setLatitude(double latitude) {
            this.latitude = latitude;
        }

        public int getIsHasBeenNum() {
            return isHasBeenNum;
        }

        public void setIsHasBeenNum(int isHasBeenNum) {
            this.isHasBeenNum = isHasBeenNum;
        }

        public List<SpotRemarkTagBean> getSpotRemarkTag() {
            return spotRemarkTag;
        }

        public void setSpotRemarkTag(List<SpotRemarkTagBean> spotRemarkTag) {
            this.spotRemarkTag = spotRemarkTag;
        }

        public List<FuncItemsBean> getFuncItems() {
            return funcItems;
        }

        public void setFuncItems(List<FuncItemsBean> funcItems) {
            this.funcItems = funcItems;
        }

        public String getScenicCode() {
            return scenicCode;
        }

        public void setScenicCode(String scenicCode) {
            this.scenicCode = scenicCode;
        }

        /**
         * Notice carries an id, a title, a hostId and an int type, all set independently; no value
         * of type is checked here.
         */
        public static class Notice {

            private int id;
            private String title;
            private int hostId;
            private int type;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public int getHostId() {
                return hostId;
            }

            public void setHostId(int hostId) {
                this.hostId = hostId;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }
        }


        /**
         * One remark tag. Its spotId and scenicAreaId are plain stored values, with no check that
         * spotId matches the enclosing DataBean's spotId.
         */
        public static class SpotRemarkTagBean {

            private String remarkTagName;
            private int remarkTagId;
            private int scenicAreaId;
            private int thumbUpTimes;
            private int spotId;
            /**
             * publishTime is a long, so it can hold values beyond the int range, unlike the int
             * publishTime in SingleLiveBean.DataBean. publisherId below is a String, although the
             * other ids here are ints.
             */
            private long publishTime;
            private String publisherId;

            public String getRemarkTagName() {
                return remarkTagName;
            }

            public void setRemarkTagName(String remarkTagName) {
                this.remarkTagName = remarkTagName;
            }

            public String getPublisherId() {
                return publisherId;
            }

            public void setPublisherId(String publisherId) {
                this.publisherId = publisherId;
            }

            public int getRemarkTagId() {
                return remarkTagId;
            }

            public void setRemarkTagId(int remarkTagId) {
                this.remarkTagId = remarkTagId;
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

            public int getSpotId() {
                return spotId;
            }

            public void setSpotId(int spotId) {
                this.spotId = spotId;
            }
        }

        /**
         * One function item. isFixed is an int rather than a boolean, so any integer can be
         * stored, not only 0 or 1.
         */
        public static class FuncItemsBean {

            private String name;
            private int funcItemId;
            private String iconUri;
            private int isFixed;

            public int getFuncItemId() {
                return funcItemId;
            }

            public void setFuncItemId(int funcItemId) {
                this.funcItemId = funcItemId;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getIconUri() {
                return iconUri;
            }

            public void setIconUri(String iconUri) {
                this.iconUri = iconUri;
            }

            public int getIsFixed() {
                return isFixed;
            }

            public void setIsFixed(int isFixed) {
                this.isFixed = isFixed;
            }
        }
    }
}

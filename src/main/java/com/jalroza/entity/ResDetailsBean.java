/*
 * Holds one detail record as plain mutable data. The outer class pairs an int total with a single
 * DataBean. DataBean carries location, address, contact, opening-time, rating and counter fields
 * plus three nested lists. Nothing here computes or validates: each getter returns its field as
 * stored and each setter overwrites it, so unset fields keep Java defaults (0, 0.0 or null). The
 * nested CuisineInfoItemsBean and RemarkTagsBean types only type the elements of DataBean's lists,
 * while comment elements reuse a type nested in HotelDetailsBean.
 */
package com.jalroza.entity;

import java.util.List;

public class ResDetailsBean {

    /**
     * total is stored independently of data; nothing ties it to the single DataBean here, so a
     * total of 5 with one data object is accepted as is.
     */
    private int total;
    /**
     * Null until setData is called, so reading a field through getData() on a fresh instance
     * throws a NullPointerException.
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

    /**
     * Flat record whose fields are all independent: none is derived from another, so counters such
     * as numThumbUps and thumbUpTimes can disagree and nothing here reconciles them.
     */
    public static class DataBean {

        private int code;
        /**
         * locationCoordinateType is an int stored beside longitude and latitude, and nothing here
         * converts the coordinates by it; neither coordinate is range-checked.
         */
        private int locationCoordinateType;
        private double longitude;
        private double latitude;
        private int level;
        private int geoAreaCode;
        private int addrPrefixCode;
        /**
         * addrL3, addrL4, addrL5 and addrOthers are separate strings; no full address is assembled
         * from them here.
         */
        private String addrL3;
        private String addrL4;
        private String addrL5;
        private String addrOthers;
        private int hostId;
        private int hostType;
        private int id;
        private String name;
        private String coverImgUri;
        private int merchantType;
        private String introInPureText;
        private String desp;
        /**
         * Stored as a double with no rounding, so a decimal amount such as 0.1 is held as the
         * nearest binary value, not exactly.
         */
        private double minPrice;
        private int restaurantId;
        /**
         * Typed as Object, so it accepts any value, including a map, a list or null; callers must
         * check the runtime type and cast before use, and the same holds for phoneList,
         * otherCoverImgUris and tags.
         */
        private Object specialityIdToMinPriceMap;
        private int addressInfoCode;
        private String phone;
        private String phone2;
        private String phone3;
        private String phone4;
        /**
         * phoneList is kept alongside the four phone strings, but nothing fills one from the
         * other, so they can hold different numbers.
         */
        private Object phoneList;
        private Object otherCoverImgUris;
        /**
         * Opening and closing times are split into four ints with no range or order checks. For
         * example, 9:30 to 21:00 is stored as openHour 9, openMinute 30, closeHour 21, closeMinute
         * 0, and a closing time earlier than the opening time is accepted unchanged.
         */
        private int openHour;
        private int openMinute;
        private int closeHour;
        private int closeMinute;
        /**
         * grade and starLevel are separate doubles; neither is derived from the other or from the
         * counters below.
         */
        private double grade;
        private double starLevel;
        private int numThumbUps;
        /**
         * distance is only stored; it is not computed from longitude and latitude here.
         */
        private double distance;
        private Object tags;
        private int readTimes;
        private int thumbUpTimes;
        private int numComments;
        private int numFavoriteTimes;
        private int numShareTimes;
        /**
         * The list fields hold whatever reference their setter received. Getters return that same
         * list, so adding to the result of getImages() changes this bean's contents, and a null
         * list stays null.
         */
        private List<String> images;
        private List<CuisineInfoItemsBean> cuisineInfoItems;
        private List<RemarkTagsBean> remarkTags;
        /**
         * The element type comes from HotelDetailsBean's nested HotelCommentsBean, so any change
         * to that class also changes the shape of the comments held here.
         */
        private List<HotelDetailsBean.DataBean.HotelCommentsBean> comments;

        public int getReadTimes() {
            return readTimes;
        }

        public void setReadTimes(int readTimes) {
            this.readTimes = readTimes;
        }

        public int getThumbUpTimes() {
            return thumbUpTimes;
        }

        public void setThumbUpTimes(int thumbUpTimes) {
            this.thumbUpTimes = thumbUpTimes;
        }

        public int getNumComments() {
            return numComments;
        }

        public void setNumComments(int numComments) {
            this.numComments = numComments;
        }

        public int getNumFavoriteTimes() {
            return numFavoriteTimes;
        }

        public void setNumFavoriteTimes(int numFavoriteTimes) {
            this.numFavoriteTimes = numFavoriteTimes;
        }

        public int getNumShareTimes() {
            return numShareTimes;
        }

        public void setNumShareTimes(int numShareTimes) {
            this.numShareTimes = numShareTimes;
        }

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public int getLocationCoordinateType() {
            return locationCoordinateType;
        }

        public void setLocationCoordinateType(int locationCoordinateType) {
            this.locationCoordinateType = locationCoordinateType;
        }

        public double getLongitude() {
            return longitude;
        }

        public void setLongitude(double longitude) {
            this.longitude = longitude;
        }

        public double getLatitude() {
            return latitude;
        }

        public void setLatitude(double latitude) {
            this.latitude = latitude;
        }

        public int getLevel() {
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public int getGeoAreaCode() {
            return geoAreaCode;
        }

        public void setGeoAreaCode(int geoAreaCode) {
            this.geoAreaCode = geoAreaCode;
        }

        public int getAddrPrefixCode() {
            return addrPrefixCode;
        }

        public void setAddrPrefixCode(int addrPrefixCode) {
            this.addrPrefixCode = addrPrefixCode;
        }

        public String getAddrL3() {
            return addrL3;
        }

        public void setAddrL3(String addrL3) {
            this.addrL3 = addrL3;
        }

        public String getAddrL4() {
            return addrL4;
        }

        public void setAddrL4(String addrL4) {
            this.addrL4 = addrL4;
        }

        public String getAddrL5() {
            return addrL5;
        }

        public void setAddrL5(String addrL5) {
            this.addrL5 = addrL5;
        }

        public String getAddrOthers() {
            return addrOthers;
        }

        public void setAddrOthers(String addrOthers) {
            this.addrOthers = addrOthers;
        }

        public int getHostId() {
            return hostId;
        }

        public void setHostId(int hostId) {
            this.hostId = hostId;
        }

        public int getHostType() {
            return hostType;
        }

        public void setHostType(int hostType) {
            this.hostType = hostType;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCoverImgUri() {
            return coverImgUri;
        }

        public void setCoverImgUri(String coverImgUri) {
            this.coverImgUri = coverImgUri;
        }

        public int getMerchantType() {
            return merchantType;
        }

        public void setMerchantType(int merchantType) {
            this.merchantType = merchantType;
        }

        public String getIntroInPureText() {
            return introInPureText;
        }

        public void setIntroInPureText(String introInPureText) {
            this.introInPureText = introInPureText;
        }

        public String getDesp() {
            return desp;
        }

        public void setDesp(String desp) {
            this.desp = desp;
        }

        public double getMinPrice() {
            return minPrice;
        }

        public void setMinPrice(double minPrice) {
            this.minPrice = minPrice;
        }

        public int getAddressInfoCode() {
            return addressInfoCode;
        }

        public void setAddressInfoCode(int addressInfoCode) {
            this.addressInfoCode = addressInfoCode;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getPhone2() {
            return phone2;
        }

        public void setPhone2(String phone2) {
            this.phone2 = phone2;
        }

        public String getPhone3() {
            return phone3;
        }

        public void setPhone3(String phone3) {
            this.phone3 = phone3;
        }

        public String getPhone4() {
            return phone4;
        }

        public void setPhone4(String phone4) {
            this.phone4 = phone4;
        }

        public Object getPhoneList() {
            return phoneList;
        }

        public void setPhoneList(Object phoneList) {
            this.phoneList = phoneList;
        }

        public int getRestaurantId() {
            return restaurantId;
        }

        public void setRestaurantId(int restaurantId) {
            this.restaurantId = restaurantId;
        }

        public Object getSpecialityIdToMinPriceMap() {
            return specialityIdToMinPriceMap;
        }

        public void setSpecialityIdToMinPriceMap(Object specialityIdToMinPriceMap) {
            this.specialityIdToMinPriceMap = specialityIdToMinPriceMap;
        }

        public Object getTags() {
            return tags;
        }

        public void setTags(Object tags) {
            this.tags = tags;
        }

        public Object getOtherCoverImgUris() {
            return otherCoverImgUris;
        }

        public void setOtherCoverImgUris(Object otherCoverImgUris) {
            this.otherCoverImgUris = otherCoverImgUris;
        }

        public int getOpenHour() {
            return openHour;
        }

        public void setOpenHour(int openHour) {
            this.openHour = openHour;
        }

        public int getOpenMinute() {
            return openMinute;
        }

        public void setOpenMinute(int openMinute) {
            this.openMinute = openMinute;
        }

        public int getCloseHour() {
            return closeHour;
        }

        public void setCloseHour(int closeHour) {
            this.closeHour = closeHour;
        }

        public int getCloseMinute() {
            return closeMinute;
        }

        public void setCloseMinute(int closeMinute) {
            this.closeMinute = closeMinute;
        }

        public double getGrade() {
            return grade;
        }

        public void setGrade(double grade) {
            this.grade = grade;
        }

        public double getStarLevel() {
            return starLevel;
        }

        public void setStarLevel(double starLevel) {
            this.starLevel = starLevel;
        }

        public int getNumThumbUps() {
            return numThumbUps;
        }

        public void setNumThumbUps(int numThumbUps) {
            this.numThumbUps = numThumbUps;
        }

        public double getDistance() {
            return distance;
        }

        public void setDistance(double distance) {
            this.distance = distance;
        }

        public List<String> getImages() {
            return images;
        }

        public void setImages(List<String> images) {
            this.images = images;
        }

        public List<CuisineInfoItemsBean> getCuisineInfoItems() {
            return cuisineInfoItems;
        }

        /**
         * Replaces the list reference rather than merging into the old one; passing null clears
         * it.
         */
        public void setCuisineInfoItems(List<CuisineInfoItemsBean> cuisineInfoItems) {
            this.cuisineInfoItems = cuisineInfoItems;
        }

        public List<RemarkTagsBean> getRemarkTags() {
            return remarkTags;
        }

        public void setRemarkTags(List<RemarkTagsBean> remarkTags) {
            this.remarkTags = remarkTags;
        }

        /**
         * Returns the stored list itself, typed with the HotelDetailsBean comment class rather
         * than a type nested in this file.
         */
        public List<HotelDetailsBean.DataBean.HotelCommentsBean> getComments() {
            return comments;
        }

        public void setComments(List<HotelDetailsBean.DataBean.HotelCommentsBean> comments) {
            this.comments = comments;
        }

        /**
         * One cuisine entry: a name, a description, a double price and up to three image URI
         * strings. The images are held as separate fields rather than a list, so there is no slot
         * for a fourth image.
         */
        public static class CuisineInfoItemsBean {

            private String cuisineName;
            private String cuisineDesp;
            /**
             * price is independent of the parent's minPrice; nothing keeps minPrice equal to the
             * lowest price among cuisineInfoItems.
             */
            private double price;
            private String cuisineImgUri1;
            private String cuisineImgUri2;
            private String cuisineImgUri3;

            public String getCuisineName() {
                return cuisineName;
            }

            public void setCuisineName(String cuisineName) {
                this.cuisineName = cuisineName;
            }

            public String getCuisineDesp() {
                return cuisineDesp;
            }

            public void setCuisineDesp(String cuisineDesp) {
                this.cuisineDesp = cuisineDesp;
            }

            public double getPrice() {
                return price;
            }

            public void setPrice(double price) {
                this.price = price;
            }

            public String getCuisineImgUri1() {
                return cuisineImgUri1;
            }

            public void setCuisineImgUri1(String cuisineImgUri1) {
                this.cuisineImgUri1 = cuisineImgUri1;
            }

            public String getCuisineImgUri2() {
                return cuisineImgUri2;
            }

            public void setCuisineImgUri2(String cuisineImgUri2) {
                this.cuisineImgUri2 = cuisineImgUri2;
            }

            public String getCuisineImgUri3() {
                return cuisineImgUri3;
            }

            public void setCuisineImgUri3(String cuisineImgUri3) {
                this.cuisineImgUri3 = cuisineImgUri3;
            }
        }
        /**
         * One tag with its own thumbUpTimes counter. That counter is separate from the DataBean
         * field of the same name, so updating one does not affect the other.
         */
        public static class RemarkTagsBean {

            private String tagName;
            private int thumbUpTimes;

            public String getTagName() {
                return tagName;
            }

            public void setTagName(String tagName) {
                this.tagName = tagName;
            }

            public int getThumbUpTimes() {
                return thumbUpTimes;
            }

            public void setThumbUpTimes(int thumbUpTimes) {
                this.thumbUpTimes = thumbUpTimes;
            }
        }
    }
}

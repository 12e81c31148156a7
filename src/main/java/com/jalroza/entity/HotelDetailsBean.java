/*
 * Holds a total count and one DataBean describing a single hotel: address parts, coordinates,
 * ratings, counters, four phone strings, comments, room types and a nested dynamic-info block.
 * Unlike the beans whose data field is a list, here data is one object, so getData gives null, not
 * an empty list, when nothing was set. The nested classes only hold values; none is computed from
 * another, so minPrice is not derived from room prices. Lists are stored and returned by
 * reference.
 */
package com.jalroza.entity;

import java.util.List;

public class HotelDetailsBean {

    private int total;
    /**
     * A single DataBean, not a list; it stays null until setData is called.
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
     * Numeric fields default to 0 or 0.0 and reference fields to null until their setters run, so
     * an unset count reads the same as a real zero.
     */
    public static class DataBean {
        /**
         * addrL3, addrL4, addrL5 and addrOthers are kept as separate strings; nothing here joins
         * them into one address.
         */
        private String addrL3;
        private String addrL4;
        private String addrL5;
        private String addrOthers;
        private int addrPrefixCode;
        private int addressInfoCode;
        private int code;
        private String coverImgUri;
        private String desp;
        private double distance;
        private int geoAreaCode;
        /**
         * grade and starLevel here are plain doubles that default to 0.0, unlike
         * HotelCommentsBean.starLevel, which starts at -1.
         */
        private double grade;
        private int hostId;
        private int hostType;
        private int id;
        private List<String> images;
        private String introInPureText;
        private double latitude;
        /**
         * Unlike StationBean, which returns a fixed 0 for this value, here it is a settable field.
         */
        private int locationCoordinateType;
        private int level;
        /**
         * minPrice is its own field; nothing here computes it from roomTypeInfoItem prices or from
         * InfoBean prices.
         */
        private double minPrice;
        private int numComments;
        /**
         * These counters change only through their setters; nothing here increments them, so a
         * caller recording a new share or favorite must set the new total itself.
         */
        private int numFavoriteTimes;
        private int numShareTimes;
        private int readTimes;
        /**
         * thumbUpTimes and numThumbUps are two separate fields with their own accessors; setting
         * one leaves the other unchanged.
         */
        private int thumbUpTimes;
        private int numThumbUps;//点赞数目
        private double starLevel;
        private int merchantType;
        private String name;
        private double longitude;
        /**
         * Null until setHotelComments runs, not an empty list, so callers should test for null
         * before iterating.
         */
        private List<HotelCommentsBean> hotelComments;
        /**
         * hotelId is stored apart from id and is not copied from it.
         */
        private int hotelId;
        private HotelDynamicInfoBean hotelDynamicInfo;
        /**
         * Declared as List<?>, so elements come back as Object and nothing but null can be added
         * through this reference; callers must check or cast each element.
         */
        private List<?> hotelRemarkTag;
        /**
         * Four separate phone strings, each null until set; phoneList is another holder and is not
         * built from them.
         */
        private String phone,phone2,phone3,phone4;
        /**
         * Typed as Object, so whatever is assigned comes back unchanged and the caller has to test
         * its runtime type before use.
         */
        private Object phoneList;
        /**
         * Stored by reference and null until setRoomTypeInfoItem runs.
         */
        private List<RoomTypeInfoItemBean> roomTypeInfoItem;
        public List<String> getImages() {
            return images;
        }
        public void setImages(List<String> images) {
            this.images = images;
        }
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
        public int getHotelId() {
            return hotelId;
        }
        public void setHotelId(int hotelId) {
            this.hotelId = hotelId;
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
        public HotelDynamicInfoBean getHotelDynamicInfo() {
            return hotelDynamicInfo;
        }
        public void setHotelDynamicInfo(HotelDynamicInfoBean hotelDynamicInfo) {
            this.hotelDynamicInfo = hotelDynamicInfo;
        }
        public double getDistance() {
            return distance;
        }
        public void setDistance(double distance) {
            this.distance = distance;
        }
        public List<HotelCommentsBean> getHotelComments() {
            return hotelComments;
        }
        public void setHotelComments(List<HotelCommentsBean> hotelComments) {
            this.hotelComments = hotelComments;
        }
        public List<?> getHotelRemarkTag() {
            return hotelRemarkTag;
        }
        public void setHotelRemarkTag(List<?> hotelRemarkTag) {
            this.hotelRemarkTag = hotelRemarkTag;
        }
        public List<RoomTypeInfoItemBean> getRoomTypeInfoItem() {
            return roomTypeInfoItem;
        }
        public void setRoomTypeInfoItem(List<RoomTypeInfoItemBean> roomTypeInfoItem) {
            this.roomTypeInfoItem = roomTypeInfoItem;
        }
        /**
         * Groups a roomName with a list of RoomInfosBean entries; each entry pairs a timeQuantum
         * string with an InfoBean holding an available-room count and a price.
         */
        public static class HotelDynamicInfoBean {
            private String roomName;
            private List<RoomInfosBean> roomInfos;
            public String getRoomName() {
                return roomName;
            }
            public void setRoomName(String roomName) {
                this.roomName = roomName;
            }
            public List<RoomInfosBean> getRoomInfos() {
                return roomInfos;
            }
            public void setRoomInfos(List<RoomInfosBean> roomInfos) {
                this.roomInfos = roomInfos;
            }
            public static class RoomInfosBean {
                /**
                 * Null until setInfo runs, so calling getInfo().getPrice() on an unset entry
                 * throws NullPointerException.
                 */
                private InfoBean info;
                private String timeQuantum;
                public String getTimeQuantum() {
                    return timeQuantum;
                }
                public void setTimeQuantum(String timeQuantum) {
                    this.timeQuantum = timeQuantum;
                }
                public InfoBean getInfo() {
                    return info;
                }
                public void setInfo(InfoBean info) {
                    this.info = info;
                }
                public static class InfoBean {
                    /**
                     * The room count and the price are independent values, both 0 until set; price
                     * is not scaled by the count.
                     */
                    private int numAvailableRooms;
                    private double price;
                    public int getNumAvailableRooms() {
                        return numAvailableRooms;
                    }
                    public void setNumAvailableRooms(int numAvailableRooms) {
                        this.numAvailableRooms = numAvailableRooms;
                    }
                    public double getPrice() {
                        return price;
                    }
                    public void setPrice(double price) {
                        this.price = price;
                    }
                }
            }
        }
        /**
         * One comment record; the three image URIs are separate strings rather than a list, so
         * each may be null on its own.
         */
        public static class HotelCommentsBean {
            private String comment;
            private double grade;
            private String imgUri1;
            private String imgUri2;
            private String imgUri3;
            private long publishTime;
            private String publisherIconUri;
            private String publisherName;
            /**
             * Starts at -1 instead of 0, so a comment whose setStarLevel was never called returns
             * -1 and can be told apart from a real rating of 0; grade above has no such marker and
             * defaults to 0.0.
             */
            private double starLevel=-1;
            public long getPublishTime() {
                return publishTime;
            }
            public void setPublishTime(long publishTime) {
                this.publishTime = publishTime;
            }
            public String getImgUri1() {
                return imgUri1;
            }
            public void setImgUri1(String imgUri1) {
                this.imgUri1 = imgUri1;
            }
            public String getImgUri3() {
                return imgUri3;
            }
            public void setImgUri3(String imgUri3) {
                this.imgUri3 = imgUri3;
            }
            public String getImgUri2() {
                return imgUri2;
            }
            public void setImgUri2(String imgUri2) {
                this.imgUri2 = imgUri2;
            }
            public String getPublisherName() {
                return publisherName;
            }
            public void setPublisherName(String publisherName) {
                this.publisherName = publisherName;
            }
            public String getPublisherIconUri() {
                return publisherIconUri;
            }
            public void setPublisherIconUri(String publisherIconUri) {
                this.publisherIconUri = publisherIconUri;
            }
            public double getGrade() {
                return grade;
            }
            public void setGrade(double grade) {
                this.grade = grade;
            }
            public String getComment() {
                return comment;
            }
            public void setComment(String comment) {
                this.comment = comment;
            }
            public double getStarLevel() {
                return starLevel;
            }
            public void setStarLevel(double starLevel) {
                this.starLevel = starLevel;
            }
        }
        /**
         * One room type; only roomTypeImgUri1 is a String, while the second and third image fields
         * are typed as Object and must be checked or cast by the caller.
         */
        public static class RoomTypeInfoItemBean {
            private String name;
            private String desp;
            private int totalNum;
            /**
             * 所选日期的房价
             */
            private double price;
            private String roomTypeImgUri1;
            private Object roomTypeImgUri2;
            private Object roomTypeImgUri3;
            public String getName() {
                return name;
            }
            public void setName(String name) {
                this.name = name;
            }
            public String getDesp() {
                return desp;
            }
            public void setDesp(String desp) {
                this.desp = desp;
            }
            public int getTotalNum() {
                return totalNum;
            }
            public double getPrice() {
                return price;
            }
            public void setTotalNum(int totalNum) {
                this.totalNum = totalNum;
            }
            public String getRoomTypeImgUri1() {
                return roomTypeImgUri1;
            }
            public void setRoomTypeImgUri1(String roomTypeImgUri1) {
                this.roomTypeImgUri1 = roomTypeImgUri1;
            }
            public Object getRoomTypeImgUri2() {
                return roomTypeImgUri2;
            }
            public void setRoomTypeImgUri2(Object roomTypeImgUri2) {
                this.roomTypeImgUri2 = roomTypeImgUri2;
            }
            public Object getRoomTypeImgUri3() {
                return roomTypeImgUri3;
            }
            public void setRoomTypeImgUri3(Object roomTypeImgUri3) {
                this.roomTypeImgUri3 = roomTypeImgUri3;
            }
        }
    }
}

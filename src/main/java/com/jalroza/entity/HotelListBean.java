/*
 * Parsed hotel-by-address response. Data is a list of groups, and each group holds a list of hotel
 * entries, so callers walk two nesting levels to reach a hotel. The hotel entry class also serves
 * as the base class for the hot-hotel entries in HotelRecommendBean and the restaurant entries in
 * ResListBean.
 */
package com.jalroza.entity;

import java.util.List;

/**
 * 按地址查询的酒店列表（hotel/getHotelsByAddr.htm）
 */
public class HotelListBean {
    /**
     * This is the outer list of groups, not of hotels. A null or empty list means no hotels, and
     * each group's hotelInfos must be checked separately.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private List<HotelInfosBean> hotelInfos;

        public List<HotelInfosBean> getHotelInfos() {
            return hotelInfos;
        }

        public static class HotelInfosBean {
            private int hotelId;
            private String name;
            private double grade;
            private int numComments;
            private int thumbUpTimes;
            private double minPrice;
            /**
             * The address arrives in parts: three numbered levels and a free-text remainder, each
             * kept as a separate string.
             */
            private String addrL3;
            private String addrL4;
            private String addrL5;
            private String addrOthers;
            private String phone;
            private String coverImgUri;
            /**
             * 酒店标签
             */
            private List<ResDetailsBean.DataBean.RemarkTagsBean> hotelRemarkTag;

            public int getHotelId() {
                return hotelId;
            }

            public String getName() {
                return name;
            }

            public double getGrade() {
                return grade;
            }

            public int getNumComments() {
                return numComments;
            }

            public int getThumbUpTimes() {
                return thumbUpTimes;
            }

            public double getMinPrice() {
                return minPrice;
            }

            public String getAddrL3() {
                return addrL3;
            }

            public String getAddrL4() {
                return addrL4;
            }

            public String getAddrL5() {
                return addrL5;
            }

            public String getAddrOthers() {
                return addrOthers;
            }

            public String getPhone() {
                return phone;
            }

            public String getCoverImgUri() {
                return coverImgUri;
            }

            /**
             * Tags reuse the tag type from ResDetailsBean.
             */
            public List<ResDetailsBean.DataBean.RemarkTagsBean> getHotelRemarkTag() {
                return hotelRemarkTag;
            }
        }
    }
}

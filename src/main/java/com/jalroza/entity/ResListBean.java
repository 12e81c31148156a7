package com.jalroza.entity;

import java.util.List;

/**
 * 按地址查询的餐厅列表（restaurant/getRestaurantsByAddr.htm）
 */
public class ResListBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private List<RestaurantInfosBean> restaurantInfos;

        public List<RestaurantInfosBean> getRestaurantInfos() {
            return restaurantInfos;
        }

        public static class RestaurantInfosBean {
            private int restaurantId;
            private String name;
            private double grade;
            private int numComments;
            private int thumbUpTimes;
            private double minPrice;
            private String addrL3;
            private String addrL4;
            private String addrL5;
            private String addrOthers;
            private String phone;
            private String coverImgUri;
            /**
             * 餐厅标签
             */
            private List<ResDetailsBean.DataBean.RemarkTagsBean> hotelRemarkTag;

            public int getRestaurantId() {
                return restaurantId;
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

            public List<ResDetailsBean.DataBean.RemarkTagsBean> getHotelRemarkTag() {
                return hotelRemarkTag;
            }
        }
    }
}

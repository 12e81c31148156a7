/*
 * Restaurant-by-address response, nested like the hotel list: data is a list of groups, and each
 * group holds restaurant entries. Entries inherit every hotel-entry field, including hotelId, and
 * add restaurantId.
 */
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

        /**
         * 餐厅条目：除restaurantId外与酒店列表条目的字段相同
         */
        public static class RestaurantInfosBean extends HotelListBean.DataBean.HotelInfosBean {
            private int restaurantId;

            public int getRestaurantId() {
                return restaurantId;
            }
        }
    }
}

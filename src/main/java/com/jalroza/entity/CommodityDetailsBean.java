/*
 * Describes the speciality detail response; the product sits inside a list rather than in a single
 * object, and its reviews use the hotel detail's comment type.
 */
package com.jalroza.entity;

import java.util.List;

/**
 * 特产详情（speciality/getSpecialityById.htm）
 */
public class CommodityDetailsBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String name;
        private String desp;
        /**
         * Held as a double, so prices with fractions arrive unrounded.
         */
        private double minPrice;
        private List<String> images;
        /**
         * Typed as the hotel comment bean, so review fields must match that class.
         */
        private List<HotelDetailsBean.DataBean.HotelCommentsBean> comment;
        /**
         * 富文本详情（HTML）
         */
        private String detailInRichText;

        public String getName() {
            return name;
        }

        public String getDesp() {
            return desp;
        }

        public double getMinPrice() {
            return minPrice;
        }

        public List<String> getImages() {
            return images;
        }

        public List<HotelDetailsBean.DataBean.HotelCommentsBean> getComment() {
            return comment;
        }

        public String getDetailInRichText() {
            return detailInRichText;
        }
    }
}

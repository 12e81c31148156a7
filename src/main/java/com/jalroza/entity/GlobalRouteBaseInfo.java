/*
 * A page of travel routes: total is a separate count from the routes in data, and each route
 * carries a cover, tags and an integer reference price.
 */
package com.jalroza.entity;

import java.util.List;

/**
 * 旅游路线分页列表（travelRoute/queryList.htm）
 */
public class GlobalRouteBaseInfo {
    private int total;
    private List<DataBean> data;

    public int getTotal() {
        return total;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private String name;
        private String introInPureText;
        /**
         * 参考价，0 为免费
         */
        private int roughPrice;
        /**
         * Tags arrive as plain strings, not as tag objects like those in the live item bean.
         */
        private List<String> routeTags;
        private String coverImgUri;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getIntroInPureText() {
            return introInPureText;
        }

        public int getRoughPrice() {
            return roughPrice;
        }

        public List<String> getRouteTags() {
            return routeTags;
        }

        public String getCoverImgUri() {
            return coverImgUri;
        }
    }
}

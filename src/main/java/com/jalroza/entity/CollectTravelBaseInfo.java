/*
 * One page of saved favourites. total is reported separately from data, which holds only the items
 * of this page, and each item adds a selected flag that setSelected changes.
 */
package com.jalroza.entity;

import java.util.List;

/**
 * 我的收藏（景点、攻略、游记、点评、精彩活动、活动回顾）分页列表
 */
public class CollectTravelBaseInfo {
    private int total;
    private List<DataBean> data;

    public int getTotal() {
        return total;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int refId;
        private String name;
        private String introInPureText;
        /**
         * Stored as a long, so values past the int range still fit.
         */
        private long time;
        private String iconUri;
        /**
         * 编辑模式下是否选中（界面状态，不来自服务器）
         */
        private boolean selected;

        public int getRefId() {
            return refId;
        }

        public String getName() {
            return name;
        }

        public String getIntroInPureText() {
            return introInPureText;
        }

        public long getTime() {
            return time;
        }

        public String getIconUri() {
            return iconUri;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}

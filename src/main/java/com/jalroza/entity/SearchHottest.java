/*
 * Holds a search result list. The outer class pairs an int total with a List of DataBean, and each
 * DataBean stores one hit's ids, counters, update time and IfHit display strings. Each DataBean
 * implements MultiItemEntity from BaseRecyclerViewAdapterHelper, so a multi-type adapter from that
 * library can read getItemType to pick a layout for each row.
 */
package com.jalroza.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class SearchHottest {

    private int total;
    /**
     * total is stored separately and is not kept equal to data.size(), so a total of 20 with a
     * list of 10 is accepted.
     */
    private List<DataBean> data;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements MultiItemEntity {

        private int itemId;
        private int targetType;
        private int readTimes;
        private int targetId;
        private long updateTime;
        private String abstractIfHit;
        private String iconUriIfHit;
        private String titleIfHit;
        /**
         * Starts at 1, so an item whose type was never set still reports 1 through getItemType;
         * setItemType overrides it per item.
         */
        private int itemType = 1;

        public void setItemType(int itemType) {
            this.itemType = itemType;
        }

        public String getIconUriIfHit() {
            return iconUriIfHit;
        }

        public void setIconUriIfHit(String iconUriIfHit) {
            this.iconUriIfHit = iconUriIfHit;
        }

        public String getTitleIfHit() {
            return titleIfHit;
        }

        public void setTitleIfHit(String titleIfHit) {
            this.titleIfHit = titleIfHit;
        }

        public long getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(long updateTime) {
            this.updateTime = updateTime;
        }

        public int getTargetId() {
            return targetId;
        }

        public void setTargetId(int targetId) {
            this.targetId = targetId;
        }

        public int getItemId() {
            return itemId;
        }

        public void setItemId(int itemId) {
            this.itemId = itemId;
        }

        public int getTargetType() {
            return targetType;
        }

        public void setTargetType(int targetType) {
            this.targetType = targetType;
        }

        public int getReadTimes() {
            return readTimes;
        }

        public void setReadTimes(int readTimes) {
            this.readTimes = readTimes;
        }

        public String getAbstractIfHit() {
            return abstractIfHit;
        }

        public void setAbstractIfHit(String abstractIfHit) {
            this.abstractIfHit = abstractIfHit;
        }


        /**
         * Returns the stored itemType, which is the value MultiItemEntity requires an adapter to
         * use when choosing the row view.
         */
        @Override
        public int getItemType() {
            return itemType;
        }
    }
}

/*
 * One page of the user's own travel notes and reviews. Total counts all entries, and data holds
 * this page. Each entry carries a selected flag that the screen toggles while editing, so the same
 * object holds both server data and selection state.
 */
package com.jalroza.entity;

import java.util.List;

/**
 * 我发布的游记/点评（分页）
 */
public class PublishTravelsBaseInfo {
    private int total;
    private List<DataBean> data;

    public int getTotal() {
        return total;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int snrId;
        /**
         * 0 草稿
         */
        private int isDraft;
        private String title;
        private String contents;
        /**
         * 封面，多张用逗号分隔
         */
        private String coverImgUri;
        private long publishTime;
        /**
         * 编辑模式下是否选中（界面状态，不来自服务器）
         */
        private boolean selected;

        public int getSnrId() {
            return snrId;
        }

        public int getIsDraft() {
            return isDraft;
        }

        public String getTitle() {
            return title;
        }

        public String getContents() {
            return contents;
        }

        public String getCoverImgUri() {
            return coverImgUri;
        }

        public long getPublishTime() {
            return publishTime;
        }

        public boolean isSelected() {
            return selected;
        }

        /**
         * Selection lives on the entry itself. Newly parsed entries start unselected, so selection
         * does not survive a reload.
         */
        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}

/*
 * Paged list of check-in spots. Total is the count over all pages, and each entry gives the spot
 * name, a cover image and the number of images and videos it has.
 */
package com.jalroza.entity;

import java.util.List;

/**
 * 网红打卡点（app/getNetRedCardPoint.htm）
 */
public class RedCardPointBaseInfo {
    private int total;
    private List<DataBean> data;

    public int getTotal() {
        return total;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String spotName;
        private int imageNum;
        private int videoNum;
        private String coverImgUri;

        public String getSpotName() {
            return spotName;
        }

        public int getImageNum() {
            return imageNum;
        }

        public int getVideoNum() {
            return videoNum;
        }

        public String getCoverImgUri() {
            return coverImgUri;
        }
    }
}

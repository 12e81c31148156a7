/*
 * Live-view entries for other spots, each with spot info, a cover, favourite and view counts, tags
 * and live stream details. Entries and their tags are both Serializable, so an entry can be
 * written out whole together with its tag list.
 */
package com.jalroza.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 其他景点的实景直播（facadeRV/getOtherData.htm）
 */
public class GlobalLiveItemBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private int spotId;
        private String spotName;
        private String coverImgUri;
        /**
         * 0 未收藏
         */
        private int isFavoriteAlready;
        /**
         * Counts are plain ints as received; nothing here increments them.
         */
        private int numFavoriteTimes;
        private int numViewTimes;
        /**
         * The tag type must stay Serializable as well, or serializing an entry that has tags
         * fails.
         */
        private List<Tags> tags;
        /**
         * 实景直播站点 id
         */
        private int rvsId;
        /**
         * 直播地址
         */
        private String pId;
        private String pName;
        private String intro;
        private String liveCode;

        public int getSpotId() {
            return spotId;
        }

        public String getSpotName() {
            return spotName;
        }

        public String getCoverImgUri() {
            return coverImgUri;
        }

        public int getIsFavoriteAlready() {
            return isFavoriteAlready;
        }

        public int getNumFavoriteTimes() {
            return numFavoriteTimes;
        }

        public int getNumViewTimes() {
            return numViewTimes;
        }

        public List<Tags> getTags() {
            return tags;
        }

        public int getRvsId() {
            return rvsId;
        }

        public String getpId() {
            return pId;
        }

        public String getpName() {
            return pName;
        }

        public String getIntro() {
            return intro;
        }

        public String getLiveCode() {
            return liveCode;
        }

        public static class Tags implements Serializable {
            private String featureTag;

            public String getFeatureTag() {
                return featureTag;
            }
        }
    }
}

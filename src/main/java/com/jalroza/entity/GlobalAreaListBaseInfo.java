/*
 * The current area and its child areas share one area type. That type is Serializable and also
 * works as a selectable list item through its check flag, which parsing never sets.
 */
package com.jalroza.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 当前区域及其下级区域（homepage/getSubArea.htm）
 */
public class GlobalAreaListBaseInfo {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * 当前区域
         */
        private SubAreasBean curSubAreas;
        /**
         * 下级区域
         */
        private List<SubAreasBean> subAreas;

        public SubAreasBean getCurSubAreas() {
            return curSubAreas;
        }

        public List<SubAreasBean> getSubAreas() {
            return subAreas;
        }

        /**
         * Serializable so an area can be passed whole; all its fields are primitives and strings,
         * which Java serialization handles directly.
         */
        public static class SubAreasBean implements Serializable {
            private int id;
            private String name;
            private String iconUri;
            private double latitude;
            private double longitude;
            /**
             * 地图缩放级别
             */
            private int level;
            /**
             * 是否选中（界面状态，不来自服务器）
             */
            private boolean check;

            public SubAreasBean() {
            }

            /**
             * Builds an area from id and name alone; position, level and icon stay at 0, 0 and
             * null.
             */
            public SubAreasBean(int id, String name) {
                this.id = id;
                this.name = name;
            }

            /**
             * Takes longitude before latitude, the reverse of the getter order; level stays 0 and
             * iconUri stays null.
             */
            public SubAreasBean(int id, String name, double longitude, double latitude) {
                this.id = id;
                this.name = name;
                this.longitude = longitude;
                this.latitude = latitude;
            }

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getIconUri() {
                return iconUri;
            }

            public double getLatitude() {
                return latitude;
            }

            public double getLongitude() {
                return longitude;
            }

            public int getLevel() {
                return level;
            }

            public boolean isCheck() {
                return check;
            }

            public void setCheck(boolean check) {
                this.check = check;
            }
        }
    }
}

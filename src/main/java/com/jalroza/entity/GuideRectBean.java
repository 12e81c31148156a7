/*
 * Points of interest found in a map rectangle, grouped by type. The response data is itself a map
 * area whose boundary points callers attach. Each point is at once a map location, a detail-dialog
 * source, a typed list row and a sortable item. Callers fill in the group icon, group type, row
 * type and distance after parsing, and the icon getters fall back between a point's own icon and
 * its group's icon.
 */
package com.jalroza.entity;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.jalroza.interfaces.map.IMapDialog;
import com.jalroza.tools.map.common.Enumeration;
import com.jalroza.tools.map.common.minterface.IGeoArea;
import com.jalroza.tools.map.common.minterface.IGeoLocation;

import java.util.List;

/**
 * 区域内按类型查询的兴趣点（poi/getPOIsInRectByPoiTypes.htm）
 */
public class GuideRectBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Uses a fixed area code of 0, unlike route areas, which use their id.
     */
    public static class DataBean implements IGeoArea {
        /**
         * 按兴趣点类型分组
         */
        private List<RowsBeanX> rows;

        public List<RowsBeanX> getRows() {
            return rows;
        }

        /**
         * 在地图上显示的点（由调用方设置，不参与 JSON 解析）
         */
        private transient List<IGeoLocation> boundaryPoints;

        @Override
        public List<IGeoLocation> getBoundaryPoints() {
            return boundaryPoints;
        }

        @Override
        public void setBoundaryPoints(List<IGeoLocation> boundaryPoints) {
            this.boundaryPoints = boundaryPoints;
        }

        @Override
        public int getCode() {
            return 0;
        }

        public static class RowsBeanX {
            /**
             * 兴趣点类型
             */
            private int type;
            /**
             * 分组图标
             */
            private String iconUri;
            private List<RowsBean> rows;

            public int getType() {
                return type;
            }

            public String getIconUri() {
                return iconUri;
            }

            public List<RowsBean> getRows() {
                return rows;
            }

            /**
             * A single point that fills four roles. Fields that callers set hold their defaults
             * (null or 0) until then, so sorting and icon results depend on that setup having run.
             */
            public static class RowsBean implements IGeoLocation, IMapDialog, MultiItemEntity, Comparable<RowsBean> {
                private String stringId;
                private String title;
                private String subTitle;
                private String phoneNo;
                private String iconUri;
                /**
                 * 所在分组的图标（由调用方设置）
                 */
                private String poiIconUri;
                private double latitude;
                private double longitude;
                private String scenicAreaId;
                /**
                 * 语音讲解地址
                 */
                private String introAudio;
                /**
                 * 语音讲解时长
                 */
                private String introAudioTimeLength;
                /**
                 * 线路经过的节点
                 */
                private List<GeoRouteNodeBean> geoRouteNode;
                /**
                 * 与当前位置的距离（由调用方设置）
                 */
                private double distance;
                /**
                 * 所在分组的类型（由调用方设置）
                 */
                private int resType;
                /**
                 * 列表条目类型（由调用方设置）
                 */
                private int itemType;

                public String getStringId() {
                    return stringId;
                }

                public String getTitle() {
                    return title;
                }

                public String getSubTitle() {
                    return subTitle;
                }

                public String getPhoneNo() {
                    return phoneNo;
                }

                /**
                 * 自身图标，没有时用分组图标（setPoiIconUri）
                 */
                public String getIconUri() {
                    // The point's own icon comes first: an iconUri of "a.png" wins over any group
                    // icon, while a null or "" iconUri falls back to poiIconUri, which may itself
                    // be null.
                    return TextUtils.isEmpty(iconUri) ? poiIconUri : iconUri;
                }

                public void setIconUri(String iconUri) {
                    this.iconUri = iconUri;
                }

                public void setPoiIconUri(String poiIconUri) {
                    this.poiIconUri = poiIconUri;
                }

                public double getLatitude() {
                    return latitude;
                }

                public double getLongitude() {
                    return longitude;
                }

                public String getScenicAreaId() {
                    return scenicAreaId;
                }

                public String getIntroAudio() {
                    return introAudio;
                }

                public String getIntroAudioTimeLength() {
                    return introAudioTimeLength;
                }

                public List<GeoRouteNodeBean> getGeoRouteNode() {
                    return geoRouteNode;
                }

                public double getDistance() {
                    return distance;
                }

                /**
                 * Must be set before sorting, since compareTo reads this value.
                 */
                public void setDistance(double distance) {
                    this.distance = distance;
                }

                public int getResType() {
                    return resType;
                }

                public void setResType(int resType) {
                    this.resType = resType;
                }

                public int getItemType() {
                    return itemType;
                }

                /**
                 * Read back through getItemType by the multi-type list adapter to pick a row
                 * layout; stays 0 until set.
                 */
                public void setItemType(int itemType) {
                    this.itemType = itemType;
                }

                @Override
                public int getLocationCoordinateType() {
                    return Enumeration.LOCATION_COORDINATE_TYPE_BMK09LL;
                }

                /**
                 * 地图标记和列表的图片：分组图标（setPoiIconUri），没有时用 iconUri
                 */
                @Override
                public String getImageUrl() {
                    // Uses the opposite order to getIconUri: the group icon wins whenever it is
                    // set, so all markers of one group share it even when points have their own
                    // icons.
                    return TextUtils.isEmpty(poiIconUri) ? iconUri : poiIconUri;
                }

                /**
                 * 地图标记上显示的名称
                 */
                @Override
                public String getAddressName() {
                    return title;
                }

                @Override
                public int getMarkerId() {
                    // Every point reports 0, so markers cannot be told apart by id.
                    return 0;
                }

                @Override
                public String getItemName() {
                    return title;
                }

                @Override
                public String getRecommendation() {
                    return subTitle;
                }

                @Override
                public String getDialogIconUri() {
                    // Returns the raw iconUri with no group fallback, so it can be null where
                    // getIconUri is not.
                    return iconUri;
                }

                @Override
                public String getLlName() {
                    return title;
                }

                /**
                 * 按距离由近到远排序
                 */
                @Override
                public int compareTo(RowsBean o) {
                    // Double.compare keeps the order total even for NaN. Distances that were never
                    // set stay 0, so those points sort first.
                    return Double.compare(distance, o.distance);
                }
            }

            /**
             * Only the name is kept for each node the line passes.
             */
            public static class GeoRouteNodeBean {
                private String name;

                public String getName() {
                    return name;
                }
            }
        }
    }
}

/*
 * Route data for the map. Each route is an area whose boundary points callers attach, and each
 * node is both a map location and a source for the detail dialog. Nodes answer the dialog's audio
 * questions by parsing their JSON data packet on every call. items lists the node types that
 * routes can be filtered by, each with a display name.
 */
package com.jalroza.entity;

import android.text.TextUtils;

import com.jalroza.interfaces.map.IMapDialog;
import com.jalroza.tools.map.common.Enumeration;
import com.jalroza.tools.map.common.minterface.IGeoArea;
import com.jalroza.tools.map.common.minterface.IGeoLocation;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * 游览路线及其节点（facadeTRR/getRoutes.htm、getRoutesBySpotId.htm）
 */
public class GlobalMapRouteBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * 路线
         */
        private List<RowsBean> rows;
        /**
         * 路线节点的筛选类型
         */
        private List<ItemsBean> items;

        public List<RowsBean> getRows() {
            return rows;
        }

        public List<ItemsBean> getItems() {
            return items;
        }

        /**
         * Exposed as a map area whose code is the route id, so a route drawn on the map can be
         * matched back to its route by id.
         */
        public static class RowsBean implements IGeoArea {
            private int id;
            private String name;
            /**
             * 路线总长（公里）
             */
            private double totalLength;
            private List<NodesBean> nodes;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public double getTotalLength() {
                return totalLength;
            }

            public List<NodesBean> getNodes() {
                return nodes;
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
                return id;
            }

            /**
             * Each node serves the map twice: as a location whose marker id is nodeRefId, and as
             * dialog data whose name, intro, icon and type come straight from the parsed fields.
             */
            public static class NodesBean implements IGeoLocation, IMapDialog {
                private int routeId;
                /**
                 * 节点对应的资源 id（景点等）
                 */
                private int nodeRefId;
                private String nodeName;
                /**
                 * 节点类型：1 景区，3 停车场，7 餐厅，8 酒店，9 景点
                 */
                private int nodeType;
                private double latitude;
                private double longitude;
                /**
                 * 门票/停车费/人均，0 为免费
                 */
                private double price;
                private String nodeIntro;
                private String nodeIconUri;
                /**
                 * 附加数据（JSON），含 introAudioUri、introAudioTimeLength
                 */
                private String dataPacketInString;

                public int getRouteId() {
                    return routeId;
                }

                public int getNodeRefId() {
                    return nodeRefId;
                }

                public String getNodeName() {
                    return nodeName;
                }

                public int getNodeType() {
                    return nodeType;
                }

                public double getLatitude() {
                    return latitude;
                }

                public double getLongitude() {
                    return longitude;
                }

                public double getPrice() {
                    return price;
                }

                public String getNodeIntro() {
                    return nodeIntro;
                }

                public String getDataPacketInString() {
                    return dataPacketInString;
                }

                @Override
                public int getLocationCoordinateType() {
                    // Declares the same shared coordinate type constant as the other map beans.
                    return Enumeration.LOCATION_COORDINATE_TYPE_BMK09LL;
                }

                @Override
                public String getImageUrl() {
                    return nodeIconUri;
                }

                /**
                 * 地图标记上显示的名称
                 */
                @Override
                public String getAddressName() {
                    return nodeName;
                }

                @Override
                public int getMarkerId() {
                    // The referenced resource id doubles as the marker id, so two nodes pointing
                    // at the same resource report the same id.
                    return nodeRefId;
                }

                @Override
                public String getItemName() {
                    return nodeName;
                }

                /**
                 * 语音讲解地址：dataPacketInString 中的 introAudioUri
                 */
                @Override
                public String getIntroAudio() {
                    return getPacketValue("introAudioUri");
                }

                /**
                 * 语音讲解时长（秒）：dataPacketInString 中的 introAudioTimeLength
                 */
                @Override
                public String getIntroAudioTimeLength() {
                    // Returned as text even if the packet stores a number, since getString
                    // converts it; for example 95 comes back as "95".
                    return getPacketValue("introAudioTimeLength");
                }

                @Override
                public String getRecommendation() {
                    return nodeIntro;
                }

                @Override
                public String getDialogIconUri() {
                    return nodeIconUri;
                }

                @Override
                public int getResType() {
                    return nodeType;
                }

                @Override
                public String getLlName() {
                    return nodeName;
                }

                @Override
                public String getScenicAreaId() {
                    // Turns the int id into text: 12 becomes "12", and an unset id reads "0".
                    return nodeRefId + "";
                }

                /**
                 * Re-parses the packet on each call, with no caching. It returns null for a null
                 * or empty packet, malformed JSON or a missing key, so callers never see an
                 * exception.
                 */
                private String getPacketValue(String key) {
                    if (TextUtils.isEmpty(dataPacketInString)) {
                        return null;
                    }
                    try {
                        JSONObject json = new JSONObject(dataPacketInString);
                        // has is checked first because getString throws for a missing key.
                        return json.has(key) ? json.getString(key) : null;
                    } catch (JSONException e) {
                        return null;
                    }
                }
            }
        }

        /**
         * A node type that routes can be filtered on, paired with its label.
         */
        public static class ItemsBean {
            private int nodeType;
            private String name;

            public int getNodeType() {
                return nodeType;
            }

            public String getName() {
                return name;
            }
        }
    }
}

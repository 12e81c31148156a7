/*
 * Describes one route by its name and its nodes, each node pairing a map position with display
 * details. Unlike the node type of the map route response, these nodes implement no map interface.
 */
package com.jalroza.entity;

import java.util.List;

/**
 * 一条路线及其节点（facadeTRR/getRouteById.htm）
 */
public class GgListDetailsBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String name;
        private List<NodesBean> nodes;

        public String getName() {
            return name;
        }

        public List<NodesBean> getNodes() {
            return nodes;
        }

        public static class NodesBean {
            /**
             * Plain latitude and longitude; no coordinate type is declared for these nodes.
             */
            private double latitude;
            private double longitude;
            private String nodeName;
            /**
             * 节点类型：9 景点，1 推荐
             */
            private int nodeType;
            /**
             * 节点对应的景点 id
             */
            private int nodeRefId;
            private String nodeIconUri;
            private String nodeIntro;
            /**
             * Kept as a double, so fractional prices survive parsing.
             */
            private double price;

            public double getLatitude() {
                return latitude;
            }

            public double getLongitude() {
                return longitude;
            }

            public String getNodeName() {
                return nodeName;
            }

            public int getNodeType() {
                return nodeType;
            }

            public int getNodeRefId() {
                return nodeRefId;
            }

            public String getNodeIconUri() {
                return nodeIconUri;
            }

            public String getNodeIntro() {
                return nodeIntro;
            }

            public double getPrice() {
                return price;
            }
        }
    }
}

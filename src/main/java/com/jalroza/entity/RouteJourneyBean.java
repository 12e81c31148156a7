/*
 * Route detail response. Data gives the route name, its tags, its carousel images and a list of
 * day schedules. Each schedule has a title, a rich-text intro and its nodes. A node names a stop,
 * gives its kind through nodeType and points to an item through nodeRefId. The schedule, node and
 * image classes sit directly in RouteJourneyBean, not inside DataBean.
 */
package com.jalroza.entity;

import java.util.List;

/**
 * 路线详情与行程（facadeTRP/getRouteDetail.htm）
 */
public class RouteJourneyBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String routeName;
        private List<String> tagList;
        /**
         * 顶部轮播图
         */
        private List<RouteImgUrl> routeImgUrls;
        /**
         * 按天的行程
         */
        private List<RouteSchedule> schedules;

        public String getRouteName() {
            return routeName;
        }

        public List<String> getTagList() {
            return tagList;
        }

        public List<RouteImgUrl> getRouteImgUrls() {
            return routeImgUrls;
        }

        public List<RouteSchedule> getSchedules() {
            return schedules;
        }
    }

    /**
     * 一天的行程
     */
    public static class RouteSchedule {
        private String title;
        /**
         * 行程介绍（富文本）
         */
        private String intro;
        /**
         * The day's nodes, kept in the order the server sends them.
         */
        private List<TravelRouteNode> routeNode;

        public String getTitle() {
            return title;
        }

        public String getIntro() {
            return intro;
        }

        public List<TravelRouteNode> getRouteNode() {
            return routeNode;
        }
    }

    /**
     * 行程中的一个节点
     */
    public static class TravelRouteNode {
        private String nodeName;
        /**
         * 9 景点
         */
        private int nodeType;
        /**
         * Id of the referenced item; which kind of item it is depends on nodeType.
         */
        private int nodeRefId;
        private String nodeIntro;
        private String nodeIconUri;

        public String getNodeName() {
            return nodeName;
        }

        public int getNodeType() {
            return nodeType;
        }

        public int getNodeRefId() {
            return nodeRefId;
        }

        public String getNodeIntro() {
            return nodeIntro;
        }

        public String getNodeIconUri() {
            return nodeIconUri;
        }
    }

    public static class RouteImgUrl {
        /**
         * Each carousel image is wrapped in an object with a single URL field, matching the JSON
         * shape.
         */
        private String coverImgUrl;

        public String getCoverImgUrl() {
            return coverImgUrl;
        }
    }
}

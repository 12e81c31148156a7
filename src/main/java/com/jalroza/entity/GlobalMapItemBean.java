/*
 * Function items for the area guide, each with a coded type, a name, an icon and a param string of
 * comma-separated point-of-interest types that callers must split themselves.
 */
package com.jalroza.entity;

import java.util.List;

/**
 * 区域导览的功能项（wholeArea/getAreaGuideFuncItems.htm）
 */
public class GlobalMapItemBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * 1 推荐，2 路线，3 服务
         */
        private int funcItemType;
        /**
         * 兴趣点类型，逗号分隔
         */
        private String param;
        private String iconUri;
        private String name;

        public int getFuncItemType() {
            return funcItemType;
        }

        public String getParam() {
            return param;
        }

        public String getIconUri() {
            return iconUri;
        }

        public String getName() {
            return name;
        }
    }
}

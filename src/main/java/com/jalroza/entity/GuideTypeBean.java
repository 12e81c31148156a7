/*
 * Holds a total count and a list of DataBean menu entries, each with a name string, an icon URI
 * string and a list of PoiTypeBean wrappers around one int. All values come only from setters, and
 * lists are stored and returned by reference.
 */
package com.jalroza.entity;

import java.util.List;

public class GuideTypeBean {
    private List<DataBean> data;
    private int total;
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
    public static class DataBean {

		private String menuItemName;
        private String menuIconUri;
        private List<PoiTypeBean> poiType;
        public String getMenuItemName() {
            return menuItemName;
        }
        public void setMenuItemName(String menuItemName) {
            this.menuItemName = menuItemName;
        }
        public String getMenuIconUri() {
            return menuIconUri;
        }
        public void setMenuIconUri(String menuIconUri) {
            this.menuIconUri = menuIconUri;
        }
        public List<PoiTypeBean> getPoiType() {
            return poiType;
        }
        public void setPoiType(List<PoiTypeBean> poiType) {
            this.poiType = poiType;
        }
        /**
         * Wraps a single int; the DataBean field of the same name poiType is a list of these
         * wrappers, not of the ints.
         */
        public static class PoiTypeBean {
            private int poiType;
            public int getPoiType() {
                return poiType;
            }
            public void setPoiType(int poiType) {
                this.poiType = poiType;
            }
        }
    }
}

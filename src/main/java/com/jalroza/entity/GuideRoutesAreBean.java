/*
 * Holds a total count and a list of DataBean route records, each carrying route fields, its own
 * list of StationBean entries and a separate list of boundary points. DataBean can be passed
 * wherever the map package's IGeoArea is expected, and StationBean wherever IGeoLocation is
 * expected. Values are filled only through setters. Every list field is stored and returned by
 * reference, so a caller's later edits to a list it passed in or got back are seen by the bean.
 * StationBean equality depends on id alone.
 */
package com.jalroza.entity;

import com.jalroza.tools.map.common.minterface.IGeoArea;
import com.jalroza.tools.map.common.minterface.IGeoLocation;

import java.util.List;

public class GuideRoutesAreBean {
    /**
     * setData keeps the given list itself, not a copy; total is a separate field and is not
     * computed from the list's size, so the two values can disagree.
     */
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
    public static class DataBean implements IGeoArea{
        private String createUserId;
        private String code;
        private long nextBusTime;
        private String nextStartBusCode;
        private long updateTime;
        private int stationNumber;
        private long createTime;
        private int beginStationId;
        private int nextStartBusId;
        private String name;
        private int endStationId;
        private String nextStartTime;
        private int id;
        private int nextBusId;
        private int scenicAreaId;
        /**
         * Stations stay in the order of the list given to setStation; orderNo on each StationBean
         * is not used to sort them here.
         */
        private List<StationBean> station;
        public String getCreateUserId() {
            return createUserId;
        }
        public void setCreateUserId(String createUserId) {
            this.createUserId = createUserId;
        }
        /**
         * Reads the String code field; getCode at the end of this class is the interface's int
         * method, returns 0 and never looks at this field.
         */
        public String getCodeX() {
            return code;
        }
        @Override
        public List<IGeoLocation> getBoundaryPoints() {
            return poiBean;
        }
        @Override
        public void setBoundaryPoints(List<IGeoLocation> tempList) {
            poiBean = tempList;
        }
        public void setCode(String code) {
            this.code = code;
        }
        public long getNextBusTime() {
            return nextBusTime;
        }
        public void setNextBusTime(long nextBusTime) {
            this.nextBusTime = nextBusTime;
        }
        public String getNextStartBusCode() {
            return nextStartBusCode;
        }
        public void setNextStartBusCode(String nextStartBusCode) {
            this.nextStartBusCode = nextStartBusCode;
        }
        public long getUpdateTime() {
            return updateTime;
        }
        public void setUpdateTime(long updateTime) {
            this.updateTime = updateTime;
        }
        public int getStationNumber() {
            return stationNumber;
        }
        public void setStationNumber(int stationNumber) {
            this.stationNumber = stationNumber;
        }
        public long getCreateTime() {
            return createTime;
        }
        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }
        public int getBeginStationId() {
            return beginStationId;
        }
        public void setBeginStationId(int beginStationId) {
            this.beginStationId = beginStationId;
        }
        public int getNextStartBusId() {
            return nextStartBusId;
        }
        public void setNextStartBusId(int nextStartBusId) {
            this.nextStartBusId = nextStartBusId;
        }
        public String getName() {
            return name;
        }
        public void setName(String name) {
            this.name = name;
        }
        public int getEndStationId() {
            return endStationId;
        }
        public void setEndStationId(int endStationId) {
            this.endStationId = endStationId;
        }
        public String getNextStartTime() {
            return nextStartTime;
        }
        public void setNextStartTime(String nextStartTime) {
            this.nextStartTime = nextStartTime;
        }
        public int getId() {
            return id;
        }
        public void setId(int id) {
            this.id = id;
        }
        public int getNextBusId() {
            return nextBusId;
        }
        public void setNextBusId(int nextBusId) {
            this.nextBusId = nextBusId;
        }
        public int getScenicAreaId() {
            return scenicAreaId;
        }
        public void setScenicAreaId(int scenicAreaId) {
            this.scenicAreaId = scenicAreaId;
        }
        public List<StationBean> getStation() {
            return station;
        }
        public void setStation(List<StationBean> station) {
            this.station = station;
        }
        
        /**
         * Starts at -1, so a bean whose setPosition was never called can be told apart from one at
         * index 0; in this class only getPosition reads it.
         */
        private int position=-1;
        
        public int getPosition() {
            return position;
        }
        public void setPosition(int position) {
            this.position = position;
        }
        
        
        private List<IGeoLocation> poiBean;
        
        
        /**
         * A station usable as an IGeoLocation: getAddressName returns name, while getMarkerId and
         * getLocationCoordinateType return 0 and getImageUrl returns null, whatever the fields
         * hold.
         */
        public static class StationBean implements IGeoLocation{
            private String createUserId;
            private int nextDistance;
            private int routeId;
            private int orderNo;
            private long createTime;
            private int nextTime;
            private double latitude;
            private String name;
            private long updateTime;
            private int id;
            private double longitude;
            private int scenicAreaId;
            public String getCreateUserId() {
                return createUserId;
            }
            public void setCreateUserId(String createUserId) {
                this.createUserId = createUserId;
            }
            public int getNextDistance() {
                return nextDistance;
            }
            public void setNextDistance(int nextDistance) {
                this.nextDistance = nextDistance;
            }
            public int getRouteId() {
                return routeId;
            }
            public void setRouteId(int routeId) {
                this.routeId = routeId;
            }
            public int getOrderNo() {
                return orderNo;
            }
            public void setOrderNo(int orderNo) {
                this.orderNo = orderNo;
            }
            public long getCreateTime() {
                return createTime;
            }
            public void setCreateTime(long createTime) {
                this.createTime = createTime;
            }
            public int getNextTime() {
                return nextTime;
            }
            public void setNextTime(int nextTime) {
                this.nextTime = nextTime;
            }
            public double getLatitude() {
                return latitude;
            }
            @Override
            public int getMarkerId() {
                return 0;
            }
            @Override
            public int getLocationCoordinateType() {
                return 0;
            }
            @Override
            public String getAddressName() {
                return name;
            }
            @Override
            public String getImageUrl() {
                return null;
            }
            public void setLatitude(double latitude) {
                this.latitude = latitude;
            }
            public String getName() {
                return name;
            }
            public void setName(String name) {
                this.name = name;
            }
            public long getUpdateTime() {
                return updateTime;
            }
            public void setUpdateTime(long updateTime) {
                this.updateTime = updateTime;
            }
            public int getId() {
                return id;
            }
            public void setId(int id) {
                this.id = id;
            }
            public double getLongitude() {
                return longitude;
            }
            public void setLongitude(double longitude) {
                this.longitude = longitude;
            }
            public int getScenicAreaId() {
                return scenicAreaId;
            }
            public void setScenicAreaId(int scenicAreaId) {
                this.scenicAreaId = scenicAreaId;
            }
            @Override
            public int hashCode() {
                return id;
            }
            @Override
            public boolean equals(Object obj) {
                if (obj instanceof StationBean) {
                    StationBean station=(StationBean) obj;
                    return id==station.getId();
                }
                return false;
            }
            
            
        }
		@Override
		public int getCode() {
			return 0;
		}
    }
}

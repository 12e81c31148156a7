/*
 * Parsed response for the live vehicles on a sightseeing-bus route. Data holds the vehicle list
 * plus the route description. Each vehicle implements IGeoLocation, so map code can place it from
 * its latitude, its longitude, its declared coordinate type and its id.
 */
package com.jalroza.entity;

import com.jalroza.tools.map.common.Enumeration;
import com.jalroza.tools.map.common.minterface.IGeoLocation;

import java.util.List;

/**
 * 观光车线路实时车辆（iAppFcdTBCSP/getBusInfoOfRoute.htm、changeDirection.htm）
 */
public class GuideRouteBusInfo {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<BusListBean> busList;
        /**
         * Route details reuse GuideRoutesAreBean.DataBean rather than a type of their own.
         */
        private GuideRoutesAreBean.DataBean route;

        public List<BusListBean> getBusList() {
            return busList;
        }

        public GuideRoutesAreBean.DataBean getRoute() {
            return route;
        }

        public static class BusListBean implements IGeoLocation {
            private int id;
            /**
             * 空座数
             */
            private int freeSeatNumber;
            /**
             * 刚经过的站点 id
             */
            private int passedStationId;
            /**
             * Only latitude and longitude have setters, so a vehicle's position can be overwritten
             * in place while its other fields stay as parsed.
             */
            private double latitude;
            private double longitude;

            public int getId() {
                return id;
            }

            public int getFreeSeatNumber() {
                return freeSeatNumber;
            }

            public int getPassedStationId() {
                return passedStationId;
            }

            public double getLatitude() {
                return latitude;
            }

            public void setLatitude(double latitude) {
                this.latitude = latitude;
            }

            public double getLongitude() {
                return longitude;
            }

            public void setLongitude(double longitude) {
                this.longitude = longitude;
            }

            @Override
            public int getLocationCoordinateType() {
                // Every vehicle reports this same fixed coordinate type, and its latitude and
                // longitude must be read in that system.
                return Enumeration.LOCATION_COORDINATE_TYPE_BMK09LL;
            }

            @Override
            public String getImageUrl() {
                // Vehicles carry no image or address, so IGeoLocation callers get null both here
                // and from getAddressName.
                return null;
            }

            @Override
            public String getAddressName() {
                return null;
            }

            /**
             * 车辆 id：地图按它保存并移动每辆车的标记
             */
            @Override
            public int getMarkerId() {
                return id;
            }
        }
    }
}

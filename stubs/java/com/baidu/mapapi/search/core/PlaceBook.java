// Stand-in for the Baidu search SDK (com.baidu.mapapi.search) written for this app: the small
// list of named places that the stand-in's POI search, reverse geocoding and location address
// answer from (made-up places around the app's default area in Duyun, Guizhou; one line each:
// name, category, street, number, latitude, longitude).
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Has no counterpart in the Baidu SDK: searches and geocoding in this stub read these fixed rows
 * instead of querying Baidu's online service, so answers never follow real map data.
 */
public final class PlaceBook {

    public static final String COUNTRY = "中国";
    public static final String PROVINCE = "贵州省";
    public static final String CITY = "黔南布依族苗族自治州";
    public static final String DISTRICT = "都匀市";
    /** 行政区划代码：区县 / 地州 */
    public static final int AD_CODE = 522701;
    public static final int CITY_CODE = 522700;

    private static final String[] DATA = {
            "游客中心停车场|停车场|景区大道|1号|26.241200|107.500300",
            "北门生态停车场|停车场|北门路|12号|26.253500|107.495200",
            "城南加油站|加油站|城南大道|208号|26.228100|107.504600",
            "环城北路加油站|加油站|环城北路|66号|26.263000|107.512100",
            "山谷露营地|宿营地|山谷路|3号|26.221800|107.481700",
            "游客中心公共厕所|厕所|景区大道|2号|26.240100|107.499300",
            "北门公共厕所|厕所|北门路|14号|26.252900|107.496000",
            "道路救援服务站|救援服务|迎宾大道|45号|26.233700|107.513200",
            "顺达汽车维修|修车洗车|剑江路|18号|26.246200|107.508800",
            "清风洗车行|修车洗车|民族路|7号|26.231000|107.490500",
            "游客中心充电站|充电桩|景区大道|3号|26.241500|107.501000",
            "城南公交场站充电桩|充电桩|城南大道|210号|26.226500|107.506000",
    };

    /** 一个地点 */
    public static final class Place {
        public final String uid;
        public final String name;
        public final String category;
        public final String street;
        public final String streetNumber;
        public final LatLng location;

        Place(String uid, String name, String category, String street, String streetNumber, LatLng location) {
            this.uid = uid;
            this.name = name;
            this.category = category;
            this.street = street;
            this.streetNumber = streetNumber;
            this.location = location;
        }

        public String getAddress() {
            return DISTRICT + street + streetNumber;
        }

        public String getFullAddress() {
            return COUNTRY + PROVINCE + CITY + DISTRICT + street + streetNumber;
        }
    }

    private static final List<Place> PLACES;

    static {
        List<Place> places = new ArrayList<>();
        for (int i = 0; i < DATA.length; i++) {
            String[] f = DATA[i].split("\\|");
            // Uids are built from the row position (the first row gives standin-1), not real Baidu
            // POI uids, so reordering rows changes them.
            places.add(new Place("standin-" + (i + 1), f[0], f[1], f[2], f[3],
                    new LatLng(Double.parseDouble(f[4]), Double.parseDouble(f[5]))));
        }
        PLACES = Collections.unmodifiableList(places);
    }

    private PlaceBook() {
    }

    public static List<Place> all() {
        return PLACES;
    }

    /** 离 point 最近的地点，point 为空时返回 null */
    public static Place nearest(LatLng point) {
        if (point == null) {
            return null;
        }
        Place best = null;
        double bestDistance = Double.MAX_VALUE;
        for (Place place : PLACES) {
            // Straight-line distance with no road network; on equal distances the earlier row
            // wins, since only a strictly smaller distance replaces best.
            double d = DistanceUtil.getDistance(point, place.location);
            if (d < bestDistance) {
                bestDistance = d;
                best = place;
            }
        }
        return best;
    }
}

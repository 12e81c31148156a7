// Stand-in for the Baidu search SDK (com.baidu.mapapi.search) written for this app: the address
// found for a point (with its parts and division codes).
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

/**
 * Holds only the address, its parts, the point and two codes; Baidu's result also carries nearby
 * POIs, a business circle and a semantic description, which this stub lacks.
 */
public class ReverseGeoCodeResult extends SearchResult {

    /** 地址的各级组成 */
    public static class AddressComponent {
        public String countryName;
        public String province;
        public String city;
        public String district;
        public String street;
        public String streetNumber;
    }

    private String mAddress;
    private AddressComponent mAddressDetail;
    private LatLng mLocation;
    private int mAdcode;
    private int mCityCode;

    ReverseGeoCodeResult(String address, AddressComponent detail, LatLng location, int adcode, int cityCode) {
        this.mAddress = address;
        this.mAddressDetail = detail;
        this.mLocation = location;
        this.mAdcode = adcode;
        this.mCityCode = cityCode;
    }

    public String getAddress() {
        return mAddress;
    }

    public AddressComponent getAddressDetail() {
        return mAddressDetail;
    }

    public LatLng getLocation() {
        return mLocation;
    }

    public int getAdcode() {
        return mAdcode;
    }

    public int getCityCode() {
        return mCityCode;
    }
}

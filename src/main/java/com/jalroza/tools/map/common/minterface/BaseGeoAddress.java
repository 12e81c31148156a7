/*
 * Mutable holder for a reverse-geocoded address, implementing IBaiGeoAddress with one private
 * field and a getter-setter pair per property. Address text runs from the broadest region in
 * addrL1 to the full detail in addrL5, alongside coordinates and city and division codes. Only the
 * coordinate type is set at construction, starting as MyConstant.mapCode; unset strings stay null
 * and coordinates 0.0. Setters store what they receive without checks, so whoever fills it decides
 * what is valid.
 */
package com.jalroza.tools.map.common.minterface;

import com.jalroza.global.MyConstant;
import com.jalroza.tools.map.common.Enumeration.LocationCoordinateType;

public class BaseGeoAddress implements IBaiGeoAddress {
    //结果内容类型
    @LocationCoordinateType
    private int locationCoordinateType = MyConstant.mapCode;
    //经度
    private double longitude;
    //纬度
    private double latitude;
    //根据传入经纬度解析得到的大范围地址描述，比如山东省
    private String addrL1;
    //根据传入经纬度解析得到的中等范围地址描述 比如新泰市
    private String addrL2;
    //根据传入经纬度解析得到的小范围地址描述 比如羊流镇
    private String addrL3;
    //根据传入经纬度解析得到的5公里范围地址描述
    private String addrL4;
    //根据传入经纬度解析得到的详细地址描述
    private String addrL5;
    //其他详细信息
    private String addrOthers;
    //地址所在城市编码
    private String cityCode;
    //地址所在行政区划编码
    private String adCode;

    /**
     * Null fields print inside the quotes, so an unset addrL1 shows as addrL1='null' rather than
     * being left out.
     */
    @Override
    public String toString() {
        return "BaseGeoAddress{" +
                "locationCoordinateType=" + locationCoordinateType +
                ", longitude=" + longitude +
                ", latitude=" + latitude +
                ", addrL1='" + addrL1 + '\'' +
                ", addrL2='" + addrL2 + '\'' +
                ", addrL3='" + addrL3 + '\'' +
                ", addrL4='" + addrL4 + '\'' +
                ", addrL5='" + addrL5 + '\'' +
                ", addrOthers='" + addrOthers + '\'' +
                ", cityCode='" + cityCode + '\'' +
                ", adCode='" + adCode + '\'' +
                '}';
    }

    @Override
    public  @LocationCoordinateType int getLocationCoordinateType() {
        return locationCoordinateType;
    }

    /**
     * The annotation is not enforced, so any int is stored, including values outside the
     * coordinate constants.
     */
    public void setLocationCoordinateType(@LocationCoordinateType int locationCoordinateType) {
        this.locationCoordinateType = locationCoordinateType;
    }

    @Override
    public double getLongitude() {
        return longitude;
    }

    /**
     * No range check, so a longitude outside plus or minus 180 is kept as given.
     */
    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    @Override
    public double getLatitude() {
        return latitude;
    }

    /**
     * Likewise unchecked; a latitude beyond plus or minus 90 is stored as is.
     */
    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    @Override
    public String getAddrL1() {
        return addrL1;
    }

    public void setAddrL1(String addrL1) {
        this.addrL1 = addrL1;
    }

    @Override
    public String getAddrL2() {
        return addrL2;
    }

    public void setAddrL2(String addrL2) {
        this.addrL2 = addrL2;
    }

    @Override
    public String getAddrL3() {
        return addrL3;
    }

    public void setAddrL3(String addrL3) {
        this.addrL3 = addrL3;
    }

    @Override
    public String getAddrL4() {
        return addrL4;
    }

    public void setAddrL4(String addrL4) {
        this.addrL4 = addrL4;
    }

    @Override
    public String getAddrL5() {
        return addrL5;
    }

    public void setAddrL5(String addrL5) {
        this.addrL5 = addrL5;
    }

    @Override
    public String getAddrOthers() {
        return addrOthers;
    }

    public void setAddrOthers(String addrOthers) {
        this.addrOthers = addrOthers;
    }

    @Override
    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    @Override
    public String getAdCode() {
        return adCode;
    }

    public void setAdCode(String adCode) {
        this.adCode = adCode;
    }


}

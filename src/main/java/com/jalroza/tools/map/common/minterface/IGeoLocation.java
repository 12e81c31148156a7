/*
 * Serializable point: latitude, longitude and the coordinate system code they are expressed in,
 * plus image URL, address text and marker id; implementing classes must keep their fields
 * serializable for this to work.
 */
package com.jalroza.tools.map.common.minterface;

import com.jalroza.tools.map.common.Enumeration;

import java.io.Serializable;

public interface IGeoLocation extends Serializable { // 序列化
    /**
     * 地理位置的纬度值
     * @return
     */
    double getLatitude();

    /**
     * 地理位置的经度值
     * @return
     */
    double getLongitude();

    /**
     * 地理位置所属的坐标系类型
     * @return
     */
    @Enumeration.LocationCoordinateType int getLocationCoordinateType();

    String getImageUrl();

    /**
     * 获取地址描述
     * @return
     */
    String getAddressName();

    int getMarkerId();
}

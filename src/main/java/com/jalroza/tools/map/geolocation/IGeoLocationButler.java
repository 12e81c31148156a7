package com.jalroza.tools.map.geolocation;

import com.jalroza.tools.map.common.Enumeration;
import com.jalroza.tools.map.common.minterface.IGeoAddress;
import com.jalroza.tools.map.common.minterface.IGeoLocation;

/**
 * description: 定位服务的接口，隔离具体实现。
 */

public interface IGeoLocationButler {
    /**
     * quit has no return value, so the caller gets no confirmation that the services have stopped.
     */
    void quit();

    /**
     * 启动相关服务
     * @param bdGeoLocationListener
     */
    void initializeButler(IGeoLocationListener bdGeoLocationListener);

    /**
     * 根据指定类型的坐标，生成一个统一类型的描述经纬度的类型，方便底层API
     * @param rawLocation 原始坐标信息
     * @param geoLocationTypeFrom 生产的坐标描述方式
     * @return
     */
    IGeoLocation convertCoordinate(IGeoLocation rawLocation, @Enumeration.LocationCoordinateType int geoLocationTypeFrom);

    /**
     * 根据经纬度（当前的），查询该经纬度对应的地址信息，并返回 包括 地址 省 市 特征信息等等
     * @param queriedLocation
     * @return
     */
    IGeoAddress queryAddressByLocation(IGeoLocation queriedLocation);

    /**
     * 返回现在的地址
     * @return
     * @throws EnumConstantNotPresentException
     */
    IGeoAddress queryCurAddress() throws EnumConstantNotPresentException;

    /**
     * NoLocationServiceException is checked, so every caller must catch or declare it.
     * queryCurAddress only declares an unchecked exception.
     */
    IGeoLocation queryCurLocation() throws NoLocationServiceException;

    /**
     * 开始刷新地理位置信息，传入类别。
     * @param refreshTypeIn
     */
    void beginRefreshAddress(@Enumeration.GeoLocationType final int refreshTypeIn, IGeoLocationListener bdGeoLocationListener);

    /**
     * This pairs with beginRefreshAddress. It takes no listener, so it cannot stop one listener's
     * refresh alone.
     */
    void endRefreshAddress();

}

/*
 * Hooks a map engine calls on the app: an init result code, 0 for success and below 0 for failure,
 * a map status change carrying an address, a POI click by ID, a location event, and two calls that
 * choose a POI's caption and icon before it is shown.
 */
package com.jalroza.tools.map.structure;

import com.jalroza.tools.map.common.Enumeration;
import com.jalroza.tools.map.common.minterface.IBaiGeoAddress;

/**
 * description: 地图的事件监听，钩子方法；如果是三方的（二次开发的）地图引擎，都要实现该接口，
 * 处理事件对接和拦截。
 */

public interface IMapEventListener {
    /**
     * 初始化回调方法
     *
     * @param initErrCode // 0 - 成功  <0 - 失败
     */
    void onInitProcessFinished(@Enumeration.GeoLocationType int initErrCode);

    /**
     * 地图状态改变回调方法
     *
     * @param curPointAddrInfo
     */
    void onMapStatusChange(IBaiGeoAddress curPointAddrInfo);

    /**
     * PoiClick  回调方法
     *
     * @param clickedPoiID
     */
    void onPoiClicked(int clickedPoiID);

    void onLocationListenner();

    /**
     * beSelected lets the caption differ when the POI is the selected one.
     */
    String provideCaption_preShow(IPOIentity poiToShow, boolean beSelected);

    String provideIconPath_preShow(IPOIentity poiToShow, boolean beSelected);
}

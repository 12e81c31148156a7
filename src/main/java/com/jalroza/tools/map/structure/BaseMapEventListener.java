/*
 * No-op IMapEventListener: every void callback does nothing and both provide methods return null,
 * so a subclass overrides only the hooks it needs and can be passed to registerEventListener as it
 * is.
 */
package com.jalroza.tools.map.structure;

import com.jalroza.tools.map.common.minterface.IBaiGeoAddress;

/**
 * description: IMapEventListener 的空实现，按需重写
 */

public class BaseMapEventListener implements IMapEventListener {
    @Override
    public String provideCaption_preShow(IPOIentity poiToShow, boolean beSelected) {
        return null;
    }

    @Override
    public String provideIconPath_preShow(IPOIentity poiToShow, boolean beSelected) {
        return null;
    }

    @Override
    public void onInitProcessFinished(int initErrCode) {

    }

    @Override
    public void onMapStatusChange(IBaiGeoAddress gloAddress) {

    }

    @Override
    public void onPoiClicked(int poiID) {

    }

    @Override
    public void onLocationListenner() {

    }
}

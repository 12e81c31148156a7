/*
 * Callbacks from the geolocation service: an init result code, 0 for success and negative for
 * failure, and refreshed addresses each tagged with a refresh type.
 */
package com.jalroza.tools.map.geolocation;

import com.jalroza.tools.map.common.Enumeration;
import com.jalroza.tools.map.common.minterface.IGeoAddress;

/**
 * description: 定位监听；监听底层 API 的定位事件，再回抛出来。
 */

public interface IGeoLocationListener {
    void onInitProcessFinished(@Enumeration.GeoLocationType int initErrCode);

    void onAddressRefreshed(@Enumeration.GeoLocationType final int refreshTypeCallBack, IGeoAddress refreshedGeoAddress);
}

// Stand-in for the Baidu location SDK (com.baidu.location) written for this app: the location
// device. start() reports a fix on the main thread, then again every scanSpan ms (when it is
// 1000 or more) until stop(). The point comes from the system property baidu.location
// ("lat,lng"); unset, it is the app's default area point (MyConstant.DefaultAreaLatitude /
// defaultAreaLongitude); when neither can be read, a failed fix is reported. With
// setIsNeedAddress(true) the fix carries the address of the nearest stand-in place (PlaceBook).
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PlaceBook;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class LocationClient {

    /** 设置定位点的系统属性，格式 "纬度,经度" */
    public static final String LOCATION_PROPERTY = "baidu.location";

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<BDAbstractLocationListener> mListeners = new ArrayList<>();
    private LocationClientOption mOption = new LocationClientOption();
    private boolean mStarted;

    private final Runnable mReport = new Runnable() {
        @Override
        public void run() {
            if (!mStarted) {
                return;
            }
            report();
            int span = mOption.getScanSpan();
            if (span >= 1000) {
                mHandler.postDelayed(this, span);
            }
        }
    };

    /**
     * The context is ignored in this stub, while the Baidu SDK's LocationClient needs it to reach
     * the device's location services.
     */
    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDAbstractLocationListener listener) {
        mListeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.mOption = option == null ? new LocationClientOption() : option;
    }

    public void start() {
        if (mStarted) {
            return;
        }
        mStarted = true;
        mHandler.post(mReport);
    }

    public void stop() {
        mStarted = false;
        mHandler.removeCallbacks(mReport);
    }

    private void report() {
        BDLocation location = currentFix();
        for (BDAbstractLocationListener listener : new ArrayList<>(mListeners)) {
            listener.onReceiveLocation(location);
        }
    }

    private BDLocation currentFix() {
        BDLocation location = new BDLocation();
        LatLng point = configuredPoint();
        if (point == null) {
            location.setLocType(BDLocation.TypeCriteriaException);
            return location;
        }
        location.setLatitude(point.latitude);
        location.setLongitude(point.longitude);
        // The fix type here is set from the GPS option alone, while the Baidu SDK reports how the
        // fix was actually obtained.
        location.setLocType(mOption.isOpenGps() ? BDLocation.TypeGpsLocation : BDLocation.TypeNetWorkLocation);
        if (mOption.isNeedAddress()) {
            PlaceBook.Place place = PlaceBook.nearest(point);
            if (place != null) {
                location.setAddress(PlaceBook.COUNTRY, PlaceBook.PROVINCE, PlaceBook.CITY,
                        String.valueOf(PlaceBook.CITY_CODE), PlaceBook.DISTRICT, place.street,
                        place.streetNumber, String.valueOf(PlaceBook.AD_CODE));
            }
        }
        return location;
    }

    /** 系统属性给的点；没有时为应用的默认区域点；都读不到时为 null */
    public static LatLng configuredPoint() {
        // The point is read from a JVM system property or the app's constants, not from GPS or the
        // network as in the Baidu SDK.
        String value = System.getProperty(LOCATION_PROPERTY);
        if (value != null) {
            String[] parts = value.split(",");
            if (parts.length == 2) {
                try {
                    double lat = Double.parseDouble(parts[0].trim());
                    double lng = Double.parseDouble(parts[1].trim());
                    if (Math.abs(lat) <= 90 && Math.abs(lng) <= 180) {
                        return new LatLng(lat, lng);
                    }
                } catch (NumberFormatException ignored) {
                    // 格式不对时用默认点
                }
            }
        }
        try {
            Class<?> constants = Class.forName("com.jalroza.global.MyConstant");
            Field lat = constants.getField("DefaultAreaLatitude");
            Field lng = constants.getField("defaultAreaLongitude");
            return new LatLng(lat.getDouble(null), lng.getDouble(null));
        } catch (Exception e) {
            return null;
        }
    }
}

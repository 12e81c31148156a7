// Stand-in for the Baidu search SDK (com.baidu.mapapi.search) written for this app: reverse
// geocoding that answers, on the main thread, with the address of the stand-in's place
// (PlaceBook) nearest to the point asked; the answer's location is the point asked.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.AnswerPoster;
import com.baidu.mapapi.search.core.PlaceBook;

public class GeoCoder {

    private final AnswerPoster mPoster = new AnswerPoster();
    private OnGetGeoCoderResultListener mListener;

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.mListener = listener;
    }

    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        if (mPoster.isDestroyed() || option == null) {
            return false;
        }
        final ReverseGeoCodeResult result;
        PlaceBook.Place place = PlaceBook.nearest(option.mLocation);
        if (place == null) {
            result = new ReverseGeoCodeResult(null, null, option.mLocation, 0, 0);
        } else {
            ReverseGeoCodeResult.AddressComponent component = new ReverseGeoCodeResult.AddressComponent();
            component.countryName = PlaceBook.COUNTRY;
            component.province = PlaceBook.PROVINCE;
            component.city = PlaceBook.CITY;
            component.district = PlaceBook.DISTRICT;
            component.street = place.street;
            component.streetNumber = place.streetNumber;
            result = new ReverseGeoCodeResult(place.getFullAddress(), component, option.mLocation,
                    PlaceBook.AD_CODE, PlaceBook.CITY_CODE);
        }
        mPoster.post(() -> {
            if (mListener != null) {
                mListener.onGetReverseGeoCodeResult(result);
            }
        });
        return true;
    }

    public void destroy() {
        mPoster.destroy();
        mListener = null;
    }
}

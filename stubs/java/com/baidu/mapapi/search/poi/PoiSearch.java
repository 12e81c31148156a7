// Stand-in for the Baidu search SDK (com.baidu.mapapi.search) written for this app: a nearby
// search over the stand-in's own place list (PlaceBook): places within the radius whose name or
// category holds one of the keywords, nearest first, the first pageCapacity of them; answered on the
// main thread.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.AnswerPoster;
import com.baidu.mapapi.search.core.PlaceBook;
import com.baidu.mapapi.search.core.PoiDetailInfo;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.utils.DistanceUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PoiSearch {

    private final AnswerPoster mPoster = new AnswerPoster();
    private OnGetPoiSearchResultListener mListener;

    private PoiSearch() {
    }

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.mListener = listener;
    }

    public boolean searchNearby(PoiNearbySearchOption option) {
        if (option == null || option.mLocation == null || option.mKeyword == null
                || option.mKeyword.trim().isEmpty()) {
            return false;
        }
        String[] keywords = option.mKeyword.trim().split("[$\\s]+");
        List<PoiInfo> found = new ArrayList<>();
        for (PlaceBook.Place place : PlaceBook.all()) {
            double distance = DistanceUtil.getDistance(option.mLocation, place.location);
            if (distance > option.mRadius || !matches(place, keywords)) {
                continue;
            }
            PoiInfo info = new PoiInfo();
            info.uid = place.uid;
            info.name = place.name;
            info.address = place.getAddress();
            info.province = PlaceBook.PROVINCE;
            info.city = PlaceBook.CITY;
            // Always an empty phone number here, where Baidu's answer gives the place's own number
            // when it has one.
            info.phoneNum = "";
            info.location = place.location;
            if (option.mScope == 2) {
                info.poiDetailInfo = new PoiDetailInfo();
                info.poiDetailInfo.tag = place.category;
                info.poiDetailInfo.distance = (int) Math.round(distance);
            }
            found.add(info);
        }
        Collections.sort(found, (a, b) -> Double.compare(
                DistanceUtil.getDistance(option.mLocation, a.location),
                DistanceUtil.getDistance(option.mLocation, b.location)));
        // A capacity of zero or less counts as one, and only the first page is ever built, as this
        // stub has no page number.
        int capacity = Math.max(1, option.mPageCapacity);
        List<PoiInfo> page = found.isEmpty()
                ? null : new ArrayList<>(found.subList(0, Math.min(found.size(), capacity)));
        final PoiResult result = new PoiResult(page);
        mPoster.post(() -> {
            if (mListener != null) {
                mListener.onGetPoiResult(result);
            }
        });
        return true;
    }

    private static boolean matches(PlaceBook.Place place, String[] keywords) {
        for (String keyword : keywords) {
            // Stub-made matching: a keyword hits by substring of the name or category, or when it
            // contains the whole category, so 附近加油站 matches the 加油站 rows.
            if (!keyword.isEmpty() && (place.name.contains(keyword) || place.category.contains(keyword)
                    || keyword.contains(place.category))) {
                return true;
            }
        }
        return false;
    }
}

// Stand-in for the Baidu search SDK (com.baidu.mapapi.search) written for this app: one page of
// POIs (null list, with error RESULT_NOT_FOUND, when nothing was found).
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class PoiResult extends SearchResult {

    private List<PoiInfo> mAllPoi;

    PoiResult(List<PoiInfo> allPoi) {
        this.mAllPoi = allPoi;
        if (allPoi == null) {
            error = ERRORNO.RESULT_NOT_FOUND;
        }
    }

    public List<PoiInfo> getAllPoi() {
        return mAllPoi;
    }
}

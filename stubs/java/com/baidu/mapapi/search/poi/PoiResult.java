// Stand-in for the Baidu search SDK (com.baidu.mapapi.search) written for this app: one page of
// POIs (null list when nothing was found).
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class PoiResult extends SearchResult {

    private List<PoiInfo> mAllPoi;
    private int mTotalPoiNum;
    private int mCurrentPageNum;
    private int mTotalPageNum;

    PoiResult(List<PoiInfo> allPoi, int totalPoiNum, int currentPageNum, int totalPageNum) {
        this.mAllPoi = allPoi;
        this.mTotalPoiNum = totalPoiNum;
        this.mCurrentPageNum = currentPageNum;
        this.mTotalPageNum = totalPageNum;
        if (allPoi == null) {
            error = ERRORNO.RESULT_NOT_FOUND;
        }
    }

    public List<PoiInfo> getAllPoi() {
        return mAllPoi;
    }

    public int getTotalPoiNum() {
        return mTotalPoiNum;
    }

    public int getCurrentPageNum() {
        return mCurrentPageNum;
    }

    public int getTotalPageNum() {
        return mTotalPageNum;
    }
}

// Stand-in for the Baidu search SDK (com.baidu.mapapi.search) written for this app: a detail
// or indoor POI answer, which the stand-in never gives (the app makes no such search).
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiDetailResult extends SearchResult {
}

// Stand-in for the Baidu search SDK (com.baidu.mapapi.search) written for this app: a forward
// geocoding answer, which the stand-in never gives (the app asks none).
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public class GeoCodeResult extends SearchResult {
}

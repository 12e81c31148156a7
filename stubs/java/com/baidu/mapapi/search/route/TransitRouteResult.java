// Stand-in for the Baidu search SDK (com.baidu.mapapi.search) written for this app: an answer
// of a kind of route search the app never makes, so the stand-in never gives it.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

public class TransitRouteResult extends SearchResult {
}

// Stand-in for the Baidu search SDK (com.baidu.mapapi.search) written for this app: the base
// type of every search answer.
package com.baidu.mapapi.search.core;

public class SearchResult {
}

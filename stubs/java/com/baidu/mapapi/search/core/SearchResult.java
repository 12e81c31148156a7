// Stand-in for the Baidu search SDK (com.baidu.mapapi.search) written for this app: the base
// type of every search answer, with its error state (RESULT_NOT_FOUND when nothing was found).
package com.baidu.mapapi.search.core;

public class SearchResult {

    public enum ERRORNO {
        NO_ERROR,
        RESULT_NOT_FOUND
    }

    public ERRORNO error = ERRORNO.NO_ERROR;
}

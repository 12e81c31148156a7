/*
 * Checked exception that IGeoLocationButler.queryCurLocation declares, so its callers must catch
 * or rethrow it.
 */
package com.jalroza.tools.map.geolocation;

/**
 * 定位异常，比如服务未启动
 */

public class NoLocationServiceException extends Exception {
    public NoLocationServiceException() {

    }

    public NoLocationServiceException(String detailMessage) {
        super(detailMessage);
    }
}

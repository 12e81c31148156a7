/*
 * Immutable navigation destination. The constructor takes longitude before latitude, so callers
 * must pass the arguments in that order. The getters return the values unchanged.
 */
package com.jalroza.eventbus;

/**
 * 导航事件：由H5页面的JS接口发出，携带目的地的经纬度和名称
 */
public class NavigationEvent {
    private double longitude;
    private double latitude;
    private String title;

    public NavigationEvent(double longitude, double latitude, String title) {
        this.longitude = longitude;
        this.latitude = latitude;
        this.title = title;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public String getTitle() {
        return title;
    }
}

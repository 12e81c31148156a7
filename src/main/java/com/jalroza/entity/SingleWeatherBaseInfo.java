/*
 * Weather for a scenic area. Temperature and weather are plain strings, and air quality sits under
 * aqiDetail, which stays null if the response lacks it.
 */
package com.jalroza.entity;

/**
 * 景区天气（weather/scenicCode）
 */
public class SingleWeatherBaseInfo {
    private String temperature;
    private String weather;
    private AqiDetailBean aqiDetail;

    public String getTemperature() {
        return temperature;
    }

    public String getWeather() {
        return weather;
    }

    public AqiDetailBean getAqiDetail() {
        return aqiDetail;
    }

    public static class AqiDetailBean {
        private String pm2_5;

        public String getPm2_5() {
            return pm2_5;
        }
    }
}

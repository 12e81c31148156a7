/*
 * Carries five strings, startDate, endDate, iStartDate, iEndDate and day, set together by one
 * constructor and changed afterwards only through setters. It implements Serializable and every
 * field is a String, so an instance can be written whole with Java serialization.
 */
package com.jalroza.entity;

import java.io.Serializable;

public class HotelTimeBean implements Serializable {
    private String startDate,endDate,iStartDate,iEndDate,day;

    /**
     * The only constructor, so there is no no-argument form; it takes all five values in the order
     * startDate, endDate, iStartDate, iEndDate, day, and since all are Strings, passing two of
     * them swapped still compiles.
     */
    public HotelTimeBean(String startDate, String endDate, String iStartDate, String iEndDate, String day) {
        this.startDate = startDate;
        this.endDate = endDate;
        this.iStartDate = iStartDate;
        this.iEndDate = iEndDate;
        this.day = day;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getiStartDate() {
        return iStartDate;
    }

    public void setiStartDate(String iStartDate) {
        this.iStartDate = iStartDate;
    }

    public String getiEndDate() {
        return iEndDate;
    }

    public void setiEndDate(String iEndDate) {
        this.iEndDate = iEndDate;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }
}

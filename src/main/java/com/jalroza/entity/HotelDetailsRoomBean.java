/*
 * Wraps a list of room types and reuses HotelDetailsBean's room-type item class instead of
 * defining its own.
 */
package com.jalroza.entity;

import java.util.List;

/**
 * 酒店某段日期的房型列表（hotel/getRoomTypeInfo.htm），房型即 HotelDetailsBean.DataBean.RoomTypeInfoItemBean
 */
public class HotelDetailsRoomBean {

    private List<HotelDetailsBean.DataBean.RoomTypeInfoItemBean> data;

    public List<HotelDetailsBean.DataBean.RoomTypeInfoItemBean> getData() {
        return data;
    }
}

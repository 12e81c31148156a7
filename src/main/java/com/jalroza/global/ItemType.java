package com.jalroza.global;

/**
 * Kinds of content item. empty comes first and marks no type.
 */
public enum ItemType {
    empty,

    /**
     * 景点（简单版）
     */
    Spot,

    /**
     * 旅游路线
     */
    TravelRoute,

    /**
     * 攻略
     */
    Strategy,

    /**
     * 游记
     */
    TravelNote,

    /**
     * 推广媒体
     */
    PromotionMedia,

    /**
     * 旅游活动
     */
    TourismEvent,

    /**
     * 实景点
     */
    RealViewSite,

    /**
     * 门票
     */
    EntranceTicket,

    /**
     * 酒店
     */
    Hotel,

    /**
     * 餐饮
     */
    Restaurant,//餐厅

    /**
     * 特色美食
     */
    SpecialityFood,

    /**
     * 特色商铺
     */
    SpecialityShop,

    /**
     * 特色商品
     */
    SpecialityMerchandise;
}

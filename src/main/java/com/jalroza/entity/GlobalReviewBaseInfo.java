/*
 * One page of activity reviews, reusing the review item type from the activity city response.
 */
package com.jalroza.entity;

import java.util.List;

/**
 * 活动回顾分页（facadeWAA/getPagedReviews.htm）
 */
public class GlobalReviewBaseInfo {
    private List<GlobalExcityBaseInfo.DataBean.ReviewsBean> data;

    public List<GlobalExcityBaseInfo.DataBean.ReviewsBean> getData() {
        return data;
    }
}

/*
 * Extends ViewPager to keep a CircleFlowIndicator in step with the selected page. Swipes,
 * setSelection and attaching an indicator all go through updateIndicator, which reduces the page
 * position modulo mSideBuffer. Set mSideBuffer to the image count so that looped pages map onto
 * dots. For example, with 3 images, page 3001 lights dot 1.
 */
package com.jalroza.tools.bannerview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 详情页顶部的图片轮播：可左右滑动的图片页，配合 CircleFlowIndicator 显示当前是第几张
 */
public class ViewFlow extends ViewPager {
    /**
     * 实际图片张数（循环时页数远大于图片数）
     */
    private int mSideBuffer = 1;
    private CircleFlowIndicator mIndicator;

    public ViewFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndicator(position);
            }
        });
    }

    /**
     * 设置实际图片张数
     */
    public void setmSideBuffer(int sideBuffer) {
        this.mSideBuffer = sideBuffer;
        if (mIndicator != null) {
            mIndicator.setCount(sideBuffer);
        }
    }

    public void setFlowIndicator(CircleFlowIndicator indicator) {
        this.mIndicator = indicator;
        // Pushes the current count and position into a newly attached indicator, so it is correct
        // before any page change.
        indicator.setCount(mSideBuffer);
        updateIndicator(getCurrentItem());
    }

    /**
     * 跳到第 position 页（不带动画）
     */
    public void setSelection(int position) {
        if (getAdapter() == null || getAdapter().getCount() == 0) {
            return;
        }
        // Clamps only the upper end to the last page. The indicator is updated directly here as
        // well as through the page listener.
        int item = Math.min(position, getAdapter().getCount() - 1);
        setCurrentItem(item, false);
        updateIndicator(item);
    }

    private void updateIndicator(int position) {
        // A count of zero or less skips the update, which avoids division by zero.
        if (mIndicator != null && mSideBuffer > 0) {
            mIndicator.setCurrent(position % mSideBuffer);
        }
    }
}

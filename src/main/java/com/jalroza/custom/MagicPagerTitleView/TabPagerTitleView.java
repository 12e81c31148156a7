/*
 * Page tab title that switches its text size between a normal and a selected value when selection
 * changes, on top of the base title view's color handling, with horizontal padding given in dp.
 */
package com.jalroza.custom.MagicPagerTitleView;

import android.content.Context;
import android.util.TypedValue;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * 页签标题：选中/未选中时文字颜色和大小(sp)不同，左右内边距可设
 */
public class TabPagerTitleView extends SimplePagerTitleView {
    private int mNormalSize = 14;
    private int mSelectedSize = 14;

    public TabPagerTitleView(Context context, float padding) {
        super(context);
        // Padding is converted from dp to pixels and truncated, so 10dp at density 2 gives 20px.
        int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, padding, getResources().getDisplayMetrics());
        setPadding(px, 0, px, 0);
    }

    public void setNormalSize(int normalSize) {
        mNormalSize = normalSize;
        setTextSize(TypedValue.COMPLEX_UNIT_SP, normalSize);
    }

    /**
     * Only stored here; it takes effect on the next onSelected, unlike setNormalSize, which
     * applies at once.
     */
    public void setSelectedSize(int selectedSize) {
        mSelectedSize = selectedSize;
    }

    @Override
    public void onSelected(int index, int totalCount) {
        super.onSelected(index, totalCount);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, mSelectedSize);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        super.onDeselected(index, totalCount);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, mNormalSize);
    }
}

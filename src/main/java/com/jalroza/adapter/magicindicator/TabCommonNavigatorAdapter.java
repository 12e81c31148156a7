/*
 * Supplies a MagicIndicator CommonNavigator with one TabPagerTitleView per string and a 2-unit
 * blue line indicator under the current tab. The navigator asks getCount, then builds each title
 * with getTitleView and the indicator with getIndicator. Padding, normal size and selected size
 * are copied into each view at build time, so they must be set before the navigator creates its
 * views. Clicking a tab passes its position to the listener set through
 * setOnSimpleTitleClickListener.
 */
package com.jalroza.adapter.magicindicator;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.jalroza.R;
import com.jalroza.custom.MagicPagerTitleView.TabPagerTitleView;
import com.jalroza.tools.Utils;

import java.util.List;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

/**
 * 类似Tab的Adapter
 */
public class TabCommonNavigatorAdapter extends CommonNavigatorAdapter {
    protected List<String> titles;
    /**
     * Handed to each TabPagerTitleView constructor; stays 10 unless setPadding is called first.
     */
    private float mPadding = 10f;
    /**
     * Default 0 for both sizes if the setters are never called; getTitleView passes these values
     * as they stand.
     */
    private int normalSize;
    private int selectedSize;

    public TabCommonNavigatorAdapter(List<String> titles) {
        this.titles = titles;
    }

    public float getPadding() {
        return mPadding;
    }

    public void setPadding(float mPadding) {
        this.mPadding = mPadding;
    }

    public int getNormalSize() {
        return normalSize;
    }

    public void setNormalSize(int normalSize) {
        this.normalSize = normalSize;
    }

    public int getSelectedSize() {
        return selectedSize;
    }

    public void setSelectedSize(int selectedSize) {
        this.selectedSize = selectedSize;
    }

    /**
     * Only read inside a click handler, so it has to be set before the first tab is tapped.
     */
    protected OnSimpleTitleClickListener _mOnSimpleTitleClickListener;

    public void setOnSimpleTitleClickListener(OnSimpleTitleClickListener mOnSimpleTitleClickListener) {
        _mOnSimpleTitleClickListener = mOnSimpleTitleClickListener;
    }

    public interface OnSimpleTitleClickListener {
        void onClick(int index);
    }

    @Override
    public int getCount() {
        // Null titles count as an empty list, so no title view is ever requested.
        return titles == null ? 0 : titles.size();
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int index) {
        TabPagerTitleView simplePagerTitleView = new TabPagerTitleView(context, mPadding);
        simplePagerTitleView.setSelectedColor(ContextCompat.getColor(context, R.color.spot_blue));
        // Every tab uses content_text when unselected and spot_blue when selected.
        simplePagerTitleView.setNormalColor(ContextCompat.getColor(context, R.color.content_text));
        simplePagerTitleView.setNormalSize(getNormalSize());
        simplePagerTitleView.setSelectedSize(getSelectedSize());
        simplePagerTitleView.setText(titles.get(index));
        simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reports the position this view was created for, captured as the final index
                // parameter.
                _mOnSimpleTitleClickListener.onClick(index);
            }
        });
        return simplePagerTitleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        // The line height comes from Utils.dp2px(2f), and the color matches the selected text
        // color.
        indicator.setLineHeight(Utils.dp2px(2f));
        indicator.setColors(ContextCompat.getColor(context, R.color.spot_blue));
        indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
        // MODE_WRAP_CONTENT sizes the line to the title's content width instead of the full tab.
        return indicator;
    }
}

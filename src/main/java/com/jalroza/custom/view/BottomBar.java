/*
 * Horizontal bar of equal-width tabs. addItem numbers each tab by insertion order and wires its
 * click, clicks drive selection, and the first tab added selects itself. mCurrentPosition holds
 * the selected index that clicks compare against.
 */
package com.jalroza.custom.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 主页面底部导航栏：横排等宽的 BottomBarTab，点击切换并回调 OnTabSelectedListener
 */
public class BottomBar extends LinearLayout {
    private final List<BottomBarTab> mTabs = new ArrayList<>();
    private OnTabSelectedListener mListener;
    private int mCurrentPosition = 0;

    public BottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setBackgroundColor(Color.WHITE);
    }

    public BottomBar addItem(final BottomBarTab tab) {
        // Clicking the current tab only reports a reselect; otherwise the new tab is selected, the
        // old one is deselected, and the listener gets onTabSelected and then onTabUnselected for
        // the previous index.
        tab.setOnClickListener(v -> {
            int pos = tab.getTabPosition();
            if (mCurrentPosition == pos) {
                if (mListener != null) {
                    mListener.onTabReselected(pos);
                }
                return;
            }
            int prePosition = mCurrentPosition;
            tab.setSelected(true);
            mTabs.get(prePosition).setSelected(false);
            mCurrentPosition = pos;
            if (mListener != null) {
                mListener.onTabSelected(pos, prePosition);
                mListener.onTabUnselected(prePosition);
            }
        });
        // The position is set before the tab is added, so the tab at index 0 selects itself and
        // matches the initial mCurrentPosition of 0.
        tab.setTabPosition(mTabs.size());
        addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        mTabs.add(tab);
        return this;
    }

    public void setOnTabSelectedListener(OnTabSelectedListener onTabSelectedListener) {
        mListener = onTabSelectedListener;
    }

    /**
     * 切换到 position 标签（与点击相同，会回调 onTabSelected）；
     * 放到消息队列里执行，所以可以在 onTabSelected 里调用（如跳转后回到原标签）
     */
    public void setCurrentItem(final int position) {
        post(() -> {
            // Out-of-range positions are ignored; a valid one behaves like a user tap.
            if (position >= 0 && position < mTabs.size()) {
                mTabs.get(position).performClick();
            }
        });
    }

    public interface OnTabSelectedListener {
        void onTabSelected(int position, int prePosition);

        void onTabUnselected(int position);

        void onTabReselected(int position);
    }
}

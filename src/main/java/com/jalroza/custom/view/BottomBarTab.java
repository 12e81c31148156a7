/*
 * One vertical tab with an icon above a label, or a label alone when the icon resource is 0.
 * setSelected swaps the icon resource and the label color, and BottomBar sets the position, which
 * selects the tab at index 0.
 */
package com.jalroza.custom.view;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 底部导航的一个标签：图标（选中/未选中两种）加文字；只有文字的标签用于中间的地图入口
 */
public class BottomBarTab extends LinearLayout {
    private static final int COLOR_NORMAL = Color.rgb(0x99, 0x99, 0x99);
    private static final int COLOR_SELECTED = Color.rgb(0x1E, 0x88, 0xE5);
    private ImageView mIcon;
    private TextView mTvTitle;
    private int mIconRes;
    private int mSelectedIconRes;
    /**
     * Stays -1 until BottomBar assigns the insertion index.
     */
    private int mTabPosition = -1;

    /**
     * 只有文字的标签
     */
    public BottomBarTab(Context context) {
        // Zero icon ids mean no ImageView is created, so setSelected only recolors the text.
        this(context, 0, 0, "");
    }

    public BottomBarTab(Context context, int icon, int selectedIcon, String title) {
        super(context);
        mIconRes = icon;
        mSelectedIconRes = selectedIcon;
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // Top and bottom padding of 4dp, converted to pixels.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        setPadding(0, padding, 0, padding);

        if (icon != 0) {
            mIcon = new ImageView(context);
            // The icon is fixed at 24dp square.
            int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics());
            mIcon.setLayoutParams(new LayoutParams(size, size));
            mIcon.setImageDrawable(ContextCompat.getDrawable(context, icon));
            addView(mIcon);
        }
        mTvTitle = new TextView(context);
        mTvTitle.setText(title);
        // Labels under an icon use 11sp; text-only tabs use 14sp.
        mTvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, icon != 0 ? 11 : 14);
        mTvTitle.setTextColor(COLOR_NORMAL);
        mTvTitle.setGravity(Gravity.CENTER);
        addView(mTvTitle, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setName(String name) {
        mTvTitle.setText(name);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        if (mIcon != null) {
            // Picks the selected or plain drawable on every call; this step is skipped for
            // text-only tabs.
            mIcon.setImageDrawable(ContextCompat.getDrawable(getContext(), selected ? mSelectedIconRes : mIconRes));
        }
        mTvTitle.setTextColor(selected ? COLOR_SELECTED : COLOR_NORMAL);
    }

    void setTabPosition(int position) {
        mTabPosition = position;
        // Only index 0 selects itself here; other positions are left as they are.
        if (position == 0) {
            setSelected(true);
        }
    }

    int getTabPosition() {
        return mTabPosition;
    }
}

/*
 * Shows a paged menu of function items with a row of dots under it. setData builds a
 * TopMenuAdapter for the pager and a ScaleCircleNavigator with one circle per adapter page;
 * ViewPagerHelper.bind then keeps the dots in step with paging, while tapping a dot moves the
 * pager. A null list hides the menu area.
 */
package com.jalroza.fragment.global.homepager.childview;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.jalroza.R;
import com.jalroza.adapter.viewpager.TopMenuAdapter;
import com.jalroza.custom.view.ScaleCircleNavigator;
import com.jalroza.entity.GlobalHomeBaseInfo;

import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;

public class GlobalTopMenuView extends LinearLayout {
    private Context mContext;
    private LinearLayout mMenuContent;
    private ViewPager mViewpager;
    private MagicIndicator mIndicator;
    private TopMenuAdapter mAdapter;

    public GlobalTopMenuView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        mContext = context;

        View view = LayoutInflater.from(context).inflate(R.layout.view_global_top_search_layout, this);
        mViewpager = view.findViewById(R.id.top_menu_viewpager);
        mIndicator = view.findViewById(R.id.top_menu_indicator);
        mMenuContent = view.findViewById(R.id.top_menu_content);
    }

    public void setData(List<GlobalHomeBaseInfo.DataBean.FuncItemsBean> list){
        // Only null hides the menu; an empty list still shows the area and builds an adapter.
        if(list != null) {
            mMenuContent.setVisibility(VISIBLE);
            mAdapter = new TopMenuAdapter(mContext, list);
            mViewpager.setAdapter(mAdapter);

            ScaleCircleNavigator circleNavigator = new ScaleCircleNavigator(mContext);
            // The circle count comes from the adapter's page count, not from the list size, so the
            // dots match the pages the pager actually has.
            circleNavigator.setCircleCount(mAdapter.getCount());

            int indicatorUnSelectColor = Color.parseColor("#D2D2D2");
            int indicatorSelectColor = Color.parseColor("#FFC618");
            circleNavigator.setNormalCircleColor(indicatorUnSelectColor);
            circleNavigator.setSelectedCircleColor(indicatorSelectColor);
            circleNavigator.setCircleClickListener(new ScaleCircleNavigator.OnCircleClickListener() {
                @Override
                public void onClick(int index) {
                    mViewpager.setCurrentItem(index);
                }
            });

            mIndicator.setNavigator(circleNavigator);
            // Binding forwards the pager's scroll and selection to the indicator, so swipes update
            // the dots; each setData call replaces the adapter and navigator and binds them again.
            ViewPagerHelper.bind(mIndicator, mViewpager);
        } else {
            mMenuContent.setVisibility(GONE);
        }
    }
}

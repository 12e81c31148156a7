/*
 * Splits the home menu items into pages of at most four, each shown by a TopMenuView that receives
 * its slice of the list. Pages are created and removed on demand, and the returned view is also
 * the page key.
 */
package com.jalroza.adapter.viewpager;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.jalroza.entity.GlobalHomeBaseInfo;
import com.jalroza.fragment.global.homepager.childview.TopMenuView;

import java.util.List;

/**
 * 首页顶部菜单的分页适配器：每页一个 TopMenuView，放4个菜单项
 */
public class TopMenuAdapter extends PagerAdapter {
    /**
     * 每页的菜单数
     */
    private static final int PAGE_SIZE = 4;
    private Context mContext;
    private List<GlobalHomeBaseInfo.DataBean.FuncItemsBean> mList;

    public TopMenuAdapter(Context context, List<GlobalHomeBaseInfo.DataBean.FuncItemsBean> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public int getCount() {
        // Ceiling division: 9 items give (9 + 3) / 4 = 3 pages, 8 items give 2, and an empty list
        // gives 0.
        return (mList.size() + PAGE_SIZE - 1) / PAGE_SIZE;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        TopMenuView menuView = new TopMenuView(mContext);
        int start = position * PAGE_SIZE;
        // The end is clamped so the last page may be short: with 9 items, page 2 starts at 8 and
        // ends at min(12, 9) = 9, which is one item.
        menuView.setData(mList.subList(start, Math.min(start + PAGE_SIZE, mList.size())));
        container.addView(menuView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return menuView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}

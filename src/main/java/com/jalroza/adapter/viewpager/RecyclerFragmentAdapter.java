/*
 * Supplies one list fragment per tab title, all sharing the type given at construction; the page
 * count follows the titles list, and a null list gives no pages.
 */
package com.jalroza.adapter.viewpager;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.jalroza.fragment.single.personalcenter.childfragment.DemoRecyclerFragmente;

import java.util.List;

/**
 * 消息中心/我的发布/我的收藏的分页适配器：每个页签一个列表页面
 * type：0 消息中心，1 我的发布，2 我的收藏
 */
public class RecyclerFragmentAdapter extends FragmentPagerAdapter {
    private int mType;
    private List<String> mTitles;

    public RecyclerFragmentAdapter(FragmentManager fm, int type, List<String> titles) {
        super(fm);
        this.mType = type;
        this.mTitles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        // Every page gets the same shared type plus its own title, so pages differ only by the
        // title at their position.
        return DemoRecyclerFragmente.newInstance(mType, mTitles.get(position));
    }

    @Override
    public int getCount() {
        return mTitles == null ? 0 : mTitles.size();
    }
}

/*
 * Message center page: resource tab titles drive both a tab indicator and a view pager of list
 * pages built with adapter type 0. The page opens at the tab index passed to newInstance. Tab taps
 * switch pages, but the mentions tab only switches when Utils.isLogin() returns true.
 */
package com.jalroza.fragment.single.personalcenter;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.jalroza.R;
import com.jalroza.adapter.magicindicator.NoticeCommonNavigatorAdapter;
import com.jalroza.adapter.viewpager.RecyclerFragmentAdapter;
import com.jalroza.base.BaseBackFragment;
import com.jalroza.tools.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

/**
 * 消息中心单页面
 */
public class MessageCenterFragment extends BaseBackFragment {

    private static final String TYPE_KEY = "arg_message";
    private MagicIndicator mTagIndicator;
    private ViewPager mViewpager;

    private static final String[] MESSAGE_TABS = Utils.getResArray(R.array.my_message);
    private List<String> mMessageTabs = new ArrayList<>(Arrays.asList(MESSAGE_TABS));

    private RecyclerFragmentAdapter mNoticeAdapter;
    /**
     * Starting tab index. It stays 0, the first tab, when there are no arguments.
     */
    private int position;

    public static MessageCenterFragment newInstance(int pos) {
        Bundle args = new Bundle();
        MessageCenterFragment fragment = new MessageCenterFragment();
        args.putInt(TYPE_KEY, pos);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView(View view) {
        mTagIndicator = view.findViewById(R.id.notice_magicindicator);
        mViewpager = view.findViewById(R.id.notice_viewpager);
    }

    @Override
    protected void initData() {

        Bundle args = getArguments();
        if (args != null) {
            position = args.getInt(TYPE_KEY);
        }

        setBackBtn();

        setTitle(getString(R.string.my_message));

        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        NoticeCommonNavigatorAdapter adapter = new NoticeCommonNavigatorAdapter(mMessageTabs);
        adapter.setOnSimpleTitleClickListener(new NoticeCommonNavigatorAdapter.OnSimpleTitleClickListener() {
            @Override
            public void onClick(int index) {
                // The mentions tab needs a login; if Utils.isLogin() is false, the tap does
                // nothing.
                if (mMessageTabs.get(index).equals("提到我的")){
                    if (!Utils.isLogin()){
                        return;
                    }
                }
                mViewpager.setCurrentItem(index);
            }
        });
        commonNavigator.setAdapter(adapter);
        mTagIndicator.setNavigator(commonNavigator);

        mNoticeAdapter = new RecyclerFragmentAdapter(getChildFragmentManager(),
                0, mMessageTabs);
        mViewpager.setAdapter(mNoticeAdapter);
        // Binding forwards pager scroll and selection to the indicator, so the setCurrentItem that
        // follows also moves the indicator.
        ViewPagerHelper.bind(mTagIndicator, mViewpager);
        // ViewPager clamps out-of-range indices, so for example 1 from the personal center opens
        // the second tab.
        mViewpager.setCurrentItem(position);
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        Utils.setLightStatusBar(_mActivity,true);
    }

    @Override
    protected int setLayoutResourceId() {
        return R.layout.fragment_notice_center_layout;
    }

}

/*
 * Shows a scenic spot's detail screen as three child pages switched by a tab strip: an H5 intro
 * page, an H5 play-tips page and a list of sightseeing spots. newInstance stores the start tab
 * index and spot id in the arguments, and initData reads them back. If no DetailH5Fragment child
 * exists yet, initData creates and loads the three children and shows the start tab; otherwise it
 * picks up the existing children. A tab click shows the child at the same index and moves the
 * indicator through FragmentContainerHelper, so the order of mFragments must match the order of
 * the tab titles.
 */
package com.jalroza.fragment.single.spotintroduce;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.jalroza.R;
import com.jalroza.adapter.magicindicator.TabCommonNavigatorAdapter;
import com.jalroza.base.BaseFragment;
import com.jalroza.base.MySupportFragment;
import com.jalroza.fragment.single.childfragment.DetailH5Fragment;
import com.jalroza.fragment.single.spotintroduce.childpager.SightseeingSpotsFragment;
import com.jalroza.global.MyConstant;
import com.jalroza.http.MyUrl;
import com.jalroza.tools.Utils;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.FragmentContainerHelper;
import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

/**
 * 景点介绍页面
 */
public class SpotsDetailsFragment extends BaseFragment {
    private static final String ARG_TYPE = "arg_spotsdetails";
    private static final String ARG_SPOT = "arg_spot_id";
    private static final int FIRST = 0;
    private static final int SECOND = 1;
    private static final int THIRD = 2;
    private int mIndex;
    /**
     * Defaults to the global spot id, and initData keeps it when the arguments have no spot key,
     * because the current value is passed as getInt's default.
     */
    private int mSpotId = MyConstant.SpotId;
    /**
     * Indexed by FIRST, SECOND and THIRD in the same order as the tab titles, so a tab index is
     * also the index of its child fragment.
     */
    private MySupportFragment[] mFragments = new MySupportFragment[3];
    /**
     * Drives the MagicIndicator's selected tab directly, since no ViewPager is attached to it.
     */
    private FragmentContainerHelper mFragmentContainerHelper = new FragmentContainerHelper();
    private MagicIndicator mTabLayout;
    private ImageView mBackImg;

    public static SpotsDetailsFragment newInstance(int index, int spotId) {
        Bundle args = new Bundle();
        SpotsDetailsFragment fragment = new SpotsDetailsFragment();
        args.putInt(ARG_TYPE, index);
        args.putInt(ARG_SPOT, spotId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView(View view) {
        mTabLayout = view.findViewById(R.id.spots_detail_tablayout);
        mBackImg = view.findViewById(R.id.spots_detail_back);
    }

    @Override
    protected void initData() {
        if (getArguments() != null) {
            // A missing key yields 0, so the intro tab is the start page.
            mIndex = getArguments().getInt(ARG_TYPE);
            mSpotId = getArguments().getInt(ARG_SPOT, mSpotId);
        }
        // Looking for an existing child first stops a second set of children being added over ones
        // the child fragment manager already holds.
        MySupportFragment detailH5Fragment = findChildFragment(DetailH5Fragment.class);
        if (detailH5Fragment == null) {
            // The play-tips URL adds the id as a scenicAreaId query parameter, while the intro URL
            // just appends the id; for spot 12 this gives ...&scenicAreaId=12 and
            // SINGLE_SPOT_DETAIL_H5 followed by 12.
            String detalH5  = MyUrl.SINGLE_ACTIVITY_DETAIL_H5+"&scenicAreaId="+
                    mSpotId;
            Log.d("h5", "initData: SINGLE_SPOT_DETAIL_H5: "+MyUrl.SINGLE_SPOT_DETAIL_H5+mSpotId
                    +"\nPLAY_TIPS_H5: "+detalH5);
            mFragments[FIRST] = DetailH5Fragment.newInstance(MyUrl.SINGLE_SPOT_DETAIL_H5+mSpotId);
            mFragments[SECOND] = DetailH5Fragment.newInstance(detalH5);
            mFragments[THIRD] = SightseeingSpotsFragment.newInstance(mSpotId);
            // Adds all three children at once and shows only the one at mIndex, so mIndex must be
            // 0, 1 or 2.
            loadMultipleRootFragment(R.id.spots_detail_content, mIndex,
                    mFragments[FIRST],
                    mFragments[SECOND],
                    mFragments[THIRD]);
        } else {
            mFragments[FIRST]  = detailH5Fragment;
            // 第二个 DetailH5Fragment (游玩贴士) 按加载顺序取, findChildFragment 只找到第一个
            mFragments[SECOND] = (MySupportFragment) getChildFragmentManager().getFragments().get(SECOND);
            mFragments[THIRD]  = findChildFragment(SightseeingSpotsFragment.class);

        }
        //table 设置
        List<String> tabTitleData = new ArrayList<>();
        tabTitleData.add("介绍");
        tabTitleData.add("游玩贴士");
        tabTitleData.add("游览点");
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        TabCommonNavigatorAdapter tabAdapter = new TabCommonNavigatorAdapter(tabTitleData);
        tabAdapter.setNormalSize(15);
        tabAdapter.setSelectedSize(17);
        tabAdapter.setOnSimpleTitleClickListener(new TabCommonNavigatorAdapter.OnSimpleTitleClickListener() {
            @Override
            public void onClick(int index) {
                // The adapter reports positions 0 to 2, which match the slots in mFragments.
                showHideFragment(mFragments[index]);
                mFragmentContainerHelper.handlePageSelected(index);
            }
        });
        commonNavigator.setAdapter(tabAdapter);
        mTabLayout.setNavigator(commonNavigator);
        mFragmentContainerHelper.attachMagicIndicator(mTabLayout);
        // Selects the start tab without animation so the indicator matches the child that
        // loadMultipleRootFragment showed.
        mFragmentContainerHelper.handlePageSelected(mIndex, false);

        mBackImg.setOnClickListener(v -> _mActivity.onBackPressed());

    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Runs on every return to visibility, so this page sets the light status bar again after
        // other pages change it.
        Utils.setLightStatusBar(_mActivity,true);
    }

    @Override
    protected int setLayoutResourceId() {
        return R.layout.fragment_spots_details_layout;
    }



}

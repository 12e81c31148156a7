/*
 * Hosts three child pages (adding a spot tag, a "want to go" note, a "has been" review) in one
 * container, with a MagicIndicator tab strip above them. initData either creates the children and
 * loads them with the argument index shown first, or reuses children already attached to this
 * fragment. Tab clicks then switch the visible child and move the indicator through
 * FragmentContainerHelper. The second and third tabs check the static MyConstant.isWantTo and
 * isHasBeen flags, which the matching children set after a successful post. Once a flag is set,
 * that tab only shows a toast.
 */
package com.jalroza.fragment.single.spotlabel;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.jalroza.R;
import com.jalroza.adapter.magicindicator.LabelNavigatorAdapter;
import com.jalroza.adapter.magicindicator.TabCommonNavigatorAdapter;
import com.jalroza.base.BaseFragment;
import com.jalroza.base.MySupportFragment;
import com.jalroza.fragment.single.spotlabel.childpager.GoneDetailsFragment;
import com.jalroza.fragment.single.spotlabel.childpager.LabelDetailsFragment;
import com.jalroza.fragment.single.spotlabel.childpager.WantDetailsFragment;
import com.jalroza.global.MyConstant;
import com.jalroza.tools.ToastUtils;
import com.jalroza.tools.Utils;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.FragmentContainerHelper;
import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

/*======================================
 * 标签 景点需求,评价界面Fragment
 * ======================================*/
public class SpotsLabelsFragment extends BaseFragment {
    private MagicIndicator mTabLayout; // tab 菜单
    private FragmentContainerHelper mFragmentContainerHelper; // tab
    private ImageView mBackImg;
    private int mIndex;
    private String[] mTopTags;
    private static final String ARG_TYPE = "arg_label";
    private static final int FIRST = 0, SECOND = 1, THIRD = 2;
    /**
     * Slot order (FIRST, SECOND, THIRD) must match both the order passed to
     * loadMultipleRootFragment and the tab order in the list below, because a tab index is used
     * directly as an array index.
     */
    private MySupportFragment[] mFragments = new MySupportFragment[3];

    /**
     * tabIndex is read back in initData as mIndex. It picks which child loads as visible and which
     * tab starts selected, so it should be 0, 1 or 2.
     */
    public static SpotsLabelsFragment newInstance(int tabIndex){
        Bundle args = new Bundle();
        SpotsLabelsFragment fragment = new SpotsLabelsFragment();
        args.putInt(ARG_TYPE, tabIndex);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView(View view) {
        mTabLayout = view.findViewById(R.id.spots_label_tablayout);
        mBackImg = view.findViewById(R.id.spots_label_back);
    }

    @Override
    protected int setLayoutResourceId() {
        return R.layout.fragment_spot_label_layout;
    }

    @Override
    protected void initData() {
        mTopTags = getResources().getStringArray(R.array.top_tags);
        // With no arguments, mIndex keeps its default 0, so the tag page is shown and selected.
        if (getArguments() != null)
        mIndex = getArguments().getInt(ARG_TYPE);
        // A non-null result means the three children are already in this fragment's child manager.
        // They are then looked up by class rather than loaded a second time into the same
        // container.
        MySupportFragment findFragment = findChildFragment(LabelDetailsFragment.class);
        if (findFragment == null){
            mFragments[FIRST] = LabelDetailsFragment.newInstance();
            mFragments[SECOND] = WantDetailsFragment.newInstance();
            mFragments[THIRD] = GoneDetailsFragment.newInstance();
            // 默认显示 mIndex 对应的页面
            loadMultipleRootFragment(R.id.spots_label_content, mIndex, mFragments[FIRST],mFragments[SECOND],mFragments[THIRD]);
        } else {
            mFragments[FIRST] = findFragment;
            mFragments[SECOND] = findChildFragment(WantDetailsFragment.class);
            mFragments[THIRD] = findChildFragment(GoneDetailsFragment.class);
        }
        List<LabelTab> list = new ArrayList<>();
        // The flag given to each tab mirrors the state checked in the click handler below. The tag
        // tab always passes false.
        list.add(new LabelTab(mTopTags[FIRST], false));
        list.add(new LabelTab(mTopTags[SECOND], MyConstant.isWantTo));
        list.add(new LabelTab(mTopTags[THIRD], MyConstant.isHasBeen));
        // No ViewPager drives the indicator, so every page switch must call handlePageSelected on
        // this helper to keep the tab strip in step.
        mFragmentContainerHelper = new FragmentContainerHelper(mTabLayout);
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        LabelNavigatorAdapter adapter = new LabelNavigatorAdapter(list);
        adapter.setNormalSize(15);
        adapter.setSelectedSize(17);
        adapter.setOnSimpleTitleClickListener(new TabCommonNavigatorAdapter.OnSimpleTitleClickListener() {
            @Override
            public void onClick(int index) {
                // Example: if isWantTo is already true, tapping index 1 only shows a toast, and
                // both the visible page and the selected tab stay unchanged.
                if (index == SECOND) { // 想去
                    if (!MyConstant.isWantTo) {
                        showHideFragment(mFragments[index]);
                        mFragmentContainerHelper.handlePageSelected(index);
                    } else {
                        ToastUtils.showShortToast("已经想去");
                    }
                } else if (index == THIRD) {
                    if (!MyConstant.isHasBeen){
                        showHideFragment(mFragments[index]);
                        mFragmentContainerHelper.handlePageSelected(index);
                    } else {
                        ToastUtils.showShortToast("已经去过");
                    }
                } else {
                    showHideFragment(mFragments[index]);
                    mFragmentContainerHelper.handlePageSelected(index);
                }
            }
        });
        commonNavigator.setAdapter(adapter);
        mTabLayout.setNavigator(commonNavigator);
        // This initial selection must match the child made visible by loadMultipleRootFragment, or
        // the highlighted tab and the shown page disagree at startup.
        mFragmentContainerHelper.handlePageSelected(mIndex);

        mBackImg.setOnClickListener(v -> onBackToHome());
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Runs each time this fragment becomes visible again, so the light status bar is restored
        // after returning from other screens.
        Utils.setLightStatusBar(_mActivity, true);

    }

    /**
     * Hides the soft keyboard first, then hands off to the activity's normal back handling.
     */
    public void onBackToHome(){
        hideSoftInput();
        _mActivity.onBackPressed();
    }

}

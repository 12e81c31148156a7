/*
 * Hosts the bottom-tab main screen: five child fragments in mFragments, indexed by the FIRST to
 * FIVE constants in the same order as the tabs. Only the home and personal tabs swap child
 * fragments in place. The scenic, discover and mall tabs post events to open other screens and
 * then move the bar back to the previous tab. oldPos records the tab being shown so
 * BottomClickEvent, received over EventBus while the fragment is between onStart and onStop, can
 * hide it. Video playback is resumed, paused and released with the fragment's lifecycle.
 */
package com.jalroza.fragment.single;

import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalroza.R;
import com.jalroza.base.BaseMainFragment;
import com.jalroza.base.MySupportFragment;
import com.jalroza.custom.view.BottomBar;
import com.jalroza.custom.view.BottomBarTab;
import com.jalroza.entity.CenterPointBean;
import com.jalroza.eventbus.ClickBottomEvent;
import com.jalroza.eventbus.JumpFragmentEvent;
import com.jalroza.eventbus.JumpH5Event;
import com.jalroza.eventbus.RefreshEvent;
import com.jalroza.fragment.EmptyViewFragment;
import com.jalroza.fragment.global.SearchFragment;
import com.jalroza.fragment.global.child.SpecialityListH5NormalFragment;
import com.jalroza.fragment.single.homepager.SingleHomeFragment;
import com.jalroza.fragment.single.map.GuideFragment;
import com.jalroza.fragment.single.personalcenter.PersonalCenterFragment;
import com.jalroza.global.MyConstant;
import com.jalroza.global.MyWindowType;
import com.jalroza.http.MyUrl;
import com.jalroza.tools.ToastUtils;
import com.jalroza.tools.Utils;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

import me.yokeyword.fragmentation.ISupportFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SingMainFragment extends BaseMainFragment implements View.OnClickListener {

    /**
     * Tab positions, also the indexes into mFragments; they follow the order in which tabs are
     * added in initData.
     */
    public static final int FIRST = 0;
    public static final int SECOND = 1;
    public static final int THIRD = 2;
    public static final int FOUR = 3;
    public static final int FIVE = 4;

    private MySupportFragment[] mFragments = new MySupportFragment[5];

    private BottomBar mBottomBar;
    private AppBarLayout mTopbar;
    private TextView mRegion, mSearch;
    private ImageView mScan;
    private RelativeLayout mSearchContent;
    private BottomBarTab mSpotBar;
    /**
     * Index of the tab currently shown; starts at 0, matching FIRST, which
     * loadMultipleRootFragment shows first.
     */
    private int oldPos;
    private boolean isVisible = true;

    /**
     * Arguments are empty; the bundle is set so getArguments returns a bundle rather than null.
     */
    public static SingMainFragment newInstance() {
        Bundle args = new Bundle();
        SingMainFragment fragment = new SingMainFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int setLayoutResourceId() {
        return R.layout.fragment_global_main_page;
    }

    @Override
    protected void initView(View view) {
        mBottomBar = view.findViewById(R.id.bottomBar);
        mTopbar = view.findViewById(R.id.global_top_bar);
        mRegion = view.findViewById(R.id.region);
        mSearch = view.findViewById(R.id.search);
        mScan = view.findViewById(R.id.scan);
        mSearchContent = view.findViewById(R.id.search_content);

    }

    @Override
    protected void initData() {
        // The top bar with region, search and scan is hidden, yet its text and click listeners are
        // still set below.
        mTopbar.setVisibility(View.GONE);
        mRegion.setText(MyConstant.areaName);
        mSearch.setText("景点/门票");
        mRegion.setOnClickListener(this);
        mScan.setOnClickListener(this);
        mSearchContent.setOnClickListener(this);
        // Finding the home child means the fragments were restored with their manager, so the
        // existing instances are looked up instead of loading new ones on top of them.
        MySupportFragment firstFragment = findChildFragment(SingleHomeFragment.class);
        if (firstFragment == null) {
            mFragments[FIRST] = SingleHomeFragment.newInstance(MyWindowType.single);
            mFragments[SECOND] = EmptyViewFragment.newInstance("暂无景点相关内容");
            mFragments[THIRD] = EmptyViewFragment.newInstance("暂无发现相关内容");
            mFragments[FOUR] = EmptyViewFragment.newInstance("暂无商城相关内容");
            mFragments[FIVE] = PersonalCenterFragment.newInstance(MyWindowType.global);

            // Adds all five children to the container and shows only the one at FIRST.
            loadMultipleRootFragment(R.id.container, FIRST, mFragments[FIRST], mFragments[SECOND],
                    mFragments[THIRD], mFragments[FOUR], mFragments[FIVE]);
        } else {
            // 这里我们需要拿到mFragments的引用
            mFragments[FIRST] = firstFragment;
            mFragments[SECOND] = findChildFragment(EmptyViewFragment.class);
            mFragments[THIRD] = findChildFragment(EmptyViewFragment.class);
            mFragments[FOUR] = findChildFragment(EmptyViewFragment.class);
            mFragments[FIVE] = findChildFragment(PersonalCenterFragment.class);
        }
        mSpotBar = new BottomBarTab(context, R.mipmap.scenic_log_normal, R.mipmap.scenic_log_selected, MyConstant.hostName);
        new BottomBarTab(context).setName(getString(R.string.map));
        // Tabs are added as home, scenic, discover, mall, personal, so tab position i maps to
        // mFragments[i].
        mBottomBar.addItem(new BottomBarTab(context, R.mipmap.home_log_normal, R.mipmap.home_log_selected, getString(R.string.home)))
                .addItem(new BottomBarTab(context, R.mipmap.spot_log_normal, R.mipmap.spot_log_selected, getString(R.string.scenic)))
                .addItem(new BottomBarTab(context, R.mipmap.discover1_log_normal, R.mipmap.discover1_log_selected, getString(R.string.discover)))
                .addItem(new BottomBarTab(context, R.mipmap.mall_log_normal, R.mipmap.mall_log_selected, getString(R.string.mall)))
                .addItem(new BottomBarTab(context, R.mipmap.personal1_log_normal, R.mipmap.personal1_log_selected, getString(R.string.personal)));
        Utils.getDrawable(R.mipmap.region_details, 8, 8);

        mBottomBar.setOnTabSelectedListener(new BottomBar.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int position, int prePosition) {
                // Mall tab: when logged in, opens the shop page with the H5 token, or an error
                // page when the network is unavailable; with no login nothing opens. Either way
                // the bar is set back to the previous tab.
                if (position == FOUR) {
                    if (Utils.isLogin()) {
                        EventBus.getDefault().post(new JumpFragmentEvent(
                                Utils.isNetworkAvailable() ? SpecialityListH5NormalFragment.newInstance("",
                                        "https://shop.example/app/apiReg.jsp?token=" + MyConstant.H5Token) :
                                        WebViewErrFragment.newInstance("连接网络失败，请重试")));
                    }
                    mBottomBar.setCurrentItem(prePosition);
                } else if (position == THIRD) {
                    // Discover tab opens the guide map centered on the spot latitude, longitude
                    // and level held in MyConstant.
                    EventBus.getDefault().post(new JumpFragmentEvent(GuideFragment.newInstance(new CenterPointBean(
                            MyConstant.SpotLatitude, MyConstant.SpotLongitude, MyConstant.SpotLevel))));
                    mBottomBar.setCurrentItem(prePosition);
                } else if (position == SECOND) {
                    // Scenic tab opens the H5 detail page for MyConstant.SpotId.
                    EventBus.getDefault().post(new JumpH5Event(MyUrl.SINGLE_SPOT_DETAIL_H5 + MyConstant.SpotId + "&pos=3"));
                    mBottomBar.setCurrentItem(prePosition);
                } else {
                    // Home or personal: show the chosen child and hide the one that was selected
                    // before.
                    showHideFragment(mFragments[position], mFragments[prePosition]);
                    // 记下当前显示的标签, BottomClickEvent 隐藏它
                    oldPos = position;
                    showTopBar(position);
                }
            }

            @Override
            public void onTabUnselected(int position) {

            }

            @Override
            public void onTabReselected(int position) {
                mFragments[position].getChildFragmentManager().getBackStackEntryCount();
            }
        });
    }

    private void showTopBar(int position) {
    }

    @Override
    public void onClick(View v) {
        // Only search and scan are handled; search opens the search screen and scan only shows a
        // toast.
        switch (v.getId()) {
            case R.id.search_content:
                EventBus.getDefault().post(new JumpFragmentEvent(new SearchFragment()));
                break;
            case R.id.scan:
                ToastUtils.showShortToast("正在开发,敬请期待!");
                break;
        }
    }

    /**
     * 处理回退事件
     */
    @Override
    public boolean onBackPressedSupport() {
        return super.onBackPressedSupport();
    }

    //区域切换回调
    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // Applies only for result code 10001 with data: the bar moves to SECOND, the region label
        // and scenic tab name take MyConstant.hostName, and a RefreshEvent tells subscribers to
        // reload.
        if (resultCode == 10001 && data != null) {
            mBottomBar.setCurrentItem(SECOND);
            data.getString("choice");
            mRegion.setText(MyConstant.hostName);
            mSpotBar.setName(MyConstant.hostName);
            EventBus.getDefault().post(new RefreshEvent(""));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Video playback follows this fragment: resumed here, paused in onPause, all players
        // released in onDestroy.
        GSYVideoManager.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        GSYVideoManager.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        GSYVideoManager.releaseAllVideos();
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void BottomClickEvent(ClickBottomEvent clickBottomEvent) {
        // The position must be 0 to 4, or the array access throws. The fragment at oldPos is
        // hidden and the requested one shown.
        mBottomBar.setCurrentItem(clickBottomEvent.getPosition());
        showHideFragment(mFragments[clickBottomEvent.getPosition()], mFragments[oldPos]);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered only while started, so bottom click events posted while stopped are not
        // received.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Reapplies the light status bar each time this screen becomes visible again.
        Utils.setLightStatusBar(_mActivity, true);
    }
}

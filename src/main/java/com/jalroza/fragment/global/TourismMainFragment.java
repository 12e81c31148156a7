/*
 * Runs the global-mode main screen. It shows a top bar with a region label, a search box and a
 * scan button, and below it a five-tab bottom bar whose tabs switch between the child fragments
 * held in mFragments. On first load initData creates those children; if a GlobalHomeFragment is
 * already in the child manager, it re-binds the existing ones instead. Selecting a tab updates the
 * region label and its click action, swaps the visible child and animates the top bar, except the
 * map tab, which starts a separate map screen. An area picked in AreaSearchFragment comes back
 * through onFragmentResult. EventBus theme clicks are routed only between onStart and onStop, and
 * only while this fragment is visible.
 */
package com.jalroza.fragment.global;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalroza.R;
import com.jalroza.base.BaseMainFragment;
import com.jalroza.base.MySupportFragment;
import com.jalroza.custom.view.BottomBar;
import com.jalroza.custom.view.BottomBarTab;
import com.jalroza.entity.CenterPointBean;
import com.jalroza.eventbus.JumpFragmentEvent;
import com.jalroza.eventbus.JumpH5Event;
import com.jalroza.eventbus.RefreshEvent;
import com.jalroza.eventbus.ThemeClickEvent;
import com.jalroza.fragment.EmptyViewFragment;
import com.jalroza.fragment.global.child.AreaSearchFragment;
import com.jalroza.fragment.global.citypager.GlobalCityFragment;
import com.jalroza.fragment.global.homepager.GlobalHomeFragment;
import com.jalroza.fragment.global.map.GgListDetailsFragment;
import com.jalroza.fragment.global.map.GlobalMapFragment;
import com.jalroza.fragment.single.homepager.SingleHomeFragment;
import com.jalroza.fragment.single.personalcenter.PersonalCenterFragment;
import com.jalroza.global.MyConstant;
import com.jalroza.global.MyWindowType;
import com.jalroza.tools.ToastUtils;
import com.jalroza.tools.Utils;

import me.yokeyword.fragmentation.ISupportFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TourismMainFragment extends BaseMainFragment implements View.OnClickListener {
    //各个子页面
    public static final int FIRST = 0;
    public static final int SECOND = 1;
    public static final int THIRD = 2;

    public static final int FOURTH = 3;

    public static final int FIVE = 4;

    private BottomBar mBottomBar;

    private AppBarLayout mTopbar;
    private TextView mRegion;
    private TextView mSearch;
    private ImageView mScan;

    private RelativeLayout mSearchContent;
    /**
     * Slots follow the tab constants, so a tab position from the listener can index this array
     * directly.
     */
    private MySupportFragment[] mFragments = new MySupportFragment[5];
    /**
     * The tab at position 1 is kept so onFragmentResult can rename it after a new area is chosen.
     */
    private BottomBarTab mSpotBar;
    /**
     * Tracks whether the top bar is shown; it starts true and lets showTopBar animate only when
     * the state actually flips.
     */
    private boolean isVisible = true;

    public static TourismMainFragment newInstance() {

        Bundle args = new Bundle();

        TourismMainFragment fragment = new TourismMainFragment();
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
        mRegion.setText(MyConstant.areaName);
        mSearch.setText("景点/门票");
        mRegion.setOnClickListener(this);
        mScan.setOnClickListener(this);
        mSearchContent.setOnClickListener(this);

        // Finding the home child means the children were already added to the child manager, for
        // example after state restoration. They are reused so loadMultipleRootFragment does not
        // add a second set.
        MySupportFragment firstFragment = findChildFragment(GlobalHomeFragment.class);
        if (firstFragment == null) {
            mFragments[FIRST] = GlobalHomeFragment.newInstance();
            mFragments[SECOND] = GlobalCityFragment.newInstance();
            mFragments[THIRD] = EmptyViewFragment.newInstance("暂无地图相关内容");
            mFragments[FOURTH] = EmptyViewFragment.newInstance("暂无服务相关内容");
            mFragments[FIVE] = PersonalCenterFragment.newInstance(MyWindowType.global);

            // Adds all five children to the container and shows the FIRST one while the others
            // start hidden.
            loadMultipleRootFragment(R.id.container, FIRST,
                    mFragments[FIRST],
                    mFragments[SECOND],
                    mFragments[THIRD],
                    mFragments[FOURTH],
                    mFragments[FIVE]);
        } else {
            mFragments[FIRST] = firstFragment;
            mFragments[SECOND] = findChildFragment(GlobalCityFragment.class);
            mFragments[THIRD] = findChildFragment(EmptyViewFragment.class);
            // findChildFragment gives both placeholder slots the same EmptyViewFragment at first.
            // If no second instance exists, FOURTH stays equal to THIRD.
            mFragments[FOURTH] = findChildFragment(EmptyViewFragment.class);
            // 地图与服务的占位页同类: 服务页是另一个
            for (Fragment f : getChildFragmentManager().getFragments())
                if (f instanceof EmptyViewFragment && f != mFragments[THIRD]) mFragments[FOURTH] = (MySupportFragment) f;
            mFragments[FIVE] = findChildFragment(PersonalCenterFragment.class);
        }

        // The second tab is labelled with the current host area name rather than a fixed string.
        mSpotBar = new BottomBarTab(context, R.mipmap.scenic_log_normal,
                R.mipmap.scenic_log_selected, MyConstant.hostName);
        // The map tab gets only a name, no icon resources.
        BottomBarTab mapBar = new BottomBarTab(context);

        mapBar.setName(getString(R.string.map));

        mBottomBar.addItem(new BottomBarTab(context, R.mipmap.discover_log_normal,
                R.mipmap.discover_log_selected, getString(R.string.discover)))
                .addItem(mSpotBar)
                .addItem(mapBar)
                .addItem(new BottomBarTab(context, R.mipmap.service_log_normal,
                        R.mipmap.service_log_selected, getString(R.string.service)))
                .addItem(new BottomBarTab(context, R.mipmap.personal_log_normal,
                        R.mipmap.personal_log_selected, getString(R.string.personal)));

        // Loaded once and reused as the trailing arrow on the region label, which is shown on tab
        // 1 only.
        final Drawable drawable = Utils.getDrawable(R.mipmap.region_details, 8, 8);

        mBottomBar.setOnTabSelectedListener(new BottomBar.OnTabSelectedListener() {


            @Override
            public void onTabSelected(int position, int prePosition) {

                // Tab 0 shows areaName with no arrow and a no-op click listener, replacing any
                // earlier listener. Tab 1 shows hostName with the arrow and opens
                // AreaSearchFragment for a result with request code 10000. Other tabs leave the
                // label unchanged.
                if (position == 0) {
                    mRegion.setText(MyConstant.areaName);
                    mRegion.setCompoundDrawables(null, null, null, null);
                    mRegion.setOnClickListener(view -> {
                    });
                } else if (position == 1) {
                    mRegion.setText(MyConstant.hostName);
                    mRegion.setCompoundDrawables(null, null, drawable, null);
                    mRegion.setOnClickListener(view -> startForResult(AreaSearchFragment.newInstance(), 10000));
                }


                // Tab 2 does not swap children. It starts GlobalMapFragment centred on the stored
                // default-area latitude, longitude and level, then selects prePosition so the bar
                // points back at the tab that was showing.
                if (position == 2) {
                    start(GlobalMapFragment.newInstance(MyConstant.hostName, MyConstant.hostId
                            + "", new CenterPointBean(MyConstant.DefaultAreaLatitude, MyConstant.defaultAreaLongitude, MyConstant.defaultAreaLevel)));
                    mBottomBar.setCurrentItem(prePosition);
                } else {
                    // Example: moving from tab 0 to tab 3 shows mFragments[3], hides mFragments[0]
                    // and hides the top bar.
                    showHideFragment(mFragments[position], mFragments[prePosition]);
                    showTopBar(position);
                }

            }

            @Override
            public void onTabUnselected(int position) {

            }

            @Override
            public void onTabReselected(int position) {
                final MySupportFragment currentFragment = mFragments[position];
                currentFragment.getChildFragmentManager().getBackStackEntryCount();
            }
        });

    }


    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // Reacts only to result code 10001 with a bundle, which AreaSearchFragment sets after a
        // pick. That fragment has already written the new area into MyConstant, so the label and
        // tab name are read from hostName there.
        if (resultCode == 10001 && data != null) {
            //选择区域后跳转第二个fragment
            mBottomBar.setCurrentItem(SECOND);
            data.getString("choice");
            mRegion.setText(MyConstant.hostName);
            mSpotBar.setName(MyConstant.hostName);

            // Broadcasts a RefreshEvent with an empty string so subscribers can react to the
            // changed area.
            EventBus.getDefault().post(new RefreshEvent(""));
        }
    }

    /**
     * Runs on the posting thread. The visibility check keeps a hidden instance of this screen from
     * acting on clicks. Spot, TourismEvent, TravelRoute, TravelNote and Strategy lead to other
     * screens; the default case toasts the item name, and the remaining listed types show the same
     * placeholder toast.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void themeClickEvent(ThemeClickEvent event) {
        if (isSupportVisible()) {
            switch (event.getmItem().getItemType()) {
                case RealViewSite:
                    ToastUtils.showShortToast("正在开发,敬请期待!");
                    break;
                case Spot:
                    // The spot id and name are stored in MyConstant before the jump event is
                    // posted, so the new screen is created after that state is set.
                    MyConstant.SpotId = event.getmItem().getItemRefId();
                    MyConstant.SpotName = event.getmItem().getItemName();
                    EventBus.getDefault().post(new JumpFragmentEvent(SingleHomeFragment.newInstance(MyWindowType.global)));
                    break;
                case SpecialityFood:
                    ToastUtils.showShortToast("正在开发,敬请期待!");
                    break;
                case SpecialityMerchandise:
                    ToastUtils.showShortToast("正在开发,敬请期待!");
                    break;
                case SpecialityShop:
                    ToastUtils.showShortToast("正在开发,敬请期待!");
                    break;
                case Hotel:
                    ToastUtils.showShortToast("正在开发,敬请期待!");
                    break;
                case Restaurant:
                    ToastUtils.showShortToast("正在开发,敬请期待!");
                    break;
                case EntranceTicket:
                    ToastUtils.showShortToast("正在开发,敬请期待!");
                    break;
                case TourismEvent:
                    EventBus.getDefault().post(new JumpH5Event("http://mhsmall.example:8080/ActivityDetail?id=" + event.getmItem().getItemRefId()));
                    break;
                case PromotionMedia:
                    ToastUtils.showShortToast("正在开发,敬请期待!");
                    break;
                case TravelRoute:
                    EventBus.getDefault().post(new JumpFragmentEvent(GgListDetailsFragment.newInstance(event.getmItem().getItemRefId() + "")));
                    break;
                case TravelNote:
                    // TravelNote and Strategy call the same pair of Utils helpers with different
                    // numeric codes: 2 and 3 here, 1 and 2 below.
                    Utils.JumDetail(2, event.getmItem().getItemRefId(), " ");
                    Utils.AddBrowseTimes(event.getmItem().getItemRefId(), 3);
                    break;
                case Strategy:
                    Utils.JumDetail(1, event.getmItem().getItemRefId(), " ");
                    Utils.AddBrowseTimes(event.getmItem().getItemRefId(), 2);
                    break;
                default:
                    ToastUtils.showShortToast(event.getmItem().getItemName());
                    break;
            }
        }
    }

    /**
     * Positions 0 and 1 show the top bar; all others hide it. Animations run only on a change.
     * Example: going from 1 to 3 hides the bar with top_out, then going from 3 to 4 changes
     * nothing.
     */
    private void showTopBar(int position) {
        Animation animation_in = AnimationUtils.loadAnimation(context, R.anim.top_in);
        Animation animation_out = AnimationUtils.loadAnimation(context, R.anim.top_out);

        if (position == 0 || position == 1) {

            if (!isVisible) {
                mTopbar.setVisibility(View.VISIBLE);
                mTopbar.startAnimation(animation_in);
            }
            isVisible = true;
        } else {

            if (isVisible) {
                mTopbar.setVisibility(View.GONE);
                mTopbar.startAnimation(animation_out);
            }

            isVisible = false;
        }
    }


    @Override
    public void onClick(View view) {
        // mRegion is also wired to this listener in initData but has no case here, so its click
        // does nothing until a tab listener replaces it.
        switch (view.getId()) {
            case R.id.search_content:
                EventBus.getDefault().post(new JumpFragmentEvent(new SearchFragment()));
                break;
            case R.id.scan:
                ToastUtils.showShortToast("正在开发,敬请期待!");
                break;
        }
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Reapplies the light status bar each time this screen becomes visible again.
        Utils.setLightStatusBar(_mActivity, true);
    }

    @Override
    public boolean onBackPressedSupport() {
        return super.onBackPressedSupport();
    }


    @Override
    public void onStart() {
        super.onStart();
        // Registering in onStart and unregistering in onStop limits theme-click handling to the
        // started state.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }
}

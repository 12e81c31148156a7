/*
 * Shows one route's details: a photo banner, its name, its first tag, a dash-joined line of its
 * stops and a list of its schedules, all filled from one request made with the route id passed in
 * the arguments. initData pads the toolbar below the status bar, wires the back and navigation
 * buttons and sets up the list. It then puts either the content view or an error view into the
 * scroll view, depending on a network check, and sends the request only when the network is
 * available. getDetailView's success callback fills every view, while its error callback changes
 * nothing on screen.
 */
package com.jalroza.fragment.global.child;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jalroza.R;
import com.jalroza.adapter.recycler.RouteJourneyAdapter;
import com.jalroza.banner.MZBannerView;
import com.jalroza.banner.MZViewHolder;
import com.jalroza.base.BaseFragment;
import com.jalroza.custom.AppBarStateChangeListener;
import com.jalroza.custom.view.CustomLoadMoreView;
import com.jalroza.custom.view.ErrorView;
import com.jalroza.entity.CenterPointBean;
import com.jalroza.entity.RouteJourneyBean;
import com.jalroza.eventbus.JumpFragmentEvent;
import com.jalroza.fragment.single.map.GuideFragment;
import com.jalroza.global.MyConstant;
import com.jalroza.http.BaseHttpReturn;
import com.jalroza.http.MyOkHttp;
import com.jalroza.http.MyResponse;
import com.jalroza.tools.Utils;
import com.zzhoujay.richtext.RichText;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class RouteDetaillFragment extends BaseFragment {

    /**
     * Argument key shared by newInstance and initData for the route id.
     */
    private static final String ARG_ROUTE_ID = "routeId";
    private RecyclerView mRecycler;
    private RouteJourneyAdapter mAdapter;
    private MZBannerView mBanner;
    private TextView mRouteName;
    private TextView mRouteTap;
    private TextView mRouteJourney;
    private String routeId;
    private AppBarLayout mAppbar;
    private Toolbar mToolbar;
    private TextView mRouteNavigation;
    private TextView mTitle;
    private ImageView mBack;
    private NestedScrollView mScrollView;
    private LinearLayout mContent;
    private ErrorView mErr;

    /**
     * The route id travels as a String under ARG_ROUTE_ID.
     */
    public static RouteDetaillFragment newInstance(String routeId) {

        Bundle args = new Bundle();
        args.putString(ARG_ROUTE_ID, routeId);

        RouteDetaillFragment fragment = new RouteDetaillFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView(View view) {
        mBanner = view.findViewById(R.id.route_banner);
        mRouteName = view.findViewById(R.id.route_name);
        mRouteTap = view.findViewById(R.id.route_tap);
        mRouteJourney = view.findViewById(R.id.route_journey);
        mRecycler = view.findViewById(R.id.route_recycler);
        mAppbar = view.findViewById(R.id.route_appbar);
        mToolbar = view.findViewById(R.id.route_toolbar);
        mRouteNavigation = view.findViewById(R.id.route_navigation);
        mTitle = view.findViewById(R.id.route_title);
        mBack = view.findViewById(R.id.route_back);
        mScrollView = view.findViewById(R.id.route_scrollview);
        mContent = view.findViewById(R.id.route_content);
        // Built in code rather than found in the layout, and swapped into the scroll view in place
        // of mContent when there is no network.
        mErr = new ErrorView(context);
    }

    @Override
    protected void initData() {
        //获取手机状态栏高度 默认为状态栏Android
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        int statusBarHeight;  //状态栏高度
        // getIdentifier returns 0 when the platform has no status_bar_height dimension, and -1
        // then marks the height as unknown.
        if (resourceId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        } else {
            statusBarHeight = -1;
        }
        Log.d("hp", "状态栏高度: " + statusBarHeight);
        // The toolbar is pushed down by the status bar height, or by 26 dp when the height is
        // unknown.
        if (statusBarHeight > 0) {
            mToolbar.setPadding(0, statusBarHeight, 0, 0);
        } else {
            // -1
            mToolbar.setPadding(0, Utils.dp2px(26), 0, 0);
        }
        mBack.setOnClickListener((view) -> {
            // Pops this fragment first, then hides the keyboard.
            pop();
            hideSoftInput();
        });
        // Sets the cache directory RichText uses; onDestroy clears RichText for this activity
        // again.
        RichText.initCacheDir(_mActivity);
        // Without arguments routeId stays null and the detail request is built with that null
        // value.
        if (getArguments() != null) {
            routeId = getArguments().getString(ARG_ROUTE_ID);
        }
        mAdapter = new RouteJourneyAdapter(null);
        // The list cannot scroll by itself and its nested scrolling is off, so scrolling is left
        // to the surrounding NestedScrollView.
        LinearLayoutManager manager = new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                //禁止列表自身纵向滚动
                return false;
            }
        };
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecycler.setLayoutManager(manager);
        //关闭RecyclerView的嵌套滚动
        mRecycler.setNestedScrollingEnabled(false);
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        // Rows fade in, and isFirstOnly(false) plays the animation every time a row comes into
        // view, not only the first time.
        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        mAdapter.isFirstOnly(false);
        mRecycler.setAdapter(mAdapter);
        mAppbar.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
            }
        });

        mRouteNavigation.setOnClickListener((view) -> {
            // Opens the guide map centred on the spot's fixed coordinates and level from
            // MyConstant, not on anything taken from this route.
            EventBus.getDefault().post(new JumpFragmentEvent(
                    GuideFragment.newInstance(new CenterPointBean(MyConstant.SpotLatitude, MyConstant.SpotLongitude, MyConstant.SpotLevel,1))
            ));
        });
        // A NestedScrollView may hold only one direct child, so both candidates are detached first
        // and exactly one of them is added back below.
        if (mErr.getParent() != null) {
            mScrollView.removeView(mErr);
        }
        if (mContent.getParent() != null) {
            mScrollView.removeView(mContent);
        }
        // The request starts before mContent is re-attached, and its views are filled whenever the
        // reply arrives.
        if (Utils.isNetworkAvailable()) {
            getDetailView();
            mScrollView.addView(mContent);
        } else {
            //没有网络，
            mScrollView.addView(mErr);
            mErr.setErrorMessage("网络连接错误，\r\n请上滑返回重试");
            // Only in the offline case does the toolbar get a solid background colour.
            mToolbar.setBackgroundColor(ContextCompat.getColor(context, R.color.spot_blue));
        }

    }

    private void getDetailView() {
        MyOkHttp.reset();
        MyOkHttp.addParam("routeId", routeId);
        MyOkHttp.post("http://api.example/mhs/facadeTRP/getRouteDetail.htm", new BaseHttpReturn() {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                Log.d("hp", "路线详情接口: " + response);
                RouteJourneyBean journeyBean = MyResponse.getResult(response, RouteJourneyBean.class);
                // Expects a non-null data object and schedule list; the schedules become the list
                // rows.
                mAdapter.setNewData(journeyBean.getData().getSchedules());
                mRouteName.setText(journeyBean.getData().getRouteName());
                // The route name is shown both in the header and as the toolbar title.
                mTitle.setText(journeyBean.getData().getRouteName());
                StringBuffer buffer = new StringBuffer();
                // 进行循环，获取 "—" 拼接索引
                for (int i = 0; i < journeyBean.getData().getSchedules().size(); i++) {
                    buffer.append(journeyBean.getData().getSchedules().get(i).getTitle().trim() + "—");
                }
                String destinations;
                if (!TextUtils.isEmpty(buffer)) {
                    destinations = buffer.substring(0, buffer.length() - 1).toString();
                } else {
                    destinations = "";
                }
                mRouteJourney.setText(destinations);
                if (journeyBean.getData().getRouteImgUrls() != null &&
                        !journeyBean.getData().getRouteImgUrls().isEmpty()) {
                    // The banner is given pages and started only when there is at least one image;
                    // otherwise it is left as it was.
                    mBanner.setPages(journeyBean.getData().getRouteImgUrls(), () -> new BannerViewHolder());
                    //启动轮播
                    mBanner.startCarousel();
                }
                // Only the first tag is shown, and with no tags the tag view is hidden with GONE
                // so it takes no space.
                if (journeyBean.getData().getTagList() != null && !journeyBean.getData().getTagList().isEmpty()) {
                    // 标签，只取第一个
                    mRouteTap.setText(journeyBean.getData().getTagList().get(0));
                    mRouteTap.setVisibility(View.VISIBLE);
                } else {
                    mRouteTap.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(String response) {
                // Errors only reach the base handler, so the screen keeps whatever it showed
                // before.
                super.onError(response);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases what RichText holds for this activity, matching initCacheDir in initData.
        RichText.clear(_mActivity);
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Passes false, whereas the route list passes true when it becomes visible.
        Utils.setLightStatusBar(_mActivity, false);
    }

    @Override
    protected int setLayoutResourceId() {
        return R.layout.fragment_route_detail_layout;
    }

    /**
     * Builds and binds one banner page. setPages gets a factory that creates a new holder on each
     * call, and each holder keeps the ImageView of the view it inflated.
     */
    public static class BannerViewHolder implements MZViewHolder<RouteJourneyBean.RouteImgUrl> {
        private ImageView mImage;

        @Override
        public View createView(Context context, RouteJourneyBean.RouteImgUrl data) {
            // 返回页面布局
            View view = LayoutInflater.from(context).inflate(R.layout.banner_image_layout, null);
            // Inflated without a parent; the image view is kept so onBind can fill it.
            mImage = view.findViewById(R.id.banner_img);
            return view;
        }

        @Override
        public void onBind(Context context, int position, List<RouteJourneyBean.RouteImgUrl> imgUrlList) {
            // Loads the cover image URL of the entry at position into the view made by createView.
            Utils.setNormalImg(imgUrlList.get(position).getCoverImgUrl(), mImage);
        }
    }
}

/*
 * Hotel details screen: a banner at the top, a scroll view whose offset fades in a white title
 * bar, a row of comment tag tabs and a comment list. initView finds the views and creates a
 * NavigationButler; initData wires the close and like clicks, stores the display height, waits for
 * the first layout to measure the fade distance before registering the scroll listener, then
 * builds the tag navigator and the comment adapter. The scroll callback maps the offset to the
 * title bar's alpha and swaps the close icon. onDestroy quits the navigation helper.
 */
package com.jalroza.base;

import android.graphics.Color;
import android.graphics.Point;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.jalroza.R;
import com.jalroza.adapter.magicindicator.SpotsCommonNavigatorAdapter;
import com.jalroza.adapter.recycler.HotelDetailsCommentAdapter;
import com.jalroza.tools.ObservableScrollView;
import com.jalroza.tools.ToastUtils;
import com.jalroza.tools.Utils;
import com.jalroza.tools.bannerview.CircleFlowIndicator;
import com.jalroza.tools.bannerview.ViewFlow;
import com.jalroza.tools.map.NavigationButler;

import java.util.ArrayList;
import java.util.Arrays;

import net.lucode.hackware.magicindicator.FragmentContainerHelper;
import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

public class BaseHotelDetailsFragment extends BaseFragment implements View.OnClickListener, ObservableScrollView.OnObservableScrollViewListener {
    protected RecyclerView hotelDetailsCommentRecycler;
    private ImageView hotelDetailsClose, hotelDetailsFabulous;
    //滚动的样式view
    private ConstraintLayout hotelDetailsTitleBg;
    private ObservableScrollView hotelDetailsObservable;
    private MagicIndicator hotelDetailsCommentTag;

    protected ViewFlow viewflow;
    protected CircleFlowIndicator viewflowindic;

    /**
     * Display height in pixels, stored in initData for subclasses.
     */
    protected int wHeight;
    /**
     * Scroll distance over which the title bar fades in: banner height minus title bar height, and
     * 0 until the first layout pass.
     */
    private int mHeight;

    protected NavigationButler navButler;
    protected HotelDetailsCommentAdapter commentAdapter;

    /**
     * Text of the selected tag; it must match an entry of topTagList, or indexOf at the initial
     * selection returns -1.
     */
    private String mTab = "环境好 345";
    private ArrayList<String> topTagList = new ArrayList<>(
            Arrays.asList("环境好 345", "出入方便  345")
    );


    @Override
    protected int setLayoutResourceId() {
        return R.layout.fragment_hotel_details;
    }

    @Override
    protected void initView(View view) {
        viewflow = view.findViewById(R.id.viewflow);
        viewflowindic = view.findViewById(R.id.viewflowindic);
        hotelDetailsTitleBg = view.findViewById(R.id.hotel_details_title_bg);
        hotelDetailsObservable = view.findViewById(R.id.hotel_details_Observable);
        hotelDetailsClose = view.findViewById(R.id.hotel_details_close);
        hotelDetailsFabulous = view.findViewById(R.id.hotel_details_fabulous);
        hotelDetailsCommentTag = view.findViewById(R.id.hotel_details_comment_tag);
        hotelDetailsCommentRecycler = view.findViewById(R.id.hotel_details_comment_recycler);
        navButler = new NavigationButler(_mActivity);
    }

    @Override
    protected void initData() {
        hotelDetailsClose.setOnClickListener(this);
        hotelDetailsFabulous.setOnClickListener(this);

        Display display = _mActivity.getWindowManager().getDefaultDisplay();
        Point outPoint = new Point();
        display.getSize(outPoint);
        wHeight = outPoint.y;

        // 布局完成后计算标题栏渐变的滚动距离
        viewflow.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed first because global layout fires on every pass, and the height is
                // needed only once.
                viewflow.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                mHeight = viewflow.getHeight() - hotelDetailsTitleBg.getHeight();
                // Registered only here, so no scroll callback runs before mHeight has been
                // measured.
                hotelDetailsObservable.setOnObservableScrollViewListener(BaseHotelDetailsFragment.this);
            }
        });

        //评论的标签
        FragmentContainerHelper mFragmentContainerHelper = new FragmentContainerHelper(hotelDetailsCommentTag);
        CommonNavigator topCommonNavigator = new CommonNavigator(context);
        SpotsCommonNavigatorAdapter sportTopCommonNavigatorAdapter = new SpotsCommonNavigatorAdapter(topTagList);
        topCommonNavigator.setAdapter(sportTopCommonNavigatorAdapter);
        sportTopCommonNavigatorAdapter.setOnSimpleTitleClickListener(index -> {
            // Index comes from the adapter's click, so it is within topTagList; the helper then
            // moves the indicator to it.
            if (!mTab.equals(topTagList.get(index)))
                mTab = topTagList.get(index);
            mFragmentContainerHelper.handlePageSelected(index);
        });
        hotelDetailsCommentTag.setNavigator(topCommonNavigator);
        // Initial selection is the position of mTab, index 0 with the default tag.
        mFragmentContainerHelper.handlePageSelected(topTagList.indexOf(mTab));
        //评论RecyclerView
        commentAdapter = new HotelDetailsCommentAdapter(R.layout.item_hotel_details_comment, null);
        Utils.setRecyclerAdapter(hotelDetailsCommentRecycler, commentAdapter, 0, (baseQuickAdapter, view, i) -> {
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.hotel_details_close:
                pop();
                break;
            case R.id.hotel_details_fabulous:
                ToastUtils.showShortToast("暂未开放，敬请期待");
                break;
        }

    }

    @Override
    public void onObservableScrollViewListener(int l, int t, int oldl, int oldt) {
        // Three bands: at or above the top the bar is transparent with the light icon; inside the
        // fade range alpha grows with the offset; past it the bar is opaque white with the dark
        // icon.
        if (t <= 0) {
            hotelDetailsClose.setImageResource(R.mipmap.live_bro_return);
            hotelDetailsTitleBg.setBackgroundColor(Color.argb(0, 255, 255, 255));
        } else if (t < mHeight) {
            float scale = t;
            // Alpha is the share of mHeight scrolled, scaled to 0–255; with mHeight 400 and t 200,
            // alpha is 127.5, cast to 127.
            float alpha = (255 * scale / mHeight);
            // The dark icon takes over once alpha passes 100; with mHeight 400 that happens from t
            // 157, where alpha is about 100.1.
            if (alpha > 100) {
                hotelDetailsClose.setImageResource(R.mipmap.live_bro_return_black);
            } else {
                hotelDetailsClose.setImageResource(R.mipmap.live_bro_return);
            }
            hotelDetailsTitleBg.setBackgroundColor(Color.argb((int) alpha, 255, 255, 255));
        } else {
            hotelDetailsClose.setImageResource(R.mipmap.live_bro_return_black);
            hotelDetailsTitleBg.setBackgroundColor(Color.argb(255, 255, 255, 255));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null-checked because navButler is only created in initView, which runs only if the view
        // was created.
        if (navButler != null) navButler.quit();
    }
}

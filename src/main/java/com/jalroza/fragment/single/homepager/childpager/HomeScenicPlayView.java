/*
 * A LinearLayout that shows a banner card above a RecyclerView of activities. The constructor
 * inflates the layout and wires the adapter and its click listener. After that, setData fills the
 * list, setError swaps in the error view, and setPager fills the banner and makes its card
 * visible. A click on an activity's child view posts a JumpH5Event whose URL is
 * MyUrl.SINGLE_ACTIVITY_DETAIL_H5 with the item's id appended.
 */
package com.jalroza.fragment.single.homepager.childpager;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jalroza.R;
import com.jalroza.adapter.recycler.HomePlayQuickAdapter;
import com.jalroza.banner.CustomHolder;
import com.jalroza.banner.MZBannerView;
import com.jalroza.banner.MZHolderCreator;
import com.jalroza.custom.view.EmptyView;
import com.jalroza.custom.view.ErrorView;
import com.jalroza.entity.PlayActivityBaseInfo;
import com.jalroza.entity.VisualResBaseInfo;
import com.jalroza.eventbus.JumpH5Event;
import com.jalroza.http.MyUrl;
import com.jalroza.tools.Utils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Description: TODO(这是首页子Fragment - 美景娱乐 热门活动view)<br>
 */
public class HomeScenicPlayView extends LinearLayout {
    private HomePlayQuickAdapter mAdapter;
    private RecyclerView mRecycler;
    private EmptyView mEmpty;
    private ErrorView mError;
    private MZBannerView mViewPager;
    private CardView mCard;

    public HomeScenicPlayView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        View inflate = View.inflate(context, R.layout.view_home_scenic_play_layout, this);
        mViewPager = inflate.findViewById(R.id.main_ads_banner);
        mRecycler = inflate.findViewById(R.id.main_play_recycler);
        mCard = inflate.findViewById(R.id.main_ads_card);
        mEmpty = new EmptyView(context);
        mError = new ErrorView(context);
        setAdapter();
    }

    private void setAdapter() {
        // Starts with null data; rows arrive through setData.
        mAdapter = new HomePlayQuickAdapter(null);
        Utils.setAdapterV(mRecycler, mAdapter);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                PlayActivityBaseInfo.DataBean item = (PlayActivityBaseInfo.DataBean) adapter.getItem(position);
                // The id is appended straight to the URL, so id 42 gives SINGLE_ACTIVITY_DETAIL_H5
                // followed by 42.
                EventBus.getDefault().post(new JumpH5Event(MyUrl.SINGLE_ACTIVITY_DETAIL_H5 + item.getId()));
            }
        });
    }

    public void setData(PlayActivityBaseInfo info) {
        // A null or empty list installs mEmpty first. A non-empty list keeps whichever empty view
        // was set last, which may be mError after setError.
        if (info.getData() == null || info.getData().isEmpty()) {
            mAdapter.setEmptyView(mEmpty);
        }
        // Runs in both cases, so an empty response also replaces the previous rows.
        mAdapter.setNewData(info.getData());
    }

    public void setError(String Message) {
        if (mAdapter != null) {
            mAdapter.setEmptyView(mError);
        }
        mError.setErrorMessage(Message);
    }

    public View getBannerView() {
        return mViewPager;
    }

    public void setPager(List<VisualResBaseInfo.DataBean> carousels) {
        // The card is made visible even for an empty carousels list, unlike
        // HomeScenicSpotsView.setPager, which hides it then.
        mCard.setVisibility(View.VISIBLE);
        mViewPager.setPages(carousels, new MZHolderCreator<CustomHolder>() {
            @Override
            public CustomHolder createViewHolder() {
                return new CustomHolder();
            }
        });
    }

    public void setCanLoop(boolean canLoop) {
        mViewPager.setCanLoop(canLoop);
    }

}

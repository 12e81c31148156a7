/*
 * A LinearLayout for scenic spots: a horizontal RecyclerView of spots and, for the chosen spot,
 * its name, a plain-text intro, a banner of its carousels and a detail button. setData fills the
 * list and shows the spot at oldPos. A tap on a spot updates oldPos, the adapter's selected
 * position, currentItem, the texts and the banner. The detail button reads the shared currentItem,
 * set by the last setData or tap, to build a JumpH5Event. setRadio makes a text view start the
 * AudioPlay widget.
 */
package com.jalroza.fragment.single.homepager.childpager;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jalroza.R;
import com.jalroza.adapter.recycler.HomeScenicQuickAdapter;
import com.jalroza.banner.CustomHolder;
import com.jalroza.banner.MZBannerView;
import com.jalroza.banner.MZHolderCreator;
import com.jalroza.custom.video.AudioPlay;
import com.jalroza.custom.view.CustomLoadMoreView;
import com.jalroza.custom.view.EmptyView;
import com.jalroza.custom.view.ErrorView;
import com.jalroza.entity.ContainedSpotBaseInfo;
import com.jalroza.entity.VisualResBaseInfo;
import com.jalroza.eventbus.JumpH5Event;
import com.jalroza.global.MyConstant;
import com.jalroza.http.MyUrl;

import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;

import org.greenrobot.eventbus.EventBus;

/**
 * Description: TODO(这是首页子Fragment - 美景娱乐 景点view)<br>
 */
public class HomeScenicSpotsView extends LinearLayout {
    private HomeScenicQuickAdapter mAdapter;
    private RecyclerView mRecycler;
    private EmptyView mEmpty;
    private ErrorView mError;
    private AudioPlay mAudio;
    private MZBannerView mViewPager;
    private TextView mName, mBrief, mDetail, mRadio;
    private ConstraintLayout mViewCard;
    private MagicIndicator mIndicator;
    private LinearLayout mLinearLayout;
    private ContainedSpotBaseInfo.DataBean currentItem;//当前展示景点详情 item
    /**
     * Index of the spot last shown. It is kept across setData calls so a refresh keeps the user's
     * choice when the new list is long enough.
     */
    private int oldPos = 0;

    public HomeScenicSpotsView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        View inflate = View.inflate(context, R.layout.view_home_scenic_spots_layout, this);
        mViewPager = inflate.findViewById(R.id.main_spot_banner);
        mIndicator = inflate.findViewById(R.id.main_scenic_viewpager_indicator);
        mName = inflate.findViewById(R.id.spot_name);
        mRadio = inflate.findViewById(R.id.spot_radio);
        mBrief = inflate.findViewById(R.id.spot_brief);
        mDetail = inflate.findViewById(R.id.spot_detail_btn);
        mRecycler = inflate.findViewById(R.id.spot_recycler);
        mViewCard = inflate.findViewById(R.id.main_spot_content);
        mLinearLayout = inflate.findViewById(R.id.linearlayout);
        mAudio = inflate.findViewById(R.id.jzvd_audio);
        mEmpty = new EmptyView(context);
        mError = new ErrorView(context);
        setAdapter(context);
    }

    private void setAdapter(Context context) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecycler.setLayoutManager(layoutManager);
        mRecycler.setNestedScrollingEnabled(false);
        mAdapter = new HomeScenicQuickAdapter(null);
        // Until the first setNewData, the empty area shows the loading layout, inflated into the
        // recycler's parent.
        mAdapter.setEmptyView(R.layout.loading_view, (ViewGroup) mRecycler.getParent());
        mRecycler.setAdapter(mAdapter);
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        mAdapter.openLoadAnimation(1);
        // With false, the load animation replays whenever an item is bound again, not only on its
        // first appearance.
        mAdapter.isFirstOnly(false);
        setItemOnClick();
    }

    public void setItemOnClick() {
        // Guards against calls made before setAdapter has created mAdapter.
        if (mAdapter == null) return;
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Stored so the next setData reselects this index.
                oldPos = position;
                mAdapter.setSelectedPosition(position);
                currentItem = (ContainedSpotBaseInfo.DataBean) adapter.getItem(position);
                // A tap sets the texts directly, so unlike setData it never hides mName or mBrief
                // for empty values.
                mName.setText(currentItem.getSpotName());
                mBrief.setText(currentItem.getIntroInPureText());
                setPager(currentItem.getCarousels());
            }
        });
        mDetail.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: spot id 7 named X gives SINGLE_SCENIC_DETAIL_H5 + "7&title=X". The name
                // is appended as is.
                EventBus.getDefault().post(new JumpH5Event(MyUrl.SINGLE_SCENIC_DETAIL_H5 + currentItem.getSpotId() + "&title=" + currentItem.getSpotName()));
                Log.d("hp", "SINGLE_SPOT_DETAIL_H5 onClick: " + MyConstant.SpotId);

            }
        });
    }

    public void setData(ContainedSpotBaseInfo info) {
        // A null or empty list hides the whole spot block. The adapter rows, currentItem and
        // oldPos stay as they were.
        if (info.getData() == null || info.getData().isEmpty()) {
            mLinearLayout.setVisibility(GONE);
            return;
        }
        mLinearLayout.setVisibility(VISIBLE);
        // The last tapped spot stays shown when the new list still has that index, else the first.
        if (oldPos >= info.getData().size()) oldPos = 0;
        currentItem = info.getData().get(oldPos);
        // The texts and the banner follow currentItem. setSelectedPosition runs after setNewData
        // so the highlight matches currentItem in the new list.
        setName(currentItem.getSpotName());
        setBrief(currentItem.getIntroInPureText());
        mAdapter.setNewData(info.getData());
        mAdapter.setSelectedPosition(oldPos);
        setPager(currentItem.getCarousels());
        // Re-shows the detail button that setErrorView hides.
        mDetail.setVisibility(View.VISIBLE);
    }

    private void setName(String spotName) {
        // A null or empty name hides mName instead of leaving the previous spot's name visible.
        if (spotName != null && !TextUtils.isEmpty(spotName)) {
            mName.setText(spotName);
            mName.setVisibility(View.VISIBLE);
        } else {
            mName.setVisibility(View.GONE);
        }
    }

    private void setBrief(String introInPureText) {
        // A null or empty intro hides mBrief instead of leaving the previous spot's text visible.
        if (introInPureText != null && !TextUtils.isEmpty(introInPureText)) {
            mBrief.setText(introInPureText);
            mBrief.setVisibility(View.VISIBLE);
        } else {
            mBrief.setVisibility(View.GONE);
        }
    }

    /**
     * Shows mRadio with url as its text. A click only calls startPlayLogic on mAudio; url is not
     * passed to it here.
     */
    public void setRadio(String url) {
        if (mRadio == null) return;
        mRadio.setVisibility(View.VISIBLE);
        mRadio.setText(url);
        mRadio.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mAudio != null)
                    mAudio.startPlayLogic();
            }
        });
    }

    public View getBannerView() {
        return mViewPager;
    }

    private void setPager(List<VisualResBaseInfo.DataBean> carousels) {
        // No carousels hides the card, and with it the old banner pages; the texts stay outside it.
        if (carousels == null || carousels.isEmpty()) {
            mViewCard.setVisibility(View.GONE);
            return;
        }
        mViewCard.setVisibility(View.VISIBLE);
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

    /**
     * Switches the list's empty view to the error view with the message. The detail button stays
     * hidden until the next non-empty setData.
     */
    public void setErrorView(String Message) {
        if (mAdapter != null) {
            mAdapter.setEmptyView(mError);
        }
        mError.setErrorMessage(Message);
        mDetail.setVisibility(View.GONE);
    }
}

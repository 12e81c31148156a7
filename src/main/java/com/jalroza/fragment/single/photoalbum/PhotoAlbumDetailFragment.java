/*
 * Shows a swipeable photo album for one spot. newInstance stores the spot id in the fragment
 * arguments, and initView binds the views and pushes the toolbar below the status bar. initData
 * reads the id back, posts a request for that spot's images and registers a page listener. When
 * the response arrives, the adapter is built from the returned list, the first item fills the
 * header and the adapter is attached to the pager. Each later page selection refills the header
 * from the same list through setData, which relies on the views bound in initView.
 */
package com.jalroza.fragment.single.photoalbum;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalroza.R;
import com.jalroza.adapter.viewpager.PhotoDetailAdapter;
import com.jalroza.base.BaseFragment;
import com.jalroza.entity.PhotoListBaseInfo;
import com.jalroza.http.BaseHttpReturn;
import com.jalroza.http.MyOkHttp;
import com.jalroza.http.MyResponse;
import com.jalroza.tools.Utils;
import com.orhanobut.logger.Logger;

public class PhotoAlbumDetailFragment extends BaseFragment {
    private static final String ARG_ID = "arg_photo_album_detail_id";
    private int mSpotId;
    private PhotoDetailAdapter mPhotoAdapter;
    private ViewPager mViewPager;
    private ImageView mUserPhoto;
    private ImageView mBack;
    private Toolbar mToolbar;
    private TextView mName;
    private TextView mTime;
    private TextView mDesp;

    public static PhotoAlbumDetailFragment newInstance (int spotId) {
        Bundle bundle = new Bundle();
        PhotoAlbumDetailFragment fragment = new PhotoAlbumDetailFragment();
        bundle.putInt(ARG_ID, spotId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initView(View v) {
        mBack = v.findViewById(R.id.img_back);
        mViewPager = v.findViewById(R.id.photo_album_viewpager);
        mUserPhoto = v.findViewById(R.id.photo_album_head);
        mName = v.findViewById(R.id.photo_album_name);
        mTime = v.findViewById(R.id.photo_album_time);
        mDesp = v.findViewById(R.id.photo_album_desp);
        mToolbar = v.findViewById(R.id.photo_album_toolbar);
        // The value -1 remains when the platform status bar dimension is not found, so the check
        // below falls back to a fixed 26dp top padding.
        int statusBarHeight = -1;
        // 获取status_bar_height资源的ID
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            // 根据资源ID获取响应的尺寸值
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }
        if (statusBarHeight > 0) {
            mToolbar.setPadding(0, statusBarHeight, 0, 0);
        } else {
            mToolbar.setPadding(0, Utils.dp2px(26), 0, 0);
        }
    }

    @Override
    protected void initData() {
        setBackBtn();
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Without arguments, mSpotId keeps its default of 0 and the request still goes out
            // with spotId 0.
            mSpotId = bundle.getInt(ARG_ID);
        }
        getImageItems(mSpotId);
        // The listener indexes the adapter's list by pager position, and mPhotoAdapter is only
        // assigned once the request succeeds.
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                setData(mPhotoAdapter.getPhotoList().get(position));
            }
        });
    }

    private void getImageItems(int id) {
        MyOkHttp.reset();
        MyOkHttp.addParam("spotId", id);
        MyOkHttp.addParam("isScenicAreaFlag", 0);
        MyOkHttp.post("http://photo-service.example/mhs/multimedia/getImageItems.htm", new BaseHttpReturn() {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                PhotoListBaseInfo info = MyResponse.getResult(response, PhotoListBaseInfo.class);
                // The adapter is created even for a null or empty list, but setData runs only for
                // a non-empty one, so the header keeps its layout text in that case.
                mPhotoAdapter = new PhotoDetailAdapter(info.getData(), _mActivity);
                if (info.getData() != null && !info.getData().isEmpty()) setData(info.getData().get(0));
                mViewPager.setAdapter(mPhotoAdapter);
            }
        });
    }
    protected void setBackBtn() {
        if (mBack != null) {
            mBack.setVisibility(View.VISIBLE);
            mBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    _mActivity.onBackPressed();
                }
            });
        } else {
            Logger.t(TAG).e("back is null ,please check out");
        }
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        Utils.setLightStatusBar(_mActivity, false);
    }

    private void setData(PhotoListBaseInfo.DataBean data) {
        // A null or empty nickname leaves the previous page's name on screen, while an empty
        // description is cleared below.
        if (data.getSnrpublisherNickname() != null && !data.getSnrpublisherNickname().isEmpty()) {
            mName.setText(data.getSnrpublisherNickname());
        }
        mTime.setText(Utils.getTimeFormatText(data.getPublishTime()));
        if (data.getDesp() != null && !data.getDesp().isEmpty()) {
            // After the HTML conversion, the first regex strips remaining tag-like text and the
            // second trims leading and trailing whitespace, so "  <b>Hi</b> " becomes "Hi".
            mDesp.setText(Utils.HtmlToString(data.getDesp()).replaceAll("<(\\S*?)[^>]*>.*?|<.*? />", "").replaceAll("(^\\s*)|(\\s*$)", ""));
        } else {
            mDesp.setText("");
        }
        Utils.setCircleImg(data.getPublisherIconUri(), mUserPhoto);
    }

    @Override
    protected int setLayoutResourceId() {
        return R.layout.fragment_photo_detail_layout;
    }
}

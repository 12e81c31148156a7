/*
 * Pages a list of photos for full-screen browsing in a ViewPager. Each page is a newly built
 * ImageView that loads the photo's uri through Utils.setImg and fits it centered, and tapping it
 * triggers the hosting activity's back press. Pages are added to the container when instantiated
 * and removed when destroyed. The returned view is also the page key, which is why
 * isViewFromObject compares by identity.
 */
package com.jalroza.adapter.viewpager;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jalroza.entity.PhotoListBaseInfo;
import com.jalroza.tools.Utils;

import java.util.List;

/**
 * 相册大图浏览的适配器：每页一张图片，点击图片返回
 */
public class PhotoDetailAdapter extends PagerAdapter {
    private List<PhotoListBaseInfo.DataBean> mPhotoList;
    private Activity mActivity;

    public PhotoDetailAdapter(List<PhotoListBaseInfo.DataBean> photoList, Activity activity) {
        this.mPhotoList = photoList;
        this.mActivity = activity;
    }

    public List<PhotoListBaseInfo.DataBean> getPhotoList() {
        return mPhotoList;
    }

    @Override
    public int getCount() {
        // A null list gives zero pages instead of failing.
        return mPhotoList == null ? 0 : mPhotoList.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageView imageView = new ImageView(mActivity);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        Utils.setImg(mPhotoList.get(position).getUri(), imageView);
        imageView.setOnClickListener(v -> mActivity.onBackPressed());
        container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}

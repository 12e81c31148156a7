/*
 * Supplies ViewPager pages that each show one image URL, loaded by Glide into a new full-size,
 * center-cropped ImageView. With looping on, the page count is fixed at LOOP_COUNT (2,000,000) and
 * each page position is reduced modulo the number of URLs, so the same images repeat. destroyItem
 * removes exactly the view that instantiateItem added and returned.
 */
package com.jalroza.tools.bannerview;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播图片的适配器：可设置为无限循环
 */
public class ImagePagerAdapter extends PagerAdapter {
    /**
     * 循环时的总页数（初始位置设在 张数*1000 处，左右都可以滑很久）
     */
    private static final int LOOP_COUNT = 1000 * 2000;
    private final Context mContext;
    private final List<String> mImageUrls;
    private boolean isInfiniteLoop;

    public ImagePagerAdapter(Context context, List<String> imageUrls) {
        this.mContext = context;
        // A null list becomes an empty one, so the adapter reports zero pages and never looks up a
        // URL. A non-null list is stored by reference, not copied.
        this.mImageUrls = imageUrls == null ? new ArrayList<>() : imageUrls;
    }

    public ImagePagerAdapter setInfiniteLoop(boolean infiniteLoop) {
        this.isInfiniteLoop = infiniteLoop;
        return this;
    }

    @Override
    public int getCount() {
        if (mImageUrls.isEmpty()) {
            return 0;
        }
        // Zero URLs return 0 before looping is considered, which also keeps the modulo in
        // instantiateItem from dividing by zero.
        return isInfiniteLoop ? LOOP_COUNT : mImageUrls.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageView imageView = new ImageView(mContext);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Maps any page to a URL: with 3 URLs, page 1000 loads index 1. Without looping, positions
        // stay below the size, so the modulo changes nothing.
        Glide.with(mContext).load(mImageUrls.get(position % mImageUrls.size())).into(imageView);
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

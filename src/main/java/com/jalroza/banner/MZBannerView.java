/*
 * A looping, optionally auto-advancing banner built on one ViewPager. setPages installs the data
 * and a holder creator, and the inner adapter asks the creator for a fresh holder for each page.
 * With more than one item the adapter reports 500 copies of the list and starts in the middle, so
 * swiping feels endless. Auto-advance runs on a main-thread Handler that reposts mLoopRunnable
 * every 3 seconds while isPlaying is set. Touch, detach and attach stop or restart that chain.
 */
package com.jalroza.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.jalroza.custom.video.VideoPlay;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 轮播控件：页面由 MZHolderCreator/MZViewHolder 创建，多于一页时首尾循环，
 * setCanLoop(true)/startCarousel() 开始自动轮播，setCanLoop(false) 停止
 */
public class MZBannerView<T> extends FrameLayout {
    /**
     * 自动轮播间隔
     */
    private static final int DELAYED_TIME = 3000;
    /**
     * 循环时每份数据重复的次数
     */
    private static final int LOOP_TIMES = 500;
    /**
     * 轮播页中的视频播放器（stopVideo 停止它们）
     */
    private static final List<WeakReference<VideoPlay>> sVideos = new ArrayList<>();

    private final ViewPager mViewPager;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private List<T> mDatas = new ArrayList<>();
    private MZHolderCreator mCreator;
    private BannerPageClickListener mBannerPageClickListener;
    /**
     * Stays true while auto-advance is wanted, even across detach, so onAttachedToWindow can
     * restart the loop.
     */
    private boolean isPlaying;

    private final Runnable mLoopRunnable = new Runnable() {
        @Override
        public void run() {
            // Re-checked on every tick, so a stale post after pause, or a list shrunk to one item,
            // ends the chain instead of moving the page.
            if (isPlaying && mDatas.size() > 1) {
                mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1, true);
                mHandler.postDelayed(this, DELAYED_TIME);
            }
        }
    };

    public MZBannerView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPager(context);
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * 设置轮播数据和页面创建器
     */
    public void setPages(List<T> datas, MZHolderCreator creator) {
        mDatas = datas == null ? new ArrayList<>() : datas;
        mCreator = creator;
        mViewPager.setAdapter(new BannerPagerAdapter());
        if (mDatas.size() > 1) {
            //从中间开始，左右都可以滑动
            mViewPager.setCurrentItem(mDatas.size() * (LOOP_TIMES / 2), false);
        }
    }

    public void setBannerPageClickListener(BannerPageClickListener bannerPageClickListener) {
        mBannerPageClickListener = bannerPageClickListener;
    }

    /**
     * 是否自动轮播（页面可见时开启，不可见时关闭）
     */
    public void setCanLoop(boolean canLoop) {
        if (canLoop) {
            startCarousel();
        } else {
            pause();
        }
    }

    /**
     * 开始自动轮播
     */
    public void startCarousel() {
        // Removing first keeps repeated calls from stacking several chains, which would advance
        // the pager more often than every 3 seconds.
        mHandler.removeCallbacks(mLoopRunnable);
        isPlaying = true;
        mHandler.postDelayed(mLoopRunnable, DELAYED_TIME);
    }

    private void pause() {
        isPlaying = false;
        mHandler.removeCallbacks(mLoopRunnable);
    }

    /**
     * 停止所有轮播页中正在播放的视频（页面不可见时调用）
     */
    public static void stopVideo() {
        Iterator<WeakReference<VideoPlay>> iterator = sVideos.iterator();
        while (iterator.hasNext()) {
            VideoPlay videoPlay = iterator.next().get();
            if (videoPlay == null) {
                // Entries whose player has been collected are dropped here; this is the only place
                // the static list shrinks.
                iterator.remove();
            } else {
                videoPlay.onVideoPause();
            }
        }
    }

    /**
     * 轮播页中的视频播放器登记到这里，stopVideo 时停止
     */
    static void addVideo(VideoPlay videoPlay) {
        sVideos.add(new WeakReference<>(videoPlay));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        //手指按下时暂停轮播，抬起后继续
        if (isPlaying) {
            int action = ev.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                // The chain is cancelled on press but isPlaying stays set, so release reposts a
                // full 3-second delay.
                mHandler.removeCallbacks(mLoopRunnable);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                mHandler.removeCallbacks(mLoopRunnable);
                mHandler.postDelayed(mLoopRunnable, DELAYED_TIME);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Pending ticks stop while off screen; isPlaying is kept so that reattaching resumes the
        // loop.
        mHandler.removeCallbacks(mLoopRunnable);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (isPlaying) {
            startCarousel();
        }
    }

    private class BannerPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // With one item or none the list is shown as is, without looping; 3 items give 1500
            // pages.
            return mDatas.size() > 1 ? mDatas.size() * LOOP_TIMES : mDatas.size();
        }

        @NonNull
        @Override
        @SuppressWarnings("unchecked")
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Maps the virtual position back to the data index, so page 751 with 3 items is item
            // 1; the click listener reports this real index.
            final int realPosition = position % mDatas.size();
            // A new holder is made for every page, because a holder keeps state for the single
            // view it created.
            MZViewHolder<T> holder = mCreator.createViewHolder();
            View view = holder.createView(container.getContext(), mDatas.get(realPosition));
            holder.onBind(container.getContext(), realPosition, mDatas);
            view.setOnClickListener(v -> {
                if (mBannerPageClickListener != null) {
                    mBannerPageClickListener.onPageClick(v, realPosition);
                }
            });
            container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return view;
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

    public interface BannerPageClickListener {
        void onPageClick(View view, int position);
    }
}

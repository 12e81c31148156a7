// 本文件是为本应用编写的 SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout) 替身(stand-in), 只含应用调用的成员。
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * 下拉刷新/上拉加载容器: 自上而下为头部、内容、底部。
 * 内容在顶部时下拉超过头部高度 (或调用 autoRefresh) 开始刷新, 回调 OnRefreshListener, 头部显示到 finishRefresh;
 * 内容在底部时上拉或滚动到底部开始加载更多, 回调 OnLoadMoreListener, 底部显示到 finishLoadMore;
 * finishLoadMoreWithNoMoreData 之后不再加载, 直到下一次刷新。
 */
public class SmartRefreshLayout extends LinearLayout implements RefreshLayout {

    private static final int STATE_NONE = 0;
    private static final int STATE_REFRESHING = 1;
    private static final int STATE_LOADING = 2;

    private RefreshHeader mRefreshHeader;
    private RefreshFooter mRefreshFooter;
    private View mContent;
    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private boolean mEnableRefresh = true;
    private boolean mEnableLoadMore = true;
    private boolean mNoMoreData;
    private int mState = STATE_NONE;
    private float mHeaderHeightDp = 60;
    private float mFooterHeightDp = 60;
    private int mReboundDuration = 300;

    private final int mTouchSlop;
    private float mDownY;
    private int mDragDirection;

    private final ViewTreeObserver.OnScrollChangedListener mScrollListener = this::checkAutoLoadMore;

    /**
     * The header, content and footer are laid out as a vertical LinearLayout, with the content
     * given weight 1. SmartRefreshLayout itself is a ViewGroup that stacks them and moves them by
     * translation.
     */
    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RefreshHeader && mRefreshHeader == null) {
                mRefreshHeader = (RefreshHeader) child;
            } else if (child instanceof RefreshFooter && mRefreshFooter == null) {
                mRefreshFooter = (RefreshFooter) child;
            } else if (mContent == null) {
                mContent = child;
            }
        }
        arrange();
    }

    /** 头部在最上、内容占满剩余高度、底部在最下; 头部和底部只在使用中显示 */
    private void arrange() {
        if (mRefreshHeader == null) {
            // With no header child and no setRefreshHeader call, a ClassicsHeader is used, and a
            // ClassicsFooter is used the same way. SmartRefreshLayout takes its defaults from its
            // header and footer creators.
            mRefreshHeader = new ClassicsHeader(getContext());
        }
        if (mRefreshFooter == null) {
            mRefreshFooter = new ClassicsFooter(getContext());
        }
        View header = mRefreshHeader.getView();
        View footer = mRefreshFooter.getView();
        if (header.getParent() != this) {
            addView(header, 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        if (mContent != null) {
            ViewGroup.LayoutParams lp = mContent.getLayoutParams();
            LayoutParams params = new LayoutParams(lp != null ? lp.width : ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f);
            mContent.setLayoutParams(params);
        }
        if (footer.getParent() != this) {
            addView(footer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        header.setMinimumHeight(dp(mHeaderHeightDp));
        updateViews();
    }

    private void updateViews() {
        if (mRefreshHeader == null || mRefreshFooter == null) {
            return;
        }
        // The header stays GONE while it is being pulled and appears only once refreshing starts.
        // In SmartRefreshLayout the header is revealed as the content is dragged down.
        mRefreshHeader.getView().setVisibility(mState == STATE_REFRESHING ? VISIBLE : GONE);
        boolean showFooter = mState == STATE_LOADING || (mNoMoreData && mEnableLoadMore && mLoadMoreListener != null);
        mRefreshFooter.getView().setVisibility(showFooter ? VISIBLE : GONE);
    }

    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    @Override
    public ViewGroup getLayout() {
        return this;
    }

    public SmartRefreshLayout setRefreshHeader(RefreshHeader header) {
        if (mRefreshHeader != null && mRefreshHeader.getView().getParent() == this) {
            removeView(mRefreshHeader.getView());
        }
        mRefreshHeader = header;
        arrange();
        return this;
    }

    public SmartRefreshLayout setRefreshFooter(RefreshFooter footer) {
        if (mRefreshFooter != null && mRefreshFooter.getView().getParent() == this) {
            removeView(mRefreshFooter.getView());
        }
        mRefreshFooter = footer;
        mRefreshFooter.setNoMoreData(mNoMoreData);
        arrange();
        return this;
    }

    /** 头部高度 (dp), 也是触发刷新的下拉距离 */
    public SmartRefreshLayout setHeaderHeight(float heightDp) {
        mHeaderHeightDp = heightDp;
        if (mRefreshHeader != null) {
            mRefreshHeader.getView().setMinimumHeight(dp(heightDp));
        }
        return this;
    }

    /** 松手后内容回弹的时长 (毫秒) */
    public SmartRefreshLayout setReboundDuration(int duration) {
        mReboundDuration = duration;
        return this;
    }

    public SmartRefreshLayout setEnableRefresh(boolean enabled) {
        mEnableRefresh = enabled;
        return this;
    }

    public SmartRefreshLayout setEnableLoadMore(boolean enabled) {
        mEnableLoadMore = enabled;
        updateViews();
        return this;
    }

    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    public SmartRefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
        updateViews();
        return this;
    }

    public SmartRefreshLayout setNoMoreData(boolean noMoreData) {
        mNoMoreData = noMoreData;
        if (mRefreshFooter != null) {
            mRefreshFooter.setNoMoreData(noMoreData);
            updateViews();
        }
        return this;
    }

    /** 开始刷新: 显示头部, 随后 (主线程下一轮) 回调 OnRefreshListener; 正在刷新或加载时不再开始 */
    @Override
    public boolean autoRefresh() {
        if (mState != STATE_NONE || !mEnableRefresh) {
            return false;
        }
        mState = STATE_REFRESHING;
        // 刷新从第一页重新开始, 之前"没有更多数据"的状态不再有效
        setNoMoreData(false);
        if (mRefreshHeader != null) {
            mRefreshHeader.onRefreshStart(this);
        }
        updateViews();
        post(() -> {
            if (mState != STATE_REFRESHING) {
                return;
            }
            if (mRefreshListener != null) {
                mRefreshListener.onRefresh(this);
            } else {
                finishRefresh(true);
            }
        });
        return true;
    }

    private void startLoadMore() {
        if (mState != STATE_NONE || !mEnableLoadMore || mNoMoreData || mLoadMoreListener == null) {
            return;
        }
        mState = STATE_LOADING;
        if (mRefreshFooter != null) {
            mRefreshFooter.onLoadMoreStart(this);
        }
        updateViews();
        mLoadMoreListener.onLoadMore(this);
    }

    public SmartRefreshLayout finishRefresh() {
        return finishRefresh(true);
    }

    public SmartRefreshLayout finishRefresh(boolean success) {
        if (mState == STATE_REFRESHING) {
            // The refresh ends at once, with no finish delay or closing animation for the header.
            mState = STATE_NONE;
            if (mRefreshHeader != null) {
                mRefreshHeader.onRefreshFinish(this, success);
            }
            updateViews();
        }
        return this;
    }

    public SmartRefreshLayout finishLoadMore() {
        return finishLoadMore(true);
    }

    public SmartRefreshLayout finishLoadMore(boolean success) {
        if (mState == STATE_LOADING) {
            mState = STATE_NONE;
            if (mRefreshFooter != null) {
                mRefreshFooter.onLoadMoreFinish(this, success);
            }
            updateViews();
        }
        return this;
    }

    /** 结束加载, 并标记没有更多数据 */
    public SmartRefreshLayout finishLoadMoreWithNoMoreData() {
        finishLoadMore(true);
        setNoMoreData(true);
        return this;
    }

    // ---------- 滚动到底部时自动加载更多 ----------

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnScrollChangedListener(mScrollListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(mScrollListener);
        super.onDetachedFromWindow();
    }

    private void checkAutoLoadMore() {
        if (mContent != null && mContent.isShown() && mContent.canScrollVertically(-1)
                && !mContent.canScrollVertically(1)) {
            startLoadMore();
        }
    }

    // ---------- 手势: 顶部下拉刷新, 底部上拉加载 ----------

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragDirection = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mState != STATE_NONE || mContent == null) {
                    break;
                }
                float dy = ev.getY() - mDownY;
                if (dy > mTouchSlop && mEnableRefresh && !mContent.canScrollVertically(-1)) {
                    mDragDirection = 1;
                } else if (dy < -mTouchSlop && mEnableLoadMore && !mNoMoreData && mLoadMoreListener != null
                        && !mContent.canScrollVertically(1)) {
                    mDragDirection = -1;
                }
                return mDragDirection != 0;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float distance = (ev.getY() - mDownY) / 2;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mDragDirection == 1 && distance > 0) {
                    mContent.setTranslationY(distance);
                    mRefreshHeader.onPulling(distance / dp(mHeaderHeightDp));
                } else if (mDragDirection == -1 && distance < 0) {
                    mContent.setTranslationY(distance);
                    mRefreshFooter.onPulling(-distance / dp(mFooterHeightDp));
                }
                return mDragDirection != 0;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mContent != null) {
                    // The content always springs back on release, even when a refresh or load
                    // starts. The header or footer then shows only through its visibility.
                    // SmartRefreshLayout instead keeps the content shifted by the header or footer
                    // height until the refresh or load finishes.
                    mContent.animate().translationY(0).setDuration(mReboundDuration).start();
                }
                boolean up = ev.getActionMasked() == MotionEvent.ACTION_UP;
                if (up && mDragDirection == 1 && distance >= dp(mHeaderHeightDp)) {
                    autoRefresh();
                } else if (up && mDragDirection == -1 && -distance >= dp(mFooterHeightDp)) {
                    startLoadMore();
                }
                mDragDirection = 0;
                return true;
            default:
                return false;
        }
    }
}

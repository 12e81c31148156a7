/*
 * Lays out the second child at the bottom and moves it with translationY, from 0 (expanded) to the
 * slide range (collapsed, with only mPanelHeight showing). A down event records the touch point
 * and the panel translation. A vertical move beyond touch slop that starts in the panel, outside
 * any registered view, becomes a drag. While dragging, each move sets the translation and reports
 * an offset to listeners. On release the panel animates to the nearer end and the state is set.
 * onLayout restores the resting translation for the current state.
 */
package com.jalroza.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.jalroza.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 可上拉的底部面板：第一个子View是主内容，第二个子View是面板。
 * 面板收起时只露出 umanoPanelHeight 的高度，上下拖动面板展开/收起，松手后停在较近的一端。
 * setViewUnder 登记的View上的触摸交给这些View自己处理（点击、选择），不会拖动面板
 */
public class SlidingUpPanelLayout extends FrameLayout {

    public enum PanelState {
        EXPANDED,
        COLLAPSED,
        DRAGGING
    }

    public interface PanelSlideListener {
        /**
         * slideOffset：0 收起，1 展开
         */
        void onPanelSlide(View panel, float slideOffset);

        void onPanelStateChanged(View panel, PanelState previousState, PanelState newState);
    }

    private final List<PanelSlideListener> mListeners = new ArrayList<>();
    private final List<View> mViewsUnder = new ArrayList<>();
    private final int mTouchSlop;
    /**
     * Height left visible when collapsed, taken from umanoPanelHeight or 68dp when attrs or the
     * attribute is absent.
     */
    private int mPanelHeight;
    private PanelState mState = PanelState.COLLAPSED;
    private float mDownY;
    private float mDownTranslation;
    /**
     * True while the current gesture is moving the panel; reset on every down.
     */
    private boolean isDragging;

    public SlidingUpPanelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        int defaultHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 68, getResources().getDisplayMetrics());
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SlidingUpPanelLayout);
            mPanelHeight = ta.getDimensionPixelSize(R.styleable.SlidingUpPanelLayout_umanoPanelHeight, defaultHeight);
            ta.recycle();
        } else {
            mPanelHeight = defaultHeight;
        }
    }

    public void addPanelSlideListener(PanelSlideListener listener) {
        mListeners.add(listener);
    }

    /**
     * 登记面板上自己处理触摸的View（如按钮、选择栏），在它们上面按下不会拖动面板
     */
    public void setViewUnder(View outView, View underView) {
        // Both views are registered the same way, so the argument order has no effect.
        mViewsUnder.add(outView);
        mViewsUnder.add(underView);
    }

    /**
     * 取消 setViewUnder 的登记（页面销毁时调用）
     */
    public void outViewUnder() {
        mViewsUnder.clear();
    }

    private View getPanel() {
        return getChildCount() > 1 ? getChildAt(1) : null;
    }

    /**
     * 面板可移动的距离
     */
    private int getSlideRange() {
        View panel = getPanel();
        // Example: a 400px panel with 204px left visible can move 196px. A panel no taller than
        // the visible height gives 0.
        return panel == null ? 0 : Math.max(0, panel.getHeight() - mPanelHeight);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        View panel = getPanel();
        if (panel != null) {
            ((LayoutParams) panel.getLayoutParams()).gravity = Gravity.BOTTOM;
        }
        super.onLayout(changed, left, top, right, bottom);
        if (panel != null && mState != PanelState.DRAGGING) {
            // Skipped while dragging, so a relayout during a gesture does not pull the panel away
            // from the finger.
            panel.setTranslationY(mState == PanelState.EXPANDED ? 0 : getSlideRange());
        }
    }

    private boolean isInPanel(MotionEvent ev) {
        View panel = getPanel();
        if (panel == null || panel.getVisibility() != VISIBLE) {
            return false;
        }
        float y = ev.getY();
        // Compares the view-local y with the panel's visible top, its layout top plus translation,
        // so a touch above the visible edge of a collapsed panel is not treated as in the panel.
        return y >= panel.getTop() + panel.getTranslationY() && y <= panel.getBottom();
    }

    private boolean isInViewUnder(MotionEvent ev) {
        Rect rect = new Rect();
        int[] location = new int[2];
        for (View view : mViewsUnder) {
            if (view.getVisibility() != VISIBLE) {
                continue;
            }
            view.getLocationOnScreen(location);
            // Uses screen coordinates, matched against the event's raw position, because
            // registered views may sit anywhere in the hierarchy.
            rect.set(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
            if (rect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                isDragging = false;
                mDownY = ev.getY();
                View panel = getPanel();
                mDownTranslation = panel == null ? 0 : panel.getTranslationY();
                // Never intercepts on down, so children still receive taps. The recorded point and
                // translation are reused if a later move becomes a drag.
                return false;
            case MotionEvent.ACTION_MOVE:
                if (!isDragging && Math.abs(ev.getY() - mDownY) > mTouchSlop
                        && isInPanel(ev) && !isInViewUnder(ev)) {
                    isDragging = true;
                    setState(PanelState.DRAGGING);
                }
                // Once this returns true, the rest of the gesture goes to onTouchEvent, which
                // still measures from the same down point.
                return isDragging;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View panel = getPanel();
        if (panel == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                //面板以外的区域不处理，交给下面的内容
                isDragging = false;
                mDownY = ev.getY();
                mDownTranslation = panel.getTranslationY();
                // Returning false here means this view receives no further events from the
                // gesture.
                return isInPanel(ev) && !isInViewUnder(ev);
            case MotionEvent.ACTION_MOVE:
                if (!isDragging && Math.abs(ev.getY() - mDownY) > mTouchSlop) {
                    isDragging = true;
                    setState(PanelState.DRAGGING);
                }
                if (isDragging) {
                    // The translation follows the finger from the down position, clamped to
                    // 0..range. Example with a range of 196: starting collapsed at 196 and moving
                    // the finger up 98px gives 98.
                    float translation = Math.max(0, Math.min(getSlideRange(), mDownTranslation + ev.getY() - mDownY));
                    panel.setTranslationY(translation);
                    // The offset is 1 - translation/range, so 98 of 196 gives 0.5. A zero range
                    // counts as fully expanded.
                    float offset = getSlideRange() == 0 ? 1 : 1 - translation / getSlideRange();
                    for (PanelSlideListener listener : mListeners) {
                        listener.onPanelSlide(panel, offset);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (isDragging) {
                    isDragging = false;
                    // Snaps to the nearer end: a translation below half the range expands. The
                    // state changes at once while the 200ms animation runs, and onPanelSlide is
                    // not called during the animation.
                    boolean expand = panel.getTranslationY() < getSlideRange() / 2f;
                    panel.animate().translationY(expand ? 0 : getSlideRange()).setDuration(200).start();
                    setState(expand ? PanelState.EXPANDED : PanelState.COLLAPSED);
                }
                return true;
            default:
                return true;
        }
    }

    private void setState(PanelState state) {
        // Repeated states are dropped, so listeners hear only real changes.
        if (state == mState) {
            return;
        }
        PanelState previous = mState;
        mState = state;
        for (PanelSlideListener listener : mListeners) {
            listener.onPanelStateChanged(getPanel(), previous, state);
        }
    }
}

/*
 * Draws a centred row of page dots for a MagicIndicator, enlarging and recolouring the dot whose
 * index matches the selected page. setCircleCount stores the count, notifyDataSetChanged then
 * remeasures and redraws, and onPageSelected moves the highlight. When a listener is set, a tap is
 * mapped back to the dot nearest its press position and reported by index. Scroll progress is
 * ignored, so the highlight jumps between dots.
 */
package com.jalroza.custom.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import net.lucode.hackware.magicindicator.abs.IPagerNavigator;

/**
 * 圆点导航：一排圆点，当前页的圆点放大并用选中颜色；点击圆点回调 OnCircleClickListener
 */
public class ScaleCircleNavigator extends View implements IPagerNavigator {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mMinRadius;
    private final float mMaxRadius;
    private final float mCircleSpacing;
    private int mCircleCount;
    private int mCurrentIndex;
    private int mNormalCircleColor = Color.LTGRAY;
    private int mSelectedCircleColor = Color.GRAY;
    private OnCircleClickListener mCircleClickListener;
    /**
     * Press position saved on ACTION_DOWN; the dot chosen on release is based on it, not on where
     * the finger lifts.
     */
    private float mDownX;

    public ScaleCircleNavigator(Context context) {
        super(context);
        // Radii and spacing are fixed in dp and converted once; at density 2 they become 6, 8 and
        // 16 pixels.
        float density = context.getResources().getDisplayMetrics().density;
        mMinRadius = 3 * density;
        mMaxRadius = 4 * density;
        mCircleSpacing = 8 * density;
    }

    /**
     * Only stores the count; call notifyDataSetChanged afterwards so the new width is measured and
     * the dots redrawn.
     */
    public void setCircleCount(int count) {
        mCircleCount = count;
    }

    public void setNormalCircleColor(int normalCircleColor) {
        mNormalCircleColor = normalCircleColor;
        invalidate();
    }

    public void setSelectedCircleColor(int selectedCircleColor) {
        mSelectedCircleColor = selectedCircleColor;
        invalidate();
    }

    public void setCircleClickListener(OnCircleClickListener circleClickListener) {
        mCircleClickListener = circleClickListener;
    }

    /**
     * 第 i 个圆点的中心横坐标（整排居中）
     */
    private float getCircleX(int i) {
        // Every slot is as wide as the larger diameter, so the enlarged dot never overlaps its
        // neighbours. With 3 dots at density 2 the row is 3*16+2*16 = 80 px; in a 200 px view left
        // is 60 and the centres are 68, 100 and 132.
        float total = mCircleCount * mMaxRadius * 2 + Math.max(0, mCircleCount - 1) * mCircleSpacing;
        float left = (getWidth() - total) / 2;
        return left + mMaxRadius + i * (mMaxRadius * 2 + mCircleSpacing);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Requests the row width and the larger diameter plus padding, truncated to whole pixels;
        // resolveSize then applies any limit from the parent.
        int width = (int) (mCircleCount * mMaxRadius * 2 + Math.max(0, mCircleCount - 1) * mCircleSpacing) + getPaddingLeft() + getPaddingRight();
        int height = (int) (mMaxRadius * 2) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cy = getHeight() / 2f;
        for (int i = 0; i < mCircleCount; i++) {
            boolean selected = i == mCurrentIndex;
            mPaint.setColor(selected ? mSelectedCircleColor : mNormalCircleColor);
            canvas.drawCircle(getCircleX(i), cy, selected ? mMaxRadius : mMinRadius, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mCircleClickListener == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            // Returning true on the press keeps the rest of the gesture coming to this view.
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                return true;
            case MotionEvent.ACTION_UP:
                //点在哪个圆点附近就选哪个
                for (int i = 0; i < mCircleCount; i++) {
                    // Each window is half the pitch on each side of a centre, so neighbouring
                    // windows meet between dots. With an 8 px radius and 16 px spacing each window
                    // covers ±16 px, and a press exactly on a border picks the lower index because
                    // of the break.
                    if (Math.abs(getCircleX(i) - mDownX) <= mMaxRadius + mCircleSpacing / 2) {
                        mCircleClickListener.onClick(i);
                        break;
                    }
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        mCurrentIndex = position;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onAttachToMagicIndicator() {
    }

    @Override
    public void onDetachFromMagicIndicator() {
    }

    @Override
    public void notifyDataSetChanged() {
        requestLayout();
        invalidate();
    }

    public interface OnCircleClickListener {
        void onClick(int index);
    }
}

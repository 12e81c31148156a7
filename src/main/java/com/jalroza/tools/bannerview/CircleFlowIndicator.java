/*
 * Draws a horizontal row of mCount dots, with the dot at index mCurrent in opaque white and the
 * rest in half-transparent white. Callers in the same package set the count, which forces a new
 * measure because the width depends on it, and then move the highlight by index. Measuring and
 * drawing use the same slot width of four radii per dot.
 */
package com.jalroza.tools.bannerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 轮播图的圆点指示器：一排圆点，当前页为实心白点，其它为半透明
 */
public class CircleFlowIndicator extends View {
    private final Paint mActivePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mInactivePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mRadius;
    private int mCount;
    private int mCurrent;

    public CircleFlowIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The radius is 3dp in pixels, for example 6px at density 2.
        mRadius = 3 * context.getResources().getDisplayMetrics().density;
        mActivePaint.setColor(Color.WHITE);
        mInactivePaint.setColor(0x80FFFFFF);
    }

    void setCount(int count) {
        this.mCount = count;
        requestLayout();
        invalidate();
    }

    void setCurrent(int current) {
        this.mCurrent = current;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Each dot gets a slot of four radii, a diameter plus an equal gap. At a 6px radius, 5
        // dots need 120px plus padding.
        int width = (int) (mCount * mRadius * 4) + getPaddingLeft() + getPaddingRight();
        int height = (int) (mRadius * 2) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float total = mCount * mRadius * 4;
        // Centers the row in the actual width, then moves two radii in to the center of the first
        // slot. An mCurrent outside 0..mCount-1 leaves every dot dimmed.
        float left = (getWidth() - total) / 2 + mRadius * 2;
        float cy = getHeight() / 2f;
        for (int i = 0; i < mCount; i++) {
            canvas.drawCircle(left + i * mRadius * 4, cy, mRadius, i == mCurrent ? mActivePaint : mInactivePaint);
        }
    }
}

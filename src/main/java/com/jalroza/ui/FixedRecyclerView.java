/*
 * A RecyclerView whose layout pass catches IndexOutOfBoundsException instead of letting it crash
 * the app.
 */
package com.jalroza.ui;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;

/**
 * 下拉刷新中使用的RecyclerView：刷新时数据被替换，布局偶尔抛出
 * "Inconsistency detected" 越界异常，这里捕获后等下一次布局，不让页面崩溃
 */
public class FixedRecyclerView extends RecyclerView {

    public FixedRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        try {
            super.onLayout(changed, l, t, r, b);
        } catch (IndexOutOfBoundsException e) {
            // The pass is abandoned after logging. Nothing here requests another layout, so the
            // view waits for the next layout triggered elsewhere.
            Log.e("FixedRecyclerView", "layout skipped", e);
        }
    }
}

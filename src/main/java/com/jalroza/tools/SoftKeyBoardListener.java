/*
 * Detects the keyboard showing and hiding by watching the decor view's visible display height on
 * every global layout pass and reporting jumps larger than 200 pixels. setListener creates an
 * instance, which registers its layout listener, and then attaches the callback.
 */
package com.jalroza.tools;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;

/**
 * 软键盘显示/隐藏监听：根据窗口可见区域高度的变化判断
 */
public class SoftKeyBoardListener {
    private View rootView;
    /**
     * The last height accepted as stable; 0 means no layout has been seen yet.
     */
    private int rootViewVisibleHeight;
    private OnSoftKeyBoardChangeListener onSoftKeyBoardChangeListener;

    private SoftKeyBoardListener(Activity activity) {
        rootView = activity.getWindow().getDecorView();
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            Rect r = new Rect();
            rootView.getWindowVisibleDisplayFrame(r);
            int visibleHeight = r.height();
            // The first layout only records the baseline and reports nothing.
            if (rootViewVisibleHeight == 0) {
                rootViewVisibleHeight = visibleHeight;
                return;
            }
            if (rootViewVisibleHeight == visibleHeight) {
                return;
            }
            //可见高度变小超过200，认为软键盘显示
            if (rootViewVisibleHeight - visibleHeight > 200) {
                if (onSoftKeyBoardChangeListener != null) {
                    onSoftKeyBoardChangeListener.keyBoardShow(rootViewVisibleHeight - visibleHeight);
                }
                // The baseline moves only after a reported change, so shifts of 200 pixels or less
                // are ignored and leave it in place. With a baseline of 1920, opening the keyboard
                // to 1100 calls keyBoardShow(820) and sets the baseline to 1100; closing back to
                // 1920 calls keyBoardHide(820).
                rootViewVisibleHeight = visibleHeight;
                return;
            }
            //可见高度变大超过200，认为软键盘隐藏
            if (visibleHeight - rootViewVisibleHeight > 200) {
                if (onSoftKeyBoardChangeListener != null) {
                    onSoftKeyBoardChangeListener.keyBoardHide(visibleHeight - rootViewVisibleHeight);
                }
                rootViewVisibleHeight = visibleHeight;
            }
        });
    }

    public static void setListener(Activity activity, OnSoftKeyBoardChangeListener listener) {
        // Each call registers another layout listener on that Activity's decor view. The callback
        // is attached after construction, and layout passes only run later, by which time the
        // field is set.
        SoftKeyBoardListener softKeyBoardListener = new SoftKeyBoardListener(activity);
        softKeyBoardListener.onSoftKeyBoardChangeListener = listener;
    }

    public interface OnSoftKeyBoardChangeListener {
        void keyBoardShow(int height);

        void keyBoardHide(int height);
    }
}

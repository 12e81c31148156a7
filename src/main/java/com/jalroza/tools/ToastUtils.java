/*
 * Shows toasts with the application context, so no Activity is needed; the handler is bound to the
 * main looper when the class loads.
 */
package com.jalroza.tools;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.jalroza.global.MyApplication;

/**
 * 吐司工具：使用应用的Context，任何线程都可调用（切到主线程显示）
 */
public class ToastUtils {
    private static final Handler mHandler = new Handler(Looper.getMainLooper());

    public static void showShortToast(String msg) {
        show(msg, Toast.LENGTH_SHORT);
    }

    public static void showLongToast(String msg) {
        show(msg, Toast.LENGTH_LONG);
    }

    private static void show(final String msg, final int duration) {
        // On the main thread the toast shows at once; from any other thread it is posted to the
        // main looper and appears later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(MyApplication.getInstance(), msg, duration).show();
        } else {
            mHandler.post(() -> Toast.makeText(MyApplication.getInstance(), msg, duration).show());
        }
    }
}

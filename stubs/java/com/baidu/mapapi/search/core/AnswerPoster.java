// Stand-in for the Baidu search SDK (com.baidu.mapapi.search) written for this app: hands a
// search answer to the main thread, as the remote service would, unless the search object has
// been destroyed before it arrives.
package com.baidu.mapapi.search.core;

import android.os.Handler;
import android.os.Looper;

public class AnswerPoster {

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private volatile boolean mDestroyed;

    public void post(final Runnable answer) {
        if (mDestroyed) {
            return;
        }
        mHandler.post(() -> {
            if (!mDestroyed) {
                answer.run();
            }
        });
    }

    public boolean isDestroyed() {
        return mDestroyed;
    }

    public void destroy() {
        mDestroyed = true;
        mHandler.removeCallbacksAndMessages(null);
    }
}

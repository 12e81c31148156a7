// Stand-in for the Baidu map SDK (com.baidu.mapapi) written for this app: a marker image, kept
// as a bitmap or as a drawable resource decoded when first drawn.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

public final class BitmapDescriptor {

    private Bitmap mBitmap;
    private final int mResId;

    BitmapDescriptor(Bitmap bitmap) {
        this.mBitmap = bitmap;
        this.mResId = 0;
    }

    BitmapDescriptor(int resId) {
        this.mResId = resId;
    }

    /** 图片；资源图在第一次取用时解码，解不出时为 null */
    public Bitmap getBitmap(Context context) {
        if (mBitmap == null && mResId != 0 && context != null) {
            try {
                Drawable drawable = ContextCompat.getDrawable(context, mResId);
                if (drawable != null) {
                    int w = Math.max(1, drawable.getIntrinsicWidth());
                    int h = Math.max(1, drawable.getIntrinsicHeight());
                    Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(bitmap);
                    drawable.setBounds(0, 0, w, h);
                    drawable.draw(canvas);
                    mBitmap = bitmap;
                }
            } catch (RuntimeException ignored) {
                // 资源不存在时按无图处理
            }
        }
        return mBitmap;
    }
}

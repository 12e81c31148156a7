/*
 * Hands a destination to whichever installed app handles a geo: URI, and shows a toast when no
 * such app exists.
 */
package com.jalroza.tools.map;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.jalroza.tools.ToastUtils;

/**
 * 导航管家：把目的地交给手机上的地图/导航应用（geo: 地址）
 */
public class NavigationButler {
    private final Activity mActivity;

    public NavigationButler(Activity activity) {
        this.mActivity = activity;
    }

    /**
     * 导航到 (longitude, latitude)，name 为目的地名称
     */
    public void witParkToNav(double longitude, double latitude, String name) {
        // geo: URIs put latitude first, so the arguments are swapped: longitude 116.4 and latitude
        // 39.9 give "geo:39.9,116.4?q=39.9,116.4(name)".
        String point = latitude + "," + longitude;
        // The name is URI-encoded inside parentheses as the place label; a null name leaves the
        // label out.
        String label = name == null ? "" : "(" + Uri.encode(name) + ")";
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("geo:" + point + "?q=" + point + label));
        // Starts the map app in its own task, separate from this activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            mActivity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.showShortToast("未找到可用的地图导航应用");
        }
    }

    /**
     * 页面停止时调用。导航已交给外部应用，这里没有要释放的资源；
     * 页面可能再次显示并继续使用本对象，所以保留Activity引用
     */
    public void quit() {
    }
}

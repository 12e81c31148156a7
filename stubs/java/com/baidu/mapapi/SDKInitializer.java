// Stand-in for the Baidu map SDK (com.baidu.mapapi) written for this app: the SDK's set-up call;
// the stand-in needs no set-up.
package com.baidu.mapapi;

import android.content.Context;

public final class SDKInitializer {

    private SDKInitializer() {
    }

    public static void initialize(Context context) {
    }
}

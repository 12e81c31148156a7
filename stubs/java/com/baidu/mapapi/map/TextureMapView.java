// Stand-in for the Baidu map SDK (com.baidu.mapapi) written for this app: the map view the app
// puts in scrolling pages; in the stand-in it is the same View as MapView.
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;

public class TextureMapView extends MapView {

    public TextureMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

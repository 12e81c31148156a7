/*
 * A fixed empty-state page for lists: the constructor inflates the shared empty layout into this
 * frame and sets its text.
 */
package com.jalroza.custom.view;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jalroza.R;

/**
 * 列表无数据时显示的空页面（与 EmptyViewFragment 同一布局）
 */
public class EmptyView extends FrameLayout {

    public EmptyView(Context context) {
        super(context);
        // Inflating with this frame as root attaches the layout inside it and returns the frame,
        // so the lookup below searches the inflated children.
        View view = View.inflate(context, R.layout.fragment_empty_view_layout, this);
        ((TextView) view.findViewById(R.id.empty_text)).setText("暂无数据");
    }
}

/*
 * An error page for failed loads: it inflates the shared error layout, hides the layout's retry
 * button and lets callers change the message shown.
 */
package com.jalroza.custom.view;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jalroza.R;

/**
 * 加载失败时显示的错误页面（与 ErrorViewFragment 同一布局，只显示错误信息）
 */
public class ErrorView extends FrameLayout {
    private TextView mErrorText;

    public ErrorView(Context context) {
        super(context);
        View view = View.inflate(context, R.layout.fragment_error_view_layout, this);
        // Kept so setErrorMessage can change the text after construction.
        mErrorText = view.findViewById(R.id.error_text);
        //重试由各页面的下拉刷新完成，这里不显示重试按钮
        view.findViewById(R.id.error_refresh).setVisibility(GONE);
    }

    public void setErrorMessage(String message) {
        mErrorText.setText(message);
    }
}

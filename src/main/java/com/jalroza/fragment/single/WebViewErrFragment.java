/*
 * Shows a message in the empty-view layout with a back button, opened as an error page when the
 * network is unavailable; the text comes from the ARG_MSG argument.
 */
package com.jalroza.fragment.single;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.jalroza.R;
import com.jalroza.base.BaseBackFragment;

public class WebViewErrFragment extends BaseBackFragment {
    private static final String ARG_MSG = "arg_error";
    private TextView mTitletx;
    private String mTitle;

    public static WebViewErrFragment newInstance(String msg) {
        Bundle args = new Bundle();
        args.putString(ARG_MSG, msg);
        WebViewErrFragment errFragment = new WebViewErrFragment();
        errFragment.setArguments(args);
        return errFragment;
    }

    /**
     * With no message the argument is absent, so mTitle stays null and the text view shows empty
     * text.
     */
    public static WebViewErrFragment newInstance() {
        Bundle args = new Bundle();
        WebViewErrFragment errFragment = new WebViewErrFragment();
        errFragment.setArguments(args);
        return errFragment;
    }

    @Override
    protected int setLayoutResourceId() {
        return R.layout.fragment_empty_view_layout;
    }

    @Override
    protected void initView(View view) {

        mTitletx = view.findViewById(R.id.empty_text);
    }

    @Override
    protected void initData() {
        // The null check covers a fragment created without arguments; both factories here set
        // them.
        if (getArguments() != null) {
            mTitle = getArguments().getString(ARG_MSG);
        }
        mTitletx.setText(mTitle);
        setBackBtn();
    }
}

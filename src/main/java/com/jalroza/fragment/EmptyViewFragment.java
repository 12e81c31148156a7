/*
 * Placeholder fragment that shows one message. newInstance stores the message in the arguments
 * bundle. initView looks up the text view, and initData reads the message back and displays it, so
 * initView must run before initData.
 */
package com.jalroza.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.jalroza.R;
import com.jalroza.base.BaseFragment;

// 占位符Fragment
public class EmptyViewFragment extends BaseFragment {

    private TextView mTitletx;
    private String mTitle;

    /**
     * Same key string as ErrorViewFragment uses, but each class reads only its own arguments.
     */
    private static final String ARG_MSG = "arg_error";

    public static EmptyViewFragment newInstance(String msg) {
        Bundle bundle = new Bundle();
        bundle.putString(ARG_MSG, msg);
        EmptyViewFragment fragment = new EmptyViewFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Gives an empty bundle, so getString returns null later and the TextView shows no text.
     */
    public static EmptyViewFragment newInstance() {
        Bundle bundle = new Bundle();
        EmptyViewFragment fragment = new EmptyViewFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initView(View view) {
        mTitletx = view.findViewById(R.id.empty_text);
    }

    @Override
    protected void initData() {
        // Arguments are always set by both factories, but the check guards against construction
        // without them.
        if (getArguments() != null) {
            mTitle = getArguments().getString(ARG_MSG);
        }
        // Needs mTitletx from initView. If initData ran first, this would throw a
        // NullPointerException.
        mTitletx.setText(mTitle);
    }

    @Override
    protected int setLayoutResourceId() {
        return R.layout.fragment_empty_view_layout;
    }
}

/*
 * Placeholder fragment for a loading error: shows a message and a refresh button. Tapping the
 * button posts an ErrorRefreshEvent(false) on the default EventBus, so the screen that owns the
 * load must subscribe to act on it. newInstance(String) hands out one shared static instance,
 * while newInstance() builds a fresh one each call. setArgMsg can change the message after the
 * view exists.
 */
package com.jalroza.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.jalroza.R;
import com.jalroza.base.BaseFragment;
import com.jalroza.eventbus.ErrorRefreshEvent;
import com.jalroza.tools.Utils;

import org.greenrobot.eventbus.EventBus;

/**
 * 获取出错时占位容器
 */
public class ErrorViewFragment extends BaseFragment {

    private TextView mTitletx;
    private TextView mRefresh;
    private String mTitle;

    /**
     * Shared across every newInstance(String) call, so repeated calls return the same object with
     * only its arguments replaced.
     */
    private static ErrorViewFragment fragment;

    private static final String ARG_MSG = "arg_error";

    /**
     * Creates the instance on the first call only. Later calls overwrite its bundle, so the last
     * message set wins.
     */
    public static ErrorViewFragment newInstance(String msg) {
        Bundle bundle = new Bundle();
        bundle.putString(ARG_MSG, msg);
        if (fragment == null) {
            fragment = new ErrorViewFragment();
        }
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The local variable shadows the static field, so this instance is never stored and is
     * unaffected by setArgMsg.
     */
    public static ErrorViewFragment newInstance() {
        Bundle bundle = new Bundle();
        ErrorViewFragment fragment = new ErrorViewFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initView(View view) {
        mTitletx = view.findViewById(R.id.error_text);
        mRefresh = view.findViewById(R.id.error_refresh);
        // Forced visible here, so the button shows regardless of its state in the layout.
        mRefresh.setVisibility(View.VISIBLE);
        mRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventBus.getDefault().post(new ErrorRefreshEvent(false));
            }
        });
        // Switches the host activity to a light status bar as soon as this view is built.
        Utils.setLightStatusBar(_mActivity, true);
    }

    @Override
    protected void initData() {
        if (getArguments() != null) {
            mTitle = getArguments().getString(ARG_MSG);
        }
        mTitletx.setText(mTitle);
    }

    /**
     * Requires initView to have run, since mTitletx is used directly. The new bundle goes to the
     * shared static instance if it exists, while the text is set on this fragment's own view.
     */
    public void setArgMsg(String msg) {
        Bundle bundle = new Bundle();
        bundle.putString(ARG_MSG, msg);
        if (fragment != null) {
            fragment.setArguments(bundle);
        }
        mTitletx.setText(msg);
    }

    @Override
    protected int setLayoutResourceId() {
        return R.layout.fragment_error_view_layout;
    }

}

/*
 * Shows a web page under a custom top bar with back, share and collect icons and an optional
 * title, with the web content placed in the LinearLayout that getAgentWebParent hands to
 * BaseAgentWebFragment. The two factories store the title and URL in the fragment's arguments, and
 * initData later reads the title back from there. The view fields are only filled in initView, so
 * getAgentWebParent and the setters see null until it has run. Each setter shows its icon before
 * wiring it and logs an error instead of failing when the icon is missing from the layout.
 */
package com.jalroza.fragment.single.childfragment;

import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalroza.R;
import com.jalroza.base.BaseAgentWebFragment;
import com.orhanobut.logger.Logger;

public class DetailH5Fragment extends BaseAgentWebFragment {
    private LinearLayout mAgentParent;
    private ConstraintLayout mTopBar;
    private ImageView back, share, collect;
    private TextView title;
    private static final String TITLE_KEY = "arg_h5_title";


    /**
     * Stores the title under TITLE_KEY and the URL under the literal key "arg_h5_url", so whatever
     * reads the URL back must use that exact string.
     */
    public static DetailH5Fragment newInstance(String titles, String url) {
        Bundle args = new Bundle();
        args.putString(TITLE_KEY, titles);
        args.putString("arg_h5_url", url);
        DetailH5Fragment fragment = new DetailH5Fragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Leaves out TITLE_KEY, so initData skips setTitle and the top bar keeps whatever visibility
     * the layout gives it.
     */
    public static DetailH5Fragment newInstance(String url) {
        Bundle args = new Bundle();
        args.putString("arg_h5_url", url);
        DetailH5Fragment fragment = new DetailH5Fragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int setLayoutResourceId() {
        return R.layout.fragment_transparen_top_agentweb_layout;
    }

    @Override
    protected void initView(View view) {
        mAgentParent = view.findViewById(R.id.linearLayout);
        mTopBar = view.findViewById(R.id.ly_main_actionbar);
        back = view.findViewById(R.id.img_back);
        share = view.findViewById(R.id.img_share);
        collect = view.findViewById(R.id.img_collect);
        title = view.findViewById(R.id.title);
    }

    @Override
    protected ViewGroup getAgentWebParent() {
        return mAgentParent;
    }

    @Override
    protected void initData() {
        setBackBtn();
        // Both factories set arguments, so getArguments() is non-null for fragments made through
        // them; an empty or missing title is skipped rather than shown.
        if (!TextUtils.isEmpty(getArguments().getString(TITLE_KEY))) {
            setTitle(getArguments().getString(TITLE_KEY));
        }
        // Even with these listeners, the share and collect icons are made visible here.
        setShareClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        setCollectClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

    }

    /**
     * Shows the top bar and then calls setBackBtn again, so a listener set earlier through
     * setBackClickListener is replaced by the default back action.
     */
    protected void setTitle(String titles) {
        if (title != null) {
            mTopBar.setVisibility(View.VISIBLE);
            title.setText(titles);
            setBackBtn();
        }
    }

    /**
     * The default back action hands the press to the hosting activity's onBackPressed.
     */
    protected void setBackBtn() {
        if (back != null) {
            back.setVisibility(View.VISIBLE);
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    _mActivity.onBackPressed();
                }
            });
        } else {
            Logger.t(TAG).e("back is null ,please check out");
        }

    }

    /**
     * Unlike the share and collect setters, this one passes null straight to setOnClickListener,
     * which leaves the back icon visible with no click handler.
     */
    protected void setBackClickListener(View.OnClickListener listener) {
        if (back != null) {
            back.setVisibility(View.VISIBLE);
            back.setOnClickListener(listener);
        } else {
            Logger.t(TAG).e("back is null ,please check out");
        }
    }

    /**
     * A null listener still shows the icon but keeps any listener already attached.
     */
    protected void setShareClickListener(View.OnClickListener listener) {
        if (share != null) {
            share.setVisibility(View.VISIBLE);
            if (listener != null) {
                share.setOnClickListener(listener);
            }
        } else {
            Logger.t(TAG).e("share is null ,please check out");
        }
    }

    protected void setCollectClickListener(View.OnClickListener listener) {
        if (collect != null) {
            collect.setVisibility(View.VISIBLE);
            if (listener != null) {
                collect.setOnClickListener(listener);
            }
        } else {
            Logger.t(TAG).e("collect is null ,please check out");
        }
    }

}

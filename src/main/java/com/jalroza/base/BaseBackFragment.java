/*
 * Wraps each subclass's content layout in a shared toolbar frame with back, share and collect
 * icons. onCreateView inflates the frame, pads the toolbar down by the status bar height, then
 * inflates the subclass layout from setLayoutResourceId, runs initView and initData on it, and
 * only then attaches it to the frame's root container. Subclasses call setTitle or the
 * set*ClickListener helpers once the views exist to reveal and wire the toolbar icons. A loading
 * dialog that subclasses hold in loadingDialog is dismissed on destroy.
 */
package com.jalroza.base;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalroza.R;
import com.jalroza.tools.Utils;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.logger.Logger;

/**
 * des:含返回的无网络请求fragment
 */
public abstract class BaseBackFragment extends MySupportFragment {
    protected static final int CREATE = 2000;
    protected static final int ADD = 2001;
    protected int mDataOffset = 0;
    /**
     * Set by subclasses; onDestroy dismisses it and clears the reference if it is set.
     */
    protected DialogPlus loadingDialog;

    /**
     * Layout id inflated as the content area inside the toolbar frame, read once per onCreateView.
     */
    abstract protected int setLayoutResourceId();

    /**
     * Receives the content view before onCreateView returns, so lookups must use this argument
     * because getView() is still null here.
     */
    abstract protected void initView(View view);

    /**
     * Runs right after initView in the same onCreateView, so content and toolbar views are already
     * found but the content is not yet attached to the frame.
     */
    abstract protected void initData();

    /**
     * Hook run from onLazyInitView; empty by default.
     */
    protected void initLazy() {
    }

    protected ImageView back, collect, share;
    private TextView title;
    private LinearLayout rootLayout;
    private Toolbar mToolbar;
    /**
     * Uses the runtime class, so log tags name the concrete subclass.
     */
    protected final String TAG = this.getClass().getSimpleName();

    protected final int MSG_ONE = 301;
    protected final int MSG_TWO = 302;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_base_back_layout, container, false);
        back = view.findViewById(R.id.img_back);
        share = view.findViewById(R.id.img_share);
        collect = view.findViewById(R.id.img_collect);
        title = view.findViewById(R.id.title);
        mToolbar = view.findViewById(R.id.toolbar);

        // The -1 sentinel marks the height as unknown; only a positive value is used below.
        int statusBarHeight = -1;
        //获取status_bar_height资源的ID
        int resourceId = getResources().getIdentifier(
                "status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            //根据资源ID获取响应的尺寸值
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }
        Log.d("hp", "状态栏高度: " + statusBarHeight);
        if (statusBarHeight > 0) {
            mToolbar.setPadding(0, statusBarHeight, 0, 0);
        } else {
            // Fallback when the system dimension is missing or zero: 26dp converted to pixels.
            mToolbar.setPadding(0, Utils.dp2px(26), 0, 0);
        }
        // 每次创建视图都取新视图中的容器, 视图重建后内容才加在显示的布局里
        rootLayout = view.findViewById(R.id.root_layout);
        // Inflated without a parent so the MATCH_PARENT params passed to addView are the ones
        // applied.
        View childView = View.inflate(getContext(), setLayoutResourceId(), null);
        initView(childView);
        initData();
        rootLayout.addView(childView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        initLazy();
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d("fragment", getClass().toString() + " onResume");
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Reapplied each time this fragment becomes visible rather than once at creation, so
        // coming back to it restores the light status bar style.
        Utils.setLightStatusBar(_mActivity, true);
    }

    /**
     * 设置标题
     */
    protected void setTitle(String name) {
        // title is only set after onCreateView, so calls made earlier do nothing; setting a title
        // also shows the back icon with the default pop listener, replacing any listener set
        // before, so call setBackClickListener after setTitle.
        if (title != null) {
            title.setText(name);
            setBackBtn();
        }
    }

    protected void setBackBtn() {
        if (back != null) {
            back.setVisibility(View.VISIBLE);
            // Pops this fragment first, then hides the keyboard.
            back.setOnClickListener(v -> {
                pop();
                hideSoftInput();
            });
        } else {
            Logger.t(TAG).e("back is null ,please check out");
        }
    }

    protected void setBackClickListener(View.OnClickListener listener) {
        if (back != null) {
            back.setVisibility(View.VISIBLE);
            back.setOnClickListener(listener);
        } else {
            Logger.t(TAG).e("back is null ,please check out");
        }
    }

    protected void setShareClickListener(View.OnClickListener listener) {
        if (share != null) {
            share.setVisibility(View.VISIBLE);
            // A null listener still shows the icon but keeps whatever listener it already had.
            if (listener != null) {
                share.setOnClickListener(listener);
            }
        } else {
            Logger.t(TAG).e("back is null ,please check out");
        }
    }

    protected void setCollectClickListener(View.OnClickListener listener) {
        if (collect != null) {
            collect.setVisibility(View.VISIBLE);
            if (listener != null) {
                collect.setOnClickListener(listener);
            }
        } else {
            Logger.t(TAG).e("back is null ,please check out");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared after dismissing so a second onDestroy path cannot dismiss it again.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }
}

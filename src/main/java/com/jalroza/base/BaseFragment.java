/*
 * Minimal base for fragments whose whole view is the subclass layout: onCreateView inflates
 * setLayoutResourceId, then calls initView and initData on that view in that order, and onDestroy
 * dismisses any loadingDialog a subclass left open.
 */
package com.jalroza.base;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.orhanobut.dialogplus.DialogPlus;

public abstract class BaseFragment extends MySupportFragment {
    protected static final int CREATE = 2000;
    protected static final int ADD = 2001;
    protected int mDataOffset = 0;
    protected DialogPlus loadingDialog;
    abstract protected int setLayoutResourceId();

    abstract protected void initView(View view);

    abstract protected void initData();

    protected void initLazy() {
    }

    protected String fragmentTitle;

    protected final String TAG = this.getClass().getSimpleName();

    protected final int MSG_ONE = 301;
    protected final int MSG_TWO = 302;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(setLayoutResourceId(), container, false);
        initView(view);
        initData();
        return view;
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // Subclass hook, empty unless overridden.
        initLazy();
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d("fragment", getClass().toString() + " onResume");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissed and cleared so no dialog outlives the fragment.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

}

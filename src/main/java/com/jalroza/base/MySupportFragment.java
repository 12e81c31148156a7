/*
 * Keeps the context passed to onAttach in a field, so subclasses can use it before their view is
 * created.
 */
package com.jalroza.base;

import android.content.Context;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * 应用内所有Fragment的基类：在onCreateView之前提供宿主的context
 */
public abstract class MySupportFragment extends SupportFragment {

    protected Context context;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }
}

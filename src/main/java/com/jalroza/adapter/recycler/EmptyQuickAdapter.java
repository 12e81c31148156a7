/*
 * Adapter whose rows all use recycler_empty_layout; the String items only decide how many rows
 * appear.
 */
package com.jalroza.adapter.recycler;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalroza.R;

import java.util.List;

/**
 * 空布局 适配器
 */

public class EmptyQuickAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public EmptyQuickAdapter(List<String> data) {
        super(R.layout.recycler_empty_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, String s) {

    }
}

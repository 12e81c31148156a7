/*
 * Adapter for guide rows whose convert binds no data, so every row shows the caller's layout
 * exactly as inflated.
 */
package com.jalroza.adapter.recycler;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalroza.entity.GuideRectBean;

import java.util.List;

public class GlobalMapNewAdapter extends BaseQuickAdapter<GuideRectBean.DataBean.RowsBeanX.RowsBean, BaseViewHolder> {



    public GlobalMapNewAdapter(int layoutResId, List<GuideRectBean.DataBean.RowsBeanX.RowsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GuideRectBean.DataBean.RowsBeanX.RowsBean item) {

    }
}

/*
 * Fills each card of the ongoing activities list with the activity title, its time range after a
 * fixed label, the related spot name, and an icon loaded through the shared image helper. Taps on
 * the card are reported as child clicks with the bound position.
 */
package com.jalroza.adapter.recycler;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalroza.R;
import com.jalroza.entity.GlobalExcityBaseInfo;
import com.jalroza.tools.Utils;

import java.util.List;

/**
 * 景点活动Adapter
 */


public class UnderwayActivityQuickAdapter extends BaseQuickAdapter<GlobalExcityBaseInfo.DataBean.ActsBean, BaseViewHolder> {
    public UnderwayActivityQuickAdapter(List<GlobalExcityBaseInfo.DataBean.ActsBean> data) {
        super(R.layout.recycler_activity_underway_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GlobalExcityBaseInfo.DataBean.ActsBean item) {
        helper.addOnClickListener(R.id.underway_card);
        helper.setText(R.id.underway_title, item.getTitle());
        helper.setText(R.id.underway_time, "活动时间: " + item.getTimeRanges());
        helper.setText(R.id.underway_spot, item.getRelationName());
        Utils.setNormalImg(item.getIconUri(), helper.getView(R.id.underway_img));
    }
}

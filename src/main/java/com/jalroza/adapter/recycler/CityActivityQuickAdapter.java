/*
 * Fills destination activity cards with the item name, time range, related place and cover image.
 * Card taps go to the child-click listener.
 */
package com.jalroza.adapter.recycler;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalroza.R;
import com.jalroza.entity.GlobalHomeBaseInfo;
import com.jalroza.tools.Utils;

import java.util.List;

/**
 * 目的地近期活动 适配器
 */

public class CityActivityQuickAdapter extends BaseQuickAdapter<GlobalHomeBaseInfo.DataBean.Item_WAH, BaseViewHolder> {

    public CityActivityQuickAdapter(List<GlobalHomeBaseInfo.DataBean.Item_WAH> data) {
        super(R.layout.recycler_city_activity_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, GlobalHomeBaseInfo.DataBean.Item_WAH wah) {
        holder.addOnClickListener(R.id.city_card);
        holder.setText(R.id.city_title,wah.getItemName());
        // setVisible hides with INVISIBLE, so an empty time or place still keeps its space.
        // TextUtils.isEmpty also treats null as empty.
        holder.setVisible(R.id.city_time,!TextUtils.isEmpty(wah.getTimeRanges()));
        holder.setVisible(R.id.city_spot,!TextUtils.isEmpty(wah.getRelationName()));
        // Concatenation turns a null into the text "null", but in that case the view is already
        // hidden.
        holder.setText(R.id.city_time,"活动时间: "+wah.getTimeRanges());
        holder.setText(R.id.city_spot,""+wah.getRelationName());
        Utils.setNormalImg(wah.getCoverImgUri(), holder.getView(R.id.city_img));
    }
}

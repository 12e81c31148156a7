/*
 * Fills nearby leisure cards with the name, intro, want-to-go count, price and cover image. Card
 * taps go to the child-click listener.
 */
package com.jalroza.adapter.recycler;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalroza.R;
import com.jalroza.entity.GlobalHomeBaseInfo;
import com.jalroza.tools.Utils;

import java.util.List;

/**
 * 目的地附近玩乐 适配器
 */

public class CityHappyQuickAdapter extends BaseQuickAdapter<GlobalHomeBaseInfo.DataBean.Item_WAH, BaseViewHolder> {

    public CityHappyQuickAdapter(List<GlobalHomeBaseInfo.DataBean.Item_WAH> data) {
        super(R.layout.recycler_city_happy_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, GlobalHomeBaseInfo.DataBean.Item_WAH wah) {
        holder.addOnClickListener(R.id.city_happy_card);
        holder.setText(R.id.city_happy_name,wah.getItemName());
        holder.setText(R.id.city_happy_brief,wah.getIntro());
        // When the count is 0 the label becomes invisible but keeps its space; otherwise it reads,
        // for example, "12想去".
        holder.setVisible(R.id.city_happy_want,wah.getWantToGoNum()!=0);
        holder.setText(R.id.city_happy_want,wah.getWantToGoNum()+"想去");
        // A price of exactly 0 shows "免费"; any other value is shown as "￥", then the price, then
        // "起".
        holder.setText(R.id.city_happy_price,
                wah.getPrice()==0?"免费":"￥"+wah.getPrice()+"起");
        Utils.setNormalImg(wah.getCoverImgUri(), holder.getView(R.id.city_happy_img));
    }
}

/*
 * Binds the expanded spec node rows with an icon, name, intro and price. Taps on the row button go
 * to the child-click listener.
 */
package com.jalroza.adapter.recycler;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalroza.R;
import com.jalroza.entity.GgListDetailsBean;
import com.jalroza.tools.Utils;

import java.util.List;

/**
 * 规格列表张开的适配器
 */

public class GgListDetailsAdapter extends BaseQuickAdapter<GgListDetailsBean.DataBean.NodesBean, BaseViewHolder> {


    public GgListDetailsAdapter(int layoutResId, List<GgListDetailsBean.DataBean.NodesBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, GgListDetailsBean.DataBean.NodesBean nodesBean) {
        Utils.setImg(nodesBean.getNodeIconUri(),holder.getView(R.id.item_gg_details_img));
        holder.setText(R.id.item_gg_details_title,nodesBean.getNodeName());
        holder.setText(R.id.item_gg_details_content,nodesBean.getNodeIntro());
        if (nodesBean.getPrice()==0){
            holder.setText(R.id.item_gg_details_money,"免费");
        }else {
            // The int cast drops any fraction, so 12.9 would show "¥12"; a price of exactly 0
            // shows "免费" instead.
            holder.setText(R.id.item_gg_details_money,"¥"+(int)nodesBean.getPrice());
        }
        holder.addOnClickListener(R.id.item_gg_details_btn);
    }
}

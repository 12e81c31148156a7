/*
 * Binds destination route cards with the name, plain-text intro, rough price, first tag and cover
 * image. Card taps go to the child-click listener.
 */
package com.jalroza.adapter.recycler;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalroza.R;
import com.jalroza.entity.GlobalRouteBaseInfo;
import com.jalroza.tools.Utils;

import java.util.List;

/**
 * 目的地路线 适配器
 */

public class GlobalRouteQuickAdapter extends BaseQuickAdapter<GlobalRouteBaseInfo.DataBean, BaseViewHolder> {

    public GlobalRouteQuickAdapter(List<GlobalRouteBaseInfo.DataBean> data) {
        super(R.layout.recycler_route_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, GlobalRouteBaseInfo.DataBean bean) {
        holder.addOnClickListener(R.id.route_card);
        // The top spacer view shows only at layout position 0 and is removed from the layout on
        // every other row.
        holder.setGone(R.id.route_top_view,holder.getLayoutPosition()==0);
        holder.setText(R.id.route_title,bean.getName());
        holder.setText(R.id.route_bref,bean.getIntroInPureText());
        // A rough price of 0 reads "免费"; any other value is shown as "￥" followed by the value.
        holder.setText(R.id.route_price,bean.getRoughPrice()==0?"免费":"￥"+bean.getRoughPrice());
        // Only the first tag is shown. With no tags or a null list, the label is hidden but keeps
        // its space.
        if (bean.getRouteTags()==null||bean.getRouteTags().isEmpty()){
            holder.setVisible(R.id.route_tab,false);
        }else {
            holder.setText(R.id.route_tab,bean.getRouteTags().get(0));
            holder.setVisible(R.id.route_tab,true);
        }
        Utils.setNormalImg(bean.getCoverImgUri(), holder.getView(R.id.route_img));
    }
}

/*
 * Shows each route category as a check box labelled with its name, with "景点" shown as "景区", and
 * reports taps on the box through the child-click listener.
 */
package com.jalroza.adapter.recycler;

import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalroza.R;
import com.jalroza.entity.GlobalMapRouteBean;

import java.util.List;

public class GuideMapRouteAdapter extends BaseQuickAdapter<GlobalMapRouteBean.DataBean.ItemsBean, BaseViewHolder> {

    public GuideMapRouteAdapter(int layoutResId, List<GlobalMapRouteBean.DataBean.ItemsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GlobalMapRouteBean.DataBean.ItemsBean item) {
        if ("景点".equals(item.getName())) {
            helper.setText(R.id.item_guide_route_check, "景区");
        } else {
            helper.setText(R.id.item_guide_route_check, item.getName());
        }
        ((CheckBox) helper.getView(R.id.item_guide_route_check)).setChecked(true);
        // The checked state is not stored per item: every bind resets the box to checked, so a
        // rebound row shows as checked whatever was tapped before.
        helper.addOnClickListener(R.id.item_guide_route_check);
    }

}

/*
 * Lists route categories as check boxes labelled with each item's name, always bound as checked,
 * with taps on the box delivered through the child-click listener.
 */
package com.jalroza.adapter.recycler;

import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalroza.R;
import com.jalroza.entity.GlobalMapRouteBean;

import java.util.List;

public class GuideRouteAdapter extends BaseQuickAdapter<GlobalMapRouteBean.DataBean.ItemsBean, BaseViewHolder> {

    public GuideRouteAdapter(int layoutResId, List<GlobalMapRouteBean.DataBean.ItemsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GlobalMapRouteBean.DataBean.ItemsBean item) {
        // The name is shown as it comes, with no label mapping. Checked is forced on every bind,
        // so a toggle does not survive a rebind.
        helper.setText(R.id.item_guide_route_check, item.getName());
        ((CheckBox)helper.getView(R.id.item_guide_route_check)).setChecked(true);
        helper.addOnClickListener(R.id.item_guide_route_check);
    }

}

/*
 * Route rows that show the route name and a summary of its nodes. convert counts nodes of types 1,
 * 8 and 7 and prints them as scenic, hotel and restaurant counts. Row taps go to the child-click
 * listener.
 */
package com.jalroza.adapter.recycler;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalroza.R;
import com.jalroza.entity.GlobalMapRouteBean;

import java.util.List;

public class GlobalMapRouteAdapter extends BaseQuickAdapter<GlobalMapRouteBean.DataBean.RowsBean, BaseViewHolder> {

    public GlobalMapRouteAdapter(int layoutResId, List<GlobalMapRouteBean.DataBean.RowsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, GlobalMapRouteBean.DataBean.RowsBean bean) {
        holder.setText(R.id.item_guide_route_name, bean.getName());
        holder.addOnClickListener(R.id.item_guide_route_click);

        int scenic = 0;//景区数量
        int hotel = 0;//酒店数量
        int restaurant = 0;//餐厅数量

        // Other node types are skipped, and getNodes must not be null. Example: node types 1, 1, 8
        // and 4 give "景区2     酒店1     餐厅0".
        for (GlobalMapRouteBean.DataBean.RowsBean.NodesBean entity : bean.getNodes()) {
            switch (entity.getNodeType()) {
                case 1:
                    scenic++;
                    break;
                case 8:
                    hotel++;
                    break;
                case 7:
                    restaurant++;
                    break;
                default:
                    break;
            }
        }
        holder.setText(R.id.item_guide_route_scenic, "景区" + scenic + "     酒店" + hotel + "     餐厅" + restaurant);
    }
}

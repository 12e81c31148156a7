/*
 * Builds the same route summary as the map route list, but counts type 9 as spots instead of type
 * 1; hotels are type 8 and restaurants type 7. Row taps go to the child-click listener.
 */
package com.jalroza.adapter.recycler;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalroza.R;
import com.jalroza.entity.GlobalMapRouteBean;

import java.util.List;

public class GlobalRouteAdapter extends BaseQuickAdapter<GlobalMapRouteBean.DataBean.RowsBean, BaseViewHolder> {

    public GlobalRouteAdapter(int layoutResId, List<GlobalMapRouteBean.DataBean.RowsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, GlobalMapRouteBean.DataBean.RowsBean bean) {
        holder.setText(R.id.item_guide_route_name,bean.getName());
        holder.addOnClickListener(R.id.item_guide_route_click);
        int spot=0;//景点数量
        int hotel=0;//酒店数量
        int restaurant=0;//餐厅数量
        // Nodes of any other type, including 1, are ignored, and getNodes must not be null.
        // Example: node types 9, 7 and 7 give "景点1     酒店0     餐厅2".
        for (GlobalMapRouteBean.DataBean.RowsBean.NodesBean entity : bean.getNodes()) {
            switch (entity.getNodeType()){
                case 9:
                    spot++;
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
        holder.setText(R.id.item_guide_route_scenic,"景点"+spot+"     酒店"+hotel+"     餐厅"+restaurant);
    }
}

/*
 * Binds the stops of one itinerary day to rows with a title, intro text and icon. The row's
 * node_content area is registered for child clicks, which the owning day adapter handles.
 */
package com.jalroza.adapter.recycler;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalroza.R;
import com.jalroza.entity.RouteJourneyBean;
import com.jalroza.tools.Utils;

import java.util.List;

public class RouteJourneyNodeAdapter extends BaseQuickAdapter<RouteJourneyBean.TravelRouteNode, BaseViewHolder> {
    public RouteJourneyNodeAdapter(List<RouteJourneyBean.TravelRouteNode> list) {
        super(R.layout.recycler_journey_node_layout, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, RouteJourneyBean.TravelRouteNode item) {
        helper.addOnClickListener(R.id.node_content);
        // The connector lines hide at the ends, so the first row has no top line and the last row
        // has no bottom line. This relies on mData, meaning the list's order.
        helper.setVisible(R.id.node_top_line, helper.getLayoutPosition() != 0);
        helper.setVisible(R.id.node_bottom_line, helper.getLayoutPosition() + 1 != mData.size());

        helper.setText(R.id.node_title,item.getNodeName())
                .setText(R.id.node_detail,item.getNodeIntro());
        Utils.setNormalImg(item.getNodeIconUri(),helper.getView(R.id.node_img));
    }
}

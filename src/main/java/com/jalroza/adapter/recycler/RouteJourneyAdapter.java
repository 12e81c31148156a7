/*
 * Binds one day of a route itinerary per row. It sets a "Day N" title from the row position, a
 * dash-joined summary of the day's node names, an inner list of the nodes and an optional
 * rich-text intro. The inner list gets a new RouteJourneyNodeAdapter on every bind, and that
 * adapter's child clicks on scenic-spot nodes (type 9) post a JumpH5Event over EventBus with a
 * detail-page URL.
 */
package com.jalroza.adapter.recycler;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalroza.R;
import com.jalroza.custom.view.CustomLoadMoreView;
import com.jalroza.custom.view.EmptyView;
import com.jalroza.entity.RouteJourneyBean;
import com.jalroza.eventbus.JumpH5Event;
import com.jalroza.http.MyUrl;
import com.zzhoujay.richtext.CacheType;
import com.zzhoujay.richtext.RichText;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class RouteJourneyAdapter extends BaseQuickAdapter<RouteJourneyBean.RouteSchedule, BaseViewHolder> {
    /**
     * Overwritten on every bind, so it only ever refers to the inner adapter of the row bound most
     * recently.
     */
    private RouteJourneyNodeAdapter mAdapter;

    public RouteJourneyAdapter(List<RouteJourneyBean.RouteSchedule> list) {
        super(R.layout.recycler_journey_detail_layout, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, RouteJourneyBean.RouteSchedule item) {
        new EmptyView(helper.itemView.getContext());
        StringBuffer buffer = new StringBuffer();
        // Each trimmed node name is followed by "—", and the trailing dash is then cut off. For
        // example, nodes "A" and "B" build "A—B—", which becomes "A—B". With no nodes the buffer
        // is empty and the summary stays "".
        for (int i = 0; i < item.getRouteNode().size(); i++) {
            buffer.append(item.getRouteNode().get(i).getNodeName().trim() + "—");
        }
        String schedules = "";
        if (!TextUtils.isEmpty(buffer)) {
            schedules = buffer.substring(0, buffer.length() - 1).toString();
        }
        // The day number is the layout position plus one, so the first row reads "Day 1:".
        helper.setText(R.id.journey_title, "Day " + (helper.getLayoutPosition() + 1) + ":" + item.getTitle())
                .setText(R.id.journey_schedules, schedules)
                .setGone(R.id.journey_recycler, item.getRouteNode().size() == 0 ? false : true);
        // The inner list is shown and wired up only when the day has nodes. It is rebuilt with a
        // fresh adapter each time the row is bound.
        if (item.getRouteNode().size() != 0) {
            RecyclerView recycler = helper.getView(R.id.journey_recycler);
            recycler.setLayoutManager(new LinearLayoutManager(helper.itemView.getContext(), LinearLayoutManager.VERTICAL, false));
            recycler.setHasFixedSize(true);
            mAdapter = new RouteJourneyNodeAdapter(null);
            mAdapter.setLoadMoreView(new CustomLoadMoreView());
            mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
            mAdapter.isFirstOnly(false);
            recycler.setAdapter(mAdapter);
            mAdapter.setNewData(item.getRouteNode());
            // 子条目点击
            mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
                RouteJourneyBean.TravelRouteNode data = (RouteJourneyBean.TravelRouteNode) adapter.getItem(position);
                // Only type 9 opens a page. The URL appends the node's ref id and its name as the
                // title. Every other node type ignores the click.
                switch (data.getNodeType()) {
                    case 9://---------------------------景区
                        EventBus.getDefault().post(new JumpH5Event(MyUrl.SINGLE_SCENIC_DETAIL_H5 + data.getNodeRefId() + "&title=" + data.getNodeName()));
                        break;
                    default:
                        return;
                }
            });
        }

        // The intro is shown only when non-empty and is rendered as rich text without caching.
        helper.setGone(R.id.journey_detail, TextUtils.isEmpty(item.getIntro()) ? false : true);
        TextView detail = helper.getView(R.id.journey_detail);
        if (!TextUtils.isEmpty(item.getIntro()))
            RichText.from(item.getIntro())
                    .cache(CacheType.none)
                    .singleLoad(false)
                    .into(detail);
    }
}

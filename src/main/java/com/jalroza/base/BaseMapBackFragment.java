/*
 * Base class for back-navigable map fragments that switch between a list panel and a route panel
 * for one route's nodes. A subclass sets routeInfo, mapButler and routeItemBean, then calls
 * postRouteById, which fills the header and passes a copy of the route's nodes to setRouteNodes.
 * setRouteNodes binds the node list and the type-filter list, shows the first node through
 * setRouteView and puts the nodes on the map. Toggling a filter checkbox goes through setRouteData
 * and back into setRouteNodes. The close button undoes the panel switch and clears the markers and
 * the audio.
 */
package com.jalroza.base;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalroza.R;
import com.jalroza.adapter.recycler.GuideMapRouteAdapter;
import com.jalroza.adapter.recycler.GuideRouteScenicAdapter;
import com.jalroza.entity.GlobalMapRouteBean;
import com.jalroza.global.MyConstant;
import com.jalroza.tools.MediaPlayerUtil;
import com.jalroza.tools.Utils;
import com.jalroza.tools.map.MapButler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public abstract class BaseMapBackFragment extends BaseBackFragment implements View.OnClickListener {
    protected ConstraintLayout guideListBg, guideRouteBg, guideRouteContentBg;
    protected TextView guideRouteName, guideRouteDistance, guideRouteMoney, guideRouteContent,
            guideRouteTitle, guideRouteTotalDis, guideRouteNum, guideRouteTicket, guideRouteVisitVoice;
    protected RecyclerView guideRouteRecycler, guideRouteScenicRecycler;
    protected ImageView guideRouteVisitPlay;
    /**
     * The route being shown. setRouteNodes and setRouteData read this field, not the parameter of
     * postRouteById, so it must be set before either of them runs.
     */
    protected GlobalMapRouteBean.DataBean.RowsBean routeInfo;
    protected MapButler mapButler;
    /**
     * Type-filter entries shown by routeAdapter; setRouteData turns a tapped position into a node
     * type through this list.
     */
    protected List<GlobalMapRouteBean.DataBean.ItemsBean> routeItemBean = new ArrayList<>();
    protected List<GlobalMapRouteBean.DataBean.RowsBean> routeBean = new ArrayList<>();
    protected GuideMapRouteAdapter routeAdapter;
    protected GuideRouteScenicAdapter scenicAdapter;
    /**
     * Null until the first tap on the play button creates it, which is why every reset is guarded
     * by a null check.
     */
    protected MediaPlayerUtil mediaPlayer;

    @Override
    protected void initView(View contentView) {
        guideRouteRecycler = contentView.findViewById(R.id.guide_route_recycler);
        guideRouteScenicRecycler = contentView.findViewById(R.id.guide_route_scenic_recycler);
        guideListBg = contentView.findViewById(R.id.guide_list_bg);
        guideRouteBg = contentView.findViewById(R.id.guide_route_bg);
        guideRouteName = contentView.findViewById(R.id.guide_route_name);
        guideRouteDistance = contentView.findViewById(R.id.guide_route_distance);
        guideRouteMoney = contentView.findViewById(R.id.guide_route_money);
        guideRouteContent = contentView.findViewById(R.id.guide_route_content);
        guideRouteTitle = contentView.findViewById(R.id.guide_route_title);
        guideRouteTotalDis = contentView.findViewById(R.id.guide_route_total_dis);
        guideRouteNum = contentView.findViewById(R.id.guide_route_num);
        guideRouteTicket = contentView.findViewById(R.id.guide_route_ticket);
        guideRouteVisitPlay = contentView.findViewById(R.id.guide_route_visit_play);
        guideRouteVisitVoice = contentView.findViewById(R.id.guide_route_visit_voice);
        guideRouteContentBg = contentView.findViewById(R.id.guide_route_content_bg);

        // Only the scenic close button is wired to this fragment, so onClick handles that id
        // alone.
        contentView.findViewById(R.id.guide_route_scenic_close).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Closing undoes postRouteById: the route panel is hidden, the list panel returns, map
        // markers are cleared, audio is reset and the scenic selection goes back to the first row.
        // scenicAdapter is created by setRouteNodes, so a route must have been shown first.
        if (v.getId() == R.id.guide_route_scenic_close) {
            guideRouteBg.setVisibility(View.GONE);
            guideListBg.setVisibility(View.VISIBLE);
            mapButler.clearMapMarker();
            if (mediaPlayer != null) {
                mediaPlayer.reset();
            }
            scenicAdapter.updateSelectedPosition(0);
        }
    }

    /**
     * The parameter shadows the routeInfo field and supplies only the title and total length;
     * setRouteNodes works from the field. The nodes are copied, so filter toggles edit the copy
     * rather than the route's own node list.
     */
    protected void postRouteById(GlobalMapRouteBean.DataBean.RowsBean routeInfo) {
        guideRouteBg.setVisibility(View.VISIBLE);
        guideListBg.setVisibility(View.GONE);
        guideRouteTitle.setText(routeInfo.getName());
        guideRouteTotalDis.setText(routeInfo.getTotalLength() + "公里");
        setRouteNodes(new ArrayList<>(routeInfo.getNodes()));
    }

    protected void setRouteNodes(List<GlobalMapRouteBean.DataBean.RowsBean.NodesBean> list) {
        guideRouteNum.setText(list.size() + "个景观点");

        // The scenic adapter and its click handler are built once, and later calls only swap the
        // data. The handler reads getItem from the adapter, so it follows whatever list setNewData
        // installed last.
        if (scenicAdapter == null) {
            scenicAdapter = new GuideRouteScenicAdapter(R.layout.item_guide_route_scenic, list);
            Utils.setRecyclerAdapter(guideRouteScenicRecycler, scenicAdapter, 0, (adapter, view, position) -> {
                scenicAdapter.updateSelectedPosition(position);
                setRouteView(scenicAdapter.getItem(position));
            });
        } else {
            Utils.setEmptyView(scenicAdapter, guideRouteScenicRecycler, true, mapButler);
            scenicAdapter.setNewData(list);
        }

        // The filter adapter is also built once. Its checkbox handler resets the scenic selection
        // to the first row before re-filtering, which matches setRouteNodes showing the first
        // node.
        if (routeAdapter == null) {
            routeAdapter = new GuideMapRouteAdapter(R.layout.item_guide_route, routeItemBean);
            routeAdapter.setOnItemChildClickListener((adapter, view, position) -> {
                CheckBox checkBox = (CheckBox) view;
                scenicAdapter.updateSelectedPosition(0);
                setRouteData(list, position, checkBox.isChecked());
            });
            Utils.setRecyclerAdapter(guideRouteRecycler, routeAdapter, 0, null);
        }
        // With no filter entries, the route recycler shows its empty view.
        if (routeItemBean.size() == 0) {
            Utils.setEmptyView(routeAdapter, guideRouteRecycler, false, mapButler);
        }

        //定位到第一个点
        if (list.size() > 0) {
            // The first node fills the detail card. A copy of the current list becomes the route's
            // boundary points before the map is asked to show them, so later filter edits to list
            // leave the stored points unchanged.
            setRouteView(list.get(0));

            routeInfo.setBoundaryPoints(new ArrayList<>(list));
            mapButler.showPOIsOnMap(routeInfo, 7, true);
        } else {
            // With no nodes, the detail card is hidden and the scenic list shows its empty view.
            setRouteView(null);
            Utils.setEmptyView(scenicAdapter, guideRouteScenicRecycler, false, mapButler);
        }
    }

    /**
     * Adds or removes every node of the toggled type, taken from the full route, in the shown
     * list, then redraws through setRouteNodes. Example: nodes A(type 9), B(3) and C(9) are all
     * shown; unchecking a type-9 filter removes A and C, which leaves [B] and a count of 1个景观点.
     */
    protected void setRouteData(List<GlobalMapRouteBean.DataBean.RowsBean.NodesBean> list, int position, boolean isChecked) {
        List<GlobalMapRouteBean.DataBean.RowsBean.NodesBean> nodes = new ArrayList<>(routeInfo.getNodes());
        int nodeType = routeItemBean.get(position).getNodeType();
        for (GlobalMapRouteBean.DataBean.RowsBean.NodesBean bean : nodes) {
            if (nodeType == bean.getNodeType()) {
                if (isChecked) {
                    list.add(bean);
                } else {
                    list.remove(bean);
                }
            }
        }
        setRouteNodes(list);
    }

    /**
     * Fills the detail card for one node, or hides the card when the node is null.
     */
    protected void setRouteView(GlobalMapRouteBean.DataBean.RowsBean.NodesBean bean) {
        if (bean != null) {
            guideRouteContentBg.setVisibility(View.VISIBLE);
            guideRouteName.setText(bean.getNodeName());
            guideRouteDistance.setText(Utils.getStrDistance(MyConstant.currentLL, bean.getLatitude(), bean.getLongitude()));
            // A price of zero and a negative price both show the free label.
            if (bean.getPrice() > 0) {
                guideRouteMoney.setText("￥" + bean.getPrice());
            } else {
                guideRouteMoney.setText("￥免费");
            }
            guideRouteContent.setText(bean.getNodeIntro());
            String priceLabel;
            // Type 3 selects the parking-fee label, type 9 the ticket label, and any other type
            // the per-person label.
            switch (bean.getNodeType()) {
                case 3:
                    priceLabel = "停车费：";
                    break;
                case 9:
                    priceLabel = "门票：";
                    break;
                default:
                    priceLabel = "人均：";
                    break;
            }
            guideRouteTicket.setText(priceLabel);
            // Before this node's audio is wired, the player is reset and the play icon is
            // restored.
            if (mediaPlayer != null) {
                mediaPlayer.reset();
                guideRouteVisitPlay.setImageResource(R.mipmap.guide_visit_play);
            }
            // Audio controls are made visible only when the node's data packet parses to JSON. The
            // play handler is bound again for each node, so a tap plays this node's introAudioUri.
            if (!TextUtils.isEmpty(bean.getDataPacketInString())) {
                JSONObject json = Utils.getJson(bean.getDataPacketInString());
                if (json != null) {
                    guideRouteVisitPlay.setVisibility(View.VISIBLE);
                    guideRouteVisitVoice.setVisibility(View.VISIBLE);
                    String introAudioTimeLength = Utils.getJsonString(json, "introAudioTimeLength");
                    if (introAudioTimeLength != null) {
                        // Shown as minutes:seconds without padding, so 125 (or "125.0") reads 2:5.
                        int length = (int) Double.parseDouble(introAudioTimeLength);
                        guideRouteVisitVoice.setText((length / 60) + ":" + (length % 60));
                    }
                    guideRouteVisitPlay.setOnClickListener(view -> {
                        // The player is created lazily on the first tap.
                        if (mediaPlayer == null) {
                            mediaPlayer = MediaPlayerUtil.getMediaPlayer();
                        }
                        mediaPlayer.player(Utils.getJsonString(json, "introAudioUri"), (ImageView) view);
                    });
                }
            } else {
                guideRouteVisitPlay.setVisibility(View.GONE);
                guideRouteVisitVoice.setVisibility(View.GONE);
            }
        } else {
            guideRouteContentBg.setVisibility(View.GONE);
        }
    }
}

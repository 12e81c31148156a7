/*
 * Feeds an expandable list from one of two data sources, chosen by which constructor is used:
 * route rows that hold nodes, or route groups that hold stations. Each override checks whether
 * poiBean is non-null to decide which list to read, so one instance stays in a single mode for its
 * whole life. getGroupView and getChildView inflate a row layout once, keep a holder in the view's
 * tag, and then call the matching initializeViews overload to bind text and backgrounds. Only in
 * route-row mode does tapping a group name post an event on the default EventBus that carries a
 * details fragment for that row.
 */
package com.jalroza.adapter.expandable;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalroza.R;
import com.jalroza.entity.GlobalMapRouteBean;
import com.jalroza.entity.GuideRoutesAreBean;
import com.jalroza.eventbus.JumpFragmentEvent;
import com.jalroza.fragment.global.map.GgListDetailsFragment;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Adapter of the route scheduling expandable list
 */
public class GlobalListExpAdapter extends BaseExpandableListAdapter {
    private LayoutInflater layoutInflater;
    /**
     * Route rows for the first mode; when this is non-null it wins in every branch, even if
     * sigBusList were also set.
     */
    private List<GlobalMapRouteBean.DataBean.RowsBean> poiBean;
    /**
     * Read only when poiBean is null, which is the case after the second constructor.
     */
    private List<GuideRoutesAreBean.DataBean> sigBusList;

    /**
     * Route-row mode: sigBusList stays null.
     */
    public GlobalListExpAdapter(Context context, List<GlobalMapRouteBean.DataBean.RowsBean> poiBean) {
        layoutInflater = LayoutInflater.from(context);
        this.poiBean = poiBean;
    }

    /**
     * The reversed parameter order tells the two overloads apart; poiBean stays null, so every
     * method reads this list instead.
     */
    public GlobalListExpAdapter(List<GuideRoutesAreBean.DataBean> sigBusList, Context context) {
        layoutInflater = LayoutInflater.from(context);
        this.sigBusList = sigBusList;
    }

    // 以下重写方法不做详细注释
    @Override
    public int getGroupCount() {
        // The mode check that each data method repeats: a non-null poiBean selects route rows,
        // otherwise stations.
        if (poiBean != null) {
            return poiBean.size();
        } else {
            return sigBusList.size();
        }
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        if (poiBean != null) {
            // A group's child count is the size of its nodes list, or of its station list in the
            // second mode.
            return poiBean.get(groupPosition).getNodes().size();
        } else {
            return sigBusList.get(groupPosition).getStation().size();
        }
    }

    @Override
    public Object getGroup(int groupPosition) {
        if (poiBean != null) {
            return poiBean.get(groupPosition);
        } else {
            return sigBusList.get(groupPosition);
        }
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        if (poiBean != null) {
            return poiBean.get(groupPosition).getNodes().get(childPosition);
        } else {
            return sigBusList.get(groupPosition).getStation().get(childPosition);
        }
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, so child 2 of any group gets id 2.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A recycled row arrives with its holder already in the tag, so findViewById runs only
        // when the row is first inflated.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_guide_list_route_group, null);
            convertView.setTag(new SchedulingGroupHolder(convertView));
        }
        // Binding runs on every call because a recycled row may still show another group's data.
        initializeViews((SchedulingGroupHolder) convertView.getTag(), isExpanded, groupPosition);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_guide_list_route_child, null);
            convertView.setTag(new SchedulingChildHolder(convertView));
        }
        initializeViews((SchedulingChildHolder) convertView.getTag(), childPosition, groupPosition);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    // 内部类，班次的holder
    private class SchedulingGroupHolder {
        private TextView guideListGroupName, guideListGroupTitle;
        private ImageView guideListGroupState, guideListGroupImg;
        private ConstraintLayout guideListGroupBg;

        SchedulingGroupHolder(View v) {
            guideListGroupName = v.findViewById(R.id.guide_list_group_name);
            guideListGroupTitle = v.findViewById(R.id.guide_list_group_title);
            guideListGroupState = v.findViewById(R.id.guide_list_group_state);
            guideListGroupImg = v.findViewById(R.id.guide_list_group_img);
            guideListGroupBg = v.findViewById(R.id.guide_list_group_bg);
        }
    }

    // 内部类，站点的holder
    private class SchedulingChildHolder {
        private TextView guideListChildName;
        private View guideListChildLine;
        private ConstraintLayout guideListChildBg;

        SchedulingChildHolder(View v) {
            guideListChildName = v.findViewById(R.id.guide_list_child_name);
            guideListChildLine = v.findViewById(R.id.guide_list_child_line);
            guideListChildBg = v.findViewById(R.id.guide_list_child_bg);
        }
    }

    // 班次布局
    private void initializeViews(SchedulingGroupHolder holder, boolean isExpanded, int groupPosition) {
        if (poiBean != null) {
            final GlobalMapRouteBean.DataBean.RowsBean group = (GlobalMapRouteBean.DataBean.RowsBean) getGroup(groupPosition);
            holder.guideListGroupName.setText(group.getName());
            // The listener is set again on each bind, so a recycled row picks up the current
            // position; the row id is turned into a string, e.g. id 15 becomes "15", before the
            // details fragment is built.
            holder.guideListGroupName.setOnClickListener(v -> EventBus.getDefault().post(new JumpFragmentEvent(GgListDetailsFragment.newInstance("" + poiBean.get(groupPosition).getId()))));
            // Concatenating with "" passes the count as text, because TextView.setText(int) would
            // treat a plain int as a string resource id.
            holder.guideListGroupTitle.setText("" + group.getNodes().size());
            // Expanded groups get the open-state icon and a top background so they join their
            // children; collapsed groups get the closed icon and a full background.
            if (isExpanded) {
                holder.guideListGroupState.setImageResource(R.mipmap.guide_list_group_state_true);
                holder.guideListGroupBg.setBackgroundResource(R.mipmap.guide_list_right_bg_top);
            } else {
                holder.guideListGroupState.setImageResource(R.mipmap.guide_list_group_state_false);
                holder.guideListGroupBg.setBackgroundResource(R.mipmap.guide_list_right_bg);
            }
        } else {
            // In station mode no click listener is set on the name.
            final GuideRoutesAreBean.DataBean group = (GuideRoutesAreBean.DataBean) getGroup(groupPosition);
            holder.guideListGroupName.setText(group.getName());
            holder.guideListGroupTitle.setText("" + group.getStation().size());
            if (isExpanded) {
                holder.guideListGroupState.setImageResource(R.mipmap.guide_list_group_state_true);
                holder.guideListGroupBg.setBackgroundResource(R.mipmap.guide_list_right_bg_top);
            } else {
                holder.guideListGroupState.setImageResource(R.mipmap.guide_list_group_state_false);
                holder.guideListGroupBg.setBackgroundResource(R.mipmap.guide_list_right_bg);
            }
        }
    }

    // 站点布局
    private void initializeViews(SchedulingChildHolder holder, int childPosition, int groupPosition) {
        if (poiBean != null) {
            final GlobalMapRouteBean.DataBean.RowsBean.NodesBean child = (GlobalMapRouteBean.DataBean.RowsBean.NodesBean) getChild(groupPosition, childPosition);
            holder.guideListChildName.setText(child.getNodeName());
            // Last-child test: with 4 children, position 3 equals 4 - 1, so the connector line is
            // hidden and the bottom background is used; positions 0 to 2 show the line on a centre
            // background.
            if (childPosition == getChildrenCount(groupPosition) - 1) {
                holder.guideListChildLine.setVisibility(View.GONE);
                holder.guideListChildBg.setBackgroundResource(R.mipmap.guide_list_right_bg_bot);
            } else {
                // Both properties are set in each branch because a recycled row may have been the
                // last child before.
                holder.guideListChildLine.setVisibility(View.VISIBLE);
                holder.guideListChildBg.setBackgroundResource(R.mipmap.guide_list_right_bg_centre);
            }
        } else {
            final GuideRoutesAreBean.DataBean.StationBean child = (GuideRoutesAreBean.DataBean.StationBean) getChild(groupPosition, childPosition);
            holder.guideListChildName.setText(child.getName());
            if (childPosition == getChildrenCount(groupPosition) - 1) {
                holder.guideListChildLine.setVisibility(View.GONE);
                holder.guideListChildBg.setBackgroundResource(R.mipmap.guide_list_right_bg_bot);
            } else {
                holder.guideListChildLine.setVisibility(View.VISIBLE);
                holder.guideListChildBg.setBackgroundResource(R.mipmap.guide_list_right_bg_centre);
            }
        }
    }
}

/*
 * Binds one list of route rows to an expandable list, with each row's geo route nodes as its
 * children. Rows are inflated once and keep a holder in their tag, and the two initializeViews
 * overloads fill the title, the node count, the image and the expansion or position backgrounds.
 * Group rows load their image through Utils.setImg on each bind. The last child of each group
 * hides its connector line and uses a bottom background.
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
import com.jalroza.entity.GuideRectBean;
import com.jalroza.tools.Utils;

import java.util.List;

/**
 * Adapter of the route scheduling expandable list
 */
public class GuideListExpAdapter extends BaseExpandableListAdapter {
    private LayoutInflater layoutInflater;
    /**
     * Must be non-null before the list asks for data, since every data method dereferences it
     * directly.
     */
    private List<GuideRectBean.DataBean.RowsBeanX.RowsBean> poiBean;

    public GuideListExpAdapter(Context context, List<GuideRectBean.DataBean.RowsBeanX.RowsBean> poiBean) {
        layoutInflater = LayoutInflater.from(context);
        this.poiBean = poiBean;
    }

    // 以下重写方法不做详细注释
    @Override
    public int getGroupCount() {
        // An empty list gives zero groups, and no views are then requested.
        return poiBean.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Children are the row's geo route nodes, so a row with no nodes expands to nothing.
        return poiBean.get(groupPosition).getGeoRouteNode().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return poiBean.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return poiBean.get(groupPosition).getGeoRouteNode().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are plain positions within the group.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Inflate only when nothing is recycled, and store the holder so later reuse skips the
        // view lookups.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_guide_list_route_group, null);
            convertView.setTag(new SchedulingGroupHolder(convertView));
        }
        // Rebinds on every call, because a recycled group row may still hold another group's
        // title, count and image.
        initializeViews((SchedulingGroupHolder) convertView.getTag(), isExpanded, groupPosition);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_guide_list_route_child, null);
            convertView.setTag(new SchedulingChildHolder(convertView));
        }
        // Same reuse rule as for groups: the holder comes from the tag and is refilled for the
        // current child.
        initializeViews((SchedulingChildHolder) convertView.getTag(), childPosition, groupPosition);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children report as not selectable, so the list does not treat taps on station rows as
        // child clicks.
        return false;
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
        final GuideRectBean.DataBean.RowsBeanX.RowsBean group = (GuideRectBean.DataBean.RowsBeanX.RowsBean) getGroup(groupPosition);
        holder.guideListGroupName.setText(group.getTitle());
        // The count goes through "" + because setText(int) would look it up as a resource id.
        holder.guideListGroupTitle.setText("" + group.getGeoRouteNode().size());
        // 复用的分组视图可能还显示着别的分组的图片, 每次都载入本组的图片
        Utils.setImg(group.getImageUrl(), holder.guideListGroupImg);
        // Expansion swaps both the state icon and the background, top for open and full for
        // closed.
        if (isExpanded) {
            holder.guideListGroupState.setImageResource(R.mipmap.guide_list_group_state_true);
            holder.guideListGroupBg.setBackgroundResource(R.mipmap.guide_list_right_bg_top);
        } else {
            holder.guideListGroupState.setImageResource(R.mipmap.guide_list_group_state_false);
            holder.guideListGroupBg.setBackgroundResource(R.mipmap.guide_list_right_bg);
        }
    }

    // 站点布局
    private void initializeViews(SchedulingChildHolder holder, int childPosition, int groupPosition) {
        final GuideRectBean.DataBean.RowsBeanX.GeoRouteNodeBean child = (GuideRectBean.DataBean.RowsBeanX.GeoRouteNodeBean) getChild(groupPosition, childPosition);
        holder.guideListChildName.setText(child.getName());
        // With 3 nodes, only position 2 matches 3 - 1, so it loses the connector line and gets the
        // bottom background.
        if (childPosition == getChildrenCount(groupPosition) - 1) {
            holder.guideListChildLine.setVisibility(View.GONE);
            holder.guideListChildBg.setBackgroundResource(R.mipmap.guide_list_right_bg_bot);
        } else {
            // Both properties are reset here because a recycled row may have been the last child
            // of another group.
            holder.guideListChildLine.setVisibility(View.VISIBLE);
            holder.guideListChildBg.setBackgroundResource(R.mipmap.guide_list_right_bg_centre);
        }
    }
}

/*
 * Shows the nodes of a route as numbered markers. The node at selectedPosition is drawn with the
 * "true" check image and the rest with the "false" one, and the selection can be moved with a
 * refresh or without one.
 */
package com.jalroza.adapter.recycler;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalroza.R;
import com.jalroza.entity.GlobalMapRouteBean;

import java.util.List;

public class GuideRouteScenicAdapter extends BaseQuickAdapter<GlobalMapRouteBean.DataBean.RowsBean.NodesBean, BaseViewHolder> {

    /**
     * Adapter position of the marked node; it starts at the first one.
     */
    private int selectedPosition = 0;

    public GuideRouteScenicAdapter(int layoutResId, List<GlobalMapRouteBean.DataBean.RowsBean.NodesBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GlobalMapRouteBean.DataBean.RowsBean.NodesBean item) {
        if (helper.getAdapterPosition() == selectedPosition) {
            helper.setBackgroundRes(R.id.item_guide_scenic_num, R.mipmap.item_guide_scenic_check_true);
        } else {
            helper.setBackgroundRes(R.id.item_guide_scenic_num, R.mipmap.item_guide_scenic_check_false);
        }
        // Labels are one-based positions, so the first row reads "1" and the fifth reads "5".
        helper.setText(R.id.item_guide_scenic_num, "" + (helper.getAdapterPosition() + 1));
    }

    /**
     * 更新选中位置，并刷新列表
     *
     * @param position
     */
    public void updateSelectedPosition(int position) {
        // The old row is notified, the field is updated, then the new row is notified, so both
        // rebind against the new value.
        notifyItemChanged(selectedPosition);
        selectedPosition = position;
        notifyItemChanged(selectedPosition);
    }

    /**
     * 更新选中位置，不刷新列表
     *
     * @param position
     */
    public void updatePosition(int position) {
        // Only the field changes: rows already on screen keep their images until something rebinds
        // them, while rows bound later use the new value.
        selectedPosition = position;
    }

}

/*
 * Renders a menu of guide categories with one row highlighted at a time. The highlight is held in
 * selectedPosition, which convert reads at bind time and updateSelectedPosition moves.
 */
package com.jalroza.adapter.recycler;

import android.support.v4.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalroza.R;
import com.jalroza.entity.GuideTypeBean;
import com.jalroza.global.MyApplication;

import java.util.List;

public class GuideListLeftAdapter extends BaseQuickAdapter<GuideTypeBean.DataBean, BaseViewHolder> {

    /**
     * Adapter position of the highlighted row; it starts at the first row.
     */
    private int selectedPosition = 0;

    public GuideListLeftAdapter(int layoutResId, List<GuideTypeBean.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GuideTypeBean.DataBean item) {

        helper.setText(R.id.item_guide_ll_name, item.getMenuItemName());

        // The selected row gets a white background with its indicator line shown, and every other
        // row gets a transparent background with the line gone. Both branches set both views
        // because rows are recycled and may carry the other state.
        if (helper.getAdapterPosition() == selectedPosition) {
            helper.setBackgroundColor(R.id.item_guide_ll_bg, ContextCompat.getColor(MyApplication.getInstance(), R.color.white));
            helper.setGone(R.id.item_guide_ll_line, true);
        } else {
            helper.setBackgroundColor(R.id.item_guide_ll_bg, ContextCompat.getColor(MyApplication.getInstance(), R.color.transparent));
            helper.setGone(R.id.item_guide_ll_line, false);
        }
    }

    /**
     * 更新选中位置，并刷新列表
     *
     * @param position
     */
    public void updateSelectedPosition(int position) {
        // Notifying the old row before the change and the new row after it makes both rebind
        // against the new value, so the old row loses its highlight; passing the current position
        // just rebinds that row twice.
        notifyItemChanged(selectedPosition);
        selectedPosition = position;
        notifyItemChanged(selectedPosition);
    }

}

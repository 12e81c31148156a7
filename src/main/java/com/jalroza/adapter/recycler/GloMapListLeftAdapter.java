/*
 * Left-hand category list for the map screen, with one row highlighted. convert compares each
 * row's adapter position with selectedPosition, which starts at 0. updateSelectedPosition moves
 * the mark and asks only the old row and the new row to rebind.
 */
package com.jalroza.adapter.recycler;

import android.support.v4.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalroza.R;
import com.jalroza.entity.GlobalMapItemBean;
import com.jalroza.global.MyApplication;

import java.util.List;

public class GloMapListLeftAdapter extends BaseQuickAdapter<GlobalMapItemBean.DataBean, BaseViewHolder> {
    private int selectedPosition = 0;

    public GloMapListLeftAdapter(int layoutResId, List<GlobalMapItemBean.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GlobalMapItemBean.DataBean item) {
        helper.setText(R.id.item_guide_ll_name, item.getName());
        // The selected row gets a white background and a visible indicator line. The other rows
        // are transparent and have the line removed.
        if (helper.getAdapterPosition() == selectedPosition) {
            helper.setBackgroundColor(R.id.item_guide_ll_bg,
                    ContextCompat.getColor(MyApplication.getInstance(),R.color.white));
            helper.setGone(R.id.item_guide_ll_line, true);
        } else {
            helper.setGone(R.id.item_guide_ll_line, false);
            helper.setBackgroundColor(R.id.item_guide_ll_bg,
                    ContextCompat.getColor(MyApplication.getInstance(),R.color.transparent));
        }
    }

    /**
     * @param selectedPosition 选中item的下标
     */
    public void updateSelectedPosition(int selectedPosition) {
        //刷新上次选中的item
        notifyItemChanged(this.selectedPosition);
        // Both rebinds happen after this assignment, so the old row redraws as unselected and the
        // new row as selected. For example, a move from 0 to 3 touches only rows 0 and 3.
        this.selectedPosition = selectedPosition;
        //刷新本次点击item
        notifyItemChanged(this.selectedPosition);
    }
}

/*
 * Category entries for the map screen, with one entry highlighted; each row shows a category icon
 * and a name. convert compares each row's adapter position with selectedPosition, which starts at
 * 0. updateSelectedPosition moves that mark and refreshes only the previously selected row and the
 * newly selected row.
 */
package com.jalroza.adapter.recycler;

import android.support.v4.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalroza.R;
import com.jalroza.entity.GlobalMapItemBean;
import com.jalroza.global.MyApplication;
import com.jalroza.tools.Utils;

import java.util.List;

public class GlobalMapItemAdapter extends BaseQuickAdapter<GlobalMapItemBean.DataBean, BaseViewHolder> {
    private int selectedPosition = 0;

    public GlobalMapItemAdapter(int layoutResId, List<GlobalMapItemBean.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, GlobalMapItemBean.DataBean dataEntity) {

        Utils.setImg(dataEntity.getIconUri(), holder.getView(R.id.item_guide_nav_img));

        holder.setText(R.id.item_guide_nav_name,dataEntity.getName());
        // The selected row has white text on the orange nav drawable. An unselected row has
        // content_text color on a white background, which also replaces the drawable when the
        // holder is reused.
        if (holder.getAdapterPosition() == selectedPosition) {
            holder.setTextColor(R.id.item_guide_nav_name,
                    ContextCompat.getColor(MyApplication.getInstance(),R.color.white));
            holder.setBackgroundRes(R.id.item_guide_nav_name,R.drawable.bg_orange_item_guide_nav);
        } else {
            holder.setTextColor(R.id.item_guide_nav_name,
                    ContextCompat.getColor(MyApplication.getInstance(),R.color.content_text));
            holder.setBackgroundColor(R.id.item_guide_nav_name,
                    ContextCompat.getColor(MyApplication.getInstance(),R.color.white));
        }
    }

    /**
     * @param selectedPosition 选中item的下标
     */
    public void updateSelectedPosition(int selectedPosition) {
        //刷新上次选中的item
        notifyItemChanged(this.selectedPosition);
        // Each notifyItemChanged call only schedules a rebind, and the rebind reads the new value.
        // So after a move from 0 to 2, row 0 and row 2 both redraw correctly.
        this.selectedPosition = selectedPosition;
        //刷新本次点击item
        notifyItemChanged(this.selectedPosition);
    }
}

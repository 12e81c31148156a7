/*
 * Renders guide category tabs, each with an icon and a name, and highlights the tab at
 * selectedPosition. Convert reads that field at bind time, and updateSelectedPosition moves it and
 * rebinds the two affected rows.
 */
package com.jalroza.adapter.recycler;

import android.support.v4.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalroza.R;
import com.jalroza.entity.GuideTypeBean;
import com.jalroza.global.MyApplication;
import com.jalroza.tools.Utils;

import java.util.List;

public class GuideNavigationAdapter extends BaseQuickAdapter<GuideTypeBean.DataBean, BaseViewHolder> {

    /**
     * Adapter position of the highlighted tab; it is zero until updateSelectedPosition is called.
     */
    private int selectedPosition = 0;

    public GuideNavigationAdapter(int layoutResId, List<GuideTypeBean.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GuideTypeBean.DataBean item) {

        Utils.setImg(item.getMenuIconUri(), helper.getView(R.id.item_guide_nav_img));

        helper.setText(R.id.item_guide_nav_name, item.getMenuItemName());

        // The selected tab gets white text on the orange drawable, and the others get the content
        // text color on plain white. Both text color and background are set in each branch, so a
        // recycled view keeps no leftover style.
        if (helper.getAdapterPosition() == selectedPosition) {
            helper.setTextColor(R.id.item_guide_nav_name, ContextCompat.getColor(MyApplication.getInstance(), R.color.white));
            helper.setBackgroundRes(R.id.item_guide_nav_name, R.drawable.bg_orange_item_guide_nav);
        } else {
            helper.setTextColor(R.id.item_guide_nav_name, ContextCompat.getColor(MyApplication.getInstance(), R.color.content_text));
            helper.setBackgroundColor(R.id.item_guide_nav_name, ContextCompat.getColor(MyApplication.getInstance(), R.color.white));
        }

    }

    /**
     * 更新选中位置，并刷新列表
     *
     * @param position
     */
    public void updateSelectedPosition(int position) {
        // The old row is notified first and the new row after the field changes, so both rebind
        // against the new value and only the new one is highlighted.
        notifyItemChanged(selectedPosition);
        selectedPosition = position;
        notifyItemChanged(selectedPosition);
    }

}

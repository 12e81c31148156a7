/*
 * Lists nearby guide places with a title and a distance, plus an optional phone number or subtitle
 * chosen by the category code passed to setCt. It draws connecting lines only at the first and
 * last rows and registers a click target on every row.
 */
package com.jalroza.adapter.recycler;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalroza.R;
import com.jalroza.entity.GuideRectBean;
import com.jalroza.tools.Utils;

import java.util.List;

public class GuideTopAdapter extends BaseQuickAdapter<GuideRectBean.DataBean.RowsBeanX.RowsBean, BaseViewHolder> {

    /**
     * Category code; it is 0 until setCt is called, and 0 shows neither optional field.
     */
    private int type;

    public GuideTopAdapter(int layoutResId, List<GuideRectBean.DataBean.RowsBeanX.RowsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GuideRectBean.DataBean.RowsBeanX.RowsBean item) {
        int adapterPosition = helper.getAdapterPosition();

        // Both optional views are hidden first so a recycled row never keeps the field of another
        // category.
        helper.setGone(R.id.item_guide_top_scenic, false);
        helper.setGone(R.id.item_guide_top_phone, false);

        // Code 12 shows the phone number and code 19 shows the subtitle; any other code leaves
        // both hidden.
        switch (type) {
            case 12:
                helper.setGone(R.id.item_guide_top_phone, true);
                helper.setText(R.id.item_guide_top_phone, item.getPhoneNo());
                break;
            case 19:
                helper.setGone(R.id.item_guide_top_scenic, true);
                helper.setText(R.id.item_guide_top_scenic, item.getSubTitle());
                break;
        }
        helper.setText(R.id.item_guide_top_name, item.getTitle());
        // The text is "距离" followed by the result of Utils.getIntDistance for the item's distance.
        helper.setText(R.id.item_guide_top_distance, "距离" + Utils.getIntDistance(item.getDistance()));

        // With three rows, row 0 shows the top line, row 2 shows line02 and row 1 shows neither; a
        // single row shows both lines.
        if (adapterPosition == 0) {
            helper.setGone(R.id.item_guide_top_line, true);
        } else {
            helper.setGone(R.id.item_guide_top_line, false);
        }

        if (adapterPosition == getData().size() - 1) {
            helper.setGone(R.id.item_guide_top_line02, true);
        } else {
            helper.setGone(R.id.item_guide_top_line02, false);
        }

        helper.addOnClickListener(R.id.item_guide_top_click);

    }

    /**
     * The code is only read at bind time, so set it before the data is shown, or refresh
     * afterwards, for existing rows to pick it up.
     */
    public void setCt(int ct) {
        this.type = ct;
    }

}

/*
 * Binds guide rows to a list item that shows the title, the subtitle and the distance from the
 * current location. Taps on the phone view and on the row view go to the adapter's child-click
 * listener.
 */
package com.jalroza.adapter.recycler;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalroza.R;
import com.jalroza.entity.GuideRectBean;
import com.jalroza.global.MyConstant;
import com.jalroza.tools.Utils;

import java.util.List;

public class CallPoliceAdapter extends BaseQuickAdapter<GuideRectBean.DataBean.RowsBeanX.RowsBean, BaseViewHolder> {
    public CallPoliceAdapter(int layoutResId, List<GuideRectBean.DataBean.RowsBeanX.RowsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, GuideRectBean.DataBean.RowsBeanX.RowsBean bean) {
        holder.setText(R.id.item_cp_name,bean.getTitle());
        holder.setText(R.id.item_cp_address,bean.getSubTitle());

        // The distance runs from the shared MyConstant.currentLL position to the row's latitude
        // and longitude, so it reflects that position as it was when the row was bound.
        holder.setText(R.id.item_cp_distance,
                Utils.getStrDistance(MyConstant.currentLL,bean.getLatitude(),bean.getLongitude()));
        holder.addOnClickListener(R.id.item_cp_phone)
        .addOnClickListener(R.id.item_cp_click);
        // Only the last row hides its divider: with three rows, position 2 equals size 3 minus 1,
        // so that row gets no line.
        if (holder.getAdapterPosition()==getData().size()-1){
            holder.setGone(R.id.item_cp_line,false);
        }else {
            holder.setGone(R.id.item_cp_line,true);
        }

    }
}

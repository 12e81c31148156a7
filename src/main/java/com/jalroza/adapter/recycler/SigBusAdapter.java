/*
 * Draws bus stations as a vertical strip with start and end markers and one highlighted station.
 * updateSelectedPosition records the selected index and rebinds both the old and the new row, and
 * convert then restyles them by comparing each row's position with selectedPosition. Clicks on the
 * station text go out through the child-click listener.
 */
package com.jalroza.adapter.recycler;

import android.support.v4.content.ContextCompat;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalroza.R;
import com.jalroza.entity.GuideRoutesAreBean;
import com.jalroza.global.MyApplication;
import com.jalroza.tools.Utils;
import com.jalroza.ui.VerticalTextView;

import java.util.List;

public class SigBusAdapter extends BaseQuickAdapter<GuideRoutesAreBean.DataBean.StationBean, BaseViewHolder> {

    /**
     * -1 means no station is selected.
     */
    private int selectedPosition = -1;

    public SigBusAdapter(int layoutResId, List<GuideRoutesAreBean.DataBean.StationBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GuideRoutesAreBean.DataBean.StationBean item) {
//        设置起点终点
        int position = helper.getAdapterPosition();
        // The first row hides its leading connector and shows the start icon, and the last row
        // hides its trailing connector and shows the end marker. A single station gets both.
        if (position == 0) {
            helper.setVisible(R.id.item_sig_bus_bg, false);
            helper.setVisible(R.id.item_sig_bus_start, true);
            helper.setImageResource(R.id.item_sig_bus_start, R.mipmap.item_sig_bus_start);
        } else {
            helper.setVisible(R.id.item_sig_bus_bg, true);
            helper.setVisible(R.id.item_sig_bus_start, false);
        }
        if (position == getData().size() - 1) {
            helper.setVisible(R.id.item_sig_bus_bg01, false);
            helper.setVisible(R.id.item_sig_bus_end, true);
        } else {
            helper.setVisible(R.id.item_sig_bus_bg01, true);
            helper.setVisible(R.id.item_sig_bus_end, false);
        }
        VerticalTextView text = helper.getView(R.id.item_sig_bus_text);
        text.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        text.setText(item.getName());
        // The selected row shows the selection icon in the start slot, except at position 0, which
        // keeps its start icon. Its text also gets the content colour and the size-14 value. Rows
        // that are not selected fall back to the number colour and size 12.
        if (position == selectedPosition) {
            if (position != 0) {
                helper.setVisible(R.id.item_sig_bus_start, true);
                helper.setImageResource(R.id.item_sig_bus_start, R.mipmap.item_sig_bus_select);
            }
            text.setTextColor(ContextCompat.getColor(MyApplication.getInstance(), R.color.content_text));
            text.setTextSize(Utils.dp2px(14));
        } else {
            if (position != 0) {
                helper.setVisible(R.id.item_sig_bus_start, false);
            }
            text.setTextColor(ContextCompat.getColor(MyApplication.getInstance(), R.color.number_text));
            text.setTextSize(Utils.dp2px(12));
        }
        helper.addOnClickListener(R.id.item_sig_bus_text);

    }

    /**
     * The old row is notified before the field changes and the new row after, so both rows are
     * redrawn with the right style.
     */
    public void updateSelectedPosition(int position) {
        notifyItemChanged(selectedPosition);
        this.selectedPosition = position;
        notifyItemChanged(selectedPosition);
    }

}

/*
 * Shows a cover image for each live stream and highlights exactly one row, the one at
 * selectedPosition. The highlight is moved through updateSelectedPosition, which rebinds the old
 * and new rows.
 */
package com.jalroza.adapter.recycler;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalroza.R;
import com.jalroza.entity.SingleLiveBean;
import com.jalroza.tools.Utils;

import java.util.List;

public class LiveBroadcastAdapter extends BaseQuickAdapter<SingleLiveBean.DataBean, BaseViewHolder> {
    /**
     * Starts at 0, so the first item is highlighted before any selection is made.
     */
    private int selectedPosition = 0;


    public LiveBroadcastAdapter(int layoutResId, List<SingleLiveBean.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SingleLiveBean.DataBean item) {
        Utils.setNoImg(item.getCoverImgUri(), helper.getView(R.id.item_live_img));
        if (helper.getAdapterPosition() == selectedPosition) {
            helper.setVisible(R.id.item_live_bg, true);
        } else {
            helper.setVisible(R.id.item_live_bg, false);
        }
    }

    public void updateSelectedPosition(int position) {
        // The old row is notified first so it rebinds without the highlight. Moving from 0 to 3,
        // for example, rebinds only rows 0 and 3.
        notifyItemChanged(selectedPosition);
        selectedPosition = position;
        notifyItemChanged(selectedPosition);
    }
}

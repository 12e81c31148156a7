/*
 * Binds contained scenic spots with a name and a cover, registers each as a click target, and
 * shows an overlay background on the single row at selectedPosition.
 */
package com.jalroza.adapter.recycler;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalroza.R;
import com.jalroza.entity.ContainedSpotBaseInfo;
import com.jalroza.tools.Utils;

import java.util.List;

public class HomeScenicQuickAdapter extends BaseQuickAdapter<ContainedSpotBaseInfo.DataBean, BaseViewHolder> {

    /**
     * Adapter position of the highlighted spot; it starts at the first one.
     */
    private int selectedPosition = 0;

    public HomeScenicQuickAdapter(List<ContainedSpotBaseInfo.DataBean> data) {
        super(R.layout.recycler_scenic_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, ContainedSpotBaseInfo.DataBean item) {

        holder.setText(R.id.scenic_title, item.getSpotName());
        Utils.setNormalImg(item.getCoverImgUri(), holder.getView(R.id.scenic_img));

        holder.addOnClickListener(R.id.scenic_content);

        // Other rows only make the overlay invisible, so a row's size does not change with the
        // selection.
        holder.setVisible(R.id.scenic_img_bg, holder.getAdapterPosition() == selectedPosition);
    }

    /**
     * Notifies the old row, stores the new position, then notifies that row, so both rebind
     * against the new value.
     */
    public void setSelectedPosition(int selectedPosition) {
        notifyItemChanged(this.selectedPosition);
        this.selectedPosition = selectedPosition;
        notifyItemChanged(this.selectedPosition);
    }

}

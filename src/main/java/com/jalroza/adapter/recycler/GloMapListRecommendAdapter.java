/*
 * Numbered recommendation list: each row shows its 1-based rank, the item name, the recommendation
 * text and an image. Button taps go to the child-click listener.
 */
package com.jalroza.adapter.recycler;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalroza.R;
import com.jalroza.entity.GlobalMapRecommendBean;
import com.jalroza.tools.Utils;

import java.util.List;

public class GloMapListRecommendAdapter extends BaseQuickAdapter<GlobalMapRecommendBean.DataBean, BaseViewHolder> {

    public GloMapListRecommendAdapter(int layoutResId, List<GlobalMapRecommendBean.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, GlobalMapRecommendBean.DataBean dataEntity) {
        // The rank comes from the adapter position, so the first row shows "1". The number belongs
        // to the row's place in the list, not to the item.
        holder.setText(R.id.item_guide_list_num, (holder.getAdapterPosition() + 1) + "");
        holder.setText(R.id.item_guide_list_title, dataEntity.getItemName());
        holder.setText(R.id.item_guide_list_content, dataEntity.getRecommendation());
        Utils.setImg(dataEntity.getImageUrl(),holder.getView(R.id.item_guide_list_img));
        holder.addOnClickListener(R.id.item_guide_list_btn);
    }
}

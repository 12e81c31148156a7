/*
 * Binds product rows with the name, the lowest price after "¥ " and the cover image, using the
 * layout the caller passes in.
 */
package com.jalroza.adapter.recycler;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalroza.R;
import com.jalroza.entity.CommodityListBean;
import com.jalroza.tools.Utils;

import java.util.List;

public class CommodityListAdapter extends BaseQuickAdapter<CommodityListBean.DataBean, BaseViewHolder> {
    public CommodityListAdapter(int layoutResId, List<CommodityListBean.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, CommodityListBean.DataBean bean) {
        holder.setText(R.id.item_commodity_name,bean.getName());
        // The price text is the raw getMinPrice value after "¥ "; no rounding or formatting is
        // done here.
        holder.setText(R.id.item_commodity_money, "¥ "+bean.getMinPrice());
        Utils.setNoImg(bean.getCoverImgUri(),holder.getView(R.id.item_commodity_img));
    }
}

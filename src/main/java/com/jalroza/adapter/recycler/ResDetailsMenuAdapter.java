/*
 * Fills a restaurant's menu rows with each dish's first image and its name.
 */
package com.jalroza.adapter.recycler;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalroza.R;
import com.jalroza.entity.ResDetailsBean;
import com.jalroza.tools.Utils;

import java.util.List;

public class ResDetailsMenuAdapter extends BaseQuickAdapter<ResDetailsBean.DataBean.CuisineInfoItemsBean, BaseViewHolder> {
    public ResDetailsMenuAdapter(int layoutResId, List<ResDetailsBean.DataBean.CuisineInfoItemsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ResDetailsBean.DataBean.CuisineInfoItemsBean item) {
        Utils.setImg(item.getCuisineImgUri1(),helper.getView(R.id.item_res_details_menu_img));
        helper.setText(R.id.item_res_details_menu_name,item.getCuisineName());
    }
}

/*
 * Adapter for a RecyclerView list of sub-areas, where convert fills each recycler_area_layout row
 * with the area's name and its icon.
 */
package com.jalroza.adapter.recycler;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalroza.R;
import com.jalroza.entity.GlobalAreaListBaseInfo;
import com.jalroza.tools.Utils;

import java.util.List;

/**
 * 目的地二级页面 适配器
 */

public class AreaSeachQuickAdapter extends BaseQuickAdapter<GlobalAreaListBaseInfo.DataBean.SubAreasBean, BaseViewHolder> {

    public AreaSeachQuickAdapter(List<GlobalAreaListBaseInfo.DataBean.SubAreasBean> data) {
        super(R.layout.recycler_area_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, GlobalAreaListBaseInfo.DataBean.SubAreasBean bean) {
        holder.setText(R.id.area_name, bean.getName());
        // The icon is loaded from its URI into area_img through the project helper, with a corner
        // value of 5.
        Utils.setRoundImg(bean.getIconUri(),5, holder.getView(R.id.area_img));

    }
}

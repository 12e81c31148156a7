/*
 * Binds live stream rows with the spot name, intro, view count and cover. Taps on the cover image
 * go to the child-click listener.
 */
package com.jalroza.adapter.recycler;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalroza.R;
import com.jalroza.entity.GlobalLiveItemBean;
import com.jalroza.tools.Utils;

import java.util.List;

/**
 * 直播列表适配器
 */

public class GlobalLiveListAdapter extends BaseQuickAdapter<GlobalLiveItemBean.DataBean, BaseViewHolder> {

    public GlobalLiveListAdapter(int layoutResId, List<GlobalLiveItemBean.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, GlobalLiveItemBean.DataBean dataBean) {
        holder.setText(R.id.item_live_name, dataBean.getSpotName());
        holder.setText(R.id.item_live_title, dataBean.getIntro());
        // The count is joined to an empty string because setText needs a CharSequence here; a bare
        // int would choose the string-resource overload instead.
        holder.setText(R.id.item_live_num, dataBean.getNumViewTimes()+"");
        Utils.setNoImg(dataBean.getCoverImgUri(), holder.getView(R.id.item_live_img));
        holder.addOnClickListener(R.id.item_live_img);
    }
}

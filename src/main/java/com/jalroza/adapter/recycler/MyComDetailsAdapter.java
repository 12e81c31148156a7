/*
 * Shows each piece of complaint evidence as one image loaded from its content URI into item_img,
 * with no text and no per-row state.
 */
package com.jalroza.adapter.recycler;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalroza.R;
import com.jalroza.entity.MyComDetailsBean;
import com.jalroza.tools.Utils;

import java.util.List;

public class MyComDetailsAdapter extends BaseQuickAdapter<MyComDetailsBean.DataBean.EvidencesBean, BaseViewHolder> {
    public MyComDetailsAdapter(int layoutResId, List<MyComDetailsBean.DataBean.EvidencesBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyComDetailsBean.DataBean.EvidencesBean item) {
        Utils.setNoImg(item.getContentUri(), helper.getView(R.id.item_img));
    }
}

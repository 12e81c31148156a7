/*
 * Lists the user's complaints, one row each, with the complained-about object, the complaint
 * contents and the creation time. The adapter keeps no state of its own.
 */
package com.jalroza.adapter.recycler;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalroza.R;
import com.jalroza.entity.MyComListBean;

import java.util.List;

public class MyComplaintAdapter extends BaseQuickAdapter<MyComListBean.DataBean, BaseViewHolder> {

    public MyComplaintAdapter(int layoutResId, List<MyComListBean.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyComListBean.DataBean item) {
        helper.setText(R.id.item_complaint_name, item.getComplainedObjInfo());
        helper.setText(R.id.item_complaint_content, item.getContents());
        // createTime goes to the view as given, with no date formatting, unlike the other
        // adapters' numeric times.
        helper.setText(R.id.item_complaint_time, item.getCreateTime());
    }


}

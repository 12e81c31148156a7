/*
 * Shows remark tags in a flow layout as text labels carrying each tag's name, and selects at the
 * start the tags whose isThumbUpAlready value is 1.
 */
package com.jalroza.adapter.tagflowlayout;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.jalroza.R;
import com.jalroza.entity.RemarkTagsBaseInfo;
import com.jalroza.tools.Utils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import java.util.List;

public class TagFlowLayoutAdapter extends TagAdapter<RemarkTagsBaseInfo.DataBean> {

    public TagFlowLayoutAdapter(List<RemarkTagsBaseInfo.DataBean> datas) {
        super(datas);
    }

    @Override
    public View getView(FlowLayout parent, int position, RemarkTagsBaseInfo.DataBean s) {
        // Inflating against the parent without attaching lets the label take layout params suited
        // to the flow layout.
        TextView tv = (TextView) LayoutInflater.from(Utils.getContext()).inflate(R.layout.label_text,
                parent, false);
        tv.setText(s.getName());
        return tv;
    }

    @Override
    public boolean setSelected(int position, RemarkTagsBaseInfo.DataBean dataBean) {
        return dataBean.getIsThumbUpAlready() == 1;
    }

}

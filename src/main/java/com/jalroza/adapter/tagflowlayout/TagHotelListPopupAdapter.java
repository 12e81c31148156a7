/*
 * Shows sub-area tags for a hotel list popup as text labels inflated with the given context, and
 * selects at the start the tags whose isCheck flag is set. The selection callbacks only pass
 * through to the base adapter.
 */
package com.jalroza.adapter.tagflowlayout;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.jalroza.R;
import com.jalroza.entity.GlobalAreaListBaseInfo;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import java.util.List;

public class TagHotelListPopupAdapter extends TagAdapter<GlobalAreaListBaseInfo.DataBean.SubAreasBean> {
    private Context context;

    public TagHotelListPopupAdapter(Context context, List<GlobalAreaListBaseInfo.DataBean.SubAreasBean> mVals) {
        super(mVals);
        this.context = context;
    }

    @Override
    public View getView(FlowLayout parent, int position, GlobalAreaListBaseInfo.DataBean.SubAreasBean s) {
        // Inflated with no parent, so layout params declared on the label's root element are
        // dropped.
        TextView tv = (TextView) LayoutInflater.from(context).inflate(R.layout.item_search_tag,
                null);
        tv.setText(s.getName());
        return tv;
    }

    @Override
    public boolean setSelected(int position, GlobalAreaListBaseInfo.DataBean.SubAreasBean dataBean) {
        return dataBean.isCheck();//设置默认选中
    }


    @Override
    public void unSelected(int position, View view) {
        super.unSelected(position, view);
    }

    @Override
    public void onSelected(int position, View view) {
        super.onSelected(position, view);
    }
}

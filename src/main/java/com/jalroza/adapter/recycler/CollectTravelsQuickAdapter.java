/*
 * Lists collected travel notes and has an edit mode that shows a selection icon on each row.
 * convert reads the isEdit flag on every bind. setEdit flips the flag and refreshes all rows, and
 * setNewData resets it, so new data always starts outside edit mode. Selection lives on each bean,
 * and convert chooses list_selected or list_normal from it.
 */
package com.jalroza.adapter.recycler;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalroza.R;
import com.jalroza.entity.CollectTravelBaseInfo;
import com.jalroza.tools.Utils;

import java.text.ParseException;
import java.util.List;

/**
 * 收藏游记 适配器
 */

public class CollectTravelsQuickAdapter extends BaseQuickAdapter<CollectTravelBaseInfo.DataBean, BaseViewHolder> {

    /**
     * Shared by all rows and changed only through setEdit and setNewData.
     */
    private boolean isEdit=false;
    public void setEdit(boolean edit) {
        isEdit = edit;
        notifyDataSetChanged();
        // Leaving edit mode clears the selected flag on every bean, so edit mode starts again with
        // nothing chosen.
        if (!edit){
            for (CollectTravelBaseInfo.DataBean bean : mData) {
                bean.setSelected(false);
            }
        }
    }
    public boolean isEdit() {
        return isEdit;
    }
    public CollectTravelsQuickAdapter(List<CollectTravelBaseInfo.DataBean> data) {
        super(R.layout.recycler_collect_travel_layout, data);
    }

    @Override
    public void setNewData(List<CollectTravelBaseInfo.DataBean> data) {
        isEdit=false;
        super.setNewData(data);
    }

    @Override
    protected void convert(BaseViewHolder holder, CollectTravelBaseInfo.DataBean bean) {
        // setGone shows the selector only in edit mode and removes it from the layout at other
        // times.
        holder.setGone(R.id.travel_select,isEdit);
        holder.setImageResource(R.id.travel_select,bean.isSelected()?
                R.mipmap.list_selected:R.mipmap.list_normal);
        holder.addOnClickListener(R.id.travel_select);
        holder.addOnClickListener(R.id.travel_card);
        holder.setText(R.id.travel_title, Utils.HtmlToString(bean.getName()));
        holder.setText(R.id.travel_content,bean.getIntroInPureText());
        try {
            holder.setText(R.id.travel_time, Utils.longToString(bean.getTime(),"yyyy.MM.dd"));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Rows without an icon URI drop the image view entirely, so the text can take its space.
        if (TextUtils.isEmpty(bean.getIconUri())){
            holder.setGone(R.id.travel_img,false);
        }else {
            holder.setGone(R.id.travel_img,true);
            Utils.setNormalImg(bean.getIconUri(), holder.getView(R.id.travel_img));
        }

    }
}

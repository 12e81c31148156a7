/*
 * Binds activity entries with a title, a time range, an inactive marker, a divider and an icon,
 * and registers the whole row as a click target.
 */
package com.jalroza.adapter.recycler;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalroza.R;
import com.jalroza.entity.PlayActivityBaseInfo;
import com.jalroza.tools.Utils;

import java.util.List;

public class HomePlayQuickAdapter extends BaseQuickAdapter<PlayActivityBaseInfo.DataBean, BaseViewHolder> {

    public HomePlayQuickAdapter(List<PlayActivityBaseInfo.DataBean> data) {
        super(R.layout.recycler_play_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PlayActivityBaseInfo.DataBean item) {

        helper.addOnClickListener(R.id.play_constraint);

        helper.setText(R.id.play_title, item.getTitle());
        helper.setText(R.id.play_time, item.getTimeRanges());
        // The time view is removed when the range is null or empty, so the row collapses instead
        // of showing a blank line.
        helper.setGone(R.id.play_time, !TextUtils.isEmpty(item.getTimeRanges()));

        // The marker appears for any isActive value other than 1, for example 0.
        helper.setGone(R.id.play_stop, item.getIsActive() != 1);

        // The divider is made invisible only on the last row.
        helper.setVisible(R.id.play_bottom_line, helper.getLayoutPosition() != (mData.size() - 1));
        Utils.setNormalImg(item.getIconUri(), helper.getView(R.id.play_picture));
    }

}

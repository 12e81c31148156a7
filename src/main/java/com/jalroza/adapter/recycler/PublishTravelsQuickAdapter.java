/*
 * Binds a user's published travel notes to list rows, with an edit mode in which each row shows a
 * selection toggle. setEdit flips the shared isEdit flag and rebinds every row, and on leaving
 * edit mode it clears every item's selected flag. setNewData always resets to non-edit mode.
 * convert reads the neighbouring items in mData to decide the timeline lines and whether a date
 * header is shown, so the list order drives the grouping.
 */
package com.jalroza.adapter.recycler;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalroza.R;
import com.jalroza.entity.PublishTravelsBaseInfo;
import com.jalroza.tools.Utils;

import java.text.ParseException;
import java.util.List;

public class PublishTravelsQuickAdapter extends BaseQuickAdapter<PublishTravelsBaseInfo.DataBean, BaseViewHolder> {

    private boolean isEdit = false;

    public PublishTravelsQuickAdapter(List<PublishTravelsBaseInfo.DataBean> list) {
        super(R.layout.recycler_publish_travel_layout, list);
    }

    /**
     * Turning edit mode off also clears every selection, so re-entering edit mode starts with
     * nothing selected.
     */
    public void setEdit(boolean edit) {
        isEdit = edit;
        notifyItemRangeChanged(0, mData.size(), mData);
        if (!isEdit) {
            for (PublishTravelsBaseInfo.DataBean item : mData) {
                item.setSelected(false);
            }
        }
    }

    @Override
    public void setNewData(List<PublishTravelsBaseInfo.DataBean> data) {
        // A fresh data set always starts outside edit mode.
        isEdit = false;
        super.setNewData(data);
    }

    public boolean isEdit() {
        return isEdit;
    }

    @Override
    protected void convert(BaseViewHolder helper, PublishTravelsBaseInfo.DataBean item) {
        helper.addOnClickListener(R.id.travel_select);
        helper.addOnClickListener(R.id.travel_card);
        // An isDraft value of 0 puts the draft marker before the text. The selection icon is shown
        // only in edit mode.
        helper.setText(R.id.travel_content, item.getIsDraft() == 0 ? "[草稿]" + Utils.HtmlToString(item.getContents()) : Utils.HtmlToString(item.getContents()))
                .setGone(R.id.travel_select, isEdit)
                .setImageResource(R.id.travel_select, item.isSelected() ? R.mipmap.list_selected : R.mipmap.list_normal);
        // Holders are recycled: the count starts empty and only more than 3 covers set it.
        helper.setText(R.id.travel_numb, "");
        if (TextUtils.isEmpty(item.getCoverImgUri())) {
            helper.setGone(R.id.travel_img1, false)
                    .setGone(R.id.travel_img2, false)
                    .setGone(R.id.travel_img3, false);
        } else {
            helper.setVisible(R.id.travel_img1, true)
                    .setVisible(R.id.travel_img2, true)
                    .setVisible(R.id.travel_img3, true);
            // Covers are one comma-separated string. For example, "a,b,c,d,e" splits into five
            // entries: the first three fill the image slots and the count reads "+2". With one or
            // two entries, the unused slots are made invisible.
            String[] coverUris = item.getCoverImgUri().split(",");
            if (coverUris.length < 2) {
                Utils.setNormalImg(coverUris[0], helper.getView(R.id.travel_img1));
                helper.setVisible(R.id.travel_img2, false)
                        .setVisible(R.id.travel_img3, false);
            } else if (coverUris.length < 3) {
                Utils.setNormalImg(coverUris[0], helper.getView(R.id.travel_img1));
                Utils.setNormalImg(coverUris[1], helper.getView(R.id.travel_img2));
                helper.setVisible(R.id.travel_img3, false);
            } else {
                Utils.setNormalImg(coverUris[0], helper.getView(R.id.travel_img1));
                Utils.setNormalImg(coverUris[1], helper.getView(R.id.travel_img2));
                Utils.setNormalImg(coverUris[2], helper.getView(R.id.travel_img3));
                helper.setText(R.id.travel_numb, coverUris.length > 3 ? "+" + (coverUris.length - 3) : "");
            }
        }
        helper.setVisible(R.id.travle_top_line, true);
        helper.setVisible(R.id.travle_bottom_line, true);
        // The top connector is hidden on the first row and the bottom connector on the last row,
        // so the timeline starts and ends cleanly.
        if (helper.getLayoutPosition() == 0) {
            helper.setVisible(R.id.travle_top_line, false);
        }
        if (helper.getLayoutPosition() + 1 == mData.size()) {
            helper.setVisible(R.id.travle_bottom_line, false);
        }

        // A date header and dot appear on the first row, and after that only when Utils.isSameData
        // reports a different publish time from the previous row. The header collapses with GONE,
        // while the dot is only made invisible.
        if (helper.getLayoutPosition() != 0) {
            helper.setGone(R.id.travel_time, !Utils.isSameData(
                    mData.get(helper.getLayoutPosition() - 1).getPublishTime(), item.getPublishTime()));
            helper.setVisible(R.id.travel_point,
                    !Utils.isSameData(mData.get(helper.getLayoutPosition() - 1).getPublishTime(),
                            item.getPublishTime()));
        } else {
            helper.setGone(R.id.travel_time, true);
            helper.setVisible(R.id.travel_point, true);
        }
        // If formatting fails, the stack trace is printed and the recycled holder keeps its old
        // date text.
        try {
            helper.setText(R.id.travel_time, Utils.longToString(item.getPublishTime(), "yyyy.MM.dd"));
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }
}

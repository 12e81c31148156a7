/*
 * Shows picked media thumbnails for a complaint form, followed by an add slot. The constructor
 * appends an empty LocalMedia, and convert treats any item with an empty path as that add button.
 * Items with a path show the image and a cancel button, and videos also show their duration. Taps
 * on the plus and cancel views go to the child-click listener.
 */
package com.jalroza.adapter.recycler;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.DateUtils;
import com.jalroza.R;
import com.jalroza.tools.Utils;

import java.io.File;
import java.util.List;

public class ComplaintAdapter extends BaseQuickAdapter<LocalMedia, BaseViewHolder> {

    public ComplaintAdapter(int layoutResId, List<LocalMedia> data) {
        super(layoutResId, data);
        // The list passed in must be mutable, because the placeholder is added to it directly; the
        // placeholder ends up as the last item.
        getData().add(new LocalMedia());
    }

    @Override
    protected void convert(BaseViewHolder holder, LocalMedia media) {
        if (!TextUtils.isEmpty(media.getPath())){
            // A path that exists on disk is loaded as a local file; any other path goes through
            // the normal image loader.
            if (isExist(media.getPath())){
                Utils.setFileNoImg(media.getPath(), holder.getView(R.id.item_complaint_img));
            }else {
                Utils.setNormalImg(media.getPath(), holder.getView(R.id.item_complaint_img));
            }

            holder.setGone(R.id.item_complaint_plus, false);
            holder.setGone(R.id.item_complaint_img, true);
            holder.setGone(R.id.item_complaint_cancel, true);
            holder.addOnClickListener(R.id.item_complaint_cancel);
            //如果是视频
            if (PictureMimeType.isPictureType(media.getPictureType()) == 2) {
                holder.setGone(R.id.item_complaint_duration, true);
                // The duration from LocalMedia is formatted by the picture library's
                // DateUtils.timeParse.
                holder.setText(R.id.item_complaint_duration, DateUtils.timeParse(media.getDuration()));
            } else {
                holder.setGone(R.id.item_complaint_duration, false);
            }
        } else {
            //添加按钮
            holder.setGone(R.id.item_complaint_plus, true);
            holder.addOnClickListener(R.id.item_complaint_plus);
            holder.setGone(R.id.item_complaint_img, false);
            holder.setGone(R.id.item_complaint_cancel, false);
            holder.setGone(R.id.item_complaint_duration, false);
        }
    }

    private boolean isExist(String path) {
        return new File(path).exists();
    }
}

/*
 * Shows each shooting spot as an album tile with the spot name, a "+"-prefixed photo count and a
 * rounded cover image. Taps on the cover go to the adapter's child click listener.
 */
package com.jalroza.adapter.recycler;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalroza.R;
import com.jalroza.entity.PhotographBaseInfo;
import com.jalroza.tools.Utils;

import java.util.List;

/**
 * 我发表的美自定义--拍摄地
 */
public class PhotoGraphQuickAdapter extends BaseQuickAdapter<PhotographBaseInfo.DataBean, BaseViewHolder> {


    public PhotoGraphQuickAdapter(List<PhotographBaseInfo.DataBean> data) {
        super(R.layout.recycler_photo_album_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PhotographBaseInfo.DataBean item) {
        // The screen's item-child click handler receives cover taps, along with the tile's
        // position.
        helper.addOnClickListener(R.id.photo_album_img);
        helper.setText(R.id.photo_album_spot, item.getSpotName());
        helper.setText(R.id.photo_album_number, "+" + item.getNum());
        // 10 is passed to setRoundImg as the rounding value for the cover.
        Utils.setRoundImg(item.getSpotCoverImgUri(),10,helper.getView(R.id.photo_album_img));
    }
}

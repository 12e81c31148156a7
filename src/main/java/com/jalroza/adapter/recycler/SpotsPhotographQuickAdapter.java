/*
 * Ranks spots in a list of cards. The first three adapter positions get a numbered badge with a
 * matching background. Each card shows the spot name, photo and video counts and a cover loaded
 * through Glide, and taps on the image go out as child clicks.
 */
package com.jalroza.adapter.recycler;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalroza.R;
import com.jalroza.entity.RedCardPointBaseInfo;

import java.util.List;

public class SpotsPhotographQuickAdapter extends BaseQuickAdapter<RedCardPointBaseInfo.DataBean, BaseViewHolder> {
    public SpotsPhotographQuickAdapter(int layoutResId, List<RedCardPointBaseInfo.DataBean> data) {
        super(layoutResId, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, RedCardPointBaseInfo.DataBean item) {
        // Positions 0, 1 and 2 show badges "1", "2" and "3". All later rows hide the badge.
        if (helper.getAdapterPosition() == 0) {
            helper.setVisible(R.id.photograph_ranking, true);
            helper.setText(R.id.photograph_ranking, "1");
            helper.setBackgroundRes(R.id.photograph_ranking, R.mipmap.redcardtop1);
        } else if (helper.getAdapterPosition() == 1) {
            helper.setVisible(R.id.photograph_ranking, true);
            helper.setText(R.id.photograph_ranking, "2");
            helper.setBackgroundRes(R.id.photograph_ranking, R.mipmap.redcardtop2);
        } else if (helper.getAdapterPosition() == 2) {
            helper.setVisible(R.id.photograph_ranking, true);
            helper.setText(R.id.photograph_ranking, "3");
            helper.setBackgroundRes(R.id.photograph_ranking, R.mipmap.redcardtop3);
        } else helper.setVisible(R.id.photograph_ranking, false);
        helper.setText(R.id.photograph_title, item.getSpotName());
        helper.addOnClickListener(R.id.photograph_imageview);
        // The counts get the "张照片" photo suffix and the "个视频" video suffix.
        helper.setText(R.id.photograph_photo_number, item.getImageNum() + "张照片");
        helper.setText(R.id.photograph_video_number, item.getVideoNum() + "个视频");
        // The cover loads as a bitmap at high priority without the memory cache. It is
        // centre-cropped with rounded corners, shows a loading placeholder and uses a failure
        // image if the load fails.
        Glide.with(mContext)
                .asBitmap()
                .priority(Priority.HIGH)
                .skipMemoryCache(true)
                .load(item.getCoverImgUri())
                .transform(new CenterCrop(), new RoundedCorners(5))
                .transform(new CenterCrop(), new RoundedCorners(10))
                .placeholder(R.mipmap.ico_loading)
                .error(R.mipmap.ico_loading_failure).into((ImageView) helper.getView(R.id.photograph_imageview));
    }
}

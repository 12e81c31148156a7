/*
 * Builds one banner page per data item: a video entry becomes a VideoPlay with its back button
 * hidden, registered with MZBannerView so stopVideo can pause it, and any other type becomes a
 * center-cropped ImageView. createView must run before onBind, because onBind chooses what to fill
 * by which of the two fields createView set.
 */
package com.jalroza.banner;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.jalroza.custom.video.VideoPlay;
import com.jalroza.entity.VisualResBaseInfo;
import com.jalroza.tools.Utils;

import java.util.List;

/**
 * 景区首页轮播的一页：视频资源显示播放器，其它显示图片
 */
public class CustomHolder implements MZViewHolder<VisualResBaseInfo.DataBean> {
    private ImageView mImage;
    private VideoPlay mVideo;

    @Override
    public View createView(Context context, VisualResBaseInfo.DataBean data) {
        if (data.getVisualResType() == VisualResType.Video) {
            mVideo = new VideoPlay(context);
            mVideo.getBackButton().setVisibility(View.GONE);
            MZBannerView.addVideo(mVideo);
            return mVideo;
        }
        mImage = new ImageView(context);
        mImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return mImage;
    }

    @Override
    public void onBind(Context context, int position, List<VisualResBaseInfo.DataBean> datas) {
        VisualResBaseInfo.DataBean data = datas.get(position);
        if (mVideo != null) {
            mVideo.setUp(Utils.getRelaUri(data.getResUri()), true, "");
        } else {
            Utils.setNormalImg(data.getResUri(), mImage);
        }
    }
}

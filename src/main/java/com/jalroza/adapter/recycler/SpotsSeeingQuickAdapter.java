/*
 * Binds spot entries to list rows: each row shows the spot name and loads the cover image through
 * Glide, with a loading icon shown meanwhile and a failure icon on error. Taps on the image are
 * registered as child clicks, so they reach the adapter's item-child click listener rather than
 * the row click listener.
 */
package com.jalroza.adapter.recycler;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CenterInside;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalroza.R;
import com.jalroza.entity.ContainedSpotBaseInfo;

import java.util.List;

public class SpotsSeeingQuickAdapter extends BaseQuickAdapter<ContainedSpotBaseInfo.DataBean, BaseViewHolder> {
    public SpotsSeeingQuickAdapter(int layoutResId, List<ContainedSpotBaseInfo.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, ContainedSpotBaseInfo.DataBean item) {
        holder.setText(R.id.spots_textview,item.getSpotName());
        holder.addOnClickListener(R.id.spots_imageview);
        // The cover is requested at high priority and skips the memory cache, so each bind fetches
        // it again instead of reusing a bitmap already decoded in memory.
        Glide.with(mContext)
                .asBitmap()
                .priority(Priority.HIGH)
                .skipMemoryCache(true)
                .load(item.getCoverImgUri())
                .transform(new CenterCrop(),new RoundedCorners(5))
                .transform(new CenterInside(),new RoundedCorners(10))
                .placeholder(R.mipmap.ico_loading)
                .error(R.mipmap.ico_loading_failure)
                .into((ImageView) holder.getView(R.id.spots_imageview));
    }
}

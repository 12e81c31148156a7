/*
 * Header block with a title, a detail link and a player for the city's promotional video. Its
 * content area is made visible only when a video is set, and every playing video is released when
 * the block is reset or detached.
 */
package com.jalroza.fragment.global.citypager.childview;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.TextView;

import com.jalroza.R;
import com.jalroza.custom.video.VideoPlay;
import com.jalroza.tools.Utils;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

public class CityGlamourView extends ConstraintLayout {
    private TextView mTitle;
    private TextView mDetails;
    private TextView mPicture;
    private VideoPlay mVideo;
    private ConstraintLayout mContent;

    public CityGlamourView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        View view = View.inflate(context, R.layout.view_city_glamour_layout,this);
        mTitle=view.findViewById(R.id.city_glamour_title);
        mDetails=view.findViewById(R.id.city_glamour_details);
        mPicture= view.findViewById(R.id.city_glamour_picture);
        mVideo= view.findViewById(R.id.city_glamour_video);
        mContent= view.findViewById(R.id.city_glamour_content);
    }

    public void setTitle(CharSequence data){
        mTitle.setText(data);
    }
    public void setVideoUri(String name,String uri){
        // Only a video, not the title, makes the content area visible; the URI goes through
        // Utils.getRelaUri before setUp.
        mContent.setVisibility(VISIBLE);
        mVideo.setUp(Utils.getRelaUri(uri),true,name);
    }
    public void setDetail(OnClickListener listener){
        // Unlike CityActivityView, a null listener is passed on, which clears any earlier click
        // handler.
        if (mDetails!=null)
            mDetails.setOnClickListener(listener);
    }
    /**
     * Releases every player managed by GSYVideoManager, the same as on detach; the fragment calls
     * this when the page becomes invisible.
     */
    public void resetVideo(){
        GSYVideoManager.releaseAllVideos();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        GSYVideoManager.releaseAllVideos();
    }
}

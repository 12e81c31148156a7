/*
 * Shows a titled block with a video player and two image buttons that callers fill through the
 * setters. Each button posts a JumpFragmentEvent on the default EventBus, so a subscriber performs
 * the navigation. Playback runs through the shared GSYVideoManager, which both resetVideo and
 * detaching from the window release.
 */
package com.jalroza.fragment.global.homepager.childview;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalroza.R;
import com.jalroza.custom.video.VideoPlay;
import com.jalroza.eventbus.JumpFragmentEvent;
import com.jalroza.fragment.global.excitying.CityExcityingFragment;
import com.jalroza.fragment.global.live.GlobalLiveFragment;
import com.jalroza.global.MyConstant;
import com.jalroza.tools.Utils;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

import org.greenrobot.eventbus.EventBus;

public class GlobalGlamourView extends ConstraintLayout {
    private TextView mTitle;
    private VideoPlay mVideo;
    private ImageView mActivity, mAlive;
    private ConstraintLayout mContent;
    public GlobalGlamourView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        // Inflating with this view as root attaches the layout's children directly to it, so
        // findViewById on the result searches this view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.view_global_glamour_layout, this);
        mTitle = view.findViewById(R.id.glamour_title);
        mVideo = view.findViewById(R.id.glamour_video);
        mActivity = view.findViewById(R.id.glamour_activity);
        mAlive = view.findViewById(R.id.glamour_alive);
        mContent = view.findViewById(R.id.home_glamour_content);

        mActivity.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // MyConstant.areaId is read when the click happens, not when the listener is set,
                // so the fragment gets whatever area is current at that moment.
                EventBus.getDefault().post(new JumpFragmentEvent(CityExcityingFragment.newInstance(MyConstant.areaId)));
            }
        });

        mAlive.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new JumpFragmentEvent(new GlobalLiveFragment()));
            }
        });
    }

    public void setTitle(String title){
        mTitle.setText(title);
    }

    public void setVideoUri(String title, String uri){
        // Setting a video source is what makes the content area visible; setTitle alone does not
        // change its visibility.
        mContent.setVisibility(VISIBLE);
        mVideo.setUp(Utils.getRelaUri(uri),true,title);
    }

    public void setActivityImg(String uri){
        Utils.setRoundImg(uri,5,mActivity);
    }

    public void setAliveImg(String uri){
        Utils.setRoundImg(uri,5,mAlive);
    }

    public void resetVideo(){
        // releaseAllVideos acts on the shared manager, so it releases every video the manager
        // holds, not only this view's player.
        GSYVideoManager.releaseAllVideos();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        GSYVideoManager.releaseAllVideos();
    }
}

/*
 * Plays a live video for the current area and lets the user favourite its spot or switch to
 * another spot. initData fetches the initial data for MyConstant.areaId. The response fills the
 * favourite icon, the tag row, the title, the intro and the favourite count, starts playback
 * through setPlay, and collects the ids of recommended spots. The arrow opens
 * GlobalLiveListFragment with those ids for a result, and onFragmentResult redraws the same views
 * and restarts playback for the chosen spot. spotId, itemBean and numLiveFabulous are shared by
 * loading, the result handler and the favourite toggle, so the toggle acts on whichever spot was
 * loaded last.
 */
package com.jalroza.fragment.global.live;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.just.agentweb.AgentWeb;
import com.just.agentweb.WebViewClient;
import com.jalroza.R;
import com.jalroza.base.BaseFragment;
import com.jalroza.entity.GlobalLiveBean;
import com.jalroza.entity.GlobalLiveItemBean;
import com.jalroza.global.MyConstant;
import com.jalroza.http.MyOkHttp;
import com.jalroza.http.ServerModel;
import com.jalroza.http.callback.MyJsonCallback;
import com.jalroza.httputil.model.Response;
import com.jalroza.tools.ToastUtils;
import com.jalroza.tools.Utils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

public class GlobalLiveFragment extends BaseFragment implements View.OnClickListener {
    private TagFlowLayout liveTag;
    private ImageView liveCollection;
    /**
     * Holds the last response from the initial request; it is null until that response arrives,
     * which the favourite click checks before reading it.
     */
    private GlobalLiveBean.DataBean itemBean;
    private TextView liveBotTitle;
    private TextView liveBotContent;
    private TextView liveFabulous;
    private VideoView monitorVideoPlay;
    /**
     * Spot that the favourite requests act on; it is set by the initial load and replaced when a
     * spot is picked from the list.
     */
    private int spotId;
    private AgentWeb mAgentWeb;
    private LinearLayout monitorPlay;
    private LinearLayout monitorLoading;
    private View monitorVideoPlayBg;

    /**
     * Recommended spot ids as strings; the list stays empty unless the initial response carried
     * both spot and site data, so until then the arrow does nothing.
     */
    private List<String> otherSpotIds = new ArrayList<>();
    /**
     * Favourite count shown in liveFabulous; it is reloaded from each response and moved by one
     * locally after a favourite or cancel succeeds.
     */
    private int numLiveFabulous = 0;

    @Override
    protected void initView(View view) {
        liveTag = view.findViewById(R.id.live_tag);
        liveCollection = view.findViewById(R.id.live_collection);
        liveBotTitle = view.findViewById(R.id.live_bot_title);
        liveBotContent = view.findViewById(R.id.live_bot_content);
        liveFabulous = view.findViewById(R.id.live_fabulous);
        monitorVideoPlay = view.findViewById(R.id.monitor_video_play);
        monitorPlay = view.findViewById(R.id.monitor_play);
        monitorLoading = view.findViewById(R.id.monitor_loading);
        monitorVideoPlayBg = view.findViewById(R.id.monitor_video_play_bg);
        liveCollection.setOnClickListener(this);
        view.findViewById(R.id.live_close).setOnClickListener(this);
        view.findViewById(R.id.live_arrow).setOnClickListener(this);
        // The loading view shown by setPlay stays until the player is prepared or fails; on
        // failure the background cover comes back over the video.
        monitorVideoPlay.setOnPreparedListener(mp -> {
            monitorLoading.setVisibility(View.GONE);
            monitorVideoPlayBg.setVisibility(View.GONE);
        });
        monitorVideoPlay.setOnErrorListener((mp, what, extra) -> {
            monitorLoading.setVisibility(View.GONE);
            monitorVideoPlayBg.setVisibility(View.VISIBLE);
            // Returning false leaves VideoView to carry on with its default error handling after
            // the views are updated.
            return false;
        });
    }


    @Override
    protected int setLayoutResourceId() {
        return R.layout.fragment_global_live;
    }

    @Override
    protected void initData() {
        postRvData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.live_arrow:
                // The list page answers with result code 302, which onFragmentResult checks; it
                // opens only once recommended ids exist, and Utils.getStrTypes turns them into the
                // single string that newInstance takes.
                if (otherSpotIds.size() > 0)
                    startForResult(GlobalLiveListFragment.newInstance(Utils.getStrTypes(otherSpotIds)), 301);
                break;
            case R.id.live_close:
                pop();
                break;
            case R.id.live_collection:
                if (itemBean == null || itemBean.getFstSA() == null) {
                    ToastUtils.showShortToast("暂无数据");
                    return;
                }
                // An isFavoriteAlready value of 0 means the spot is not yet favourited, so the
                // click favourites it; any other value cancels. postCollection changes the flag
                // only after the server answers.
                if (itemBean.getFstSA().getIsFavoriteAlready() == 0) {
                    postCollection("http://api.example/facadeRV/favorite.htm");
                } else {
                    postCollection("http://api.example/facadeRV/cancelFavorite.htm");
                }
                break;
            default:
                break;
        }
    }


    private void postRvData() {
        MyOkHttp.reset();
        MyOkHttp.addParam("areaId", MyConstant.areaId);     //景点区域ID
        MyOkHttp.postJson("http://api.example/facadeRV/getInitData.htm", new MyJsonCallback<ServerModel<GlobalLiveBean>>(context) {
            @Override
            public void onSuccess(Response<ServerModel<GlobalLiveBean>> response) {
                // onDestroy nulls monitorVideoPlay, so a response that arrives after the page is
                // gone stops here instead of touching released views.
                if (monitorVideoPlay == null) return;//页面已关闭
                itemBean = response.body().getData().getData();
                // Without spot data, the views keep their layout defaults and only a toast is
                // shown.
                if (itemBean.getFstSA() != null) {
                    spotId = itemBean.getFstSA().getSpotId();
                    if (itemBean.getFstSA().getIsFavoriteAlready() == 0) {
                        liveCollection.setImageResource(R.mipmap.global_live_collection);
                    } else {
                        liveCollection.setImageResource(R.mipmap.global_live_fabulous);
                    }
                    liveTag.setAdapter(new TagAdapter<GlobalLiveBean.DataBean.FstSABean.TagsBean>(itemBean.getFstSA().getTags()) {
                        @Override
                        public View getView(FlowLayout parent, int position, GlobalLiveBean.DataBean.FstSABean.TagsBean s) {
                            TextView tv = (TextView) LayoutInflater.from(_mActivity).inflate(R.layout.item_global_live, liveTag, false);
                            tv.setText(s.getFeatureTag());
                            return tv;
                        }
                    });
                    // The title, count, playback, recommended ids and view count all need site
                    // data, so none of them happen without it.
                    if (itemBean.getSite() != null) {
                        liveBotTitle.setText(itemBean.getSite().getpName());
                        liveBotContent.setText(itemBean.getSite().getIntro());
                        numLiveFabulous = itemBean.getFstSA().getNumFavoriteTimes();
                        liveFabulous.setText(numLiveFabulous + "");

                        // getpId is passed as the video address that setPlay parses.
                        setPlay(itemBean.getSite().getpId(), itemBean.getSite().getLiveCode());

                        // Cleared before refilling so that ids from an earlier response are not
                        // kept alongside the new ones.
                        otherSpotIds.clear();
                        for (GlobalLiveBean.DataBean.RecSABean bean : itemBean.getRecSA()) {
                            otherSpotIds.add(bean.getRefId() + "");
                        }
                        // Reports a view for the site once playback has been started.
                        postAddNum(itemBean.getSite().getId());
                    }
                } else {
                    ToastUtils.showShortToast("暂无数据展示");
                }
            }
        });
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // Only result code 302 from GlobalLiveListFragment is handled; the request code is not
        // checked.
        if (resultCode == 302) {
            GlobalLiveItemBean.DataBean dataBean = (GlobalLiveItemBean.DataBean) data.getSerializable("dataBean");
            if (dataBean != null) {
                spotId = dataBean.getSpotId();
                // itemBean.getFstSA() is non-null here because the list can only be opened after a
                // response that carried spot data.
                itemBean.getFstSA().setIsFavoriteAlready(dataBean.getIsFavoriteAlready());
                if (dataBean.getIsFavoriteAlready() == 0) {
                    liveCollection.setImageResource(R.mipmap.global_live_collection);
                } else {
                    liveCollection.setImageResource(R.mipmap.global_live_fabulous);
                }
                liveTag.setAdapter(new TagAdapter<GlobalLiveItemBean.DataBean.Tags>(dataBean.getTags()) {
                    @Override
                    public View getView(FlowLayout parent, int position, GlobalLiveItemBean.DataBean.Tags s) {
                        TextView tv = (TextView) LayoutInflater.from(_mActivity).inflate(R.layout.item_global_live, liveTag, false);
                        tv.setText(s.getFeatureTag());
                        return tv;
                    }
                });

                liveBotTitle.setText(dataBean.getpName());
                liveBotContent.setText(dataBean.getIntro());
                numLiveFabulous = dataBean.getNumFavoriteTimes();
                liveFabulous.setText(numLiveFabulous + "");

                // Covers the old frame and stops the current stream before the new spot's address
                // is loaded.
                monitorVideoPlayBg.setVisibility(View.VISIBLE);
                monitorVideoPlay.stopPlayback();
                // An empty address leaves the cover shown and the player stopped, with only a
                // toast.
                if (!TextUtils.isEmpty(dataBean.getpId())) {
                    setPlay(dataBean.getpId(), dataBean.getLiveCode());
                    postAddNum(dataBean.getRvsId());
                } else {
                    ToastUtils.showShortToast("获取播放地址错误");
                }
            }
        }
    }

    /**
     * Shows the loading view and the player, and pauses the AgentWeb lifecycle when an instance is
     * present. It then parses url into a URI and starts playback; the listeners from initView hide
     * the loading view again.
     */
    private void setPlay(String url, String liveCode) {
        monitorLoading.setVisibility(View.VISIBLE);
        monitorVideoPlay.setVisibility(View.VISIBLE);

        if (mAgentWeb != null) {
            mAgentWeb.getWebLifeCycle().onPause();
        }

        monitorVideoPlay.setVideoURI(Uri.parse(url));
        monitorVideoPlay.requestFocus();
        monitorVideoPlay.start();
    }

    /**
     * Sends the site id as realViewSiteId; the reply is ignored.
     */
    private void postAddNum(int rvsId) {

        MyOkHttp.reset();
        MyOkHttp.addParam("realViewSiteId", rvsId);     //全景视频定点直播间场景ID
        MyOkHttp.postJson("http://api.example/realViewSite/addNumViewTimes.htm", new MyJsonCallback<ServerModel<Void>>() {
            @Override
            public void onSuccess(Response<ServerModel<Void>> response) {
            }
        });
    }

    /**
     * url picks the request, and the callback captures it to choose the success branch. Example: a
     * count of 12 becomes 13 after favouriting and returns to 12 after cancelling, and the flag
     * and icon follow the same way.
     */
    private void postCollection(String url) {
        MyOkHttp.reset();
        MyOkHttp.addParam("spotId", spotId + "");
        MyOkHttp.postJson(url, new MyJsonCallback<ServerModel<Void>>(context) {
            @Override
            public void onSuccess(Response<ServerModel<Void>> response) {
                if (url.equals("http://api.example/facadeRV/favorite.htm")) {
                    ToastUtils.showShortToast("收藏成功");
                    numLiveFabulous += 1;
                    liveFabulous.setText(numLiveFabulous + "");
                    itemBean.getFstSA().setIsFavoriteAlready(1);
                    liveCollection.setImageResource(R.mipmap.global_live_fabulous);
                } else {
                    numLiveFabulous -= 1;
                    liveFabulous.setText(numLiveFabulous + "");
                    itemBean.getFstSA().setIsFavoriteAlready(0);
                    liveCollection.setImageResource(R.mipmap.global_live_collection);
                    ToastUtils.showShortToast("取消收藏成功");
                }
            }
        });
    }

    /**
     * The AgentWeb lifecycle, when an instance is present, resumes before the fragment itself;
     * onPause below mirrors this.
     */
    @Override
    public void onResume() {
        if (mAgentWeb != null) {
            mAgentWeb.getWebLifeCycle().onResume();
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        if (mAgentWeb != null) {
            mAgentWeb.getWebLifeCycle().onPause();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        if (mAgentWeb != null) {
            mAgentWeb.getWebLifeCycle().onDestroy();
        }
        // Playback is stopped before the player reference is dropped; the null is what
        // postRvData's callback tests.
        monitorVideoPlay.stopPlayback();
        monitorVideoPlay = null;
        super.onDestroy();
    }

    private WebViewClient mWebViewClient = new WebViewClient() {


        @Override
        public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
            super.onPageStarted(webView, s, bitmap);
            monitorLoading.setVisibility(View.VISIBLE);
        }

        @Override
        public void onReceivedError(WebView webView, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(webView, request, error);
            monitorLoading.setVisibility(View.GONE);
        }

        @Override
        public void onPageFinished(WebView webView, String s) {
            super.onPageFinished(webView, s);
            monitorLoading.setVisibility(View.GONE);
        }
    };

}

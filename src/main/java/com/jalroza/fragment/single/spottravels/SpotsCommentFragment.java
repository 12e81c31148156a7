/*
 * Publishes a comment on the current spot on top of BaseSpotFragment, adding the share,
 * picture-grid and scroll views. On publish it validates input and login, uploads newly picked
 * media if there is any, then posts the comment with the current map address and text. The upload
 * dialog's callback passes the uploaded URLs to addComment, which also runs directly with null
 * when nothing was picked. On success the screen closes and a sticky PublishEvent(1) is posted on
 * EventBus.
 */
package com.jalroza.fragment.single.spottravels;

import android.os.Bundle;
import android.view.View;

import com.jalroza.R;
import com.jalroza.eventbus.PublishEvent;
import com.jalroza.global.MyConstant;
import com.jalroza.http.BaseHttpReturn;
import com.jalroza.http.MyOkHttp;
import com.jalroza.tools.ToastUtils;
import com.jalroza.tools.Utils;
import com.jalroza.tools.upload.BaseUploadDialogUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SpotsCommentFragment extends BaseSpotFragment {


    public static SpotsCommentFragment newInstance() {
        Bundle args = new Bundle();
        SpotsCommentFragment fragment = new SpotsCommentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView(View view) {
        // super assigns the shared views first; this adds the optional views that
        // BaseSpotFragment.initData checks for null.
        super.initView(view);
        mShareChoice = view.findViewById(R.id.spot_share_choice);
        mRecycler = view.findViewById(R.id.comment_picture_recyclerview);
        mScrollView = view.findViewById(R.id.nested_scrollview);
    }

    @Override
    protected void initData() {
        super.initData();
        setTitle("点评");
        initAdapter();
        // addComment runs from here only when the upload returned at least one URL; an empty
        // result posts nothing.
        uploadDialogUtil = new BaseUploadDialogUtil(context, urls -> {
            if ((urls.size() > 0))
                addComment(urls);
        });

        mPublishBtn.setOnClickListener(v -> publishComment());

    }

    private void publishComment() {
        // Login is checked after validation, so validation toasts take precedence.
        if (!isSubmission() || !Utils.isLogin()) return;

        // Only newly picked media in selectList is uploaded; items in downlist are not sent.
        if (selectList.size() > 0) {
            uploadDialogUtil.setUpload(selectList, "DefaultSnrRoute");
        } else {
            addComment(null);
        }
    }

    private void addComment(List<String> urls) {
        // The dialog is closed on both paths, including the direct call with null.
        uploadDialogUtil.closeDialog();
        MyOkHttp.reset();
        MyOkHttp.addParam("associatedSpotIds", MyConstant.SpotId);
        MyOkHttp.addParam("coordinateType", MyConstant.mapCode);
        MyOkHttp.addParam("longitude", mapButler.getAddressBean().getLongitude());
        MyOkHttp.addParam("latitude", mapButler.getAddressBean().getLatitude());
        MyOkHttp.addParam("addrL1", mapButler.getAddressBean().getAddrL1());
        MyOkHttp.addParam("addrL2", mapButler.getAddressBean().getAddrL2());
        MyOkHttp.addParam("addrL3", mapButler.getAddressBean().getAddrL3());
        MyOkHttp.addParam("addrL4", mapButler.getAddressBean().getAddrL4());
        MyOkHttp.addParam("addrL5", mapButler.getAddressBean().getAddrL5());
        MyOkHttp.addParam("addrOthers", mapButler.getAddressBean().getAddrOthers());
        MyOkHttp.addParam("adCode", mapButler.getAddressBean().getAdCode());
        MyOkHttp.addParam("contents", getContentHtml());
        // The uploaded URIs are split into image and video parameters by their upload types. urls
        // is null when nothing was uploaded.
        MyOkHttp.addParam("coverImgURIs", Utils.getTypeUrl("3", uploadDialogUtil.getTypes(), urls));
        MyOkHttp.addParam("coverVideoURIs", Utils.getTypeUrl("2", uploadDialogUtil.getTypes(), urls));
        MyOkHttp.post("https://app-server.example/mhs/snr/addRemark.htm", new BaseHttpReturn() {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                ToastUtils.showShortToast("点评发表成功!");
                SpotsCommentFragment.this.onClose();
                // Posted as sticky so a subscriber that registers after this screen closes still
                // receives it.
                EventBus.getDefault().postSticky(new PublishEvent(1));
            }

            @Override
            public void onError(String s) {
                super.onError(s);
                ToastUtils.showShortToast("点评发表失败,请重试!");
            }
        });
    }

    @Override
    protected int setLayoutResourceId() {
        return R.layout.fragment_spot_comment_layout;
    }

    @Override
    public void onStart() {
        super.onStart();
        // super.onStart has already called mapButler.onStart with the base tag; this calls it
        // again with this class's tag.
        mapButler.onStart("SpotsCommentFragment");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy has quit the map; it clears the picture cache and quits the
        // upload dialog helper.
        cancelAdapter();
    }
}

/*
 * Builds the scenic-spot travel-note editor. initData fills the title, text and existing images
 * from the arguments given to newInstance, and both buttons run publishNote. publishNote checks
 * input and login, uploads any newly selected files through uploadDialogUtil, then calls addNotes.
 * addNotes posts the note, with the map address and file URLs, to the add or update endpoint held
 * in httpUrl. After the first successful add, the returned id sends later saves from the same open
 * page to the update endpoint.
 */
package com.jalroza.fragment.single.spottravels;

import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.luck.picture.lib.entity.LocalMedia;
import com.jalroza.R;
import com.jalroza.eventbus.PublishEvent;
import com.jalroza.global.MyConstant;
import com.jalroza.http.BaseHttpReturn;
import com.jalroza.http.MyOkHttp;
import com.jalroza.tools.ToastUtils;
import com.jalroza.tools.Utils;
import com.jalroza.tools.upload.BaseUploadDialogUtil;
import com.jalroza.tools.upload.IFileUploadClickBack;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 景区游记添加
 */

public class SpotsNotesFragment extends BaseSpotFragment {


    /**
     * Bundle keys shared by newInstance and initData; both must use the same key for a value to
     * reach the form.
     */
    private static final String ARG_ID = "arg_id";
    private static final String ARG_TITLE = "arg_title";
    private static final String ARG_CONTENTS = "arg_contents";
    private static final String ARG_COVERIMGURI = "arg_coverimguri";

    /**
     * httpUrl is set in initData from whether snrId is empty, and a successful add can switch it
     * to the update endpoint.
     */
    private String title, contents, coverImgUri, httpUrl;


    private Button mSaveDraft;
    private EditText mTitle;
    private String snrId;
    /**
     * Set by whichever button is clicked just before publishNote, then read again when addNotes
     * builds the request and when its callbacks pick the toast text and whether to close.
     */
    private boolean isDraft=false;

    public static SpotsNotesFragment newInstance() {
        Bundle args = new Bundle();
        SpotsNotesFragment fragment = new SpotsNotesFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The four values are read back in initData; a non-empty id makes the page edit an existing
     * note, and coverImgUri is a comma-separated list of image paths.
     */
    public static SpotsNotesFragment newInstance(String id, String title, String contents, String coverImgUri) {
        Bundle args = new Bundle();
        SpotsNotesFragment fragment = new SpotsNotesFragment();
        args.putString(ARG_ID, id);
        args.putString(ARG_TITLE, title);
        args.putString(ARG_CONTENTS, contents);
        args.putString(ARG_COVERIMGURI, coverImgUri);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        mTags = view.findViewById(R.id.notes_flowlayout);
        mSaveDraft = view.findViewById(R.id.notes_save);
        mRecycler = view.findViewById(R.id.notes_picture_recyclerview);
        mTitle = view.findViewById(R.id.notes_title);
        mScrollView = view.findViewById(R.id.nested_scrollview);
        initAdapter();

    }

    @Override
    protected void initData() {
        super.initData();
        setTitle("游记");
        // With the no-argument newInstance the bundle is empty, so every value stays null and the
        // page starts as a new note.
        if (getArguments() != null) {
            snrId = getArguments().getString(ARG_ID);
            title = getArguments().getString(ARG_TITLE);
            contents = getArguments().getString(ARG_CONTENTS);
            coverImgUri = getArguments().getString(ARG_COVERIMGURI);
        }
        setEditInput(mTitle,20);
        // The upload callback posts the note only when at least one URL comes back; an empty list
        // means nothing is sent.
        uploadDialogUtil=new BaseUploadDialogUtil(context, new IFileUploadClickBack() {
            @Override
            public void onFinish(List<String> urls) {
                if (urls.size()>0) {
                    addNotes(urls);
                }
            }
        });

        // Must come after the arguments are read, since snrId picks between adding a new note and
        // updating an existing one.
        if (TextUtils.isEmpty(snrId)) {
            httpUrl = "https://api.example/mhs/snr/addTravelNote.htm";

        } else {
            httpUrl = "https://api.example/mhs/snr/updateTravelNote.htm";
        }
        if (!TextUtils.isEmpty(title)) {
            mTitle.setText(title);
        }
        if (!TextUtils.isEmpty(contents)) {
            // contents arrives as HTML and is converted to plain text for the edit box.
            mContents.setText(Utils.HtmlToStr(contents));
        }
        if (!TextUtils.isEmpty(coverImgUri)) {
            List<LocalMedia> medias = new ArrayList<>();
            // Example: "a.jpg,b.jpg" splits into two LocalMedia entries with those paths, which go
            // into downlist so getDownString later sends them ahead of new uploads.
            String[] paths = coverImgUri.split(",");

            for (int i = 0; i < paths.length; i++) {
                medias.add(new LocalMedia(paths[i], 0, 0, ""));
            }
            downlist.addAll(medias);
            setNewList();
        }


        // Both buttons share publishNote and differ only in the isDraft value they set first.
        mPublishBtn.setOnClickListener(v -> {
            isDraft=true;
            publishNote();
        });
        mSaveDraft.setOnClickListener(v -> {
            isDraft=false;
            publishNote();
        });
    }

    private void publishNote() {
        // A failed check returns silently, except an empty title, which shows a toast; with files
        // selected the request waits for the upload callback, otherwise it is sent at once with
        // null URLs.
        if (isSubmission()) {
            if (Utils.isLogin()) {
                if(TextUtils.isEmpty(mTitle.getText().toString().trim())){
                    ToastUtils.showShortToast("请先输入标题");
                }else {
                    if (selectList.size() > 0) {
                        uploadDialogUtil.setUpload(selectList,"DefaultSnrRoute");

                    } else {
                        addNotes(null);
                    }
                }
            }
        }
    }

    private void getDraftNotes() {
        MyOkHttp.reset();
        MyOkHttp.post("http://api.example/mhs/snr/getTravelNotesInDraft.htm", new BaseHttpReturn() {
            @Override
            public void onSuccess(String returnString) {
                super.onSuccess(returnString);
            }

            @Override
            public void onError(String returnString) {
                super.onError(returnString);
            }
        });
    }


    /**
     * Called either from the upload callback with the uploaded URLs or directly with null when
     * nothing was selected; the upload dialog is closed in both cases.
     */
    private void addNotes(List<String> urls) {
        String contentAbstract = mContents.getText().toString().trim();

        uploadDialogUtil.closeDialog();

        // MyOkHttp is driven through static calls, so each request must keep the order reset,
        // addParam, post.
        MyOkHttp.reset();
        MyOkHttp.addParam("id", snrId);
        MyOkHttp.addParam("associatedSpotIds", MyConstant.SpotId);
        MyOkHttp.addParam("coordinateType", MyConstant.mapCode);
        // All location fields are read from mapButler's address bean at the moment of sending.
        MyOkHttp.addParam("longitude", mapButler.getAddressBean().getLongitude());
        MyOkHttp.addParam("latitude", mapButler.getAddressBean().getLatitude());
        MyOkHttp.addParam("addrL1", mapButler.getAddressBean().getAddrL1());
        MyOkHttp.addParam("addrL2", mapButler.getAddressBean().getAddrL2());
        MyOkHttp.addParam("addrL3", mapButler.getAddressBean().getAddrL3());
        MyOkHttp.addParam("addrL4", mapButler.getAddressBean().getAddrL4());
        MyOkHttp.addParam("addrL5", mapButler.getAddressBean().getAddrL5());
        MyOkHttp.addParam("addrOthers", mapButler.getAddressBean().getAddrOthers());
        MyOkHttp.addParam("adCode", mapButler.getAddressBean().getAdCode());
        MyOkHttp.addParam("isDraft", isDraft ? 1 : 0);
        MyOkHttp.addParam("contents", getContentHtml());
        // The summary keeps at most 100 characters: a 150-character text sends its first 100,
        // while a 60-character text is sent whole.
        MyOkHttp.addParam("contentAbstract", contentAbstract.length() >= 100 ? contentAbstract.substring(0, 100) : contentAbstract);
        MyOkHttp.addParam("title", mTitle.getText().toString().trim());
        // Existing paths end with a comma, so new image URLs join on directly. The existing paths
        // are cover images, so they lead only the image list.
        MyOkHttp.addParam("coverImgURIs", getDownString()+Utils.getTypeUrl("3",uploadDialogUtil.getTypes(),urls));
        // Video URLs are picked from the same upload result by type code "2", and images by "3",
        // using the types recorded by uploadDialogUtil.
        MyOkHttp.addParam("coverVideoURIs", Utils.getTypeUrl("2",uploadDialogUtil.getTypes(),urls));

        MyOkHttp.post(httpUrl, new BaseHttpReturn() {
            @Override
            public void onSuccess(String returnString) {
                super.onSuccess(returnString);
                ToastUtils.showShortToast(isDraft?"游记发表成功!" : "游记保存成功!");
                // 新游记记下服务器返回的 id, 编辑页未关时再次保存或发表改走更新接口, 不再新增一篇
                if (TextUtils.isEmpty(snrId)) {
                    snrId = Utils.getJsonString(Utils.getJson(returnString).optJSONObject("data"), "id");
                    if (!TextUtils.isEmpty(snrId)) httpUrl = "https://api.example/mhs/snr/updateTravelNote.htm";
                }
                // When isDraft is true, success closes the page and posts a sticky
                // PublishEvent(3), so a subscriber that registers later still receives it;
                // otherwise the editor stays open.
                if (isDraft) {
                    onClose();
                    EventBus.getDefault().postSticky(new PublishEvent(3));
                }
            }

            @Override
            public void onError(String returnString) {
                super.onError(returnString);
                ToastUtils.showShortToast(isDraft?"游记发表失败，请重试!" : "游记保存失败，请重试!");
            }
        });
    }


    @Override
    public void onStart() {
        super.onStart();
        mapButler.onStart("SpotsNotesFragment");
    }


    @Override
    protected int setLayoutResourceId() {
        return R.layout.fragment_spot_notes_layout;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        cancelAdapter();
    }

    @Override
    public boolean onBackPressedSupport() {
        return super.onBackPressedSupport();
    }

    // 已有图片路径，每项后接逗号
    private String getDownString(){
        // Example: paths a.jpg and b.jpg give "a.jpg,b.jpg,"; an empty list gives "", so
        // coverImgURIs then holds only the new uploads.
        if (downlist.isEmpty()) {
            return "";
        }
        String paths = "";
        for (int i = 0; i < downlist.size(); i++) {
            paths = paths + downlist.get(i).getPath() + ",";
        }
        return paths;
    }

}

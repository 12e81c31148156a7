/*
 * Page for adding up to three comma-separated tags to the current spot. On each text change the
 * watcher splits the input and checks each tag against the count, the existing tag list and the
 * length limits. Any failure sets the inherited isPublish (true blocks) and disables the publish
 * button. A click, when isSubmission() passes and the user is logged in, posts the raw string with
 * MyConstant.SpotId. Unlike the sibling pages, success sets no MyConstant flag, so this tab stays
 * reachable.
 */
package com.jalroza.fragment.single.spotlabel.childpager;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;

import com.jalroza.R;
import com.jalroza.entity.RemarkTagsBaseInfo;
import com.jalroza.fragment.single.spotlabel.BaseTagsFragment;
import com.jalroza.global.MyConstant;
import com.jalroza.http.BaseHttpReturn;
import com.jalroza.http.MyOkHttp;
import com.jalroza.tools.ToastUtils;
import com.jalroza.tools.Utils;

public class LabelDetailsFragment extends BaseTagsFragment {
    private String mAddTag;
    public static LabelDetailsFragment newInstance() {
        Bundle args = new Bundle();
        LabelDetailsFragment fragment = new LabelDetailsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initData() {
        super.initData();
        mContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                mAddTag = s.toString();

                isPublish = false; // 首次操作 恢复提交为允许
                // Empty input blocks publishing without calling setError.
                if (s.length() == 0) {
                    isPublish = true;
                } else {
                    // 是否上传
                    String[] strings = mAddTag.split(",", -1);
                    if (strings.length > 3) {
                        isPublish = true;
                        setError("只允许添加三个标签，请删掉多余标签");
                    } else {
                        // Once any tag is blocked, isPublish stays true for the rest of the loop,
                        // so the length checks are skipped for that tag and every later one. Only
                        // the duplicate check keeps running.
                        for (String str : strings) {
                            // The tag list may not have loaded yet.
                            if (mRemarkTagsList != null) for (RemarkTagsBaseInfo.DataBean bean : mRemarkTagsList) {
                                if (bean.getName().equals(str)) {
                                    isPublish = true;
                                    setError("已存在相同标签");
                                }
                            }
                            if (!isPublish) {
                                // Only tags of 2 to 10 characters pass. Example: "a" (1) and an
                                // 11-character tag are both blocked, while "ab" passes.
                                if (str.length() > 10) {
                                    isPublish = true;
                                    setError("单个标签字数超过10个字数限制");
                                } else {
                                    if (TextUtils.isEmpty(str) || str.length() < 2) {
                                        isPublish = true;
                                        setError("单个标签字数必须超过2个");
                                    }
                                }
                            }
                        }
                    }
                }
                // Error visibility is set in one place from isPublish. An empty input therefore
                // also makes the error view visible.
                mEditError.setVisibility(isPublish ? View.VISIBLE : View.GONE);
                mPublish.setEnabled(!isPublish);
            }
        });
        if (mContent != null) setEditInput(mContent);
        mPublish.setOnClickListener(v -> {
            if (!isSubmission() || !Utils.isLogin()) return;
            addLabelData(mAddTag);
        });
    }

    // 添加景点标签
    private void addLabelData(String tagStr){
        MyOkHttp.reset();
        // The names go to the server as the unsplit comma-separated string exactly as typed.
        MyOkHttp.addParam("names", tagStr);
        MyOkHttp.addParam("spotIds", MyConstant.SpotId);
        MyOkHttp.post("http://api.example/mhs/remarkTag/addRemarkTagsForSpots.htm", new BaseHttpReturn(){

            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                Log.d("publish", "onSuccess: " + response);
                ToastUtils.showShortToast("添加标签成功,等待后台审核");
                onClose();
            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
                ToastUtils.showShortToast("添加标签失败");
                autoRefresh();
            }
        });
    }

    @Override
    protected int setLayoutResourceId() {
        return R.layout.fragment_label_details_layout;
    }
}

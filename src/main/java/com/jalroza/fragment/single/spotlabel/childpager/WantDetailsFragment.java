/*
 * "Want to go" reason page for the current spot, following the same flow as the has-been page. The
 * watcher enforces a non-empty reason of at most 200 characters, using the inherited isPublish
 * (true blocks) to enable or disable the publish button. A click, when isSubmission() passes and
 * the user is logged in, posts the text with MyConstant.SpotId. On success it sets
 * MyConstant.isWantTo and closes; on failure it refreshes and shows a toast.
 */
package com.jalroza.fragment.single.spotlabel.childpager;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;

import com.jalroza.R;
import com.jalroza.fragment.single.spotlabel.BaseTagsFragment;
import com.jalroza.global.MyConstant;
import com.jalroza.http.BaseHttpReturn;
import com.jalroza.http.MyOkHttp;
import com.jalroza.tools.ToastUtils;
import com.jalroza.tools.Utils;

/*========================================
 * 想去
 * ========================================*/
public class WantDetailsFragment extends BaseTagsFragment {
    private String mWant;
    public static WantDetailsFragment newInstance() {
        Bundle args = new Bundle();
        WantDetailsFragment fragment = new WantDetailsFragment();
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
                mWant = s.toString();
                // Reset on every change so a previous error does not keep the button disabled once
                // the text becomes valid.
                isPublish = false; // 首次操作 恢复提交为允许
                // Example: 201 characters blocks with the length error, 200 passes, and an empty
                // field blocks with the empty-reason error.
                if (mWant.length() > 200) {
                    isPublish = true;
                    setError("理由限制200字以内");
                } else {
                    if (TextUtils.isEmpty(mWant)) {
                        isPublish = true;
                        setError("理由内容为空");
                    } else {
                        mEditError.setVisibility(View.GONE);
                    }
                }
                mPublish.setEnabled(!isPublish);
            }
        });
        mPublish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 是否上传
                if (!isSubmission() || !Utils.isLogin()) return;
                // Sends mWant, the last value captured by the watcher, not a fresh read of the
                // field.
                addWantData(mWant);
            }
        });
    }

    // 想去
    private void addWantData(String wantStr){
        // Clears the shared static request state before adding this request's contents and spot
        // id.
        MyOkHttp.reset();
        MyOkHttp.addParam("contents", wantStr);
        MyOkHttp.addParam("associatedSpotIds", MyConstant.SpotId);
        MyOkHttp.post("http://api.example/mhs/snr/addWantToGo.htm", new BaseHttpReturn(){

            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                Log.d("publish", "onSuccess: " + response);
                ToastUtils.showShortToast("添加想去成功");
                // After this, the parent's want tab shows a toast instead of reopening this page.
                MyConstant.isWantTo = true;
                onClose();
            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
                // On failure, autoRefresh runs before the toast, and isWantTo stays false so the
                // tab remains usable.
                autoRefresh();
                ToastUtils.showShortToast("添加想去失败");
            }
        });
    }

    @Override
    protected int setLayoutResourceId() {
        return R.layout.fragment_want_details_layout;
    }
}

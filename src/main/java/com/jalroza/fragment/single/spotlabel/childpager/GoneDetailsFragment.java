/*
 * "Has been" review page for the current spot. A text watcher checks the input on every change,
 * sets the inherited isPublish flag (true means blocked) and enables or disables the publish
 * button to match. The click handler requires isSubmission() and a logged-in user, then posts the
 * last text seen with MyConstant.SpotId. On success it sets MyConstant.isHasBeen and closes. On
 * error it shows a toast and calls autoRefresh.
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
 * 去过
 * ========================================*/
public class GoneDetailsFragment extends BaseTagsFragment {
    private String mGone;
    public static GoneDetailsFragment newInstance(){
        Bundle bundle = new Bundle();
        GoneDetailsFragment fragment = new GoneDetailsFragment();
        fragment.setArguments(bundle);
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
                mGone = s.toString();
                // isPublish works in reverse: true blocks publishing. It is reset on every change
                // so an error from earlier text does not stick.
                isPublish = false; // 首次操作 恢复提交为允许
                // Example: 201 characters blocks with the length error, exactly 200 passes, and
                // empty text blocks with the empty-content error.
                if (mGone.length() > 200) {
                    isPublish = true;
                    setError("评价限制200字以内");
                } else {
                    if (TextUtils.isEmpty(mGone)) {
                        isPublish = true;
                        setError("评价内容为空");
                    } else {
                        // Only the valid branch hides the error view here; the blocking branches
                        // rely on setError.
                        mEditError.setVisibility(View.GONE);
                    }
                }
                mPublish.setEnabled(!isPublish);
            }
        });
        mPublish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 可提交且已登录时才提交
                if (!isSubmission() || !Utils.isLogin()) return;
                addGoneData(mGone);
            }
        });
    }

    // 去过
    private void addGoneData(String goneStr){
        // MyOkHttp is used through static calls, so reset comes before this request's two
        // parameters are added.
        MyOkHttp.reset();
        MyOkHttp.addParam("contents", goneStr);
        MyOkHttp.addParam("associatedSpotIds", MyConstant.SpotId);
        MyOkHttp.post("http://api.example/mhs/snr/addHasBeen.htm", new BaseHttpReturn(){

            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                Log.d("publish", "onSuccess: " + response);
                ToastUtils.showShortToast("添加去过成功");
                // Setting this flag makes the parent's third tab show a toast instead of switching
                // back to this page.
                MyConstant.isHasBeen = true;
                onClose();
            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
                ToastUtils.showShortToast("添加去过失败");
                autoRefresh();
            }
        });
    }

    @Override
    protected int setLayoutResourceId() {
        return R.layout.fragment_gone_details_layout;
    }
}

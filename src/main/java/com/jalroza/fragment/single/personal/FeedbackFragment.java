/*
 * Collects a feedback message and a contact number, requires both to be non-empty, posts them, and
 * closes the screen once the server accepts them. The two fields are read only when the submit
 * button is clicked, and the request is sent only after both checks pass.
 */
package com.jalroza.fragment.single.personal;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.jalroza.R;
import com.jalroza.base.BaseBackFragment;
import com.jalroza.http.MyOkHttp;
import com.jalroza.http.ServerModel;
import com.jalroza.http.callback.MyJsonCallback;
import com.jalroza.httputil.model.Response;
import com.jalroza.tools.ToastUtils;

public class FeedbackFragment extends BaseBackFragment implements View.OnClickListener {

    private EditText feedbackOpinion, feedbackPhone;
    @Override
    protected int setLayoutResourceId() {
        setTitle("意见反馈");
        return R.layout.fragment_feedback;
    }

    @Override
    protected void initView(View view) {
        feedbackOpinion = view.findViewById(R.id.feedback_opinion);
        feedbackPhone = view.findViewById(R.id.feedback_phone);

        view.findViewById(R.id.feedback_btn).setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.feedback_btn){
            String feedbackContent = feedbackOpinion.getText().toString();
            // TextUtils.isEmpty is true for both null and "", but whitespace-only text passes this
            // check.
            if(TextUtils.isEmpty(feedbackContent)){
                ToastUtils.showShortToast("请输入您遇到的问题");
                return;
            }
            String phoneText = feedbackPhone.getText().toString();
            // Only emptiness is checked here; the number's format is not validated before sending.
            if(TextUtils.isEmpty(phoneText)){
                ToastUtils.showShortToast("请填写号码以便运营人员反馈处理结果");
                return;
            }
            postOpinion(feedbackContent, phoneText);
        }
    }

    /**
    * 提交反馈意见
    * @param feedbackContent 反馈内容
    * @param  phoneText 电话
    * */
    private void postOpinion(String feedbackContent, String phoneText){
        // Resets the shared static request parameters before this request's two parameters are
        // added.
        MyOkHttp.reset();
        MyOkHttp.addParam("contents",feedbackContent);
        MyOkHttp.addParam("information",phoneText);
        MyOkHttp.postJson("http://shop.example/mhs/feedback/addFeedback.htm", new MyJsonCallback<ServerModel<Void>>(context) {
                    @Override
                    public void onSuccess(Response<ServerModel<Void>> response) {
                        ToastUtils.showShortToast("意见反馈成功");
                        // pop runs only in onSuccess, so the screen stays open, keeping the typed
                        // text, if the request does not succeed.
                        pop();
                    }
                });

    }
}

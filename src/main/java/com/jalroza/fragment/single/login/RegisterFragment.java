/*
 * Serves both account registration (type 1) and password reset (type 0) on one screen. Sending an
 * SMS or voice code and submitting the form all start in postExists, which asks the server whether
 * the phone number is registered. Its callback then picks postCode, postPassword or postRegist
 * from mType and isVer, or shows a toast when the result does not fit the mode. A sent code starts
 * a countdown task named "verSendDeal" on the scheduled pool. That task posts messages 301 and 302
 * to mHandler, and handlerMessage uses them to update the buttons on the main thread.
 */
package com.jalroza.fragment.single.login;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.jalroza.R;
import com.jalroza.base.BaseFragment;
import com.jalroza.entity.ExistsBean;
import com.jalroza.eventbus.JumpFragmentEvent;
import com.jalroza.fragment.single.childfragment.DetailH5NormalFragment;
import com.jalroza.http.MyOkHttp;
import com.jalroza.http.ServerModel;
import com.jalroza.http.callback.MyJsonCallback;
import com.jalroza.httputil.model.Response;
import com.jalroza.tools.HandlerUtils;
import com.jalroza.tools.MD5Util;
import com.jalroza.tools.ToastUtils;
import com.jalroza.tools.Utils;
import com.jalroza.tools.thread.ThreadFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * 注册Fragment
 */
public class RegisterFragment extends BaseFragment implements View.OnClickListener, HandlerUtils.OnReceiveMessageListener {

    // 根据页面显示类型，0为忘记密码，1为注册
    private int mType;
    /**
     * Seconds left in the code countdown. The pool task writes it and handlerMessage reads it to
     * draw the labels.
     */
    private int second;
    /**
     * Delivers the countdown messages to handlerMessage; initView creates it before any countdown
     * can start.
     */
    private HandlerUtils.HandlerHolder mHandler;

    private EditText loginRefPhone, loginRefPassword, loginRefPc, loginRefCode;
    private Button loginRefCodeBtn;
    private TextView loginRefVoice;

    /**
     * Mirrors the agreement checkbox. It starts true, and in reset mode the box is hidden, so the
     * check at submit always passes there.
     */
    private boolean isChecked = true;

    public static RegisterFragment newInstance(int type) {
        Bundle bundle = new Bundle();
        RegisterFragment fragment = new RegisterFragment();
        // initView reads the "Type" key back into mType.
        bundle.putInt("Type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int setLayoutResourceId() {
        return R.layout.fragment_register;
    }

    @Override
    protected void initView(View mContentView) {
        mHandler = new HandlerUtils.HandlerHolder(this);

        loginRefPhone = mContentView.findViewById(R.id.login_ref_phone);
        loginRefPassword = mContentView.findViewById(R.id.login_ref_password);
        loginRefPc = mContentView.findViewById(R.id.login_ref_pc);
        loginRefCode = mContentView.findViewById(R.id.login_ref_code);
        loginRefCodeBtn = mContentView.findViewById(R.id.login_ref_code_btn);
        loginRefVoice = mContentView.findViewById(R.id.login_ref_voice);
        TextView loginRefAgreement = mContentView.findViewById(R.id.login_ref_agreement);
        CheckBox agreementBtn = mContentView.findViewById(R.id.login_ref_agreement_btn);

        loginRefCodeBtn.setOnClickListener(this);
        loginRefVoice.setOnClickListener(this);
        mContentView.findViewById(R.id.login_ref_btn).setOnClickListener(this);
        mContentView.findViewById(R.id.login_ref_return).setOnClickListener(this);
        loginRefAgreement.setOnClickListener(this);
        // The listener stores the new state and sets the box to that same value.
        agreementBtn.setOnCheckedChangeListener((compoundButton, b) -> {
            isChecked = b;
            compoundButton.setChecked(isChecked);
        });

        // mType keeps its default 0 when there are no arguments, which postExists treats as reset
        // mode.
        if (getArguments() != null) {
            mType = getArguments().getInt("Type");
            // Reset mode retitles the page and hides the agreement link and checkbox.
            if (mType == 0) {
                ((TextView)mContentView.findViewById(R.id.login_fr_title)).setText("忘记密码");
                loginRefAgreement.setVisibility(View.GONE);
                agreementBtn.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_ref_btn:
                final String phone = loginRefPhone.getText().toString().trim();
                if (Utils.isMobileNO(phone)) {
                    // A password needs at least six characters and must match the confirmation
                    // field.
                    if (!loginRefPassword.getText().toString().isEmpty() && loginRefPassword.getText().toString().length() >= 6) {
                        if (loginRefPassword.getText().toString().equals(loginRefPc.getText().toString())) {
                            if (isChecked) {
                                if (!loginRefCode.getText().toString().isEmpty()) {
                                    // isVer false means submit, so the url argument is unused and
                                    // passed empty.
                                    postExists(phone, false, "");
                                } else ToastUtils.showShortToast("请输入验证码");
                            } else ToastUtils.showShortToast("请阅读并同意《使用条款与隐私规则》");
                        } else ToastUtils.showShortToast("两次输入的密码不一致");
                    } else ToastUtils.showShortToast("请输入符合规则的密码");
                } else ToastUtils.showShortToast("请输入正确的手机号");
                break;
            case R.id.login_ref_return:
                pop();
                break;
            case R.id.login_ref_code_btn:
                // The code buttons pass the trimmed phone straight through. postExists only checks
                // that it is non-empty, and postCode checks the format later.
                postExists(loginRefPhone.getText().toString().trim(), true, "http://shop.example/mhs/sms/send_verify_code.htm");
                break;
            case R.id.login_ref_voice:
                postExists(loginRefPhone.getText().toString().trim(), true, "http://shop.example/mhs/sms/send_voice_verify_code.htm");
                break;
            case R.id.login_ref_agreement:
                // The agreement page opens by posting a JumpFragmentEvent instead of calling
                // start().
                EventBus.getDefault().post(new JumpFragmentEvent(DetailH5NormalFragment.newInstance("使用条款与隐私规则", "http://shop.example/mhs/mhs_agreement.jsp")));
                break;
            default:
                break;
        }
    }

    private void postCode(final String uName, String url) {
        // This format check runs after the existence request has already come back.
        if (!Utils.isMobileNO(uName)) {
            ToastUtils.showShortToast("请输出正确的手机号");
            return;
        }
        MyOkHttp.reset();
        MyOkHttp.addParam("phoneNo", uName);
        MyOkHttp.postJson(url, new MyJsonCallback<ServerModel<Void>>(context) {
            @Override
            public void onSuccess(Response<ServerModel<Void>> response) {

                //验证码已发送
                ToastUtils.showShortToast("验证码已发送");

                // The countdown starts only after the server confirms the code was sent.
                verSendDeal();
            }
        });
    }

    /**
     * For example, mType 1 with isVer true and an unregistered number leads to postCode with url.
     * mType 0 with an unregistered number ends in the "user does not exist" toast.
     */
    private void postExists(final String uName, boolean isVer, String url) {
        if (TextUtils.isEmpty(uName)) {
            ToastUtils.showShortToast("请输入手机号");
            return;
        }
        MyOkHttp.reset();
        MyOkHttp.addParam("phoneNo", uName);
        MyOkHttp.postJson("http://shop.example/mhs/user/check_exists.htm", new MyJsonCallback<ServerModel<ExistsBean>>(context) {
            @Override
            public void onSuccess(Response<ServerModel<ExistsBean>> response) {

                // ServerModel wraps an ExistsBean whose own data carries the isExists flag.
                boolean exists = response.body().getData().getData().isIsExists();
                //判断是否存在该用户名
                if (exists) {
                    // 存在该用户
                    if (mType == 0) {
                        if (isVer) {
                            postCode(loginRefPhone.getText().toString().trim(), url);
                        } else {
                            //忘记密码修改密码
                            postPassword(uName, loginRefCode.getText().toString(), loginRefPassword.getText().toString());
                        }
                    } else ToastUtils.showShortToast("手机号已注册");
                } else {
                    // 不存在该用户
                    if (mType == 1) {
                        //注册
                        if (isVer) {
                            //获取验证码
                            postCode(loginRefPhone.getText().toString().trim(), url);
                        } else {
                            //提交注册数据
                            postRegist(uName, loginRefCode.getText().toString(), loginRefPassword.getText().toString());
                        }
                    } else ToastUtils.showShortToast("用户名不存在");
                }
            }
        });
    }

    private void postPassword(String uName, String code, String password) {
        MyOkHttp.reset();
        MyOkHttp.addParam("phoneNo", uName);
        MyOkHttp.addParam("verifyCode", code);
        // The reset request sends the MD5 under "password", while registration uses "encryptedPsw"
        // for the same digest.
        MyOkHttp.addParam("password", MD5Util.getMd5Value(password));
        MyOkHttp.postJson("https://shop.example/mhs/user/reset_password.htm", new MyJsonCallback<ServerModel<Void>>(context) {
            @Override
            public void onSuccess(Response<ServerModel<Void>> response) {

                ToastUtils.showShortToast("密码修改成功");

                // Success pops back to the previous screen. Failure handling is left to
                // MyJsonCallback.
                pop();
            }
        });
    }

    private void postRegist(String uName, String code, String password) {
        MyOkHttp.reset();
        MyOkHttp.addParam("phoneNo", uName);
        MyOkHttp.addParam("verifyCode", code);
        MyOkHttp.addParam("encryptedPsw", MD5Util.getMd5Value(password));
        MyOkHttp.postJson("https://shop.example/mhs/user/regist.htm", new MyJsonCallback<ServerModel<Void>>(context) {
            @Override
            public void onSuccess(Response<ServerModel<Void>> response) {

                ToastUtils.showShortToast("注册成功");

                pop();
            }
        });
    }

    public void verSendDeal() {

        // If a countdown is already running, a second successful send neither starts another task
        // nor resets second.
        if (!ThreadFactory.getScheduledPool().isRunningInPool("verSendDeal")) {
            // Both buttons are disabled at once and show "60s" before the first tick.
            second = 60;
            //按钮不能点击，并显示倒计时
            loginRefCodeBtn.setClickable(false);
            loginRefCodeBtn.setText(second + "s");
            loginRefVoice.setClickable(false);
            loginRefVoice.setText(second + "s");
            // The task runs with no delay, then once every 1000 ms. Each tick posts 301 and
            // decrements second. After the sixtieth tick second is 0, so the task stops itself and
            // posts 302.
            ThreadFactory.getScheduledPool().executeCycle(() -> {
                mHandler.sendEmptyMessage(301);
                second--;
                if (second <= 0) {
                    ThreadFactory.getScheduledPool().stopTask("verSendDeal");
                    mHandler.sendEmptyMessage(302);

                }
            }, 0, 1000, "verSendDeal");
        }
    }

    // 下面是handler回调的方法
    @Override
    public void handlerMessage(Message msg) {
        // 301 redraws both labels from second. 302 restores the original labels and makes both
        // buttons clickable again.
        switch (msg.what) {
            case 301:
                loginRefCodeBtn.setText(second + "s");
                loginRefVoice.setText(second + "s");
                break;
            case 302://当倒计时结束，恢复到原来的状态
                loginRefCodeBtn.setText("获得验证码");
                loginRefCodeBtn.setClickable(true);
                loginRefVoice.setText("获取语音验证码");
                loginRefVoice.setClickable(true);
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Zeroing second and stopping the named task ends the countdown before the fragment is
        // torn down.
        second = 0;
        ThreadFactory.getScheduledPool().stopTask("verSendDeal");
        super.onDestroy();
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // As on the login screen, the light status bar is set again each time this fragment
        // becomes visible.
        Utils.setLightStatusBar(_mActivity, true);
    }
}

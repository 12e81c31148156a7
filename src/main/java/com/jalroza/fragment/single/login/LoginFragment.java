/*
 * Shows the phone-and-password login screen and sends the login request. initView wires the
 * clicks, pads the return button below the status bar and adds text watchers. initData then
 * pre-fills the last saved account. A login click checks the input before postLogin builds its
 * parameters through the static MyOkHttp calls and posts them. On success the callback saves the
 * account, fills the static user fields in MyConstant, hands result 3001 to the caller, pops this
 * fragment and posts a PublishEvent.
 */
package com.jalroza.fragment.single.login;

import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.jalroza.R;
import com.jalroza.base.BaseFragment;
import com.jalroza.entity.UserBean;
import com.jalroza.eventbus.PublishEvent;
import com.jalroza.global.MyConstant;
import com.jalroza.http.MyOkHttp;
import com.jalroza.http.ServerModel;
import com.jalroza.http.callback.MyJsonCallback;
import com.jalroza.httputil.model.Response;
import com.jalroza.tools.MD5Util;
import com.jalroza.tools.SharedPreferencesUtil;
import com.jalroza.tools.ToastUtils;
import com.jalroza.tools.Utils;

import org.greenrobot.eventbus.EventBus;

/**
 *  登录Fragment
 */
public class LoginFragment extends BaseFragment implements View.OnClickListener {

    /**
     * loginPasswordDh is the icon that shows or hides the password; onClick swaps its image and
     * the field's transformation together.
     */
    private EditText loginAccount, loginPassword;
    private ImageView loginPasswordDh;
    /**
     * True while the password is masked; it starts true and each tap on loginPasswordDh flips it.
     */
    private boolean isPassword = true;

    public static LoginFragment newInstance() {
        Bundle bundle = new Bundle();
        LoginFragment fragment = new LoginFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int setLayoutResourceId() {
        return R.layout.fragment_login;
    }

    @Override
    protected void initView(View mContentView) {
        mContentView.findViewById(R.id.login_btn).setOnClickListener(this);
        ImageView loginCancel = mContentView.findViewById(R.id.login_cancel);
        loginPasswordDh = mContentView.findViewById(R.id.login_password_dh);
        loginAccount = mContentView.findViewById(R.id.login_account);
        loginPassword = mContentView.findViewById(R.id.login_password);
        ImageView loginHead = mContentView.findViewById(R.id.login_head);
        // MyConstant.imgUrl is set by postLogin on success, so the head image shows whatever icon
        // the last login in this process stored.
        Utils.setCircleCropImg(MyConstant.imgUrl, loginHead);
        loginCancel.setOnClickListener(this);
        loginPasswordDh.setOnClickListener(this);
        ImageView loginReturn = mContentView.findViewById(R.id.login_return);
        loginReturn.setOnClickListener(this);
        int statusBarHeight;//状态栏高度
        //获取status_bar_height资源的ID
        int resourceId = getResources().getIdentifier("status_bar_height","dimen","android");
        // getIdentifier returns 0 when no resource matches, so -1 marks the height as unknown.
        if (resourceId > 0) {
            //根据资源ID获取响应的尺寸值
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        } else {
            statusBarHeight = -1;
        }
        Log.d("hp", "状态栏高度: " + statusBarHeight);
        int dp10 = Utils.dp2px(10);
        // With a 72px status bar the top padding becomes dp10 + 72. When the height is not
        // positive a fixed 26dp stands in for it.
        if (statusBarHeight > 0) {
            loginReturn.setPadding(dp10, dp10 + statusBarHeight, dp10, dp10);
        } else {
            loginReturn.setPadding(dp10, dp10 + Utils.dp2px(26), dp10, dp10);
        }
        mContentView.findViewById(R.id.login_register).setOnClickListener(this);
        mContentView.findViewById(R.id.login_forget_password).setOnClickListener(this);
        // The same watcher factory serves both fields, so each icon shows only while its own field
        // has text.
        loginAccount.addTextChangedListener(getTextWatcher(loginCancel));
        loginPassword.addTextChangedListener(getTextWatcher(loginPasswordDh));
    }

    @Override
    protected void initData() {
        // The account is written by postLogin's success callback. setSelection puts the cursor
        // after the pre-filled text.
        String readAccount = SharedPreferencesUtil.readSharedPreferences(context, MyConstant.FileName, "account");
        if (!TextUtils.isEmpty(readAccount)) {
            loginAccount.setText(readAccount);
            loginAccount.setSelection(readAccount.length());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_btn:
                final String account = loginAccount.getText().toString();
                // The phone format is checked first, then that the password is non-empty, and only
                // then is the request sent. Each failure shows its own toast.
                if (Utils.isMobileNO(account)) {
                    final String password = loginPassword.getText().toString();
                    if (!password.isEmpty()) {
                        postLogin(account, password);
                    } else ToastUtils.showShortToast("请输入密码");
                } else ToastUtils.showShortToast("请输入正确的手机号");
                break;
            case R.id.login_cancel:
                // Clearing the text fires afterTextChanged, which hides the cancel icon again.
                loginAccount.setText("");
                break;
            case R.id.login_password_dh:
                if (isPassword) {
                    isPassword = false;
                    loginPasswordDh.setImageResource(R.mipmap.login_password_display);
                    loginPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    isPassword = true;
                    loginPasswordDh.setImageResource(R.mipmap.login_password_hide);
                    loginPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                break;
            case R.id.login_return:
                pop();
                break;
            case R.id.login_register:
                // RegisterFragment reads type 1 as registration and 0 as password reset.
                start(RegisterFragment.newInstance(1));
                break;
            case R.id.login_forget_password:
                start(RegisterFragment.newInstance(0));
                break;
            default:
                break;
        }
    }

    private void postLogin(final String account, final String password) {
        // Parameters go in through static calls, so reset() comes before the first addParam of
        // this request.
        MyOkHttp.reset();
        MyOkHttp.addParam("phoneNo", account);
        // The server gets the MD5 of the typed password. The success callback stores the same
        // digest.
        MyOkHttp.addParam("password", MD5Util.getMd5Value(password));
        MyOkHttp.addParam("deviceVersion", android.os.Build.MODEL);
        MyOkHttp.addParam("osType", "1");
        MyOkHttp.addParam("osVersion", android.os.Build.VERSION.RELEASE);
        MyOkHttp.addParam("deviceNum", Utils.getDeviceId());
        // If the package lookup throws, the version parameter is left out and the request is still
        // posted.
        try {
            MyOkHttp.addParam("version", context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        MyOkHttp.postJson("https://shop.example/mhs/user/login.htm", new MyJsonCallback<ServerModel<UserBean>>(context) {
            @Override
            public void onSuccess(Response<ServerModel<UserBean>> response) {
                //登录成功
                ToastUtils.showShortToast("登录成功");

                //保存用户名和密码到SharedPreferences
                SharedPreferencesUtil.saveSharedPreferences(context, MyConstant.FileName, "account", account);
                SharedPreferencesUtil.saveSharedPreferences(context, MyConstant.FileName, "password", MD5Util.getMd5Value(password));

                // The body wraps a UserBean in a ServerModel, and UserBean wraps the DataBean that
                // holds the profile, hence the two getData calls.
                UserBean.DataBean data = response.body().getData().getData();
                //赋值个人信息静态变量
                MyConstant.isLogin = true;
                MyConstant.imgUrl = data.getIconUri();
                MyConstant.nickname = data.getNickname();
                MyConstant.userId = data.getId();
                MyConstant.phone = data.getPhoneNo();
                Utils.getToken();

                // setFragmentResult comes before pop so the fragment that started this one
                // receives request code 3001 with isLogin true.
                Bundle bundle = new Bundle();
                bundle.putBoolean("isLogin", MyConstant.isLogin);
                setFragmentResult(3001, bundle);
                pop();

                EventBus.getDefault().post(new PublishEvent(4));

            }
        });
    }

    /**
     * beforeTextChanged and onTextChanged do nothing. Only the state after an edit decides whether
     * the icon shows.
     */
    private TextWatcher getTextWatcher(final ImageView btn) {
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s)) {
                    // INVISIBLE keeps the icon's space in the layout, so the field does not shift
                    // while typing.
                    btn.setVisibility(View.INVISIBLE);
                } else {
                    btn.setVisibility(View.VISIBLE);
                }
            }
        };
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // This runs on every onSupportVisible call, so the light status bar is set again when the
        // screen returns to the top.
        Utils.setLightStatusBar(_mActivity, true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        hideSoftInput();
    }
}

/*
 * Lets a logged-in user change their password by checking three input fields, sending MD5 hashes
 * of the old and new passwords, and on success ending the local session. onClick runs the checks
 * in a fixed order and stops at the first failure with a toast, and only then calls
 * updatePassword. On success the session globals in MyConstant are cleared and the user is sent to
 * the login screen, so they must sign in again with the new password.
 */
package com.jalroza.fragment.single.personal;

import android.view.View;
import android.widget.EditText;

import com.jalroza.R;
import com.jalroza.base.BaseBackFragment;
import com.jalroza.fragment.single.login.LoginFragment;
import com.jalroza.global.MyConstant;
import com.jalroza.http.MyOkHttp;
import com.jalroza.http.ServerModel;
import com.jalroza.http.callback.MyJsonCallback;
import com.jalroza.httputil.model.Response;
import com.jalroza.tools.MD5Util;
import com.jalroza.tools.SharedPreferencesUtil;
import com.jalroza.tools.ToastUtils;

public class ChangePasswordFragment extends BaseBackFragment implements View.OnClickListener {

    /**
     * Bound once in initView; onClick reads their text on each click.
     */
    private EditText changePasswordOriginal, changePasswordNew, changePasswordConfirm;

    @Override
    protected int setLayoutResourceId() {
        // The title is set here so it is in place before the layout id is returned.
        setTitle("修改密码");
        return R.layout.fragment_change_password;
    }

    @Override
    protected void initView(View view) {
        changePasswordOriginal = view.findViewById(R.id.change_password_original);
        changePasswordNew = view.findViewById(R.id.change_password_new);
        changePasswordConfirm = view.findViewById(R.id.change_password_confirm);

        view.findViewById(R.id.change_password_btn).setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.change_password_btn){
            // Login is checked before any field, so a logged-out user only ever sees this message,
            // whatever they typed.
            if(!MyConstant.isLogin){
                ToastUtils.showShortToast("请先登录账号");
                return;
            }
            // The old password must be at least 6 characters; for example "abc12" (5 characters)
            // stops here.
            if(changePasswordOriginal.getText().toString().isEmpty() || changePasswordOriginal.getText().toString().length() < 6){
                ToastUtils.showShortToast("原密码格式不正确");
                return;
            }
            if(changePasswordNew.getText().toString().isEmpty() || changePasswordNew.getText().toString().length() < 6){
                ToastUtils.showShortToast("请输入符合规则的新密码");
                return;
            }
            // An exact string comparison, so "abc123" and "abc123 " count as different and are
            // rejected.
            if(!changePasswordNew.getText().toString().equals(changePasswordConfirm.getText().toString())){
                ToastUtils.showShortToast("两次输入的密码不一致");
                return;
            }
            // Runs only after the new password has passed the length and confirm checks; an
            // unchanged password would otherwise reach the server.
            if(changePasswordNew.getText().toString().equals(changePasswordOriginal.getText().toString())){
                ToastUtils.showShortToast("新密码不能与旧密码相同");
                return;
            }

            // The new password is passed first, matching updatePassword's parameter order.
            updatePassword(changePasswordNew.getText().toString(), changePasswordOriginal.getText().toString());
        }
    }

    /**
     * 修改密码
     * @param newPassword 新密码
     * @param originalPassword 原密码
     * */
    private void updatePassword(String newPassword, String originalPassword){
        // MyOkHttp takes its parameters through static calls, so reset runs first in each request
        // method, before any addParam.
        MyOkHttp.reset();
        MyOkHttp.addParam("phoneNo", MyConstant.phone);
        // Both passwords go through MD5Util.getMd5Value, so only their hashes are placed in the
        // request.
        MyOkHttp.addParam("password", MD5Util.getMd5Value(newPassword));
        MyOkHttp.addParam("oldPassword", MD5Util.getMd5Value(originalPassword));
        MyOkHttp.postJson("https://shop.example/mhs/user/update_password.htm", new MyJsonCallback<ServerModel<Void>>(context) {
                    @Override
                    public void onSuccess(Response<ServerModel<Void>> response) {
                        ToastUtils.showShortToast("密码修改成功");

                        // Blanking the stored password and the MyConstant fields leaves the same
                        // logged-out state that SetUpFragment's logout produces.
                        SharedPreferencesUtil.saveSharedPreferences(context, MyConstant.FileName, "password", "");
                        MyConstant.isLogin = false;
                        MyConstant.imgUrl = "";
                        MyConstant.nickname = "";
                        MyConstant.userId = "";
                        MyConstant.phone = "";

                        // Opens LoginFragment and pops back to ChangePasswordFragment, with the
                        // flag passed as true.
                        startWithPopTo(new LoginFragment(),ChangePasswordFragment.class, true);
                    }
                });


    }
}

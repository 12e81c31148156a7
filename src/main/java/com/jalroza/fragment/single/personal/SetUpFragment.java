/*
 * Settings menu that routes each row click to about, feedback, switch-account, change-password or
 * logout. The password and logout rows require MyConstant.isLogin. Logout asks for confirmation in
 * a dialog, then calls the server, clears the stored password and session globals, and posts an
 * event before opening login.
 */
package com.jalroza.fragment.single.personal;

import android.view.View;

import com.jalroza.R;
import com.jalroza.base.BaseBackFragment;
import com.jalroza.eventbus.JumpFragmentEvent;
import com.jalroza.eventbus.PublishEvent;
import com.jalroza.fragment.single.childfragment.DetailH5NormalFragment;
import com.jalroza.fragment.single.login.LoginFragment;
import com.jalroza.global.MyConstant;
import com.jalroza.http.MyOkHttp;
import com.jalroza.http.ServerModel;
import com.jalroza.http.callback.MyJsonCallback;
import com.jalroza.httputil.model.Response;
import com.jalroza.tools.SharedPreferencesUtil;
import com.jalroza.tools.ToastUtils;
import com.jalroza.tools.Utils;
import com.orhanobut.dialogplus.DialogPlus;

import org.greenrobot.eventbus.EventBus;

public class SetUpFragment extends BaseBackFragment implements View.OnClickListener {

    /**
     * Created lazily on the first logout click and reused afterwards.
     */
    private DialogPlus dialogPlus;

    @Override
    protected int setLayoutResourceId() {
        setTitle("设置");
        return R.layout.fragment_set_up;
    }

    @Override
    protected void initView(View view) {

        view.findViewById(R.id.set_up_about_bg).setOnClickListener(this);
        view.findViewById(R.id.set_up_help_bg).setOnClickListener(this);
        view.findViewById(R.id.set_up_switch_bg).setOnClickListener(this);
        view.findViewById(R.id.set_up_quit_bg).setOnClickListener(this);
        view.findViewById(R.id.set_up_password_bg).setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.set_up_about_bg:
                // The about page is not started here; a JumpFragmentEvent is posted instead. Its
                // URL carries the app version as a query parameter.
                EventBus.getDefault().post(new JumpFragmentEvent(DetailH5NormalFragment.newInstance("关于我们", "http://shop.example/mhs/mhs_about_us.jsp" + "?version=" + Utils.getVersionName())));
                break;
            case R.id.set_up_help_bg:
                start(new FeedbackFragment());
                break;
            case R.id.set_up_switch_bg:
                // Switching accounts opens login without clearing the current session.
                start(new LoginFragment());
                break;
            case R.id.set_up_password_bg:
                if (!MyConstant.isLogin) {
                    ToastUtils.showShortToast("请先登录账号");
                    return;
                }
                start(new ChangePasswordFragment());
                break;
            case R.id.set_up_quit_bg:
                if (!MyConstant.isLogin) {
                    ToastUtils.showShortToast("请先登录账号");
                    return;
                }
                // The listener is built only once, so every later show reuses the same dialog and
                // callback.
                if (dialogPlus == null)
                    dialogPlus = Utils.dialogSure("是否退出登录？", (dialog, view) -> {
                        // Only the confirm button logs out; any other click in the dialog just
                        // dismisses it.
                        if (view.getId() == R.id.dia_sure) {
                            dialog.dismiss();
                            postLogout();
                        } else
                            dialog.dismiss();
                    }, context);
                dialogPlus.show();
                break;
        }
    }

    /**
     * 登出
     */
    private void postLogout() {

        // No parameters are added after the reset, so the logout request carries an empty body.
        MyOkHttp.reset();
        MyOkHttp.postJson("http://shop.example/mhs/user/logout.htm", new MyJsonCallback<ServerModel<Void>>(context) {
            @Override
            public void onSuccess(Response<ServerModel<Void>> response) {
                ToastUtils.showShortToast("退出登录成功");


                // This clears the same fields as ChangePasswordFragment's success path and leaves
                // the same logged-out state.
                SharedPreferencesUtil.saveSharedPreferences(context, MyConstant.FileName, "password", "");
                MyConstant.isLogin = false;
                MyConstant.imgUrl = "";
                MyConstant.nickname = "";
                MyConstant.userId = "";
                MyConstant.phone = "";

                // Broadcasts the logout with code 4 so that subscribers elsewhere can react.
                EventBus.getDefault().post(new PublishEvent(4));

                // Opens LoginFragment and pops back to SetUpFragment, with the flag passed as
                // true.
                startWithPopTo(new LoginFragment(), com.jalroza.fragment.single.personal.SetUpFragment.class, true);
            }
        });
    }
}

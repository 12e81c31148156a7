/*
 * Adds helpers to AppCase for the account tests. view, click, type and text look up ids only
 * inside the fragment that top returns, while tab and waitView search the whole activity. offline
 * and online swap the active network of the shadow ConnectivityManager: offline returns the
 * network it removed so the caller can restore it.
 */
package com.jalroza.account;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jalroza.AppCase;
import com.jalroza.R;
import com.jalroza.Stub;
import com.jalroza.custom.view.BottomBar;
import com.jalroza.fragment.single.login.LoginFragment;

import static org.robolectric.RuntimeEnvironment.getApplication;
import static org.robolectric.Shadows.shadowOf;

/**
 * 账号与主框架测试的小工具: 在当前界面点击、输入、读文字, 点底部标签, 在登录页登录, 断网.
 */
abstract class AccountCase extends AppCase {

    /** 当前界面 (主容器最上面的 Fragment) 中的控件 */
    View view(int id) {
        // Throws a NullPointerException when nothing is shown in the main container or the id is
        // not in that fragment's view.
        return top().getView().findViewById(id);
    }

    void click(int id) {
        view(id).performClick();
    }

    void type(int id, String text) {
        ((EditText) view(id)).setText(text);
    }

    String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    /**
     * The position is the BottomBar child index; the tests use 4 to reach the personal centre.
     */
    void tab(int position) {
        ((BottomBar) mActivity.findViewById(R.id.bottomBar)).getChildAt(position).performClick();
    }

    /** 在登录页输入账号密码并点登录 */
    void login(String phone, String password) throws InterruptedException {
        // Waits for the login page first, so the fields exist before text is typed into them.
        top(LoginFragment.class);
        type(R.id.login_account, phone);
        type(R.id.login_password, password);
        click(R.id.login_btn);
    }

    /** 断开网络, 返回断开前的网络 (交给 online 恢复) */
    static NetworkInfo offline() {
        ConnectivityManager cm = (ConnectivityManager) getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        // A null active network is how the app is made to see no connection.
        shadowOf(cm).setActiveNetworkInfo(null);
        return network;
    }

    static void online(NetworkInfo network) {
        shadowOf((ConnectivityManager) getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(network);
    }

    /** 等到 Activity 中出现 (或消失) 该控件, 如底部弹出的对话框 */
    void waitView(int id, boolean shown) throws InterruptedException {
        // A missing view counts as not shown, so waiting for false also ends once the view has
        // been removed.
        Stub.idleUntil(() -> (mActivity.findViewById(id) != null && mActivity.findViewById(id).isShown()) == shown);
    }
}

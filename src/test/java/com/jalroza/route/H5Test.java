/*
 * Robolectric tests for the H5 pages and the JavaScript bridge they register as "android". page
 * locates the WebView of a fragment and stores its Robolectric shadow in mWeb and the bridge
 * object in mBridge. It must therefore be called after the fragment has a view and before the
 * bridge is used. Tests compare loaded URLs with and without a login, call bridge methods
 * directly, and check the navigation intent, toasts, evaluated JavaScript and the top fragment.
 */
package com.jalroza.route;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;

import com.jalroza.R;
import com.jalroza.Stub;
import com.jalroza.custom.AgentWeb.AndroidInterface;
import com.jalroza.custom.view.BottomBar;
import com.jalroza.eventbus.JumpH5Event;
import com.jalroza.fragment.global.child.CityH5Fragment;
import com.jalroza.fragment.global.child.SpecialityListH5NormalFragment;
import com.jalroza.fragment.single.SingMainFragment;
import com.jalroza.fragment.single.login.LoginFragment;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * H5 页面: 景点页和商城页带一次 userId/token 载入, 页面的 JS 接口 android 的导航、登录、返回.
 */
@RunWith(RobolectricTestRunner.class)
public class H5Test extends RouteCase {

    /**
     * Both fields are set by page and stay pointed at the last page inspected.
     */
    private ShadowWebView mWeb;
    private AndroidInterface mBridge;

    /**
     * The child index of the bottom bar selects a tab; these tests use index 1 for the city page
     * and 3 for the shop page.
     */
    private void tab(int position) {
        ((BottomBar) mActivity.findViewById(R.id.bottomBar)).getChildAt(position).performClick();
    }

    private void page(android.support.v4.app.Fragment fragment) {
        WebView web = RouteTest.findWeb(fragment.getView());
        mWeb = shadowOf(web);
        mBridge = (AndroidInterface) mWeb.getJavascriptInterface("android");
    }

    private String navigation() throws InterruptedException {
        Intent[] next = new Intent[1];
        // A one-element array lets the lambda store the intent it polls for. The loop ends at the
        // first recorded activity start.
        Stub.idleUntil(() -> (next[0] = shadowOf(mActivity).getNextStartedActivity()) != null);
        return next[0].getData().getSchemeSpecificPart();
    }

    @Test
    public void theSpotPageLoadsWithTheUserOnceAndItsBridgeNavigatesAndGoesBack() throws Exception {
        startLoggedIn(null, "13800000001", "123456");
        tab(1);
        page(top(CityH5Fragment.class));
        // A logged-in load carries userId=1; a logged-out load ends with an empty userId.
        assertEquals("https://app-server.example/mhs/pages/richtext/riceText.jsp?spotId=77&pos=3&userId=1", mWeb.getLastLoadedUrl());

        mBridge.navigation("107.4950", "26.2351", "梅花谷");
        // The string "107.4950" is parsed as a number, so the intent shows 107.495, with latitude
        // placed before longitude.
        assertEquals("26.2351,107.495?q=26.2351,107.495(梅花谷)", navigation());
        mBridge.navigation("东经107度", "26.2351", "梅花谷");
        // A longitude that is not a number only produces this toast and starts no navigation.
        toast("地点坐标错误，无法导航");

        mBridge.backPage();
        top(SingMainFragment.class);
    }

    @Test
    public void theBridgesLoginOpensTheLoginPageAndTellsThePageTheUser() throws Exception {
        start(null);
        tab(1);
        CityH5Fragment h5 = top(CityH5Fragment.class);
        page(h5);
        assertEquals("https://app-server.example/mhs/pages/richtext/riceText.jsp?spotId=77&pos=3&userId=", mWeb.getLastLoadedUrl());

        mBridge.login();
        LoginFragment login = top(LoginFragment.class);
        ((EditText) login.getView().findViewById(R.id.login_account)).setText("13800000001");
        ((EditText) login.getView().findViewById(R.id.login_password)).setText("123456");
        login.getView().findViewById(R.id.login_btn).performClick();
        top(CityH5Fragment.class);
        // After login returns to the H5 page, the page is told the new user id through
        // didLoginSuccessFinish("1").
        Stub.idleUntil(() -> "didLoginSuccessFinish(\"1\")".equals(mWeb.getLastEvaluatedJavascript()));
    }

    @Test
    public void anEmptyAddressLoadsNothing() throws Exception {
        start(null);
        EventBus.getDefault().post(new JumpH5Event(""));
        page(top(CityH5Fragment.class));
        // An empty address loads nothing, so the shadow reports no loaded URL.
        assertNull(mWeb.getLastLoadedUrl());
    }

    @Test
    public void theShopPageLoadsWithTheTokenAndItsBridgeNavigatesLogsInAndGoesBack() throws Exception {
        startLoggedIn(null, "13800000001", "123456");
        tab(3);
        page(top(SpecialityListH5NormalFragment.class));
        assertTrue(mWeb.getLastLoadedUrl().startsWith("https://shop.example/app/apiReg.jsp?token="));

        mBridge.navigation("107.4950", "26.2351", "梅花谷");
        assertEquals("26.2351,107.495?q=26.2351,107.495(梅花谷)", navigation());

        // 已登录: 直接回调页面的 backAction
        mBridge.login();
        // When already logged in, login opens no page and the bridge evaluates the page's
        // backAction instead.
        Stub.idleUntil(() -> "backAction()".equals(mWeb.getLastEvaluatedJavascript()));

        mBridge.backPage();
        top(SingMainFragment.class);
    }
}

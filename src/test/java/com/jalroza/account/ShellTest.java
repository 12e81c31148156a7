/*
 * Drives the single-spot main frame under Robolectric and checks what the user would see. It
 * covers bottom tabs that swap child pages in place or push full screens, web-page routing with
 * the offline error page, the AR app dialog that offers a download or launches the app, and the
 * share sheet raised from a page's JavaScript bridge. Each test calls start(null) first. It then
 * clicks views or posts EventBus events and checks the resulting top fragment, loaded URL, toast,
 * started intent or stub server row. The child helper searches inside the main frame's child
 * fragment manager, so tabs swapped in place are checked by visibility and not by the back stack.
 */
package com.jalroza.account;

import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.support.v4.app.Fragment;

import com.google.gson.JsonObject;
import com.jalroza.R;
import com.jalroza.Stub;
import com.jalroza.custom.AgentWeb.AndroidInterface;
import com.jalroza.eventbus.ClickBottomEvent;
import com.jalroza.eventbus.JumpAREvent;
import com.jalroza.eventbus.JumpH5Event;
import com.jalroza.fragment.global.child.CityH5Fragment;
import com.jalroza.fragment.global.child.SpecialityListH5NormalFragment;
import com.jalroza.fragment.single.SingMainFragment;
import com.jalroza.fragment.single.WebViewErrFragment;
import com.jalroza.fragment.single.homepager.SingleHomeFragment;
import com.jalroza.fragment.single.login.LoginFragment;
import com.jalroza.fragment.single.map.GuideFragment;
import com.jalroza.fragment.single.personalcenter.PersonalCenterFragment;
import com.jalroza.global.MyConstant;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.RuntimeEnvironment.getApplication;
import static org.robolectric.Shadows.shadowOf;

/**
 * 单景区主框架: 底部标签、网页路由与断网页、AR 应用、分享面板.
 */
@RunWith(RobolectricTestRunner.class)
public class ShellTest extends AccountCase {

    /**
     * Package carried by all three JumpAREvent posts below. The last step installs it into the
     * shadow package manager, so the same event first finds no app and later finds one.
     */
    private static final String AR_PACKAGE = "com.cnhsqk.meihuashan";

    /**
     * Returns the first child of the SingMainFragment that is an instance of cls, or null if there
     * is none. The frame is looked up through top(SingMainFragment.class) on every call.
     */
    private Fragment child(Class<? extends Fragment> cls) throws InterruptedException {
        for (Fragment f : top(SingMainFragment.class).getChildFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return f;
            }
        }
        return null;
    }

    @Test
    public void theTabsShowHomeAndPersonalInPlaceOpenTheOtherScreensAndTwoBacksExit() throws Exception {
        start(null);
        // Both children are captured once. Later checks read isVisible and isHidden on these same
        // instances, so they rely on the tabs showing and hiding the pages rather than recreating
        // them.
        Fragment home = child(SingleHomeFragment.class);
        Fragment personal = child(PersonalCenterFragment.class);

        // Tab 1 pushes the rich-text spot page as its own screen. Its URL gets spotId 77, pos 3
        // and a userId parameter that is still empty at this point.
        tab(1);
        String url = loadedUrl(top(CityH5Fragment.class));
        assertEquals("https://app-server.example/mhs/pages/richtext/riceText.jsp?spotId=77&pos=3&userId=", url);
        mActivity.onBackPressed();
        top(SingMainFragment.class);
        // After going back, the first bottom-bar child is selected again, so leaving a full-screen
        // tab restores the home highlight.
        assertTrue(((android.view.ViewGroup) mActivity.findViewById(R.id.bottomBar)).getChildAt(0).isSelected());

        // Tab 2 is also a pushed screen, the guide, and a single back press returns to the frame.
        tab(2);
        top(GuideFragment.class);
        mActivity.onBackPressed();
        top(SingMainFragment.class);

        // Tabs 4 and 0 swap home and personal inside the frame without pushing anything, and
        // idleUntil polls until the swap has been applied.
        tab(4);
        Stub.idleUntil(() -> personal.isVisible() && home.isHidden());
        tab(0);
        Stub.idleUntil(() -> home.isVisible() && personal.isHidden());

        // 从景区页回来后, 首页头像的 ClickBottomEvent(4) 隐藏的是当前显示的首页
        tab(1);
        top(CityH5Fragment.class);
        mActivity.onBackPressed();
        top(SingMainFragment.class);
        EventBus.getDefault().post(new ClickBottomEvent(4));
        assertTrue(home.isHidden());
        assertTrue(personal.isVisible());

        // This starts from the personal page shown by the event. The first back press only toasts
        // the exit prompt and keeps the activity alive, and the second one finishes it.
        mActivity.onBackPressed();
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        assertFalse(mActivity.isFinishing());
        mActivity.onBackPressed();
        assertTrue(mActivity.isFinishing());
    }

    @Test
    public void theMallTabAsksALoggedOutUserToLogInThenOpensTheShopWithTheToken() throws Exception {
        start(null);
        // Tab 3 is pressed before any login, and the login helper signs in on the screen that the
        // tab leads to.
        tab(3);
        login("13800000001", "123456");
        top(SingMainFragment.class);
        // H5Token is filled some time after login, so the test polls until it is non-empty. It
        // must then equal the token in the first userTokens row of the stub server store.
        Stub.idleUntil(() -> !MyConstant.H5Token.isEmpty());
        JsonObject token = mServer.getStore().rows("userTokens").get(0);
        assertEquals(token.get("token").getAsString(), MyConstant.H5Token);

        // The same tab, now pressed with a token, opens the shop page with the token appended as
        // the token query value.
        tab(3);
        assertEquals("https://shop.example/app/apiReg.jsp?token=" + MyConstant.H5Token, loadedUrl(top(SpecialityListH5NormalFragment.class)));
    }

    @Test
    public void aWebPageOpensOnItsUrlAndOfflineTheErrorPageShows() throws Exception {
        start(null);
        // The posted URL is loaded with &userId= appended and an empty value after it.
        EventBus.getDefault().post(new JumpH5Event("http://app-server.example/mhs/pages/richtext/DetailsPlayPoints.jsp?activityId=8001"));
        assertEquals("http://app-server.example/mhs/pages/richtext/DetailsPlayPoints.jsp?activityId=8001&userId=", loadedUrl(top(CityH5Fragment.class)));
        mActivity.onBackPressed();
        top(SingMainFragment.class);

        // Once offline, the same event lands on WebViewErrFragment instead of a web page, and its
        // back image returns to the frame.
        offline();
        EventBus.getDefault().post(new JumpH5Event("http://app-server.example/mhs/pages/richtext/DetailsPlayPoints.jsp?activityId=8001"));
        top(WebViewErrFragment.class);
        assertEquals("连接网络失败，请重试", text(R.id.empty_text));
        click(R.id.img_back);
        top(SingMainFragment.class);
    }

    @Test
    public void theArMenuOffersTheDownloadAndOpensTheInstalledApp() throws Exception {
        start(null);
        // No package of this name is installed yet, so the event raises a confirm dialog that
        // offers the download.
        EventBus.getDefault().post(new JumpAREvent(AR_PACKAGE));
        waitView(R.id.dia_sure, true);
        assertEquals("暂未安装梅花山AR,是否下载获取", ((android.widget.TextView) mActivity.findViewById(R.id.dia_content)).getText().toString());
        mActivity.findViewById(R.id.dia_sure).performClick();
        // Confirming starts an ACTION_VIEW intent on the APK URL, and then the dialog closes.
        Intent download = shadowOf(mActivity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals("https://files.example:9000/smartcampus/meihuasan/MeiHuaShanAR.apk", download.getDataString());
        waitView(R.id.dia_sure, false);

        // Offline, confirming only toasts the network error, so no activity is started and
        // getNextStartedActivity returns null.
        offline();
        EventBus.getDefault().post(new JumpAREvent(AR_PACKAGE));
        waitView(R.id.dia_sure, true);
        mActivity.findViewById(R.id.dia_sure).performClick();
        toast("当前网络异常，请检查网络!");
        assertNull(shadowOf(mActivity).getNextStartedActivity());

        // This registers the package with a MAIN/LAUNCHER activity in the shadow package manager.
        // After that, the event starts that launcher component directly.
        PackageInfo info = new PackageInfo();
        info.packageName = AR_PACKAGE;
        shadowOf(getApplication().getPackageManager()).installPackage(info);
        ComponentName launcher = new ComponentName(AR_PACKAGE, AR_PACKAGE + ".MainActivity");
        shadowOf(getApplication().getPackageManager()).addActivityIfNotPresent(launcher);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(getApplication().getPackageManager()).addIntentFilterForActivity(launcher, filter);
        EventBus.getDefault().post(new JumpAREvent(AR_PACKAGE));
        assertEquals(launcher, shadowOf(mActivity).getNextStartedActivity().getComponent());
    }

    @Test
    public void thePageShareCallOpensTheSheetWhoseButtonsCopyCountAndOpenTheBrowser() throws Exception {
        start(null);
        EventBus.getDefault().post(new JumpH5Event("http://app-server.example/mhs/pages/richtext/TravelNote.jsp?id=8001"));
        // The bridge is fetched from the WebView's shadow under the name "android", so share is
        // called the same way page JavaScript would call it.
        AndroidInterface page = (AndroidInterface) shadowOf(webView(top(CityH5Fragment.class).getView())).getJavascriptInterface("android");
        String url = "http://app-server.example/mhs/pages/richtext/TravelNote.jsp?id=8001";

        page.share(url, "8001");
        waitView(R.id.share_copy, true);
        // The WeChat button only toasts that the feature is not ready, and the sheet stays open
        // for the copy click that follows.
        mActivity.findViewById(R.id.share_weixin).performClick();
        assertEquals("正在开发,敬请期待!", ShadowToast.getTextOfLatestToast());
        // Copy puts the url on the clipboard and raises numShareTimes of snrs row 8001 on the stub
        // server to 1. The sheet then closes.
        mActivity.findViewById(R.id.share_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(url, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        JsonObject note = mServer.getStore().find("snrs", "id", "8001");
        Stub.idleUntil(() -> note.get("numShareTimes").getAsInt() == 1);
        waitView(R.id.share_copy, false);

        // Each share call opens a new sheet. Opening the link in the browser starts ACTION_VIEW on
        // the same url and raises the count to 2.
        page.share(url, "8001");
        waitView(R.id.open_browser, true);
        mActivity.findViewById(R.id.open_browser).performClick();
        Intent browser = shadowOf(mActivity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(url, browser.getDataString());
        Stub.idleUntil(() -> note.get("numShareTimes").getAsInt() == 2);
        waitView(R.id.open_browser, false);

        page.share("file:///android_asset/note.html", "");
        waitView(R.id.open_browser, true);
        mActivity.findViewById(R.id.open_browser).performClick();
        assertEquals("file:///android_asset/note.html 该链接无法使用浏览器打开。", ShadowToast.getTextOfLatestToast());
    }
}

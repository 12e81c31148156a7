/*
 * Checks the personal centre in both login states. Logged out, the features under construction
 * show a toast, orders and the mentions tab lead to the login screen, and the message centre stays
 * on its notice page. Logged in, it shows the user's name and avatar, waits for the H5 token, and
 * checks that orders and the mall open the shop web page with that token. With no active network,
 * orders open the error page instead.
 */
package com.jalroza.personal;

import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalroza.R;
import com.jalroza.Stub;
import com.jalroza.custom.view.BottomBar;
import com.jalroza.fragment.global.child.SpecialityListH5NormalFragment;
import com.jalroza.fragment.single.SingMainFragment;
import com.jalroza.fragment.single.WebViewErrFragment;
import com.jalroza.fragment.single.login.LoginFragment;
import com.jalroza.fragment.single.personalcenter.MessageCenterFragment;
import com.jalroza.fragment.single.personalcenter.recyclerfragment.NoticeRecyclerFragment;
import com.jalroza.global.MyConstant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J08 个人中心, J17 消息中心的登录门槛, J28 我的订单, J29 商城.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonalCenterTest extends PersonalCase {

    @Test
    public void loggedOutShowsTheLoginEntryAndGatesMentionsAndOrders() throws Exception {
        start(null);
        openPersonal();
        assertTrue(view(R.id.personal_info_nolog).isShown());
        assertFalse(view(R.id.personal_info_logged).isShown());

        view(R.id.personal_medal).performClick();
        view(R.id.personal_records).performClick();
        // Medal and records each show one toast, two in all, with the same text.
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("正在开发,敬请期待!", ShadowToast.getTextOfLatestToast());

        view(R.id.personal_order).performClick();
        // Orders need a login, so the login screen is pushed; going back returns to the main
        // screen.
        top(LoginFragment.class);
        mActivity.onBackPressed();
        top(SingMainFragment.class);

        // 消息中心打开在"通知"页; 点"提到我的"先要登录, 页面不切换
        view(R.id.personal_news).performClick();
        MessageCenterFragment center = top(MessageCenterFragment.class);
        page(center, NoticeRecyclerFragment.class, "通知");
        clickText(center.getView().findViewById(R.id.notice_magicindicator), "提到我的");
        top(LoginFragment.class);
        mActivity.onBackPressed();
        top(MessageCenterFragment.class);
        // Page 1 is the 通知 tab; the index still being 1 shows that the mentions click did not
        // switch pages.
        assertEquals(1, ((android.support.v4.view.ViewPager) center.getView().findViewById(R.id.notice_viewpager)).getCurrentItem());
        mActivity.onBackPressed();
        top(SingMainFragment.class);

        view(R.id.personal_login).performClick();
        top(LoginFragment.class);
    }

    @Test
    public void loggedInShowsTheUserAndOpensOrdersAndMallWithTheToken() throws Exception {
        startLoggedIn(null, "13800000001", "123456");
        openPersonal();
        assertTrue(view(R.id.personal_info_logged).isShown());
        assertFalse(view(R.id.personal_info_nolog).isShown());
        assertEquals("游客小梅", ((TextView) view(R.id.personal_name)).getText().toString());
        ImageView avatar = (ImageView) view(R.id.personal_img);
        // The avatar must come from the user's picture rather than the default resource shown when
        // logged out.
        assertNotEquals(R.mipmap.personal_log_normal, shadowOf(avatar.getDrawable()).getCreatedFromResId());

        // The token arrives asynchronously after login, so it is polled until non-empty before it
        // is compared with the store.
        Stub.idleUntil(() -> !MyConstant.H5Token.isEmpty());
        String token = mServer.getStore().find("userTokens", "userId", "1").get("token").getAsString();
        assertEquals(token, MyConstant.H5Token);

        view(R.id.personal_order).performClick();
        // Orders open the shop page with the token and the myOrder=1 flag.
        assertEquals("https://shop.example/app/apiReg.jsp?token=" + token + "&myOrder=1",
                loadedUrl(top(SpecialityListH5NormalFragment.class)));
        mActivity.onBackPressed();
        top(SingMainFragment.class);

        ((BottomBar) view(R.id.bottomBar)).getChildAt(3).performClick();
        // Bottom bar child 3 opens the mall: the same page with the token but without the order
        // flag.
        assertEquals("https://shop.example/app/apiReg.jsp?token=" + token,
                loadedUrl(top(SpecialityListH5NormalFragment.class)));
        mActivity.onBackPressed();
        top(SingMainFragment.class);

        // 断网: 打开错误页
        shadowOf((ConnectivityManager) mActivity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // With no active network, the orders click opens the error fragment instead of the web
        // page.
        view(R.id.personal_order).performClick();
        WebViewErrFragment err = top(WebViewErrFragment.class);
        assertEquals("连接网络失败，请重试", ((TextView) err.getView().findViewById(R.id.empty_text)).getText().toString());
    }
}

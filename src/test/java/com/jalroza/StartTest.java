package com.jalroza;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.jalroza.activity.MainActivity;
import com.jalroza.custom.view.BottomBar;
import com.jalroza.fragment.ErrorViewFragment;
import com.jalroza.fragment.global.TourismMainFragment;
import com.jalroza.fragment.global.homepager.GlobalHomeFragment;
import com.jalroza.fragment.single.SingMainFragment;
import com.jalroza.fragment.single.homepager.SingleHomeFragment;
import com.jalroza.global.MyConstant;
import com.jalroza.global.MyWindowType;
import com.jalroza.tools.MD5Util;
import com.jalroza.tools.SharedPreferencesUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stub.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.RuntimeEnvironment.getApplication;

/**
 * 启动: MainActivity 取配置后显示单景区或全域主页, 取不到时显示错误页并可重试, 有保存的账号时自动登录.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private StubServer mServer;

    @Before
    public void setUp() {
        MyConstant.isLogin = false;
        MyConstant.nickname = "";
    }

    @After
    public void tearDown() {
        if (mServer != null) {
            mServer.stop();
        }
        System.clearProperty("server.url");
    }

    private static MainActivity start(MyWindowType type) {
        Intent intent = new Intent(getApplication(), MainActivity.class);
        if (type != null) {
            intent.putExtra("window_type", type);
        }
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    private static Fragment shown(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fl_main_container);
    }

    private static boolean visible(Fragment parent, Class<? extends Fragment> child) {
        for (Fragment f : parent.getChildFragmentManager().getFragments()) {
            if (child.isInstance(f) && f.isVisible()) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void singleModeShowsTheFiveTabsAndTheHomePageAfterTheConfigAnswer() throws Exception {
        mServer = Stub.start();
        MainActivity activity = start(null);
        Stub.idleUntil(() -> shown(activity) instanceof SingMainFragment && visible(shown(activity), SingleHomeFragment.class));
        assertEquals(5, ((BottomBar) activity.findViewById(R.id.bottomBar)).getChildCount());
        assertEquals(26.239359, MyConstant.DefaultAreaLatitude, 1e-9);
        assertEquals(15, MyConstant.defaultAreaLevel);
    }

    @Test
    public void globalModeShowsTheTourismTabs() throws Exception {
        mServer = Stub.start();
        MainActivity activity = start(MyWindowType.global);
        Stub.idleUntil(() -> shown(activity) instanceof TourismMainFragment && visible(shown(activity), GlobalHomeFragment.class));
        assertEquals(5, ((BottomBar) activity.findViewById(R.id.bottomBar)).getChildCount());
    }

    @Test
    public void withNothingListeningTheErrorPageShowsAndItsRetryLoadsTheTabs() throws Exception {
        Stub.pointAtNothing();
        MainActivity activity = start(null);
        Stub.idleUntil(() -> shown(activity) instanceof ErrorViewFragment);
        Stub.idleUntil(() -> "网络连接失败".equals(((TextView) activity.findViewById(R.id.error_text)).getText().toString()));

        mServer = Stub.start();
        activity.findViewById(R.id.error_refresh).performClick();
        Stub.idleUntil(() -> shown(activity) instanceof SingMainFragment);
        Stub.idleUntil(() -> activity.findViewById(R.id.bottomBar) != null);
        assertEquals(5, ((BottomBar) activity.findViewById(R.id.bottomBar)).getChildCount());
    }

    @Test
    public void theSavedAccountLogsInAtTheStart() throws Exception {
        mServer = Stub.start();
        SharedPreferencesUtil.saveSharedPreferences(getApplication(), MyConstant.FileName, "account", "13800000001");
        SharedPreferencesUtil.saveSharedPreferences(getApplication(), MyConstant.FileName, "password", MD5Util.getMd5Value("123456"));
        start(null);
        Stub.idleUntil(() -> MyConstant.isLogin);
        assertEquals("游客小梅", MyConstant.nickname);
    }
}

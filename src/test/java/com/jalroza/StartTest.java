/*
 * Launch tests for MainActivity, each on the fresh StubServer that AppCase starts. They check
 * which main fragment and home child fragment appear in single and global mode, the five tabs of
 * the bottom bar, and the config values copied into MyConstant. They also cover the error page and
 * its retry when the server is unreachable or answers with an error, and the automatic login from
 * a saved account.
 */
package com.jalroza;

import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.jalroza.custom.view.BottomBar;
import com.jalroza.fragment.ErrorViewFragment;
import com.jalroza.fragment.global.TourismMainFragment;
import com.jalroza.fragment.global.homepager.GlobalHomeFragment;
import com.jalroza.fragment.single.SingMainFragment;
import com.jalroza.fragment.single.homepager.SingleHomeFragment;
import com.jalroza.global.MyConstant;
import com.jalroza.global.MyWindowType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stub.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * 启动: MainActivity 取配置后显示单景区或全域主页, 取不到时显示错误页并可重试, 有保存的账号时自动登录.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppCase {

    /**
     * Looks only at the parent's own child fragments, so a match nested deeper is not found; a
     * match must also be visible.
     */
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
        start(null);
        Stub.idleUntil(() -> top() instanceof SingMainFragment && visible(top(), SingleHomeFragment.class));
        assertEquals(5, ((BottomBar) mActivity.findViewById(R.id.bottomBar)).getChildCount());
        // Same seeded config values that HttpLayerTest reads as strings, here parsed into
        // MyConstant's numeric fields.
        assertEquals(26.239359, MyConstant.DefaultAreaLatitude, 1e-9);
        assertEquals(15, MyConstant.defaultAreaLevel);
    }

    @Test
    public void globalModeShowsTheTourismTabs() throws Exception {
        start(MyWindowType.global);
        Stub.idleUntil(() -> top() instanceof TourismMainFragment && visible(top(), GlobalHomeFragment.class));
        assertEquals(5, ((BottomBar) mActivity.findViewById(R.id.bottomBar)).getChildCount());
    }

    @Test
    public void withNothingListeningTheErrorPageShowsAndItsRetryLoadsTheTabs() throws Exception {
        // The setup server is stopped and server.url is moved to an empty port before the activity
        // is built, so the first config request fails to connect.
        mServer.stop();
        Stub.pointAtNothing();
        // Built directly rather than through start, because start waits for the bottom bar.
        mController = Robolectric.buildActivity(com.jalroza.activity.MainActivity.class).setup();
        mActivity = mController.get();
        Stub.idleUntil(() -> top() instanceof ErrorViewFragment);
        Stub.idleUntil(() -> "网络连接失败".equals(((TextView) mActivity.findViewById(R.id.error_text)).getText().toString()));

        // 重试又失败 (服务器答错误码): 仍是这一错误页, 提示换成这次的原因
        mServer = Stub.start();
        // The replacement server answers the config request with status 500, and the page is
        // expected to show 未知错误 rather than the server's message.
        mServer.route("configItem/getConfigItemsByTag.htm", c -> {
            throw new StubServer.Fail(500, "配置读取失败");
        });
        mActivity.findViewById(R.id.error_refresh).performClick();
        Stub.idleUntil(() -> "未知错误".equals(((TextView) mActivity.findViewById(R.id.error_text)).getText().toString()));
        assertTrue(top() instanceof ErrorViewFragment);

        // A new server without the failing route takes over, and Stub.start points server.url at
        // its port.
        mServer.stop();
        mServer = Stub.start();
        mActivity.findViewById(R.id.error_refresh).performClick();
        Stub.idleUntil(() -> top() instanceof SingMainFragment);
        Stub.idleUntil(() -> mActivity.findViewById(R.id.bottomBar) != null);
        assertEquals(5, ((BottomBar) mActivity.findViewById(R.id.bottomBar)).getChildCount());
    }

    @Test
    public void theSavedAccountLogsInAtTheStart() throws Exception {
        // This phone and password match the seeded user whose nickname is 游客小梅.
        startLoggedIn(null, "13800000001", "123456");
        assertEquals("游客小梅", MyConstant.nickname);
    }
}

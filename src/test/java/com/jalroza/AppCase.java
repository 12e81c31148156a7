/*
 * Base class for the UI tests. Before each test it puts MyConstant's static login and location
 * fields back to fixed values and starts a StubServer through Stub.start, which also sets the
 * server.url property. After each test it tears down any launched activity, stops the server and
 * clears that property. Subclasses launch MainActivity with start or startLoggedIn, then read the
 * screen through top, toast, loadedUrl and failedPageRetried. Each of these waits by running the
 * main Looper in Stub.idleUntil until its condition holds, and several of them find views with the
 * depth-first findView.
 */
package com.jalroza;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jalroza.activity.MainActivity;
import com.jalroza.global.MyConstant;
import com.jalroza.global.MyWindowType;
import com.jalroza.tools.MD5Util;
import com.jalroza.tools.SharedPreferencesUtil;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.function.Predicate;

import stub.server.StubServer;

import static org.robolectric.RuntimeEnvironment.getApplication;
import static org.robolectric.Shadows.shadowOf;

/**
 * 测试基类: 每个测试前清空登录状态并在空闲端口启动后台替身 (新的种子数据), 从 MainActivity 启动应用;
 * 测试后销毁 Activity (其 Fragment 随之注销 EventBus) 并停止替身.
 */
public abstract class AppCase {

    /**
     * Tests may replace this with a restarted server (StartTest does), and stopServer stops
     * whichever instance the field holds last.
     */
    protected StubServer mServer;
    /**
     * Stays null unless the test launched the activity, which is why stopServer checks it.
     */
    protected ActivityController<MainActivity> mController;
    protected MainActivity mActivity;

    @Before
    public void startServer() throws Exception {
        // MyConstant fields are static and outlive a single test, so each one a test can change is
        // reset here; otherwise a login or area change from one test would carry into the next.
        MyConstant.isLogin = false;
        MyConstant.nickname = "";
        MyConstant.userId = "";
        MyConstant.phone = "";
        MyConstant.imgUrl = "";
        MyConstant.H5Token = "";
        MyConstant.SpotId = 77;
        MyConstant.hostId = 77;
        MyConstant.hostName = "梅花山";
        MyConstant.currentLL = new BDLocation();
        // start waits for the global home page to replace this value 10, so it has to be 10 at
        // launch.
        MyConstant.areaId = 10;
        MyConstant.isWantTo = false;
        MyConstant.isHasBeen = false;
        // Started only after the resets, on a port the OS picks, with server.url pointed at it.
        mServer = Stub.start();
    }

    @After
    public void stopServer() {
        if (mController != null) {
            // The activity is driven down to destroy before the server stops, so the next test
            // begins with no live activity from this one.
            mController.pause().stop().destroy();
        }
        mServer.stop();
        // Also removes a value that pointAtNothing or failedPageRetried left behind.
        System.clearProperty("server.url");
    }

    /** 启动 MainActivity (type 为 null 时单景区模式), 等到主页的底部栏出现 */
    protected MainActivity start(MyWindowType type) throws InterruptedException {
        Intent intent = new Intent(getApplication(), MainActivity.class);
        // With no extra, MainActivity runs in single-spot mode.
        if (type != null) {
            intent.putExtra("window_type", type);
        }
        // setup drives the activity through create, start and resume in one call.
        mController = Robolectric.buildActivity(MainActivity.class, intent).setup();
        mActivity = mController.get();
        // The bottom bar exists only once a main page is shown, so later steps can click tabs
        // right after start returns.
        Stub.idleUntil(() -> mActivity.findViewById(R.id.bottomBar) != null);
        if (type == MyWindowType.global) {
            // 全域首页的第一次回答把新启动时的区域 10 换成服务器的区域 id; 用户点首页上的入口前它已到
            Stub.idleUntil(() -> MyConstant.areaId != 10);
        }
        return mActivity;
    }

    /** 保存账号后启动, 由 MainActivity 的自动登录登录, 等到登录完成 */
    protected MainActivity startLoggedIn(MyWindowType type, String phone, String password) throws InterruptedException {
        // Stores the password as its MD5 value, the same form MD5Util gives on login, so
        // MainActivity's automatic login sends it unchanged.
        SharedPreferencesUtil.saveSharedPreferences(getApplication(), MyConstant.FileName, "account", phone);
        SharedPreferencesUtil.saveSharedPreferences(getApplication(), MyConstant.FileName, "password", MD5Util.getMd5Value(password));
        start(type);
        Stub.idleUntil(() -> MyConstant.isLogin);
        return mActivity;
    }

    /** 主容器中当前显示的 Fragment (最后加入且未隐藏的) */
    protected Fragment top() {
        FragmentManager fm = mActivity.getSupportFragmentManager();
        List<Fragment> list = fm.getFragments();
        // Scans from the end so the last added matching fragment wins; fragments in other
        // containers, hidden, or being removed are skipped. Returns null when none matches, and
        // the callers' conditions then read false.
        for (int i = list.size() - 1; i >= 0; i--) {
            Fragment f = list.get(i);
            if (f.getId() == R.id.fl_main_container && f.isAdded() && !f.isHidden() && !f.isRemoving()) {
                return f;
            }
        }
        return null;
    }

    /** 等到主容器显示 cls 的 Fragment 并返回它 */
    protected <T extends Fragment> T top(Class<T> cls) throws InterruptedException {
        // Also waits for the fragment's view, because callers look up controls in it right after
        // this returns.
        Stub.idleUntil(() -> cls.isInstance(top()) && top().getView() != null);
        return cls.cast(top());
    }

    /** 等到最近的 Toast 是 text */
    protected void toast(String text) throws InterruptedException {
        // Only the latest toast counts, so an earlier toast with the same text ends the wait at
        // once if nothing was shown after it.
        Stub.idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** 服务器不可达时滚到列表底部: 下一页失败, 页脚显示 "加载失败，请点我重试"; 服务器回来后点页脚, 等列表有 n 条 */
    protected void failedPageRetried(RecyclerView list, int n) throws Exception {
        // The order matters: the server must be unreachable before the scroll starts the next-page
        // load, and server.url must name mServer again before the footer click.
        Stub.pointAtNothing();
        // Scrolling to the last position brings the footer into view, which starts the adapter's
        // load of the next page.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        Stub.idleUntil(() -> footerShows(list, "加载失败，请点我重试"));
        System.setProperty("server.url", "http://127.0.0.1:" + mServer.getPort());
        // The footer holder exists here because footerShows has just found it in the last
        // position.
        list.findViewHolderForAdapterPosition(list.getAdapter().getItemCount() - 1).itemView.performClick();
        Stub.idleUntil(() -> {
            // Advances the clock 100 ms on each round so the delayed reload request is sent; n is
            // the total row count expected once the retried page has arrived.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == n;
        });
    }

    /** 让时钟走过 100ms (延时发出的加载请求), 再看列表最后一行 (页脚) 是否显示 text */
    protected static boolean footerShows(RecyclerView list, String text) {
        // idleFor moves the Looper clock forward as well as running the tasks that become due,
        // which idle alone does not do.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        RecyclerView.ViewHolder footer = list.findViewHolderForAdapterPosition(list.getAdapter().getItemCount() - 1);
        // Only a shown TextView counts, so hidden text with the same words in the footer does not
        // satisfy the check.
        return footer != null && findView(footer.itemView, t -> t instanceof TextView && t.isShown()
                && text.equals(((TextView) t).getText().toString())) != null;
    }

    /** 页面中 WebView 最后被要求加载的地址 (等到有为止) */
    protected static String loadedUrl(Fragment f) throws InterruptedException {
        // The WebView is searched for again on every round because it may be added to the
        // fragment's view after the view is created.
        Stub.idleUntil(() -> webView(f.getView()) != null && shadowOf(webView(f.getView())).getLastLoadedUrl() != null);
        return shadowOf(webView(f.getView())).getLastLoadedUrl();
    }

    protected static WebView webView(View v) {
        // Returns the first WebView in v's tree, or null when there is none.
        return (WebView) findView(v, t -> t instanceof WebView);
    }

    /** v 或其下层中第一个合 test 的视图, 没有时为 null */
    protected static View findView(View v, Predicate<View> test) {
        // Pre-order, depth first: v itself is tested first, then each child's subtree in index
        // order, so the first match in that order is returned.
        if (test.test(v)) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = findView(((ViewGroup) v).getChildAt(i), test);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}

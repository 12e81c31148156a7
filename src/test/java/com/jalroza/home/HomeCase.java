/*
 * Shared base for the home-page tests. Before each test it trims the seeded tables to the home
 * group, so counts and order asserted elsewhere stay fixed. Its helpers start the app and find the
 * SingleHomeFragment nested in SingMainFragment. They read view text and adapter data, scroll
 * lists so a row is bound before clicking it, advance the main looper, and simulate a pull-up
 * gesture. row and clickIn depend on frames, which lets layout finish before positions or view
 * holders are read.
 */
package com.jalroza.home;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.jalroza.AppCase;
import com.jalroza.R;
import com.jalroza.Stub;
import com.jalroza.fragment.single.SingMainFragment;
import com.jalroza.fragment.single.homepager.SingleHomeFragment;

import org.junit.Before;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * 景区首页测试的共用步骤: 等首页加载完, 取首页视图, 点列表行里的控件, 上拉加载, 读网页地址.
 */
abstract class HomeCase extends AppCase {

    /** 只留本组种子 (景点 77 与 10001..10999, 无图子景点 19002) 的首页数据, 其它议题并入的行不改变这里断言的数目和顺序 */
    @Before
    public void onlyTheHomeSeed() {
        // A row is kept only if its id is 77, 19002 or in 10001..10999; for example, 10500 stays
        // and 12001 is removed.
        for (String table : new String[]{"spots", "visualResItems", "weathers", "playActivities", "snrs", "remarkTags",
                "remarkTagThumbs", "notices", "noticeReads", "mediaItems"}) {
            for (JsonObject row : mServer.getStore().rows(table)) {
                // Reading the id as a double accepts it whether the store holds it as an integer
                // or a decimal number.
                double id = row.get("id").getAsDouble();
                if (id != 77 && id != 19002 && (id < 10001 || id > 10999)) mServer.getStore().remove(table, row);
            }
        }
    }

    /** 单景区模式启动并等到首页的景点卡片和点评数都已显示 */
    protected View home() throws InterruptedException {
        // The app is started without a user only if no test started it already, so a session
        // opened by startLoggedIn survives.
        if (mActivity == null) start(null);
        // The spot name and the comment count are both required before returning.
        Stub.idleUntil(() -> homeFragment() != null && homeFragment().getView() != null
                && "梅花山".contentEquals(text(homeFragment().getView(), R.id.scenic_name))
                && text(homeFragment().getView(), R.id.main_spot_comment_number).length() > 0);
        return homeFragment().getView();
    }

    protected SingleHomeFragment homeFragment() {
        // The home fragment is a child of SingMainFragment in fl_main_container; null comes back
        // while another fragment holds the container or the child isn't added yet, so callers poll
        // for it.
        Fragment main = mActivity.getSupportFragmentManager().findFragmentById(R.id.fl_main_container);
        if (!(main instanceof SingMainFragment)) return null;
        for (Fragment f : main.getChildFragmentManager().getFragments()) {
            if (f instanceof SingleHomeFragment) return (SingleHomeFragment) f;
        }
        return null;
    }

    protected static CharSequence text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText();
    }

    @SuppressWarnings("unchecked")
    protected static <T> java.util.List<T> data(View root, int recyclerId) {
        // Unchecked cast: the caller chooses T, and the list's adapter must be a BaseQuickAdapter.
        return ((BaseQuickAdapter<T, ?>) ((RecyclerView) root.findViewById(recyclerId)).getAdapter()).getData();
    }

    /** 列表 (含头部) 中第 pos 行的视图, 先滚到它 */
    protected static View row(RecyclerView rv, int pos) throws InterruptedException {
        // findViewHolderForAdapterPosition is null for rows that are not laid out, so the list is
        // scrolled and given frames first, then polled until the holder exists.
        rv.scrollToPosition(pos);
        frames();
        Stub.idleUntil(() -> rv.findViewHolderForAdapterPosition(pos) != null);
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    /** 把主列表滚到内嵌列表 innerId 处, 再点它第 innerPos 行里的 id 控件 */
    protected static void clickIn(RecyclerView outer, int innerId, int innerPos, int id) throws InterruptedException {
        // Scrolls the outer list by the window-y gap between the inner list and the outer list,
        // bringing the inner list's top to the outer list's top; for example, 1800 − 200 scrolls
        // 1600 pixels.
        RecyclerView inner = outer.findViewById(innerId);
        frames();
        int[] a = new int[2];
        int[] b = new int[2];
        inner.getLocationInWindow(a);
        outer.getLocationInWindow(b);
        outer.scrollBy(0, a[1] - b[1]);
        row(inner, innerPos).findViewById(id).performClick();
    }

    /** 让主线程时钟走过几帧, 界面完成测量和布局 */
    protected static void frames() {
        // Runs 100 ms of virtual main-looper time, executing the measure, layout and other tasks
        // that fall due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** 点 indicator 中文字为 title 的标签页 */
    protected static void clickTab(View indicator, String title) {
        // The matched TextView may have no click listener of its own, so the walk goes up through
        // parents until it finds one that has one.
        View t = findText(indicator, title);
        while (!t.hasOnClickListeners()) t = (View) t.getParent();
        t.performClick();
    }

    protected static View findText(View v, String text) {
        // Matches a TextView whose text equals title exactly, not merely contains it.
        return findView(v, t -> t instanceof TextView && text.contentEquals(((TextView) t).getText()));
    }

    /** 列表滚到底, 再在下拉刷新容器上做一次手指上滑 (上拉加载) */
    protected static void pullUp(View view, RecyclerView list) throws InterruptedException {
        frames();
        // Scrolls down in 3000-pixel steps, at most 50 of them, stopping as soon as the list can't
        // scroll further.
        for (int i = 0; i < 50 && list.canScrollVertically(1); i++) {
            list.scrollBy(0, 3000);
            frames();
        }
        long t = SystemClock.uptimeMillis();
        int x = 50;
        int h = view.getHeight();
        // Starts 10 pixels above the container's bottom and makes ten 30-pixel upward moves over
        // 100 ms, releasing at h − 310: a 300-pixel pull.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, h - 10, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, h - 10 - i * 30, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x, h - 310, 0));
    }
}

/*
 * Shared steps for global-mode tests. startGlobal stores the TourismMainFragment in mMain, and tab
 * and page read from it, so startGlobal must run before them. find walks a view tree depth-first
 * and skips anything not VISIBLE. click waits for the text to appear and then climbs to a
 * clickable ancestor before clicking. pullUp and pullDown send a synthetic touch sequence to a
 * refresh layout, and videoUrl reads the player's private URL field through reflection.
 */
package com.jalroza.global;

import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalroza.AppCase;
import com.jalroza.R;
import com.jalroza.Stub;
import com.jalroza.custom.view.BottomBar;
import com.jalroza.fragment.global.TourismMainFragment;
import com.jalroza.fragment.global.child.CityH5Fragment;
import com.jalroza.global.MyWindowType;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.lang.reflect.Field;
import java.util.function.Predicate;

/**
 * 全域模式测试的共同步骤: 启动全域模式, 点底部标签, 按文字找视图并点击, 上拉加载更多.
 * 屏幕很高, 列表的头部和各行都排得下, 如同用户滚到了它们.
 */
abstract class GlobalCase extends AppCase {

    /**
     * Set by startGlobal and null until then, so calling tab or page first throws a
     * NullPointerException.
     */
    protected TourismMainFragment mMain;

    protected TourismMainFragment startGlobal() throws InterruptedException {
        start(MyWindowType.global);
        mMain = top(TourismMainFragment.class);
        return mMain;
    }

    /**
     * Clicks the BottomBar child at this index, counting from 0. An index past the last child
     * makes getChildAt return null, and performClick then throws.
     */
    protected void tab(int index) {
        ((BottomBar) mMain.getView().findViewById(R.id.bottomBar)).getChildAt(index).performClick();
    }

    /** 子页面 (首页/城市页) 显示后返回它 */
    protected <T extends Fragment> T page(Class<T> cls) throws InterruptedException {
        // Polls until a visible child of the class exists, then scans again to return it, because
        // the polling lambda can only answer true or false.
        Stub.idleUntil(() -> {
            for (Fragment f : mMain.getChildFragmentManager().getFragments()) {
                if (cls.isInstance(f) && f.isVisible()) return true;
            }
            return false;
        });
        for (Fragment f : mMain.getChildFragmentManager().getFragments()) {
            if (cls.isInstance(f) && f.isVisible()) return cls.cast(f);
        }
        // Reached only if the fragment stops being visible between the wait and the second scan.
        throw new AssertionError();
    }

    /** 第一个满足条件的可见视图, 没有时为 null */
    protected static View find(View root, Predicate<View> test) {
        // A view that is not VISIBLE cuts off its whole subtree, so text inside hidden parents
        // never matches. The root is tested before its children, giving pre-order search.
        if (root.getVisibility() != View.VISIBLE) return null;
        if (test.test(root)) return root;
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), test);
                if (found != null) return found;
            }
        }
        return null;
    }

    protected static View text(View root, String text) {
        // Compares the whole text exactly through contentEquals, so a substring or text with extra
        // spaces does not match.
        return find(root, v -> v instanceof TextView && text.contentEquals(((TextView) v).getText()));
    }

    protected static String textOf(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** 等到 root 中出现文字 text, 点它 (或它最近的可点击的上层) */
    protected static void click(View root, String text) throws InterruptedException {
        Stub.idleUntil(() -> text(root, text) != null);
        View v = text(root, text);
        // Climbs while the view is not clickable and still has a View parent. A plain TextView
        // inside a row hands the click to the nearest clickable container, or to the root if none
        // is clickable.
        while (!v.isClickable() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    /** 在下拉刷新布局上向上拖动, 松手即加载更多 */
    protected static void pullUp(View refresh) {
        // Presses at y=1000, moves through 950 to 600 and releases, which is an upward drag of 400
        // px.
        drag(refresh, 1000, 950, 600);
    }

    /** 在下拉刷新布局上向下拖动, 松手即刷新 */
    protected static void pullDown(View refresh) {
        // Presses at y=100, moves through 150 to 600 and releases, which is a downward drag of 500
        // px.
        drag(refresh, 100, 150, 600);
    }

    /** 从 y 按下, 经 next 拖到 end 松手 */
    private static void drag(View refresh, float y, float next, float end) {
        // All four events share downTime t and are 10 ms apart. The small first move to next comes
        // before the large move to end.
        long t = SystemClock.uptimeMillis();
        float x = refresh.getWidth() / 2f;
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x, next, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x, end, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, x, end, 0));
    }

    /** 播放器 (替身) 收到的视频地址 */
    protected static String videoUrl(View player) throws Exception {
        // The field is looked up on StandardGSYVideoPlayer itself, so player must be that class or
        // a subclass of it.
        Field url = StandardGSYVideoPlayer.class.getDeclaredField("mUrl");
        url.setAccessible(true);
        return (String) url.get(player);
    }

    /** 主容器里显示的 H5 页所加载的地址 */
    protected String h5Url() throws InterruptedException {
        // Reads the URL from the fragment's arg_h5_url argument and not from the WebView.
        return top(CityH5Fragment.class).getArguments().getString("arg_h5_url");
    }

    protected void back(Class<? extends Fragment> to) throws InterruptedException {
        mActivity.onBackPressed();
        top(to);
    }
}

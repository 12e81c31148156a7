/*
 * Shared base for this package's tests, on top of AppCase. Before each test it grants the location
 * and phone-state permissions. It also provides the helpers: opening a page by posting a
 * JumpFragmentEvent, searching a view tree for visible exact text, waiting for that text, getting
 * a laid-out RecyclerView item, and advancing the main looper's clock.
 */
package com.jalroza.route;

import android.Manifest;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalroza.AppCase;
import com.jalroza.Stub;
import com.jalroza.base.MySupportFragment;
import com.jalroza.eventbus.JumpFragmentEvent;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * 本包测试的共用步骤: 按菜单/卡片发出的 JumpFragmentEvent 打开页面, 找显示着的文字, 点列表的条目.
 */
abstract class RouteCase extends AppCase {

    /** 用户已允许定位 (定位替身报告默认区域点) */
    @Before
    public void grantLocation() {
        // Granted on the Robolectric application before each test, so code that checks these
        // permissions sees them granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE);
    }

    /** 与菜单或卡片一样发 JumpFragmentEvent, 等到该页面显示 */
    protected <T extends Fragment> T open(MySupportFragment fragment, Class<T> cls) throws InterruptedException {
        EventBus.getDefault().post(new JumpFragmentEvent(fragment));
        // What is returned is whatever top(cls) yields; it isn't compared with the fragment that
        // was posted.
        return top(cls);
    }

    /** root 下有显示着的 TextView 的文字为 text */
    protected static boolean shows(View root, String text) {
        // Matches the whole text with equals, not a substring, and isShown() needs the view and
        // all its ancestors visible, so hidden text never counts.
        if (root instanceof TextView && root.isShown() && text.equals(((TextView) root).getText().toString())) {
            return true;
        }
        // Depth-first search that stops at the first match; a view that isn't a ViewGroup and
        // doesn't match gives false.
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (shows(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** 等到 root 下显示 text */
    protected static void waitText(View root, String text) throws InterruptedException {
        Stub.idleUntil(() -> shows(root, text));
    }

    /** 列表第 position 条 (滚动到它之后) 中 id 的视图 */
    protected static View item(RecyclerView recycler, int position, int id) {
        // scrollToPosition only requests a scroll, so each poll measures and lays out at a fixed
        // 480x800 until the holder for that position is bound.
        recycler.scrollToPosition(position);
        try {
            Stub.idleUntil(() -> {
                recycler.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
                recycler.layout(0, 0, 480, 800);
                return recycler.findViewHolderForAdapterPosition(position) != null;
            });
        } catch (InterruptedException e) {
            // Rethrown as AssertionError so callers, lambdas included, need no throws clause.
            throw new AssertionError(e);
        }
        View itemView = recycler.findViewHolderForAdapterPosition(position).itemView;
        // An id of 0 means the whole item view, since 0 is never a valid resource id.
        return id == 0 ? itemView : itemView.findViewById(id);
    }

    /** 让主线程的时钟前进 (postDelayed 的任务) */
    protected static void later(long millis) {
        // Advances the main looper's clock by millis and runs the tasks that fall due in that
        // time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}

/*
 * Shared steps for the personal-centre tests, built on AppCase's activity and fake server. Most
 * helpers poll with Stub.idleUntil until the UI reaches a given state, so callers pass the end
 * state they expect, such as a row count or a shown view, instead of stepping the looper. The list
 * helpers expect each page to hold a RecyclerView with id recyclerView backed by a
 * BaseQuickAdapter, and loadAll assumes ten rows per page.
 */
package com.jalroza.personal;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.jalroza.AppCase;
import com.jalroza.R;
import com.jalroza.Stub;
import com.jalroza.custom.view.BottomBar;

import java.time.Duration;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

import static org.robolectric.Shadows.shadowOf;

/**
 * 个人中心测试的共用步骤: 打开"我的"页, 找到页签里的列表页, 点列表行, 滑到底加载下一页, 读网页地址.
 */
abstract class PersonalCase extends AppCase {

    /** 点底部栏第 5 个(我的), 等个人中心出现 */
    void openPersonal() throws InterruptedException {
        ((BottomBar) mActivity.findViewById(R.id.bottomBar)).getChildAt(4).performClick();
        // personal_news being shown is taken as the sign that the personal centre is laid out and
        // on screen.
        Stub.idleUntil(() -> view(R.id.personal_news) != null && view(R.id.personal_news).isShown());
    }

    View view(int id) {
        return mActivity.findViewById(id);
    }

    /** host 的子页面中页签为 target 的列表页(有视图且可见) */
    <T extends Fragment> T page(Fragment host, Class<T> cls, String target) throws InterruptedException {
        // A one-element array lets the polling lambda hand the matching fragment back out.
        Fragment[] found = new Fragment[1];
        Stub.idleUntil(() -> {
            for (Fragment f : host.getChildFragmentManager().getFragments()) {
                // The tab label comes from the arg_tab_target argument; a fragment without
                // arguments can match only when target is null.
                String t = f.getArguments() == null ? null : f.getArguments().getString("arg_tab_target");
                // getUserVisibleHint filters out ViewPager pages kept off screen, which also have
                // views.
                if (cls.isInstance(f) && f.getView() != null && f.getUserVisibleHint()
                        && (target == null || target.equals(t))) {
                    found[0] = f;
                    return true;
                }
            }
            return false;
        });
        return cls.cast(found[0]);
    }

    static RecyclerView recycler(Fragment page) {
        return page.getView().findViewById(R.id.recyclerView);
    }

    static BaseQuickAdapter<?, ?> adapter(Fragment page) {
        return (BaseQuickAdapter<?, ?>) recycler(page).getAdapter();
    }

    /** 等列表有 n 行 */
    static void rows(Fragment page, int n) throws InterruptedException {
        // Waits for an exact count, so a list that holds more than n rows keeps waiting rather
        // than passing.
        Stub.idleUntil(() -> adapter(page) != null && adapter(page).getData().size() == n);
    }

    /** 列表第 pos 行的视图 (先滚动到它) */
    static View row(Fragment page, int pos) throws InterruptedException {
        RecyclerView rv = recycler(page);
        // Scrolling first makes RecyclerView bind a holder for pos; positions off screen have
        // none.
        rv.scrollToPosition(pos);
        Stub.idleUntil(() -> rv.findViewHolderForAdapterPosition(pos) != null);
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** 滚到列表底部 (加载更多行), 让延迟的加载请求发出, 等列表有 n 行 */
    static void loadMore(Fragment page, int n) throws InterruptedException {
        RecyclerView rv = recycler(page);
        // getItemCount can exceed getData().size() by the adapter's extra views, so scrolling to
        // the last item reaches the bottom that triggers loading more.
        rv.scrollToPosition(adapter(page).getItemCount() - 1);
        Stub.idleUntil(() -> {
            // Each poll moves the main looper clock forward by 100 ms so that delayed load
            // requests fire.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return adapter(page).getData().size() == n;
        });
    }

    /** 一页页加载直到列表有 total 行 */
    static void loadAll(Fragment page, int total) throws InterruptedException {
        while (adapter(page).getData().size() < total) {
            // Each round asks for ten more rows, capped at total; for example, from 10 rows with a
            // total of 23 it waits for 20, then for 23.
            loadMore(page, Math.min(adapter(page).getData().size() + 10, total));
        }
    }

    /** 服务器表中符合条件的行, 按时间字段从新到旧 (列表应有的顺序) */
    List<JsonObject> newest(String table, Predicate<JsonObject> filter, String timeField) {
        List<JsonObject> rows = mServer.getStore().rows(table);
        // Drops every row that fails the filter.
        rows.removeIf(filter.negate());
        // Sorted by timeField in descending order; rows with equal times keep store order because
        // List.sort is stable.
        rows.sort(Comparator.comparingLong((JsonObject r) -> r.get(timeField).getAsLong()).reversed());
        return rows;
    }

    /** rows 中 id 为 id 的行的位置 */
    static int indexOf(List<JsonObject> rows, int id) {
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).get("id").getAsInt() == id) {
                return i;
            }
        }
        // Fails the test instead of returning -1, so a missing seed row is reported right away.
        throw new AssertionError("no row " + id);
    }

    /** 点 root 中文字为 text 的视图 (或其可点的上层) */
    static void clickText(View root, String text) {
        View v = findView(root, t -> t instanceof TextView && text.equals(((TextView) t).getText().toString()));
        // Walks up from the matched label to the first ancestor with a click listener, for example
        // a tab container.
        while (v != null && !v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    /** root 中有包含 text 的文字 */
    static boolean findText(View v, String text) {
        // Matches a substring, unlike clickText, which needs the exact text.
        return findView(v, t -> t instanceof TextView && ((TextView) t).getText().toString().contains(text)) != null;
    }
}

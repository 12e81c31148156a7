/*
 * Tests the 我的发布 screen for user 1: the notes and reviews lists with their drafts, edit mode with
 * select, check-all and delete, and the paged tag list. Expected lists come from mine(), which
 * filters the store by publisher and type and sorts by publishTime, so rows are located with
 * indexOf rather than fixed positions. Store rows are inserted or removed during the tests to
 * create an extra page, an empty later page, or deletions to verify.
 */
package com.jalroza.personal;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.jalroza.R;
import com.jalroza.Stub;
import com.jalroza.fragment.global.child.CityH5Fragment;
import com.jalroza.fragment.single.personalcenter.DocumentCenterFragment;
import com.jalroza.fragment.single.personalcenter.recyclerfragment.PLabelRecyclerFragment;
import com.jalroza.fragment.single.personalcenter.recyclerfragment.PTravelsRecyclerFragment;
import com.jalroza.fragment.single.spottravels.SpotsNotesFragment;
import com.jalroza.tools.Utils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J21-J23 我的发布 (游记/点评, 草稿, 编辑/全选/删除), J24 我的标签 (分页).
 */
@RunWith(RobolectricTestRunner.class)
public class PublishTest extends PersonalCase {

    /**
     * Logs in as user 1 and opens 我的发布; every test starts here.
     */
    private DocumentCenterFragment openPublish() throws InterruptedException {
        startLoggedIn(null, "13800000001", "123456");
        openPersonal();
        view(R.id.personal_publish).performClick();
        return top(DocumentCenterFragment.class);
    }

    private static String content(View row) {
        // Row body with surrounding whitespace trimmed; draft rows begin with the bracketed 草稿
        // tag.
        return text(row, R.id.travel_content).trim();
    }

    @Test
    public void myNotesArePagedADraftReopensTheEditorAndAPublishedOneItsDetail() throws Exception {
        DocumentCenterFragment publish = openPublish();
        assertEquals("我的发布", ((TextView) publish.getView().findViewById(R.id.publish_title)).getText().toString());
        // Type 2 rows are notes, the 游记 tab.
        List<JsonObject> mine = mine("snrs", 2);
        PTravelsRecyclerFragment notes = page(publish, PTravelsRecyclerFragment.class, "游记");
        rows(notes, 10);
        // 第二页先因网络失败, 点页脚重试后载入
        failedPageRetried(recycler(notes), mine.size());
        // 9012 is a draft note and 9001 a published one; their positions depend on publishTime
        // order.
        int draft = indexOf(mine, 9012);
        int published = indexOf(mine, 9001);
        assertEquals("[草稿]还没写完的草稿", content(row(notes, draft)));
        assertEquals("梅花山的一天，梅花开得正好。", content(row(notes, published)));
        // 每行只显示自己的封面数 (多于 3 张 "+N", 正好 3 张不显示 "+0"), 由下往上滚动时复用的行也一样
        for (int i = mine.size() - 1; i >= 0; i--) {
            String covers = mine.get(i).get("coverImgUri").getAsString();
            // Covers are a comma-separated list, and an empty string counts as zero. For example,
            // five covers give +2, and three or fewer give empty text.
            int n = covers.isEmpty() ? 0 : covers.split(",").length;
            assertEquals(covers, n <= 3 ? "" : "+" + (n - 3), text(row(notes, i), R.id.travel_numb));
        }

        // A draft opens the editor filled with its content rather than the detail page.
        row(notes, draft).findViewById(R.id.travel_card).performClick();
        SpotsNotesFragment editor = top(SpotsNotesFragment.class);
        assertEquals("未完成的赏梅记", ((EditText) editor.getView().findViewById(R.id.notes_title)).getText().toString());
        assertEquals("还没写完的草稿", ((EditText) editor.getView().findViewById(R.id.spot_context)).getText().toString().trim());
        // 两张封面 + 添加格
        assertEquals(3, ((RecyclerView) editor.getView().findViewById(R.id.notes_picture_recyclerview)).getAdapter().getItemCount());
        mActivity.onBackPressed();
        top(DocumentCenterFragment.class);

        row(notes, published).findViewById(R.id.travel_card).performClick();
        // A published note opens the detail web page with type 2 and remarkId 9001.
        assertEquals("https://app-server.example:8080/StrategyDetail?type=2&remarkId=9001&userId=1",
                loadedUrl(top(CityH5Fragment.class)));
    }

    @Test
    public void editSelectCheckAllAndDeleteRemovesTheReviewsAndLeavesEditMode() throws Exception {
        DocumentCenterFragment publish = openPublish();
        View root = publish.getView();
        TextView edit = root.findViewById(R.id.publish_edit);
        TextView checkAll = root.findViewById(R.id.publish_check_all);
        // 再有一条更早的点评: 共 11 条, 第二页只有它
        JsonObject oldest = mServer.getStore().find("snrs", "id", "10130").deepCopy();
        oldest.remove("id");
        oldest.addProperty("publishTime", 1796000000000L);
        mServer.getStore().insert("snrs", oldest);
        clickText(root.findViewById(R.id.publish_magicindicator), "点评");
        List<JsonObject> mine = mine("snrs", 3);
        PTravelsRecyclerFragment reviews = page(publish, PTravelsRecyclerFragment.class, "点评");
        // The first load shows at most one page, hence the minimum with ten.
        rows(reviews, Math.min(10, mine.size()));
        loadAll(reviews, mine.size());
        int first = indexOf(mine, 9021);
        int draft = indexOf(mine, 9023);
        assertEquals("[草稿]待补充", content(row(reviews, draft)));

        edit.performClick();
        assertEquals("取消", edit.getText().toString());
        assertTrue(root.findViewById(R.id.publish_edit_bar).isShown());
        assertTrue(row(reviews, 0).findViewById(R.id.travel_select).isShown());

        // 删除前未选: 提示
        root.findViewById(R.id.publish_delete).performClick();
        // Deleting with nothing selected only shows a prompt.
        toast("请选择要删除的内容");

        // 全选跟随选中: 全选 → 取消一项 → 回到"全选"
        checkAll.performClick();
        assertEquals("取消全选", checkAll.getText().toString());
        row(reviews, indexOf(mine, 9022)).findViewById(R.id.travel_select).performClick();
        assertEquals("全选", checkAll.getText().toString());
        checkAll.performClick();
        checkAll.performClick();
        assertEquals("全选", checkAll.getText().toString());

        // In edit mode, tapping the card toggles selection instead of opening the post.
        row(reviews, first).findViewById(R.id.travel_card).performClick();
        row(reviews, draft).findViewById(R.id.travel_card).performClick();
        root.findViewById(R.id.publish_delete).performClick();
        toast("删除点评成功");
        // Both selected reviews must be gone from the server.
        assertNull(mServer.getStore().find("snrs", "id", "9021"));
        assertNull(mServer.getStore().find("snrs", "id", "9023"));
        // The list reloads its first page from the smaller set of reviews.
        rows(reviews, Math.min(10, mine.size() - 2));
        // Read again after the delete so that index 0 is the newest remaining review.
        mine = mine("snrs", 3);
        // Review contents are stored as HTML, and the row shows them as converted by
        // Utils.HtmlToString.
        assertEquals(Utils.HtmlToString(mine.get(0).get("contents").getAsString()).trim(), content(row(reviews, 0)));
        assertEquals("编辑", edit.getText().toString());
        assertFalse(root.findViewById(R.id.publish_edit_bar).isShown());
        assertFalse(row(reviews, 0).findViewById(R.id.travel_select).isShown());
    }

    @Test
    public void labelsPageOnAndAnEmptyLaterPageKeepsTheListAndSwipingHidesEdit() throws Exception {
        DocumentCenterFragment publish = openPublish();
        ((ViewPager) publish.getView().findViewById(R.id.publish_viewpager)).setCurrentItem(2);
        PLabelRecyclerFragment labels = page(publish, PLabelRecyclerFragment.class, null);
        // Tags have no edit mode, so the edit button is hidden on page 2.
        assertEquals(View.INVISIBLE, publish.getView().findViewById(R.id.publish_edit).getVisibility());
        // Type 0 skips the type filter, so tags match on publisher only.
        List<JsonObject> mine = mine("remarkTags", 0);
        rows(labels, 10);
        assertEquals(mine.get(0).get("name").getAsString(), text(row(labels, 0), R.id.label_name));
        assertEquals(mine.get(0).get("thumbUpTimes").getAsString(), text(row(labels, 0), R.id.label_num));

        // 第一页之后的标签在别处被删: 下一页为空, 列表保持 10 行
        List<JsonObject> later = mine.subList(10, mine.size());
        for (JsonObject tag : later) {
            mServer.getStore().remove("remarkTags", tag);
        }
        // The row count does not change on an empty page, so loadMoreOnce just lets the request
        // finish.
        loadMoreOnce(labels);
        assertEquals(10, adapter(labels).getData().size());

        // 恢复后下拉刷新, 后面的页可以加载
        for (JsonObject tag : later) {
            mServer.getStore().insert("remarkTags", tag);
        }
        // The current data list is kept by reference; the wait below detects the refresh by the
        // adapter holding a different list, not just by the count of ten.
        List<?> shown = adapter(labels).getData();
        ((SmartRefreshLayout) labels.getView().findViewById(R.id.refresh)).autoRefresh();
        Stub.idleUntil(() -> adapter(labels).getData() != shown && adapter(labels).getData().size() == 10);
        // 第二页先因网络失败, 点页脚重试后载入
        failedPageRetried(recycler(labels), mine.size());
        assertEquals(mine.get(mine.size() - 1).get("name").getAsString(), text(row(labels, mine.size() - 1), R.id.label_name));

        // 滑回游记页, 编辑按钮重新出现
        ((ViewPager) publish.getView().findViewById(R.id.publish_viewpager)).setCurrentItem(0);
        // Back on the notes page the edit button is visible again.
        assertEquals(View.VISIBLE, publish.getView().findViewById(R.id.publish_edit).getVisibility());
    }

    /** 用户 1 的游记(2)/点评(3)/标签(0), 按发布时间从新到旧 */
    private List<JsonObject> mine(String table, int type) {
        // publisherId is read as a string and compared with "1".
        return newest(table, r -> "1".equals(r.get("publisherId").getAsString())
                && (type == 0 || r.get("type").getAsInt() == type), "publishTime");
    }

    /** 滚到底部并等加载更多的请求回来 (列表行数不变时用) */
    private void loadMoreOnce(PLabelRecyclerFragment labels) throws InterruptedException {
        // There is no change in row count to wait for, so the looper runs for a fixed three
        // seconds.
        recycler(labels).scrollToPosition(adapter(labels).getItemCount() - 1);
        long end = System.currentTimeMillis() + 3000;
        while (System.currentTimeMillis() < end) {
            // Moves the main looper forward 100 ms per step, while the sleep gives background
            // request threads real time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }
}

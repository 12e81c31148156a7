/*
 * Drives the message centre: paged notices with unread dots, the system-notice tab, and the 提到我的
 * list of likes and comments on user 1's posts. Expected rows come from the fake server's store,
 * sorted newest first by newest(), and the store is edited during some tests to stand for changes
 * made elsewhere. read() and dot() tie each row's red dot to the noticeReads table, so the
 * read-marking step is checked both on the server and on screen.
 */
package com.jalroza.personal;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.jalroza.R;
import com.jalroza.Stub;
import com.jalroza.fragment.global.child.CityH5Fragment;
import com.jalroza.fragment.single.personalcenter.MessageCenterFragment;
import com.jalroza.fragment.single.personalcenter.childfragment.NoticeDetailFragment;
import com.jalroza.fragment.single.personalcenter.recyclerfragment.AboutMeRecyclerFragment;
import com.jalroza.fragment.single.personalcenter.recyclerfragment.NoticeRecyclerFragment;
import com.jalroza.tools.Utils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * J17 消息中心, J18/J19 通知与系统通知, J20 提到我的.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageTest extends PersonalCase {

    /**
     * Notice types the 通知 tab is expected to list; type 7 is checked separately on the 系统通知 tab.
     */
    private static final List<Integer> TYPES = Arrays.asList(1, 2, 3, 4, 6);

    /**
     * Expects the app to be started already; opens the personal centre and returns the message
     * centre once it is on top.
     */
    private MessageCenterFragment openMessages() throws InterruptedException {
        openPersonal();
        view(R.id.personal_news).performClick();
        return top(MessageCenterFragment.class);
    }

    /**
     * A notice counts as read only when noticeReads has a row for its id and for user 1.
     */
    private boolean read(JsonObject notice) {
        for (JsonObject r : mServer.getStore().rows("noticeReads")) {
            if (r.get("noticeId").getAsInt() == notice.get("id").getAsInt() && "1".equals(r.get("userId").getAsString())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Any visibility other than VISIBLE, GONE or INVISIBLE alike, counts as no dot.
     */
    private static boolean dot(View row) {
        return row.findViewById(R.id.notice_unread).getVisibility() == View.VISIBLE;
    }

    @Test
    public void noticesArePagedShowUnreadDotsAndATapMarksReadAndOpensTheNotice() throws Exception {
        startLoggedIn(null, "13800000001", "123456");
        // All notices of the listed types, newest first; the screen rows are compared against this
        // order.
        List<JsonObject> expected = newest("notices", r -> TYPES.contains(r.get("type").getAsInt()), "createTime");
        MessageCenterFragment center = openMessages();
        assertEquals("我的消息", ((TextView) center.getView().findViewById(R.id.title)).getText().toString());
        NoticeRecyclerFragment notices = page(center, NoticeRecyclerFragment.class, "通知");
        rows(notices, 10);
        // Index of the first unread notice among the first ten rows, tapped later to check
        // read-marking; -1 means none has been found yet.
        int unread = -1;
        for (int i = 0; i < 10; i++) {
            View row = row(notices, i);
            assertEquals(expected.get(i).get("title").getAsString(), text(row, R.id.notice_title));
            assertEquals(!read(expected.get(i)), dot(row));
            if (unread < 0 && !read(expected.get(i))) {
                unread = i;
            }
        }
        // 第二页先因网络失败, 点页脚重试后载入, 再载入其余各页
        failedPageRetried(recycler(notices), 20);
        loadAll(notices, expected.size());
        assertEquals(expected.get(expected.size() - 1).get("title").getAsString(), text(row(notices, expected.size() - 1), R.id.notice_title));

        JsonObject notice = expected.get(unread);
        row(notices, unread).findViewById(R.id.notice_card).performClick();
        NoticeDetailFragment detail = top(NoticeDetailFragment.class);
        assertEquals("景区通知", ((TextView) detail.getView().findViewById(R.id.title)).getText().toString());
        assertEquals(notice.get("title").getAsString(), ((TextView) detail.getView().findViewById(R.id.notice_title)).getText().toString());
        // The expected time is formatted with Utils.longToNow from the same createTime, so both
        // sides use the same relative-time text.
        assertEquals(Utils.longToNow(notice.get("createTime").getAsLong()), ((TextView) detail.getView().findViewById(R.id.notice_time)).getText().toString());
        assertEquals(notice.get("contents").getAsString(), ((TextView) detail.getView().findViewById(R.id.notice_content)).getText().toString());
        // Opening the detail is what records the read; the wait ends once noticeReads holds the
        // row.
        Stub.idleUntil(() -> read(notice));

        // 返回后重新加载, 已读的红点消失
        mActivity.onBackPressed();
        top(MessageCenterFragment.class);
        // The lambda below can only capture effectively final locals, and unread was reassigned,
        // so it is copied here.
        int pos = unread;
        // row() declares InterruptedException, which this lambda cannot throw, so the exception is
        // wrapped in an AssertionError.
        Stub.idleUntil(() -> {
            try {
                return !dot(row(notices, pos));
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        });

        // 滑到系统通知: 只有 type 7
        List<JsonObject> system = newest("notices", r -> r.get("type").getAsInt() == 7, "createTime");
        ((ViewPager) center.getView().findViewById(R.id.notice_viewpager)).setCurrentItem(2);
        // Page index 2 of the viewpager is the 系统通知 tab, found here by its tab argument.
        NoticeRecyclerFragment systemList = page(center, NoticeRecyclerFragment.class, "系统通知");
        // Only the first page is loaded, so at most ten rows are expected.
        rows(systemList, Math.min(10, system.size()));
        assertEquals(system.get(0).get("title").getAsString(), text(row(systemList, 0), R.id.notice_title));
        assertEquals(!read(system.get(0)), dot(row(systemList, 0)));
        row(systemList, 0).findViewById(R.id.notice_card).performClick();
        assertEquals("系统通知", ((TextView) top(NoticeDetailFragment.class).getView().findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void mentionsListLikesAndCommentsOnMyPostsNewestFirstAndOpenThePost() throws Exception {
        startLoggedIn(null, "13800000001", "123456");
        MessageCenterFragment center = openMessages();
        clickText(center.getView().findViewById(R.id.notice_magicindicator), "提到我的");
        // A null target accepts the visible mentions page whatever its tab argument is.
        AboutMeRecyclerFragment about = page(center, AboutMeRecyclerFragment.class, null);
        // The seed data gives four mentions, newest first: a comment on a guide, a like on a note,
        // and a comment on a review at position 3.
        rows(about, 4);
        View first = row(about, 0);
        assertEquals("花山行者", text(first, R.id.user_name));
        assertEquals("评论了你的攻略", text(first, R.id.taps));
        assertEquals("带孩子去很合适", text(first, R.id.message_info));
        assertEquals("[攻略]梅花山亲子攻略", text(first, R.id.message_bref));
        View second = row(about, 1);
        assertEquals("点赞了你的游记", text(second, R.id.taps));
        assertEquals("[游记]梅花山游记", text(second, R.id.message_bref));
        assertEquals("评论了你的点评", text(row(about, 3), R.id.taps));

        row(about, 0).findViewById(R.id.message_card).performClick();
        assertEquals("https://app-server.example:8080/StrategyDetail?type=1&remarkId=9035&userId=1",
                loadedUrl(top(CityH5Fragment.class)));

        // 新的一个赞排到最前, 返回后列表重新载入: 它的行 (复用着那条评论的行) 不带评论文字
        JsonObject like = new JsonObject();
        // A like on note 9001 by user 2 with a later publishTime than the seeded mentions, so it
        // is expected to sort first.
        like.addProperty("id", 26001);
        like.addProperty("snrId", 9001);
        like.addProperty("userId", "2");
        like.addProperty("publishTime", 1797400000000L);
        // Inserted before going back, so the reload that runs on return picks it up.
        mServer.getStore().insert("snrThumbUps", like);
        mActivity.onBackPressed();
        top(MessageCenterFragment.class);
        rows(about, 5);
        assertEquals("点赞了你的游记", text(row(about, 0), R.id.taps));
        // The new like's row reuses a holder that showed comment text; an empty message_info shows
        // that the text is cleared for likes.
        assertEquals("", text(row(about, 0), R.id.message_info));
    }

    @Test
    public void mentionsPageOnRetryAFailedPageAndEndOrEmptyWhenTheServerHasNoMore() throws Exception {
        // 8 条更早的评论: 共 12 条, 两页
        List<JsonObject> older = new ArrayList<>();
        // Eight older comments on review 9021, each one second earlier than the one before, raise
        // the mentions to 12: one full page of ten plus two.
        for (int i = 0; i < 8; i++) {
            JsonObject comment = new JsonObject();
            comment.addProperty("snrId", 9021);
            comment.addProperty("userId", "2");
            comment.addProperty("comment", "第" + i + "条");
            comment.addProperty("publishTime", 1797000000000L - i * 1000L);
            // insert returns the stored row, which is kept so single comments can be removed
            // later.
            older.add(mServer.getStore().insert("snrComments", comment));
        }
        startLoggedIn(null, "13800000001", "123456");
        MessageCenterFragment center = openMessages();
        clickText(center.getView().findViewById(R.id.notice_magicindicator), "提到我的");
        AboutMeRecyclerFragment about = page(center, AboutMeRecyclerFragment.class, null);
        rows(about, 10);
        // 第二页先因网络失败, 点页脚重试后载入
        failedPageRetried(recycler(about), 12);

        // 刷新后最早的两条在别处删去: 下一页为空, 页脚显示没有更多
        SmartRefreshLayout refresh = about.getView().findViewById(R.id.refresh);
        // After a refresh only the first page of ten is loaded again.
        refresh.autoRefresh();
        rows(about, 10);
        // older.get(6) and older.get(7) are the two earliest mentions, rows 11 and 12, so the next
        // page the app asks for is empty.
        mServer.getStore().remove("snrComments", older.get(6));
        mServer.getStore().remove("snrComments", older.get(7));
        recycler(about).scrollToPosition(adapter(about).getItemCount() - 1);
        Stub.idleUntil(() -> footerShows(recycler(about), "没有更多数据了"));
        // An empty next page shows the end-of-data footer and keeps the ten rows already shown.
        assertEquals(10, adapter(about).getData().size());

        // 提到我的全部删去: 刷新后列表清空, 显示暂无数据
        for (String table : new String[]{"snrComments", "snrThumbUps"}) {
            for (JsonObject row : mServer.getStore().rows(table)) {
                mServer.getStore().remove(table, row);
            }
        }
        refresh.autoRefresh();
        rows(about, 0);
        Stub.idleUntil(() -> findText(about.getView(), "暂无数据"));
    }

    @Test
    public void loggedOutSeesNoticesWithoutDotsAndTheServerRefusesMentions() throws Exception {
        // start(null) launches the app without logging in.
        start(null);
        MessageCenterFragment center = openMessages();
        NoticeRecyclerFragment notices = page(center, NoticeRecyclerFragment.class, "通知");
        rows(notices, 10);
        // Logged out, the first notice row shows no unread dot.
        assertFalse(row(notices, 0).findViewById(R.id.notice_unread).getVisibility() == View.VISIBLE);

        // 滑动不经过登录检查: 服务器拒绝, 列表显示错误
        ((ViewPager) center.getView().findViewById(R.id.notice_viewpager)).setCurrentItem(0);
        // Swiping to page 0 bypasses the login check on the tab click, so the page sends its
        // request, the refusal text 暂未登录 appears, and no rows load.
        AboutMeRecyclerFragment about = page(center, AboutMeRecyclerFragment.class, null);
        Stub.idleUntil(() -> about.getView().findViewById(R.id.recyclerView) != null
                && findText(about.getView(), "暂未登录"));
        assertEquals(0, adapter(about).getData().size());
    }
}

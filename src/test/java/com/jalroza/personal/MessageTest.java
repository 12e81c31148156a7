package com.jalroza.personal;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.jalroza.R;
import com.jalroza.Stub;
import com.jalroza.fragment.global.child.CityH5Fragment;
import com.jalroza.fragment.single.personalcenter.MessageCenterFragment;
import com.jalroza.fragment.single.personalcenter.childfragment.NoticeDetailFragment;
import com.jalroza.fragment.single.personalcenter.recyclerfragment.AboutMeRecyclerFragment;
import com.jalroza.fragment.single.personalcenter.recyclerfragment.NoticeRecyclerFragment;
import com.jalroza.tools.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * J17 消息中心, J18/J19 通知与系统通知, J20 提到我的.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageTest extends PersonalCase {

    private MessageCenterFragment openMessages() throws InterruptedException {
        openPersonal();
        view(R.id.personal_news).performClick();
        return top(MessageCenterFragment.class);
    }

    @Test
    public void noticesArePagedShowUnreadDotsAndATapMarksReadAndOpensTheNotice() throws Exception {
        startLoggedIn(null, "13800000001", "123456");
        MessageCenterFragment center = openMessages();
        assertEquals("我的消息", ((TextView) center.getView().findViewById(R.id.title)).getText().toString());
        NoticeRecyclerFragment notices = page(center, NoticeRecyclerFragment.class, "通知");
        rows(notices, 10);
        View first = row(notices, 0);
        assertEquals("梅花节开幕", text(first, R.id.notice_title));
        assertTrue(first.findViewById(R.id.notice_unread).getVisibility() == View.VISIBLE);
        assertFalse(row(notices, 1).findViewById(R.id.notice_unread).getVisibility() == View.VISIBLE);
        loadMore(notices, 12);
        assertEquals("寒潮提醒", text(row(notices, 11), R.id.notice_title));

        row(notices, 0).findViewById(R.id.notice_card).performClick();
        NoticeDetailFragment detail = top(NoticeDetailFragment.class);
        long time = mServer.getStore().find("notices", "id", "9401").get("createTime").getAsLong();
        assertEquals("景区通知", ((TextView) detail.getView().findViewById(R.id.title)).getText().toString());
        assertEquals("梅花节开幕", ((TextView) detail.getView().findViewById(R.id.notice_title)).getText().toString());
        assertEquals(Utils.longToNow(time), ((TextView) detail.getView().findViewById(R.id.notice_time)).getText().toString());
        assertEquals("梅花节开幕：详情请见景区公告。", ((TextView) detail.getView().findViewById(R.id.notice_content)).getText().toString());
        assertNotNull(mServer.getStore().find("noticeReads", "noticeId", "9401"));

        // 返回后重新加载, 已读的红点消失
        mActivity.onBackPressed();
        top(MessageCenterFragment.class);
        Stub.idleUntil(() -> {
            try {
                return row(notices, 0).findViewById(R.id.notice_unread).getVisibility() != View.VISIBLE;
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        });

        // 滑到系统通知: 只有 type 7
        ((ViewPager) center.getView().findViewById(R.id.notice_viewpager)).setCurrentItem(2);
        NoticeRecyclerFragment system = page(center, NoticeRecyclerFragment.class, "系统通知");
        rows(system, 2);
        assertEquals("系统升级", text(row(system, 0), R.id.notice_title));
        assertTrue(row(system, 0).findViewById(R.id.notice_unread).getVisibility() == View.VISIBLE);
        row(system, 1).findViewById(R.id.notice_card).performClick();
        assertEquals("系统通知", ((TextView) top(NoticeDetailFragment.class).getView().findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void mentionsListLikesAndCommentsOnMyPostsNewestFirstAndOpenThePost() throws Exception {
        startLoggedIn(null, "13800000001", "123456");
        MessageCenterFragment center = openMessages();
        clickText(center.getView().findViewById(R.id.notice_magicindicator), "提到我的");
        AboutMeRecyclerFragment about = page(center, AboutMeRecyclerFragment.class, null);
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
        assertEquals("http://app-server.example:8080/StrategyDetail?type=1&remarkId=9035&userId=1",
                webUrl(top(CityH5Fragment.class)));
    }

    @Test
    public void loggedOutSeesNoticesWithoutDotsAndTheServerRefusesMentions() throws Exception {
        start(null);
        MessageCenterFragment center = openMessages();
        NoticeRecyclerFragment notices = page(center, NoticeRecyclerFragment.class, "通知");
        rows(notices, 10);
        assertFalse(row(notices, 0).findViewById(R.id.notice_unread).getVisibility() == View.VISIBLE);

        // 滑动不经过登录检查: 服务器拒绝, 列表显示错误
        ((ViewPager) center.getView().findViewById(R.id.notice_viewpager)).setCurrentItem(0);
        AboutMeRecyclerFragment about = page(center, AboutMeRecyclerFragment.class, null);
        Stub.idleUntil(() -> about.getView().findViewById(R.id.recyclerView) != null
                && findText(about.getView(), "暂未登录"));
        assertEquals(0, adapter(about).getData().size());
    }
}

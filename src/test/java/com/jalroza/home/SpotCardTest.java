/*
 * Robolectric tests for the home page's spot card. They check that each menu item and the detail
 * button open their screens, and how notices open and are marked read with and without a logged-in
 * user. Menu rows live in a list nested in the main recycler, so clickIn scrolls to them before
 * tapping.
 */
package com.jalroza.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jalroza.R;
import com.jalroza.Stub;
import com.jalroza.fragment.global.child.GlobalRoutesFragment;
import com.jalroza.fragment.global.hotel.HotelStayFragment;
import com.jalroza.fragment.single.SingMainFragment;
import com.jalroza.fragment.single.childfragment.ExerciseRecyclerFragment;
import com.jalroza.fragment.single.childfragment.SingleNoticeFragment;
import com.jalroza.fragment.single.complaint.CallPoliceFragment;
import com.jalroza.fragment.single.complaint.LiveBroadcastFragment;
import com.jalroza.fragment.single.personalcenter.childfragment.NoticeDetailFragment;
import com.jalroza.fragment.single.spotintroduce.SpotsDetailsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * 景点卡片 (b J2): 功能菜单各项打开各自界面, 通知行打开景区通知 (a J30, 分页, 登录后点开标记已读), 详情按钮打开景点详情.
 */
@RunWith(RobolectricTestRunner.class)
public class SpotCardTest extends HomeCase {

    @Test
    public void eachMenuItemOpensItsScreenAndTheDetailButtonTheSpotDetail() throws Exception {
        RecyclerView main = home().findViewById(R.id.main_recycler);
        // 虚拟体验: 未安装 AR 应用时询问是否下载
        clickIn(main, R.id.home_menu_recycler, 0, R.id.menu_content);
        Stub.idleUntil(() -> mActivity.findViewById(R.id.dia_sure) != null && mActivity.findViewById(R.id.dia_sure).isShown());
        mActivity.findViewById(R.id.dia_cancel).performClick();
        // Menu positions 1 to 5 open these screens in this order; each is closed with back, and
        // home is checked again so the next tap lands on the menu.
        Class<?>[] screens = {LiveBroadcastFragment.class, ExerciseRecyclerFragment.class, GlobalRoutesFragment.class,
                CallPoliceFragment.class, HotelStayFragment.class};
        for (int i = 0; i < screens.length; i++) {
            clickIn(main, R.id.home_menu_recycler, i + 1, R.id.menu_content);
            // asSubclass narrows the Class<?> to the Fragment type that top() takes.
            top(screens[i].asSubclass(android.support.v4.app.Fragment.class));
            mActivity.onBackPressed();
            top(SingMainFragment.class);
        }
        main.findViewById(R.id.scenic_detail_btn).performClick();
        top(SpotsDetailsFragment.class);
        mActivity.onBackPressed();
        top(SingMainFragment.class);

        // 未登录: 通知可以打开, 但不记已读
        main.findViewById(R.id.scenic_notices).performClick();
        View list = top(SingleNoticeFragment.class).getView();
        // The notice list's first page holds ten rows.
        Stub.idleUntil(() -> data(list, R.id.recyclerView).size() == 10);
        row(list.findViewById(R.id.recyclerView), 0).findViewById(R.id.notice_card).performClick();
        top(NoticeDetailFragment.class);
        // noticeReads still holds only its single seeded row, so opening a notice without a user
        // records nothing.
        assertEquals(1, mServer.getStore().rows("noticeReads").size());
    }

    @Test
    public void aLoggedInUserSeesTheUnreadCountPagesTheNoticesAndATapMarksOneRead() throws Exception {
        startLoggedIn(null, "13800000001", "123456");
        View v = home();
        // 13 条通知中用户 1 已读 1 条
        Stub.idleUntil(() -> "12".contentEquals(text(v, R.id.scenic_notices_number)));
        // 失物招领撤下: 通知类型 7 不在所列类型中, 共 11 条, 第二页 1 条
        mServer.getStore().remove("notices", mServer.getStore().find("notices", "id", "10310"));
        v.findViewById(R.id.scenic_notices).performClick();
        View list = top(SingleNoticeFragment.class).getView();
        RecyclerView rv = list.findViewById(R.id.recyclerView);
        Stub.idleUntil(() -> data(list, R.id.recyclerView).size() == 10);
        // The first notice shows the unread marker, while the second, the one user 1 has read,
        // does not.
        assertTrue(row(rv, 0).findViewById(R.id.notice_unread).getVisibility() == View.VISIBLE);
        assertFalse(row(rv, 1).findViewById(R.id.notice_unread).getVisibility() == View.VISIBLE);
        // 第二页先因网络失败, 点页脚重试后载入
        failedPageRetried(rv, 11);

        row(rv, 0).findViewById(R.id.notice_card).performClick();
        top(NoticeDetailFragment.class);
        // Opening the notice stores a read row for notice 10301.
        Stub.idleUntil(() -> mServer.getStore().find("noticeReads", "noticeId", "10301") != null);
        mActivity.onBackPressed();
        top(SingleNoticeFragment.class);
        // Back on the list, the first row's view holder must exist and its unread marker must be
        // hidden.
        Stub.idleUntil(() -> data(list, R.id.recyclerView).size() == 10
                && rv.findViewHolderForAdapterPosition(0) != null
                && rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.notice_unread).getVisibility() != View.VISIBLE);
    }
}

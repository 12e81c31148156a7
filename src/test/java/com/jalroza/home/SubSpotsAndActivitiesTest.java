/*
 * Drives the home screen's sub-spot carousel and hot-activity list against the test server's
 * store, editing store records between pull-to-refresh calls to check what the screen keeps and
 * what it resets. Each test starts from home(), acts through rows of the main RecyclerView,
 * follows links into the H5 page and returns to the single-scenic main fragment with the back key.
 */
package com.jalroza.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jalroza.R;
import com.jalroza.Stub;
import com.jalroza.fragment.global.child.CityH5Fragment;
import com.jalroza.fragment.single.SingMainFragment;
import com.jalroza.fragment.single.childfragment.ExerciseRecyclerFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * 子景点 (b J3) 与热门活动 (b J4, a J31).
 */
@RunWith(RobolectricTestRunner.class)
public class SubSpotsAndActivitiesTest extends HomeCase {

    @Test
    public void aTappedSubSpotStaysShownAfterARefreshAndItsDetailOpensThatSpot() throws Exception {
        View v = home();
        RecyclerView main = v.findViewById(R.id.main_recycler);
        // Adapter position 1 is the second sub-spot; tapping its content area fills the shared
        // name, brief and detail panel below the carousel.
        clickIn(main, R.id.spot_recycler, 1, R.id.scenic_content);
        assertEquals("观景台", text(v, R.id.spot_name).toString());
        assertEquals("山顶观景台可俯瞰整片梅林与城区。", text(v, R.id.spot_brief).toString());
        assertEquals(View.VISIBLE, v.findViewById(R.id.main_spot_content).getVisibility());

        // Only the brief of record 10002 changes, so an unchanged name after the refresh shows the
        // selection survived rather than being reset to the first spot.
        mServer.getStore().find("spots", "id", "10002").addProperty("introInPureText", "观景台栈道维修中");
        ((SmartRefreshLayout) v.findViewById(R.id.main_refresh)).autoRefresh();
        Stub.idleUntil(() -> "观景台栈道维修中".contentEquals(text(v, R.id.spot_brief)));
        assertEquals("观景台", text(v, R.id.spot_name).toString());
        v.findViewById(R.id.spot_detail_btn).performClick();
        // The detail button passes both the spot id and its title as query parameters to the H5
        // page.
        assertTrue(loadedUrl(top(CityH5Fragment.class)).contains("spotId=10002&title=观景台"));
        mActivity.onBackPressed();
        top(SingMainFragment.class);

        // 梅林小径没有轮播图: 图片卡片隐藏, 名字、简介和详情仍显示; 之后它和梅花湖下线, 刷新后回到第一个子景点
        clickIn(main, R.id.spot_recycler, 4, R.id.scenic_content);
        assertEquals("梅林小径", text(v, R.id.spot_name).toString());
        assertEquals("穿过梅林的石板小路，花期宜慢行。", text(v, R.id.spot_brief).toString());
        assertTrue(v.findViewById(R.id.spot_name).isShown() && v.findViewById(R.id.spot_brief).isShown() && v.findViewById(R.id.spot_detail_btn).isShown());
        assertFalse(v.findViewById(R.id.main_spot_banner).isShown());
        // Two records are removed, one of them the spot now selected; three sub-spots remain and
        // the wait expects the panel to fall back to the first one.
        mServer.getStore().remove("spots", mServer.getStore().find("spots", "id", "10003"));
        mServer.getStore().remove("spots", mServer.getStore().find("spots", "id", "19002"));
        ((SmartRefreshLayout) v.findViewById(R.id.main_refresh)).autoRefresh();
        Stub.idleUntil(() -> data(v, R.id.spot_recycler).size() == 3 && "梅园".contentEquals(text(v, R.id.spot_name)));
    }

    @Test
    public void anActivityOpensItsPageAndPlayActivitiesPagesTheListMarkingTheEndedOne() throws Exception {
        View v = home();
        RecyclerView main = v.findViewById(R.id.main_recycler);
        // The first hot-activity row opens an H5 page keyed by activityId rather than by a spot
        // id.
        clickIn(main, R.id.main_play_recycler, 0, R.id.play_constraint);
        assertTrue(loadedUrl(top(CityH5Fragment.class)).contains("activityId=10031"));
        mActivity.onBackPressed();
        top(SingMainFragment.class);

        // 灯会夜游下线: 共 11 个, 第一页之后还有 1 个
        mServer.getStore().remove("playActivities", mServer.getStore().find("playActivities", "id", "10041"));
        // Menu position 2 opens the activity list; after the removal above, the first page fills
        // 10 rows and exactly one row is left for page two.
        clickIn(main, R.id.home_menu_recycler, 2, R.id.menu_content);
        View list = top(ExerciseRecyclerFragment.class).getView();
        RecyclerView rv = list.findViewById(R.id.recyclerView);
        Stub.idleUntil(() -> data(list, R.id.recyclerView).size() == 10);
        assertEquals("梅花节赏梅", text(row(rv, 0), R.id.play_title).toString());
        assertEquals(View.GONE, row(rv, 0).findViewById(R.id.play_stop).getVisibility());
        // Row 5 covers a row whose time view is GONE while the rest of the row still binds.
        assertEquals(View.GONE, row(rv, 5).findViewById(R.id.play_time).getVisibility());
        // 第二页先因网络失败, 点页脚重试后载入
        failedPageRetried(rv, 11);
        // Index 10 is the eleventh row, the only one on page two, and unlike row 0 it shows the
        // ended marker.
        assertEquals("冬季登高", text(row(rv, 10), R.id.play_title).toString());
        assertEquals(View.VISIBLE, row(rv, 10).findViewById(R.id.play_stop).getVisibility());
    }
}

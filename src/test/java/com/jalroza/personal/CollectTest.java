/*
 * Exercises the favourites screen reached from the personal centre, logging in as user 1 and
 * visiting its six tabs. TABS, FIRST, FIRST_ID and COUNT are parallel arrays indexed by tab
 * position, and the deletion test uses i + 1 as the favourite kind, so all four must follow the
 * on-screen tab order. One test checks each list's row count and first title and that tapping a
 * row opens the matching detail. The other deletes the first row of each tab, then checks both the
 * screen and the server store through favorite().
 */
package com.jalroza.personal;

import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.jalroza.R;
import com.jalroza.Stub;
import com.jalroza.fragment.global.child.CityH5Fragment;
import com.jalroza.fragment.single.personalcenter.DocumentCenterFragment;
import com.jalroza.fragment.single.personalcenter.recyclerfragment.CTravelsRecyclerFragment;
import com.jalroza.custom.view.BottomBar;
import com.jalroza.fragment.single.spotintroduce.SpotsDetailsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * J25-J27 我的收藏: 六类收藏各自的列表, 点开, 编辑删除.
 */
@RunWith(RobolectricTestRunner.class)
public class CollectTest extends PersonalCase {

    /**
     * Tab labels in on-screen order; index i lines up with FIRST, FIRST_ID and COUNT, and i + 1 is
     * the kind that favorite() matches.
     */
    private static final String[] TABS = {"攻略", "游记", "点评", "精彩活动", "活动回顾", "景点"};
    /**
     * Title expected on the first row of each tab.
     */
    private static final String[] FIRST = {"梅花山一日游攻略", "雪后梅花山", "梅花谷点评", "梅花节开幕式", "去年梅花节回顾", "梅花山"};
    /**
     * Server refId of each tab's first row, which the deletion test expects to disappear; the last
     * entry, 77, is also the spot whose details the home page opens.
     */
    private static final int[] FIRST_ID = {9031, 9033, 9034, 9041, 9051, 77};
    /**
     * Rows each tab shows on its first load; the 游记 entry is 10 because that kind holds 11
     * favourites and only one page of ten is loaded.
     */
    private static final int[] COUNT = {2, 10, 1, 2, 1, 3};

    /**
     * Logs in as user 1 and returns the collection screen once it is on top; both tests start from
     * here.
     */
    private DocumentCenterFragment openCollect() throws InterruptedException {
        startLoggedIn(null, "13800000001", "123456");
        openPersonal();
        view(R.id.personal_collection).performClick();
        return top(DocumentCenterFragment.class);
    }

    /**
     * Switches tabs by clicking the indicator label, then waits for the visible list page whose
     * tab argument equals that label.
     */
    private CTravelsRecyclerFragment tab(DocumentCenterFragment collect, String tab) throws InterruptedException {
        clickText(collect.getView().findViewById(R.id.publish_magicindicator), tab);
        return page(collect, CTravelsRecyclerFragment.class, tab);
    }

    /**
     * True only when the store still holds a favourite with this kind and refId that belongs to
     * user 1; userId is read as a string for the comparison.
     */
    private boolean favorite(int kind, int refId) {
        for (JsonObject row : mServer.getStore().rows("favorites")) {
            if (row.get("kind").getAsInt() == kind && row.get("refId").getAsInt() == refId && "1".equals(row.get("userId").getAsString())) {
                return true;
            }
        }
        return false;
    }

    /** 景点详情页: 游玩贴士的地址带景点 id, 游览点列出 sight */
    private void spotPage(int id, String sight) throws InterruptedException {
        // The tips URL is read from the child fragment at index 1, so the spot page's child order
        // must keep the tips page in second place.
        SpotsDetailsFragment page = top(SpotsDetailsFragment.class);
        View tabs = page.getView().findViewById(R.id.spots_detail_tablayout);
        clickText(tabs, "游玩贴士");
        assertTrue(loadedUrl(page.getChildFragmentManager().getFragments().get(1)).endsWith("&scenicAreaId=" + id));
        clickText(tabs, "游览点");
        Stub.idleUntil(() -> findText(page.getView().findViewById(R.id.sightseeing_recyclerview), sight));
        // Leaves the details page so the caller continues from the screen that opened it.
        mActivity.onBackPressed();
    }

    @Test
    public void eachKindListsMyFavouritesAndATapOpensTheItem() throws Exception {
        DocumentCenterFragment collect = openCollect();
        assertEquals("我的收藏", ((TextView) collect.getView().findViewById(R.id.publish_title)).getText().toString());
        // Each tab's count and first title are checked in turn, and the 游记 tab also loads its
        // failed and then retried second page up to 11 rows.
        for (int i = 0; i < TABS.length; i++) {
            CTravelsRecyclerFragment list = tab(collect, TABS[i]);
            rows(list, COUNT[i]);
            assertEquals(TABS[i], FIRST[i], text(row(list, 0), R.id.travel_title));
            if (i == 1) {
                // 游记收藏 11 条: 第二页先因网络失败, 点页脚重试后带来最后一条
                failedPageRetried(recycler(list), 11);
            }
        }
        // On the 景点 tab the spot's description is shown in the row's content field.
        assertEquals("梅花山以梅林和山景闻名，春季赏梅，夏季避暑。", text(row(tab(collect, "景点"), 0), R.id.travel_content));
        CTravelsRecyclerFragment activities = tab(collect, "精彩活动");
        row(activities, 0).findViewById(R.id.travel_card).performClick();
        // Tapping an activity favourite opens the web view with activity id 9041 and the logged-in
        // user id in its query.
        assertEquals("https://app-server.example:8080/ActivityDetail?id=9041&userId=1", loadedUrl(top(CityH5Fragment.class)));
        mActivity.onBackPressed();
        // 收藏的观景台打开观景台的详情; 返回后首页的详情仍是梅花山的
        row(tab(collect, "景点"), 2).findViewById(R.id.travel_card).performClick();
        // Row 2 of 景点 is the 观景台 spot, id 10002.
        spotPage(10002, "观景台步道");
        mActivity.onBackPressed();
        ((BottomBar) view(R.id.bottomBar)).getChildAt(0).performClick();
        Stub.idleUntil(() -> view(R.id.scenic_detail_btn) != null && view(R.id.scenic_detail_btn).isShown());
        view(R.id.scenic_detail_btn).performClick();
        spotPage(77, "梅园");
    }

    @Test
    public void deletingSelectedFavouritesOfEachKindRemovesThemAndLeavesEditMode() throws Exception {
        DocumentCenterFragment collect = openCollect();
        View root = collect.getView();
        TextView edit = root.findViewById(R.id.publish_edit);
        // Every tab goes through the same steps: enter edit mode, select the first row, delete,
        // then expect the toast, the server row gone, one row fewer and edit mode left.
        for (int i = 0; i < TABS.length; i++) {
            CTravelsRecyclerFragment list = tab(collect, TABS[i]);
            rows(list, COUNT[i]);
            edit.performClick();
            row(list, 0).findViewById(R.id.travel_select).performClick();
            // The toast count is taken before deleting so the wait below ends only on a new toast,
            // not on the one left by the previous tab.
            int toasts = ShadowToast.shownToastCount();
            root.findViewById(R.id.publish_delete).performClick();
            Stub.idleUntil(() -> ShadowToast.shownToastCount() > toasts);
            assertEquals("删除收藏成功!", ShadowToast.getTextOfLatestToast());
            // Kinds run from 1 to 6 in tab order, so i + 1 is the kind of the current tab.
            assertFalse(TABS[i], favorite(i + 1, FIRST_ID[i]));
            // 游记: 11 条删 1 条, 一页 10 条
            int left = i == 1 ? 10 : COUNT[i] - 1;
            rows(list, left);
            assertEquals("编辑", edit.getText().toString());
            assertFalse(root.findViewById(R.id.publish_edit_bar).isShown());
            // Tabs that held a single row (点评, 活动回顾) become empty, so the empty-state text is
            // awaited because there is no row to inspect.
            if (left > 0) {
                assertFalse(row(list, 0).findViewById(R.id.travel_select).isShown());
            } else {
                Stub.idleUntil(() -> findText(list.getView(), "暂无数据"));
            }
        }
        // Only spot 77 was removed from 景点; favourite 10001 must still belong to user 1 for the
        // failure case below.
        assertTrue(favorite(6, 10001));
        // Deleting the favourite of note 9033 brings that note's favourite counter on the server
        // down to zero.
        assertEquals(0, mServer.getStore().find("snrs", "id", "9033").get("numFavoriteTimes").getAsInt());

        // 收藏已在别处取消: 删除失败, 仍在编辑中
        CTravelsRecyclerFragment spots = tab(collect, "景点");
        // 景点 now has two rows after its first row was deleted above.
        rows(spots, 2);
        edit.performClick();
        row(spots, 0).findViewById(R.id.travel_select).performClick();
        // Removing favourite 10001 directly from the store stands for a cancellation made
        // elsewhere, so the app's delete request is expected to fail.
        for (JsonObject row : mServer.getStore().rows("favorites")) {
            if (row.get("refId").getAsInt() == 10001) {
                mServer.getStore().remove("favorites", row);
            }
        }
        root.findViewById(R.id.publish_delete).performClick();
        toast("删除收藏失败!");
        // After a failed delete the edit bar stays visible, unlike the success path.
        assertTrue(root.findViewById(R.id.publish_edit_bar).isShown());
    }
}

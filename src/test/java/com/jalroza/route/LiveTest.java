/*
 * Tests the live-view page under Robolectric. Each test opens the page with openLive() or open(),
 * then checks what it shows (texts, the favourite icon's resource, the VideoView's URI). It also
 * reads the fixture store's realViewSites and liveFavorites rows back, to confirm the page's
 * requests changed the server-side counts. The helpers read mPage, so a test must open the page
 * before calling them.
 */
package com.jalroza.route;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.VideoView;

import com.google.gson.JsonObject;
import com.jalroza.R;
import com.jalroza.Stub;
import com.jalroza.fragment.global.live.GlobalLiveFragment;
import com.jalroza.fragment.global.live.GlobalLiveListFragment;
import com.jalroza.global.MyWindowType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 实景直播: 首推直播点播放、收藏与取消 (服务器的收藏数和用户的收藏), 箭头列出其他直播点并切换.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveTest extends RouteCase {

    /**
     * Root view of the page under test, set by openLive() or by the third test directly; icon()
     * and stream() look their views up under it.
     */
    private View mPage;

    /** 首页"魅力"的直播图发出的页面, 等到首推直播点 */
    private void openLive() throws InterruptedException {
        mPage = open(new GlobalLiveFragment(), GlobalLiveFragment.class).getView();
        // Waiting for the featured site's name means the page's data has arrived before any
        // assertion runs.
        waitText(mPage, "梅花山主峰实景");
    }

    private int icon() {
        // Compares by the resource id the drawable was created from, so the collection and
        // fabulous icons can be told apart without comparing bitmaps.
        return shadowOf(((ImageView) mPage.findViewById(R.id.live_collection)).getDrawable()).getCreatedFromResId();
    }

    private String stream() {
        return shadowOf((VideoView) mPage.findViewById(R.id.monitor_video_play)).getVideoURIString();
    }

    private JsonObject site(String id) {
        // Reads the server-side row matched on "id" in realViewSites, not what the page displays,
        // so counts changed by the page's requests can be checked.
        return mServer.getStore().find("realViewSites", "id", id);
    }

    @Test
    public void theFeaturedSitePlaysAndItsFavouriteCountFollowsTheUser() throws Exception {
        startLoggedIn(MyWindowType.global, "13800000001", "123456");
        openLive();
        assertTrue(shows(mPage, "赏梅"));
        assertTrue(shows(mPage, "云海"));
        assertTrue(shows(mPage, "12"));
        assertEquals("http://live.example/hls/15001.m3u8", stream());
        // 用户 2 收藏了梅花山, 用户 1 没有
        assertEquals(R.mipmap.global_live_collection, icon());
        // Opening the page is expected to raise the featured site's view count to 321; it is
        // polled because the request is asynchronous.
        Stub.idleUntil(() -> site("15001").get("numViewTimes").getAsInt() == 321);

        // The first tap adds a favourite: the shown count goes 12 to 13, the icon switches, and
        // the store gains a liveFavorites row for user "1".
        mPage.findViewById(R.id.live_collection).performClick();
        toast("收藏成功");
        assertTrue(shows(mPage, "13"));
        assertEquals(R.mipmap.global_live_fabulous, icon());
        assertEquals(13, site("15001").get("numFavoriteTimes").getAsInt());
        assertTrue(mServer.getStore().rows("liveFavorites").stream().anyMatch(f -> "1".equals(f.get("userId").getAsString())));

        // A second tap on the same button reverses all of this, back to 12 and the collection
        // icon.
        mPage.findViewById(R.id.live_collection).performClick();
        toast("取消收藏成功");
        assertTrue(shows(mPage, "12"));
        assertEquals(R.mipmap.global_live_collection, icon());
        assertEquals(12, site("15001").get("numFavoriteTimes").getAsInt());
    }

    @Test
    public void theArrowListsTheOtherSitesAndAPickSwitchesTheStream() throws Exception {
        start(MyWindowType.global);
        openLive();
        // 未登录不能收藏
        mPage.findViewById(R.id.live_collection).performClick();
        toast("暂未登录");
        // The refused tap must leave the server count at 12.
        assertEquals(12, site("15001").get("numFavoriteTimes").getAsInt());

        mPage.findViewById(R.id.live_arrow).performClick();
        GlobalLiveListFragment list = top(GlobalLiveListFragment.class);
        RecyclerView sites = list.getView().findViewById(R.id.live_recycler);
        // The list fills after its own request, so the test waits for exactly two rows before
        // reading them by position.
        Stub.idleUntil(() -> sites.getAdapter().getItemCount() == 2);
        assertTrue(shows(item(sites, 0, 0), "斗篷山"));
        assertTrue(shows(item(sites, 1, 0), "剑江"));

        // The assertions after this keep using the same mPage, so they expect the page's existing
        // view to show the picked site.
        item(sites, 0, R.id.item_live_img).performClick();
        top(GlobalLiveFragment.class);
        waitText(mPage, "斗篷山山门实景");
        assertTrue(shows(mPage, "瀑布"));
        assertTrue(shows(mPage, "5"));
        assertEquals("http://live.example/hls/15002.m3u8", stream());
        Stub.idleUntil(() -> site("15002").get("numViewTimes").getAsInt() == 151);

        // 剑江没有播放地址: 提示, 不记观看
        mPage.findViewById(R.id.live_arrow).performClick();
        // The list page is looked up again after the arrow tap instead of reusing sites.
        RecyclerView again = top(GlobalLiveListFragment.class).getView().findViewById(R.id.live_recycler);
        Stub.idleUntil(() -> again.getAdapter().getItemCount() == 2);
        item(again, 1, R.id.item_live_img).performClick();
        toast("获取播放地址错误");
        assertTrue(shows(mPage, "剑江夜景实景"));
        // A site without a playback address shows its name, but its view count stays at 80.
        assertEquals(80, site("15003").get("numViewTimes").getAsInt());
    }

    @Test
    public void aTapOnFavouriteBeforeTheDataArrivedOnlyTells() throws Exception {
        start(MyWindowType.global);
        Stub.pointAtNothing();
        mPage = open(new GlobalLiveFragment(), GlobalLiveFragment.class).getView();
        toast("网络连接失败");
        mPage.findViewById(R.id.live_collection).performClick();
        toast("暂无数据");
        // Only the one row already in the fixture remains, so the tap added nothing.
        assertEquals(1, mServer.getStore().rows("liveFavorites").size());
    }
}

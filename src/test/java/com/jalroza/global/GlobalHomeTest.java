/*
 * Checks the global-mode shell and its discovery home against the stub server. It covers tab
 * switching, with the top bar hidden on the service tab, the map screen and the return from it,
 * and the home blocks for the menu, themes, glamour video, route and feed. It also covers route
 * tags, paging of the strategy and notes feed, theme banner taps and the top menu's service
 * entries. home() starts global mode and waits for both a feed title and the route title, so each
 * test begins with a loaded home. Some tests edit stub store rows and then pull or tap so that the
 * app fetches them again.
 */
package com.jalroza.global;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonObject;
import com.jalroza.R;
import com.jalroza.Stub;
import com.jalroza.fragment.EmptyViewFragment;
import com.jalroza.fragment.global.SearchFragment;
import com.jalroza.fragment.global.TourismMainFragment;
import com.jalroza.fragment.global.child.GlobalRoutesFragment;
import com.jalroza.fragment.global.citypager.GlobalCityFragment;
import com.jalroza.fragment.global.excitying.CityExcityingFragment;
import com.jalroza.fragment.global.homepager.GlobalHomeFragment;
import com.jalroza.fragment.global.hotel.CommodityListFragment;
import com.jalroza.fragment.global.hotel.HotelStayFragment;
import com.jalroza.fragment.global.hotel.RestaurantListFragment;
import com.jalroza.fragment.global.live.GlobalLiveFragment;
import com.jalroza.fragment.global.map.GgListDetailsFragment;
import com.jalroza.fragment.global.map.GlobalMapFragment;
import com.jalroza.fragment.global.map.SigCarFragment;
import com.jalroza.fragment.global.map.VehicleOwnerFragment;
import com.jalroza.fragment.single.homepager.SingleHomeFragment;
import com.jalroza.fragment.single.personalcenter.PersonalCenterFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * 全域模式的外壳与发现页: 底部标签, 首页各块, 路线标签, 攻略游记分页, 主题点击, 首页菜单.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h5000dp")
public class GlobalHomeTest extends GlobalCase {

    /**
     * Waits for a strategy title and the route title, which shows that both the feed and the route
     * block have loaded.
     */
    private View home() throws InterruptedException {
        startGlobal();
        View home = page(GlobalHomeFragment.class).getView();
        Stub.idleUntil(() -> text(home, "梅花山赏花全攻略") != null && text(home, "梅花山一日游") != null);
        return home;
    }

    @Test
    public void theShellSwitchesTabsOpensTheMapAndReturnsToTheTabBefore() throws Exception {
        startGlobal();
        View shell = mMain.getView();
        for (String name : new String[]{"发现", "梅花山", "地图", "服务", "我的"}) {
            assertNotNull(name, text(shell.findViewById(R.id.bottomBar), name));
        }
        assertEquals("梅花山", textOf(shell, R.id.region));

        tab(1);
        page(GlobalCityFragment.class);
        tab(2);
        top(GlobalMapFragment.class);
        // The map screen receives the current region name as its title argument.
        assertEquals("梅花山", top().getArguments().getString("title"));
        back(TourismMainFragment.class);
        // After going back, the city page is again the visible child, so opening the map did not
        // change the selected tab.
        Stub.idleUntil(() -> mMain.getChildFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof GlobalCityFragment && f.isVisible()));

        tab(3);
        // Tab 3 shows the empty service page, and the top bar is GONE there.
        assertEquals("暂无服务相关内容", textOf(page(EmptyViewFragment.class).getView(), R.id.empty_text));
        assertEquals(View.GONE, shell.findViewById(R.id.global_top_bar).getVisibility());
        tab(4);
        page(PersonalCenterFragment.class);
        tab(0);
        page(GlobalHomeFragment.class);
        // Returning to tab 0 shows the top bar again.
        assertEquals(View.VISIBLE, shell.findViewById(R.id.global_top_bar).getVisibility());

        // Scan only toasts, while the search box opens SearchFragment.
        shell.findViewById(R.id.scan).performClick();
        toast("正在开发,敬请期待!");
        shell.findViewById(R.id.search_content).performClick();
        top(SearchFragment.class);
    }

    @Test
    public void theHomeShowsMenuThemesGlamourRouteAndFeedAndPullingReloadsIt() throws Exception {
        View home = home();
        for (String menu : new String[]{"去住这", "门票", "餐饮", "拉一车"}) {
            assertNotNull(menu, text(home, menu));
        }
        assertEquals("主题频道", textOf(home, R.id.theme_title));
        View banner = home.findViewById(R.id.theme_viewpager);
        assertNotNull(text(banner, "128想去"));
        assertNotNull(text(banner, "￥60"));
        assertEquals("城市魅力", textOf(home, R.id.glamour_title));
        assertEquals("http://cdn.sinacloud.net/video/10.mp4", videoUrl(home.findViewById(R.id.glamour_video)));
        assertEquals("玩得开心", textOf(home, R.id.happy_title));
        assertEquals("56想去", textOf(home, R.id.route_want));
        assertEquals("￥120", textOf(home, R.id.route_price));
        assertEquals("梅花山", textOf(home, R.id.spot_title1));
        assertEquals("5A景区", textOf(home, R.id.spot_label1));
        assertEquals("观景台", textOf(home, R.id.spot_title2));
        // The second spot's want view is INVISIBLE, not GONE, and its price reads 免费.
        assertEquals(View.INVISIBLE, home.findViewById(R.id.spot_want2).getVisibility());
        assertEquals("免费", textOf(home, R.id.spot_price2));
        assertEquals("攻略游记", textOf(home, R.id.main_spot_strategy_title));

        // Rewrites area 77's home row with a new theme name and removes both item lists. After the
        // refresh, the title changes and theme_card is GONE.
        JsonObject row = mServer.getStore().find("areaHomes", "areaId", "77");
        row.addProperty("name_FT", "冬季主题");
        row.remove("items_FT");
        row.remove("items_C");
        View refresh = home.findViewById(R.id.refresh);
        // The same press, move, move and release sequence as pullDown, at x=10.
        long t = android.os.SystemClock.uptimeMillis();
        refresh.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 10, 100, 0));
        refresh.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 10, android.view.MotionEvent.ACTION_MOVE, 10, 150, 0));
        refresh.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 20, android.view.MotionEvent.ACTION_MOVE, 10, 600, 0));
        refresh.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 30, android.view.MotionEvent.ACTION_UP, 10, 600, 0));
        Stub.idleUntil(() -> "冬季主题".equals(textOf(home, R.id.theme_title)));
        assertEquals(View.GONE, home.findViewById(R.id.theme_card).getVisibility());
    }

    @Test
    public void theHomeDoorsOpenActivitiesLiveRoutesAndTheSpot() throws Exception {
        View home = home();
        home.findViewById(R.id.glamour_activity).performClick();
        // The activities link passes area 77 as arg_tab_target.
        assertEquals(77, top(CityExcityingFragment.class).getArguments().getInt("arg_tab_target"));
        back(TourismMainFragment.class);
        home.findViewById(R.id.glamour_alive).performClick();
        top(GlobalLiveFragment.class);
        back(TourismMainFragment.class);
        home.findViewById(R.id.happy_detail).performClick();
        top(GlobalRoutesFragment.class);
        back(TourismMainFragment.class);
        home.findViewById(R.id.route_card).performClick();
        // The route card opens the route details with routeId "13101".
        assertEquals("13101", top(GgListDetailsFragment.class).getArguments().getString("routeId"));
        back(TourismMainFragment.class);
        home.findViewById(R.id.spot_card1).performClick();
        top(SingleHomeFragment.class);
        // The spot card switches to the single-spot home and sets SpotId to 77 and SpotName to
        // 梅花山.
        assertEquals(77, MyConstant.SpotId);
        assertEquals("梅花山", MyConstant.SpotName);
    }

    @Test
    public void aRouteTagLoadsItsFirstRouteAndATagWithoutRoutesHidesTheCards() throws Exception {
        // Tagging node 13112 before the home loads makes the second spot label read 观景.
        mServer.getStore().find("travelRouteNodes", "id", "13112").addProperty("tags", "观景");
        View home = home();
        assertEquals("观景", textOf(home, R.id.spot_label2));
        View tabs = home.findViewById(R.id.happy_tabs);
        // 赏花游 loads its first route: the price shows 免费, the want count is INVISIBLE and both spot
        // labels are GONE.
        click(tabs, "赏花游");
        Stub.idleUntil(() -> "赏花线路".equals(textOf(home, R.id.route_title)));
        assertEquals("免费", textOf(home, R.id.route_price));
        assertEquals(View.INVISIBLE, home.findViewById(R.id.route_want).getVisibility());
        assertEquals("梅花湖", textOf(home, R.id.spot_title1));
        assertEquals(View.GONE, home.findViewById(R.id.spot_label1).getVisibility());
        assertEquals("云栖客栈", textOf(home, R.id.spot_title2));
        assertEquals(View.GONE, home.findViewById(R.id.spot_label2).getVisibility());
        // Spot card 2 of this route opens nothing, and the shell stays on top.
        home.findViewById(R.id.spot_card2).performClick();
        assertTrue(top() instanceof TourismMainFragment);

        // 徒步 has no routes, and the route and first spot cards are already GONE without any wait.
        click(tabs, "徒步");
        assertEquals(View.GONE, home.findViewById(R.id.route_card).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.spot_card1).getVisibility());

        // 亲子游 brings the route card back with 梅花山一日游 and its 5A景区 label.
        click(tabs, "亲子游");
        Stub.idleUntil(() -> home.findViewById(R.id.route_card).getVisibility() == View.VISIBLE);
        assertEquals("梅花山一日游", textOf(home, R.id.route_title));
        assertEquals("5A景区", textOf(home, R.id.spot_label1));
    }

    @Test
    public void theFeedPagesStrategiesToTheEndAndTheNotesTabStartsAgain() throws Exception {
        View home = home();
        View list = home.findViewById(R.id.main_strategy_recycler);
        View refresh = home.findViewById(R.id.refresh);
        // The first feed page holds 缆车乘坐攻略 but not 徒步路线攻略.
        assertNotNull(text(list, "缆车乘坐攻略"));
        assertNull(text(list, "徒步路线攻略"));

        // The first pull-up loads page two for 12 rows in all, and the next pull-up shows the
        // no-more footer.
        pullUp(refresh);
        Stub.idleUntil(() -> text(list, "冬季保暖攻略") != null);
        assertEquals(12, ((android.support.v7.widget.RecyclerView) list).getAdapter().getItemCount());
        pullUp(refresh);
        Stub.idleUntil(() -> text(refresh, "没有更多数据了") != null);

        // Switching to 精彩游记 replaces the list and clears the footer. Its second page brings the
        // count to 11.
        click(home.findViewById(R.id.main_spot_flowlayout), "精彩游记");
        Stub.idleUntil(() -> text(list, "雪后梅花山") != null);
        assertNull(text(list, "梅花山赏花全攻略"));
        assertNull(text(refresh, "没有更多数据了"));
        pullUp(refresh);
        Stub.idleUntil(() -> text(list, "梅花山的春天") != null);
        assertEquals(11, ((android.support.v7.widget.RecyclerView) list).getAdapter().getItemCount());

        // 下拉刷新后仍选着精彩游记: 列表是游记的第一页; 再点攻略、精彩游记, 各自载入
        pullDown(refresh);
        // A count of 10 marks the reloaded first notes page.
        Stub.idleUntil(() -> ((android.support.v7.widget.RecyclerView) list).getAdapter().getItemCount() == 10);
        assertNotNull(text(list, "雪后梅花山"));
        assertNull(text(list, "缆车乘坐攻略"));
        click(home.findViewById(R.id.main_spot_flowlayout), "攻略");
        Stub.idleUntil(() -> text(list, "缆车乘坐攻略") != null);
        click(home.findViewById(R.id.main_spot_flowlayout), "精彩游记");
        Stub.idleUntil(() -> text(list, "雪后梅花山") != null && text(list, "缆车乘坐攻略") == null);

        // A note row opens an H5 page whose URL ends in the note id 13221.
        click(list, "雪后梅花山");
        assertTrue(h5Url().endsWith("13221"));
    }

    /** 主题横幅翻到标题为 title 的一页并点它 */
    private void tapTheme(View home, String title) throws InterruptedException {
        // The pager is the first child of theme_viewpager. The loop advances it one page at a
        // time, at most six times, and stops once the title is found.
        ViewPager pager = (ViewPager) ((ViewGroup) home.findViewById(R.id.theme_viewpager)).getChildAt(0);
        for (int i = 0; i < 6 && text(pager, title) == null; i++) {
            pager.setCurrentItem(pager.getCurrentItem() + 1, false);
            Stub.idleUntil(() -> true);
        }
        click(pager, title);
    }

    @Test
    public void themeTapsOpenEachKindAndCountTheReading() throws Exception {
        View home = home();
        // Each kind of theme routes differently. An activity opens ActivityDetail, a route opens
        // GgListDetailsFragment, and a note or strategy opens H5 while browseTimes rises to 51 and
        // 101. The hotel only toasts, and the spot switches to the single-spot home.
        tapTheme(home, "梅花节");
        assertEquals("http://mhsmall.example:8080/ActivityDetail?id=13301", h5Url());
        back(TourismMainFragment.class);
        tapTheme(home, "梅花山一日游");
        assertEquals("13101", top(GgListDetailsFragment.class).getArguments().getString("routeId"));
        back(TourismMainFragment.class);
        tapTheme(home, "雪后梅花山");
        assertTrue(h5Url().endsWith("13221"));
        Stub.idleUntil(() -> mServer.getStore().find("snrs", "id", "13221").get("browseTimes").getAsInt() == 51);
        back(TourismMainFragment.class);
        tapTheme(home, "梅花山赏花全攻略");
        assertTrue(h5Url().endsWith("13201"));
        Stub.idleUntil(() -> mServer.getStore().find("snrs", "id", "13201").get("browseTimes").getAsInt() == 101);
        back(TourismMainFragment.class);
        tapTheme(home, "梅花山大酒店");
        // The hotel opens nothing, so no back press follows before the next tap.
        toast("正在开发,敬请期待!");
        tapTheme(home, "梅花山");
        top(SingleHomeFragment.class);
        assertEquals(77, MyConstant.SpotId);
    }

    @Test
    public void theMenuOpensEachService() throws Exception {
        View home = home();
        ViewPager pager = home.findViewById(R.id.top_menu_viewpager);
        // 好玩的 only toasts, and 旅行周刊 is tapped with no check afterwards.
        click(pager, "好玩的");
        toast("正在开发,敬请期待!");
        click(pager, "旅行周刊");
        // Pairs each menu label with the fragment expected on top after tapping it.
        Object[][] doors = {
                {"去住这", HotelStayFragment.class}, {"门票", CommodityListFragment.class},
                {"餐饮", RestaurantListFragment.class}, {"拉一车", VehicleOwnerFragment.class},
                {"去旅行", GlobalRoutesFragment.class}, {"资讯", SearchFragment.class},
                {"导览", TourismMainFragment.class}, {"包一车", SigCarFragment.class}};
        for (Object[] door : doors) {
            // Tries menu pages 0, 1 and 2 in that order until the label is present.
            for (int i = 0; i < 3 && text(pager, (String) door[0]) == null; i++) {
                pager.setCurrentItem(i, false);
                Stub.idleUntil(() -> true);
            }
            click(pager, (String) door[0]);
            top((Class) door[1]);
            if (door[1] == SigCarFragment.class) {
                // 观光车的十条步行路线一秒后才画上; 等它们画完, 以免离开后才到的结果落到下一个测试
                com.baidu.mapapi.map.MapView map = top().getView().findViewById(R.id.guide_map);
                Stub.idleUntil(() -> map.getMap().getOverlays().size() >= 10);
            } else if (door[1] != TourismMainFragment.class) {
                back(TourismMainFragment.class);
            }
        }
    }
}

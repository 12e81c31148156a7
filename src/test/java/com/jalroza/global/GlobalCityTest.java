/*
 * Tests the global-mode city tab against the stub server. Choosing an area in AreaSearchFragment
 * renames the region label and the bottom tab and sets MyConstant's host fields.
 * GlobalCityFragment then reloads its glamour video, its city activities and its paged nearby-fun
 * list. The tests also cover the activities screen, with its ongoing list and paged reviews, and
 * an unknown host name that shows the server's error. The tall screen qualifier lets every header
 * and row lay out at once. pickCity is the shared path: wait for the current load, open the
 * picker, click the name and return the city view.
 */
package com.jalroza.global;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jalroza.R;
import com.jalroza.Stub;
import com.jalroza.fragment.global.TourismMainFragment;
import com.jalroza.fragment.global.child.AreaSearchFragment;
import com.jalroza.fragment.global.citypager.GlobalCityFragment;
import com.jalroza.fragment.global.excitying.CityExcityingFragment;
import com.jalroza.fragment.single.homepager.SingleHomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * 城市: 从城市标签的区域名选城市, 城市页 (宣传片, 城市活动, 周边好玩分页), 精彩活动 (正在进行, 精彩回顾分页).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h5000dp")
public class GlobalCityTest extends GlobalCase {

    /** 城市标签 → 区域名 → 选 name, 回到城市页 */
    private View pickCity(String name) throws InterruptedException {
        // 先等城市页本次加载完成: 刷新进行中时区域变化的 autoRefresh 不会再加载
        View shown = page(GlobalCityFragment.class).getView();
        // A non-empty glamour title is taken as the sign that the current load has finished.
        Stub.idleUntil(() -> !textOf(shown, R.id.city_glamour_title).isEmpty());
        mMain.getView().findViewById(R.id.region).performClick();
        View areas = top(AreaSearchFragment.class).getView();
        // click waits for the name to appear in the area list before it clicks.
        click(areas.findViewById(R.id.area_recycler), name);
        top(TourismMainFragment.class);
        // The page is looked up again after returning. The first test keeps checking the view it
        // captured before the pick, so the page reloads in place.
        return page(GlobalCityFragment.class).getView();
    }

    private static int count(View recycler) {
        // Counts adapter items, not laid-out rows. An empty list still counts its single
        // placeholder row.
        return ((RecyclerView) recycler).getAdapter().getItemCount();
    }

    @Test
    public void aPickedCityRenamesTheTabAndTheCityPageShowsIt() throws Exception {
        startGlobal();
        // Before the city tab has been shown, tapping the region opens nothing and the shell stays
        // on top.
        mMain.getView().findViewById(R.id.region).performClick();
        assertTrue(top() instanceof TourismMainFragment);

        tab(1);
        View city = page(GlobalCityFragment.class).getView();
        Stub.idleUntil(() -> "城市魅力".equals(textOf(city, R.id.city_glamour_title)));
        mMain.getView().findViewById(R.id.region).performClick();
        View areas = top(AreaSearchFragment.class).getView();
        Stub.idleUntil(() -> "梅花山".equals(textOf(areas, R.id.location_address)));
        assertNotNull(text(areas, "选择城市"));
        // Each of the three area names must appear in the picker list before one is chosen.
        for (String name : new String[]{"东城区", "西湖区", "南山镇"}) {
            Stub.idleUntil(() -> text(areas.findViewById(R.id.area_recycler), name) != null);
        }
        click(areas.findViewById(R.id.area_recycler), "东城区");
        top(TourismMainFragment.class);
        assertEquals("东城区", textOf(mMain.getView(), R.id.region));
        assertNotNull(text(mMain.getView().findViewById(R.id.bottomBar), "东城区"));
        // Picking 东城区 sets hostId to 14001, the coordinates to 26.245 and 107.515, and the level
        // to 14. The doubles are compared within 1e-9.
        assertEquals(14001, MyConstant.hostId);
        assertEquals(26.245, MyConstant.DefaultAreaLatitude, 1e-9);
        assertEquals(107.515, MyConstant.defaultAreaLongitude, 1e-9);
        assertEquals(14, MyConstant.defaultAreaLevel);
        Stub.idleUntil(() -> "东城区风光".equals(textOf(city, R.id.city_glamour_title)));

        pickCity("西湖区");
        Stub.idleUntil(() -> "西湖区风光".equals(textOf(city, R.id.city_glamour_title)));
        // 西湖区 has no city activities, so the count of 1 is the placeholder row showing 暂无数据.
        assertEquals(1, count(city.findViewById(R.id.city_activity_recycler)));
        assertNotNull(text(city.findViewById(R.id.city_activity_recycler), "暂无数据"));
    }

    @Test
    public void everyAreaThePickerOffersHasItsCityPage() throws Exception {
        startGlobal();
        tab(1);
        // Picks, in turn, every areas row whose parentId equals MyConstant.areaId, and skips the
        // rows of other parents.
        for (com.google.gson.JsonObject area : mServer.getStore().rows("areas")) {
            String name = area.get("name").getAsString();
            if (area.get("parentId").getAsInt() != MyConstant.areaId) continue;
            View city = pickCity(name);
            Stub.idleUntil(() -> (name + "风光").equals(textOf(city, R.id.city_glamour_title)));
            assertNotNull(text(city.findViewById(R.id.city_happy_indicator), "景点"));
        }
    }

    @Test
    public void theCityPageShowsVideoActivitiesAndPagesTheNearbyFunByTab() throws Exception {
        startGlobal();
        tab(1);
        View city = pickCity("东城区");
        View acts = city.findViewById(R.id.city_activity_recycler);
        View fun = city.findViewById(R.id.city_happy_recycler);
        View refresh = city.findViewById(R.id.refresh);
        // Waits for both the activity row and a full first fun page of 10 rows.
        Stub.idleUntil(() -> text(acts, "东城区灯会") != null && count(fun) == 10);
        assertEquals("http://cdn.sinacloud.net/video/14001.mp4", videoUrl(city.findViewById(R.id.city_glamour_video)));
        assertEquals("城市活动", textOf(city, R.id.city_activity_title));
        assertNotNull(text(acts, "活动时间: 1月20日-2月10日"));
        assertNotNull(text(acts, "山地马拉松"));
        // The activity list shows the ongoing 山地马拉松 but not 去年的音乐节.
        assertNull(text(acts, "去年的音乐节"));
        assertEquals("周边好玩", textOf(city, R.id.city_happy_title));
        assertNotNull(text(fun, "东城区景点1"));

        // The first pull-up appends the second page, giving 12 rows. The next one finds nothing
        // more and shows the no-more footer.
        pullUp(refresh);
        Stub.idleUntil(() -> count(fun) == 12);
        assertNotNull(text(fun, "东城区景点12"));
        pullUp(refresh);
        Stub.idleUntil(() -> text(refresh, "没有更多数据了") != null);

        // Switching the indicator to 美食 replaces the list with 3 rows and clears the footer. 酒店
        // has no rows and shows the placeholder.
        click(city.findViewById(R.id.city_happy_indicator), "美食");
        Stub.idleUntil(() -> text(fun, "酸汤鱼") != null);
        assertEquals(3, count(fun));
        assertNull(text(refresh, "没有更多数据了"));
        click(city.findViewById(R.id.city_happy_indicator), "酒店");
        Stub.idleUntil(() -> text(fun, "暂无数据") != null);

        click(city.findViewById(R.id.city_happy_indicator), "景点");
        Stub.idleUntil(() -> text(fun, "东城区景点1") != null);
        // A spot row switches to the single-spot home and sets SpotId to 13401.
        click(fun, "东城区景点1");
        top(SingleHomeFragment.class);
        assertEquals(13401, MyConstant.SpotId);
        back(TourismMainFragment.class);
        click(acts, "东城区灯会");
        assertEquals("http://mhsmall.example:8080/ActivityDetail?id=13302", h5Url());
        back(TourismMainFragment.class);
        // The glamour details link opens the shop page with areaId 14001, the id of the picked
        // host.
        city.findViewById(R.id.city_glamour_details).performClick();
        assertEquals("http://shop.example/mhs/?areaId=14001", h5Url());
    }

    @Test
    public void theDefaultCitysDoorsShowItsActivitiesReviewsAndPage() throws Exception {
        startGlobal();
        tab(1);
        View city = page(GlobalCityFragment.class).getView();
        // The default city lists 梅花节 but not 梅园夜游.
        Stub.idleUntil(() -> text(city.findViewById(R.id.city_activity_recycler), "梅花节") != null);
        assertNull(text(city.findViewById(R.id.city_activity_recycler), "梅园夜游"));
        // The activity details link opens CityExcityingFragment, where review rows up to 梅花节回顾3
        // appear next to the ongoing 梅花节.
        city.findViewById(R.id.city_activity_details).performClick();
        View view = top(CityExcityingFragment.class).getView();
        Stub.idleUntil(() -> text(view, "梅花节回顾3") != null);
        assertNotNull(text(view, "梅花节"));
        back(TourismMainFragment.class);
        city.findViewById(R.id.city_glamour_details).performClick();
        assertEquals("http://shop.example/mhs/?areaId=77", h5Url());
    }

    @Test
    public void aCityTheServerDoesNotKnowShowsTheError() throws Exception {
        startGlobal();
        // hostName is set before the tab opens, so the city request uses a name the server does
        // not know, and the server's message is shown as text.
        MyConstant.hostName = "无名城";
        tab(1);
        View city = page(GlobalCityFragment.class).getView();
        Stub.idleUntil(() -> text(city, "没有该区域: 无名城") != null);
    }

    @Test
    public void activitiesListOngoingOnesAndPageReviewsUntilAnEmptyPage() throws Exception {
        startGlobal();
        tab(1);
        View city = pickCity("东城区");
        Stub.idleUntil(() -> text(city.findViewById(R.id.city_activity_recycler), "东城区灯会") != null);
        city.findViewById(R.id.city_activity_details).performClick();
        CityExcityingFragment page = top(CityExcityingFragment.class);
        View view = page.getView();
        View refresh = view.findViewById(R.id.refresh);
        // The first review page shows items up to 10, and item 11 is absent until a pull-up.
        Stub.idleUntil(() -> text(view, "东城区活动回顾10") != null);
        assertNotNull(text(view, "精彩活动"));
        assertNotNull(text(view, "正在进行"));
        assertNotNull(text(view, "精彩回顾"));
        assertNotNull(text(view, "山地马拉松"));
        assertNull(text(view, "去年的音乐节"));
        assertNull(text(view, "东城区活动回顾11"));

        // One pull-up brings in items up to 13 without the footer, and the next pull-up shows it.
        pullUp(refresh);
        Stub.idleUntil(() -> text(view, "东城区活动回顾13") != null);
        assertNull(text(refresh, "没有更多数据了"));
        pullUp(refresh);
        Stub.idleUntil(() -> text(refresh, "没有更多数据了") != null);

        click(view, "东城区活动回顾1");
        // Review rows open the review H5 base with 13601 appended, while ongoing rows open the
        // underway base with 13302 appended.
        assertEquals(com.jalroza.http.MyUrl.GLOBAL_ACTIVITY_REVIEW_H5 + 13601, h5Url());
        back(CityExcityingFragment.class);
        click(view, "东城区灯会");
        assertEquals(com.jalroza.http.MyUrl.GLOBAL_ACTIVITY_UNDERWAY_H5 + 13302, h5Url());
    }
}

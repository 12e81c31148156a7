/*
 * Robolectric tests for the guide tab, opened as the third child of the bottom bar, with a
 * category list, an item list and a Baidu map. They cover POI categories listed by distance with
 * tappable markers, a stale bus marker, tour routes with node-kind filters, the sightseeing-bus
 * panel with calls, transfers, boarding prompts, direction changes and service hours, and the
 * list-style guide. openGuide loads the spot centre first and waits until the first category has
 * loaded. Several tests change server store rows mid-test, then idle the main looper so repeated
 * requests pick up the changes.
 */
package com.jalroza.guide;

import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.model.LatLng;
import com.google.gson.JsonObject;
import com.jalroza.R;
import com.jalroza.Stub;
import com.jalroza.adapter.recycler.GuideListRightAdapter;
import com.jalroza.custom.view.BottomBar;
import com.jalroza.fragment.global.child.CityH5Fragment;
import com.jalroza.fragment.global.map.GgListDetailsFragment;
import com.jalroza.fragment.single.complaint.LiveBroadcastFragment;
import com.jalroza.fragment.single.map.GuideFragment;
import com.jalroza.fragment.single.map.GuideListFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 导览地图 ("发现" 标签): 兴趣点分类、游览路线、观光车, 以及列表形式的导览.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp") // 路线、观光车面板打开时地图仍有高度
public class GuideMapTest extends GuideCase {

    /**
     * Set by openGuide; tests must call it before using these.
     */
    private RecyclerView mCategories, mList;
    private MapView mMapView;
    private BaiduMap mMap;

    /**
     * spotLoaded runs before the tab opens, so the spot centre is already in MyConstant when the
     * guide fragment appears.
     */
    private void openGuide() throws InterruptedException {
        spotLoaded();
        ((BottomBar) mActivity.findViewById(R.id.bottomBar)).getChildAt(2).performClick();
        top(GuideFragment.class);
        mCategories = (RecyclerView) inTop(R.id.guide_navigation_recycler);
        mList = (RecyclerView) inTop(R.id.guide_click_recycler);
        mMapView = (MapView) inTop(R.id.guide_map);
        mMap = mMapView.getMap();
        // 第一个分类 (景点) 一打开就载入
        Stub.idleUntil(() -> count(mCategories) == 6 && count(mList) == 3 && markers(mMap) == 3);
    }

    /** 路线节点的编号标记数 (地图管家在工作线程上画标记, 同一编号被重画出的两个算一个) */
    private static int numbered(BaiduMap map) {
        // Keys markers by their "position" extra. Markers without extra info, such as bus markers,
        // are ignored, and a position drawn twice counts once: six markers covering five positions
        // give 5.
        Set<Object> seen = new HashSet<>();
        for (Overlay o : map.getOverlays()) {
            if (o instanceof Marker && o.getExtraInfo() != null) seen.add(o.getExtraInfo().get("position"));
        }
        return seen.size();
    }

    /** 对话框等叠在界面上的同 id View 中最后加上且可见的一个 */
    private View lastShown(int id) {
        // Keeps only visible views and returns the last one found in pre-order traversal, which is
        // the topmost overlaid copy.
        List<View> found = new ArrayList<>();
        find(mActivity.getWindow().getDecorView(), id, found);
        return found.isEmpty() ? null : found.get(found.size() - 1);
    }

    private static void find(View v, int id, List<View> out) {
        if (!v.isShown()) return;
        if (v.getId() == id) out.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) find(((ViewGroup) v).getChildAt(i), id, out);
        }
    }

    private void pickInListDialog(int pos) throws InterruptedException {
        // Advancing the main looper by 500 ms lets delayed work run, so the dialog is up before
        // the row click and closed afterwards.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Stub.idleUntil(() -> lastShown(R.id.dialog_list_recycler) != null);
        clickRow((RecyclerView) lastShown(R.id.dialog_list_recycler), pos, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    @Test
    public void poisOfACategoryListedByDistanceAsTappableMarkersWithNavigationAndLive() throws Exception {
        // start(null) leaves the user logged out.
        start(null);
        openGuide();
        // 距离从游客的位置量起
        assertEquals("梅园", rowText(mList, 0, R.id.item_guide_top_name));
        // Rows are ordered nearest first, with distances measured from the reported user location.
        assertEquals("距离132米", rowText(mList, 0, R.id.item_guide_top_distance));
        assertEquals("观景台", rowText(mList, 1, R.id.item_guide_top_name));
        assertEquals("古寺", rowText(mList, 2, R.id.item_guide_top_name));

        // The map is centred on the first POI, so the centre tap opens that POI's dialog.
        tapMapCentre(mMapView);
        Stub.idleUntil(() -> lastShown(R.id.guide_visit_name) != null);
        assertEquals("梅园", text(lastShown(R.id.guide_visit_name)));
        lastShown(R.id.guide_visit_click).performClick();
        // The navigate button starts an intent whose geo: URI begins with the POI's coordinates.
        assertTrue(started().getData().toString().startsWith("geo:26.240459,107.499004"));
        // Lets the first dialog close before tapping the marker again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        tapMapCentre(mMapView);
        Stub.idleUntil(() -> lastShown(R.id.guide_visit_live) != null);
        lastShown(R.id.guide_visit_live).performClick();
        top(LiveBroadcastFragment.class);
        mActivity.onBackPressed();
        top(GuideFragment.class);

        // Category index 3 has two POIs, drawn as two markers.
        clickRow(mCategories, 3, 0);
        Stub.idleUntil(() -> count(mList) == 2 && markers(mMap) == 2);
        assertEquals("游客中心厕所", rowText(mList, 0, R.id.item_guide_top_name));
        clickRow(mList, 0, R.id.item_guide_top_click);
        assertTrue(started().getData().toString().startsWith("geo:26.238859,107.498004"));

        // 未登录时呼叫观光车先要登录
        clickRow(mCategories, 2, 0);
        // Category index 2 replaces the list with the bus panel and a three-item station strip.
        Stub.idleUntil(() -> count((RecyclerView) inTop(R.id.sig_bus_refresh)) == 3);
        assertTrue(inTop(R.id.sig_bus_bg).isShown());
        inTop(R.id.sig_bus_call).performClick();
        // Calling a bus while logged out only shows this toast.
        toast("请登录后再进行观光车呼叫");
    }

    @Test
    public void aBusStillOnTheMapIsNoPoiWhenTappedRightAfterChoosingAnotherCategory() throws Exception {
        start(null);
        openGuide();
        clickRow(mCategories, 2, 0);
        // Bus markers carry no extra info, so a marker without it shows that buses have been
        // drawn.
        Stub.idleUntil(() -> {
            for (Overlay o : mMap.getOverlays()) if (o instanceof Marker && o.getExtraInfo() == null) return true;
            return false;
        });
        // 换到景点, 它的回答到来前车还在地图上: 移到车 12001 处点它
        clickRow(mCategories, 0, 0);
        JsonObject bus = row("buses", 12001);
        // Recentres the map on bus 12001 so that the centre tap lands on its marker.
        mMap.setMapStatus(MapStatusUpdateFactory.newLatLng(new LatLng(bus.get("latitude").getAsDouble(), bus.get("longitude").getAsDouble())));
        tapMapCentre(mMapView);
        // After the sights reply arrives, no visit dialog should exist, because the bus marker was
        // not taken for a POI.
        Stub.idleUntil(() -> count(mList) == 3 && markers(mMap) == 3);
        assertNull(lastShown(R.id.guide_visit_name));
    }

    @Test
    public void tourRouteShowsItsPanelNumberedMarkersLinesAndFiltersNodeKinds() throws Exception {
        start(null);
        openGuide();
        clickRow(mCategories, 1, 0);
        // Category index 1 lists two routes; the summary row counts nodes by kind.
        Stub.idleUntil(() -> count(mList) == 2);
        assertEquals("梅花山经典一日游", rowText(mList, 0, R.id.item_guide_route_name));
        assertEquals("景点2     酒店1     餐厅1", rowText(mList, 0, R.id.item_guide_route_scenic));

        clickRow(mList, 0, R.id.item_guide_route_click);
        // A route with N nodes draws N-1 connecting lines: 5 nodes give 4 lines here, and 3 nodes
        // give 2 after filtering.
        Stub.idleUntil(() -> inTop(R.id.guide_route_bg).isShown() && numbered(mMap) == 5 && lines(mMap) == 4);
        assertEquals("梅花山经典一日游", text(inTop(R.id.guide_route_title)));
        assertEquals("路线总长：3.5公里", text(inTop(R.id.guide_route_total_dis)));
        assertEquals("5个景观点", text(inTop(R.id.guide_route_num)));
        // The distance label names the first node, measured from the user location.
        assertEquals("距离梅园：", text(inTop(R.id.guide_route_name)));
        assertEquals("132米", text(inTop(R.id.guide_route_distance)));
        assertEquals("￥20.0", text(inTop(R.id.guide_route_money)));
        assertEquals("门票：", text(inTop(R.id.guide_route_ticket)));
        assertEquals("1:35", text(inTop(R.id.guide_route_visit_voice)));

        // 去掉 "景点" 两个节点: 剩餐厅、酒店、停车场
        RecyclerView filters = (RecyclerView) inTop(R.id.guide_route_recycler);
        Stub.idleUntil(() -> count(filters) == 4);
        // Unchecking the first filter, sights, removes two of the five nodes.
        clickRow(filters, 0, R.id.item_guide_route_check);
        Stub.idleUntil(() -> "3个景观点".equals(text(inTop(R.id.guide_route_num))) && numbered(mMap) == 3 && lines(mMap) == 2);
        RecyclerView nodes = (RecyclerView) inTop(R.id.guide_route_scenic_recycler);
        clickRow(nodes, 1, 0);
        // Picking node 1 makes it the current node: a hotel shows a per-person price instead of a
        // ticket price.
        assertEquals("距离山顶酒店：", text(inTop(R.id.guide_route_name)));
        assertEquals("人均：", text(inTop(R.id.guide_route_ticket)));
        assertEquals("￥280.0", text(inTop(R.id.guide_route_money)));
        // 地图以该节点为中心, 点它的标记: 对话框是筛选后的第 2 个节点
        tapMapCentre(mMapView);
        Stub.idleUntil(() -> lastShown(R.id.guide_visit_name) != null);
        assertEquals("山顶酒店", text(lastShown(R.id.guide_visit_name)));
    }

    @Test
    public void sightseeingBusNextBusCallWithTransferBoardChangeDirectionAndServiceHours() throws Exception {
        // 车 12001 排到车辆列表末尾 (呼叫时另一辆车排在它前面)
        JsonObject last = row("buses", 12001);
        // Removing and reinserting bus 12001 moves it to the end of the buses table.
        mServer.getStore().remove("buses", last);
        mServer.getStore().insert("buses", last);
        // Calling a bus needs a logged-in user.
        startLoggedIn(null, "13800000001", "123456");
        openGuide();
        clickRow(mCategories, 2, 0);
        RecyclerView strip = (RecyclerView) inTop(R.id.sig_bus_refresh);
        Stub.idleUntil(() -> count(strip) == 3);
        // 离游客最近的站在一号线上
        assertEquals("游客中心", text(inTop(R.id.sig_bus_title_01)));
        assertEquals("梅林广场", text(inTop(R.id.sig_bus_title_02)));
        assertEquals("游客中心", text(inTop(R.id.sig_bus_address)));
        // At the starting station, the time line gives the minutes until departure rather than an
        // arrival.
        Stub.idleUntil(() -> text(inTop(R.id.sig_bus_time)).matches("车辆将于\\d+分钟后发车"));

        // Picking strip station 1 switches the arrival time and vacancies to that station.
        clickRow(strip, 1, R.id.item_sig_bus_text);
        assertEquals("梅园", text(inTop(R.id.sig_bus_address)));
        Stub.idleUntil(() -> text(inTop(R.id.sig_bus_time)).matches("最近一趟\\d+分钟后到达"));
        assertEquals("空位12", text(inTop(R.id.sig_bus_vacancy)));

        inTop(R.id.sig_bus_call).performClick();
        Stub.idleUntil(() -> inTop(R.id.sig_bus_select_bg).isShown());
        assertEquals("游客中心", text(inTop(R.id.sig_bus_select_start_text)));
        inTop(R.id.sig_bus_select_end_text).performClick();
        // Index 0 is the start station itself, so choosing it as the destination is rejected with
        // a toast.
        pickInListDialog(0);
        toast("起点站与目的地不能相同，请重新选择");
        inTop(R.id.sig_bus_select_start_text).performClick();
        // Start becomes station 1 and end station 0, which lies behind it on line one, so a
        // transfer is needed.
        pickInListDialog(1);
        assertEquals("梅园", text(inTop(R.id.sig_bus_select_start_text)));
        inTop(R.id.sig_bus_select_end_text).performClick();
        pickInListDialog(0);
        // 梅园到游客中心要坐到一号线终点, 换乘返程线
        Stub.idleUntil(() -> inTop(R.id.sig_bus_sc_tips).isShown());
        assertEquals("请在梅林广场站换乘往梅林广场北站的游览车", text(inTop(R.id.sig_bus_sc_tips)));
        JsonObject call = mServer.getStore().rows("busCalls").get(0);
        // The recorded call stores the chosen begin and end station ids, and the wait then lasts
        // until the server assigns bus 12001.
        assertEquals(12002, call.get("beginStationId").getAsInt());
        assertEquals(12001, call.get("endStationId").getAsInt());
        Stub.idleUntil(() -> call.get("busId").getAsInt() == 12001);

        // 另一辆车在车辆列表中排在它前面, 也驶向梅园: 呼叫的车还没过站, 只更新距离, 不问是否已上车
        Stub.idleUntil(() -> text(inTop(R.id.sig_bus_sc_distance)).startsWith("距离"));
        String distance = text(inTop(R.id.sig_bus_sc_distance));
        JsonObject ahead = row("buses", 12002);
        // Bus 12002 is placed on route 12001 having passed station 12001, while 12001's latitude
        // changes so that its distance text must update.
        ahead.addProperty("routeId", 12001);
        ahead.addProperty("passedStationId", 12001);
        row("buses", 12001).addProperty("latitude", 26.240159);
        Stub.idleUntil(() -> {
            // Each check advances the looper 300 ms, letting the panel poll until either the
            // boarding dialog or a new distance appears.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            return lastShown(R.id.dia_sure) != null || !distance.equals(text(inTop(R.id.sig_bus_sc_distance)));
        });
        assertNull(lastShown(R.id.dia_sure));
        // Restores bus 12002 to its own route before the boarding step.
        ahead.addProperty("routeId", 12002);
        ahead.addProperty("passedStationId", 12004);

        // 车过了梅园: 问是否已上车
        row("buses", 12001).addProperty("passedStationId", 12002);
        Stub.idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            return lastShown(R.id.dia_sure) != null;
        });
        assertEquals("已上车", text(lastShown(R.id.dia_sure)));
        lastShown(R.id.dia_sure).performClick();
        // Confirming sets the call's status to 2 and returns to the bus panel.
        Stub.idleUntil(() -> call.get("status").getAsInt() == 2 && inTop(R.id.sig_bus_bg).isShown());

        // Switching direction swaps the line's first and last station titles.
        inTop(R.id.sig_bus_commutation).performClick();
        Stub.idleUntil(() -> "梅林广场北".equals(text(inTop(R.id.sig_bus_title_01))));
        assertEquals("游客中心", text(inTop(R.id.sig_bus_title_02)));
        // 返程线上的车: 游客中心站最近的是种子车 19002 (空位 6)
        clickRow(strip, 2, R.id.item_sig_bus_text);
        Stub.idleUntil(() -> "空位6".equals(text(inTop(R.id.sig_bus_vacancy))));

        JsonObject back = row("busRoutes", 12002);
        // Equal start and end of service hours leave the return line outside its service time.
        back.addProperty("serviceFrom", "00:00");
        back.addProperty("serviceUntil", "00:00");
        Stub.idleUntil(() -> "车辆不在营业时间".equals(text(inTop(R.id.sig_bus_time))));

        // 二号线换向: 返程线古寺站显示种子车 19001 的最近一趟 (按前一段 1000 米 5 分钟的车速)、距离和空位
        inTop(R.id.sig_bus_title_bg).performClick();
        // List index 2 selects line two.
        pickInListDialog(2);
        Stub.idleUntil(() -> "梅林广场".equals(text(inTop(R.id.sig_bus_title_01))));
        inTop(R.id.sig_bus_commutation).performClick();
        Stub.idleUntil(() -> "山顶".equals(text(inTop(R.id.sig_bus_title_01))));
        clickRow(strip, 1, R.id.item_sig_bus_text);
        // Trace: 547 m at 1000 m per 5 minutes is about 2.7 minutes, shown as 3.
        Stub.idleUntil(() -> "空位9".equals(text(inTop(R.id.sig_bus_vacancy)))
                && "最近一趟3分钟后到达".equals(text(inTop(R.id.sig_bus_time))) && "距离547m".equals(text(inTop(R.id.sig_bus_distance))));
    }

    @Test
    public void guideListOpensSightsPoisRoutesAndReturnsToTheBusPanelAtAStation() throws Exception {
        start(null);
        openGuide();
        inTop(R.id.guide_list_img).performClick();
        top(GuideListFragment.class);
        RecyclerView left = (RecyclerView) inTop(R.id.guide_list_left_recycler);
        RecyclerView right = (RecyclerView) inTop(R.id.guide_list_right_recycler);
        ExpandableListView exp = (ExpandableListView) inTop(R.id.guide_list_right_exp);
        // Sights use a grid layout, and the first row carries the category's icon URI.
        Stub.idleUntil(() -> count(left) == 6 && count(right) == 3 && right.getLayoutManager() instanceof GridLayoutManager);
        assertEquals("梅园", rowText(right, 0, R.id.guide_list_video_name));
        assertEquals("http://img.example/meihuashan/poi/sight_marker.png",
                ((GuideListRightAdapter) right.getAdapter()).getData().get(0).getIconUri());
        clickRow(right, 0, 0);
        CityH5Fragment h5 = top(CityH5Fragment.class);
        // A sight opens the city H5 fragment with the POI id and title at the end of the URL.
        assertTrue(h5.getArguments().getString("arg_h5_url").endsWith("12001&title=梅园"));
        mActivity.onBackPressed();
        top(GuideListFragment.class);

        clickRow(left, 3, 0);
        // Non-sight categories switch the right list to a linear layout.
        Stub.idleUntil(() -> count(right) == 2 && !(right.getLayoutManager() instanceof GridLayoutManager));
        assertEquals("游客中心厕所", rowText(right, 0, R.id.guide_list_right_name));
        assertEquals("74米", rowText(right, 0, R.id.guide_list_right_distance));
        clickRow(right, 0, 0);
        assertTrue(started().getData().toString().startsWith("geo:26.238859,107.498004"));

        clickRow(left, 1, 0);
        // Route categories show the expandable list instead of the recycler, with one group per
        // route.
        Stub.idleUntil(() -> exp.isShown() && exp.getChildCount() == 2);
        // 路线名打开这条游览路线的节点
        exp.getChildAt(1).findViewById(R.id.guide_list_group_name).performClick();
        View route = top(GgListDetailsFragment.class).getView();
        RecyclerView nodes = route.findViewById(R.id.gg_details_list);
        Stub.idleUntil(() -> count(nodes) == 3 && "古寺祈福半日游".equals(text(route.findViewById(R.id.title))));
        assertEquals("古寺", rowText(nodes, 0, R.id.item_gg_details_title));
        mActivity.onBackPressed();
        top(GuideListFragment.class);

        clickRow(left, 2, 0);
        Stub.idleUntil(() -> exp.isShown() && exp.getChildCount() == 4);
        // With group 0 expanded, flat position 2 is its second child (0 is the group header, 1 its
        // first child).
        exp.expandGroup(0);
        exp.performItemClick(null, 2, 0);
        top(GuideFragment.class);
        // Choosing a station returns to the guide with the bus panel showing that station.
        Stub.idleUntil(() -> "梅园".equals(text(inTop(R.id.sig_bus_address))));
        assertEquals("游客中心", text(inTop(R.id.sig_bus_title_01)));

        // 第一个分类是路线时, 列表一打开就按路线载入
        row("poiTypes", 12002).addProperty("orderNo", 0);
        inTop(R.id.guide_list_img).performClick();
        top(GuideListFragment.class);
        ExpandableListView routes = (ExpandableListView) inTop(R.id.guide_list_right_exp);
        Stub.idleUntil(() -> routes.isShown() && routes.getChildCount() == 2);
    }
}

/*
 * Tests the guide map page and its list page. openMap() starts global mode, taps the bottom bar's
 * third child, and caches the page, map and category list in fields for the helpers. It then waits
 * for the loaded state of six categories and three markers. tap() turns a latitude/longitude into
 * screen pixels by binary search over the map projection and sends a touch there. navigation()
 * reads the geo intent the app started. The tests go through recommendations, routes, route
 * filters, services, a stop/restart, late answers and distances from a set location.
 */
package com.jalroza.route;

import android.content.Intent;
import android.graphics.Point;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.Projection;
import com.jalroza.R;
import com.jalroza.Stub;
import com.jalroza.custom.view.BottomBar;
import com.jalroza.fragment.global.map.GgListDetailsFragment;
import com.jalroza.fragment.global.map.GlobalMapFragment;
import com.jalroza.fragment.global.map.GlobalMapListFragment;
import com.jalroza.fragment.single.complaint.LiveBroadcastFragment;
import com.jalroza.global.MyConstant;
import com.jalroza.global.MyWindowType;
import com.jalroza.httputil.OkGo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 全域导览地图 (分类, 推荐标记与景点弹窗, 路线面板, 服务点) 与它的列表页 (推荐, 路线, 服务点距离).
 */
@RunWith(RobolectricTestRunner.class)
public class MapTest extends RouteCase {

    /**
     * These three fields are set only by openMap(), so each test calls it first.
     */
    private View mPage;
    private MapView mMap;
    private RecyclerView mCategories;

    /** 全域模式底部的"地图", 等到分类和推荐标记 */
    private GlobalMapFragment openMap() throws InterruptedException {
        start(MyWindowType.global);
        ((BottomBar) mActivity.findViewById(R.id.bottomBar)).getChildAt(2).performClick();
        GlobalMapFragment map = top(GlobalMapFragment.class);
        mPage = map.getView();
        mMap = mPage.findViewById(R.id.guide_map);
        mCategories = mPage.findViewById(R.id.guide_navigation_recycler);
        // The adapter is checked for null first because it is attached only after the categories
        // load.
        Stub.idleUntil(() -> mCategories.getAdapter() != null && mCategories.getAdapter().getItemCount() == 6 && markers() == 3);
        return map;
    }

    private int markers() {
        int n = 0;
        // Only Marker overlays are counted, not other overlay types on the map.
        for (Overlay overlay : mMap.getMap().getOverlays()) {
            if (overlay instanceof Marker) {
                n++;
            }
        }
        return n;
    }

    /** 在地图上点 (lat, lng) 处的标记 (标记的锚点在图下边中间) */
    private void tap(double lat, double lng) {
        // Binary search on x over [-100000, 100000]: a mid whose longitude is below lng puts the
        // target to its right. The loop ends when hi and lo are one pixel apart, after about 18
        // steps.
        Projection projection = mMap.getMap().getProjection();
        int loX = -100000, hiX = 100000, loY = -100000, hiY = 100000;
        while (hiX - loX > 1) {
            int mid = (loX + hiX) / 2;
            if (projection.fromScreenLocation(new Point(mid, 0)).longitude < lng) loX = mid; else hiX = mid;
        }
        while (hiY - loY > 1) {
            int mid = (loY + hiY) / 2;
            // Screen y grows downward while latitude falls, so a latitude above the target means
            // the target lies lower and loY moves down.
            if (projection.fromScreenLocation(new Point(0, mid)).latitude > lat) loY = mid; else hiY = mid;
        }
        long now = SystemClock.uptimeMillis();
        // The marker's anchor is at its bottom centre, so the touch is 4 px above the anchor point
        // to land on the image; a DOWN and an UP at the same place and time make a tap.
        mMap.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, loX, loY - 4, 0));
        mMap.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, loX, loY - 4, 0));
    }

    private String navigation() {
        Intent intent = shadowOf(mActivity).getNextStartedActivity();
        // getSchemeSpecificPart drops the "geo:" scheme and decodes escapes, so names compare as
        // plain text; it returns null when no activity was started.
        return intent == null ? null : intent.getData().getSchemeSpecificPart();
    }

    @Test
    public void theGuideMapShowsRecommendationsRoutesAndServices() throws Exception {
        openMap();
        assertTrue(shows(item(mCategories, 0, 0), "推荐"));
        assertFalse(mPage.findViewById(R.id.sig_bus_bg).isShown());
        View decor = mActivity.getWindow().getDecorView();

        // 推荐: 点标记弹出景点卡片, 导航交给地图应用
        tap(26.2351, 107.4950);
        waitText(decor, "溪谷野梅，适合徒步");
        assertTrue(shows(decor, "梅花谷"));
        decor.findViewById(R.id.guide_visit_click).performClick();
        // The coordinates come back as printed doubles, so 107.4950 appears as 107.495.
        assertEquals("26.2351,107.495?q=26.2351,107.495(梅花谷)", navigation());
        // Runs tasks posted with delays up to 500 ms before the marker is tapped again.
        later(500);
        tap(26.2351, 107.4950);
        waitText(decor, "溪谷野梅，适合徒步");
        decor.findViewById(R.id.guide_visit_live).performClick();
        top(LiveBroadcastFragment.class);
        mActivity.onBackPressed();
        top(GlobalMapFragment.class);

        // 路线: 区域的六条路线, 打开一条显示长度、节点数和第一个节点, 去掉"停车场"少一个节点
        item(mCategories, 1, 0).performClick();
        RecyclerView routes = mPage.findViewById(R.id.guide_click_recycler);
        Stub.idleUntil(() -> routes.getAdapter().getItemCount() == 6);
        // shows() matches whole text exactly, so the five-space separators must match too.
        assertTrue(shows(item(routes, 3, 0), "景区0     酒店0     餐厅1"));
        assertTrue(shows(item(routes, 5, 0), "景区1     酒店1     餐厅0"));
        item(routes, 5, R.id.item_guide_route_click).performClick();
        View panel = mPage.findViewById(R.id.guide_route_bg);
        assertTrue(shows(panel, "梅花山两日深度游"));
        assertTrue(shows(panel, "18.0公里"));
        assertTrue(shows(panel, "4个景观点"));
        assertTrue(shows(panel, "门票："));
        assertTrue(shows(panel, "￥60.0"));
        assertTrue(shows(panel, "2:5"));
        // Opening the route adds markers until there are four, the same as its four landscape
        // points.
        Stub.idleUntil(() -> markers() == 4);
        RecyclerView filters = mPage.findViewById(R.id.guide_route_recycler);
        Stub.idleUntil(() -> filters.getAdapter().getItemCount() == 5);
        assertTrue(shows(item(filters, 2, 0), "停车场"));
        item(filters, 2, R.id.item_guide_route_check).performClick();
        // Unchecking filter 2 ("停车场") drops the panel from 4 to 3 points.
        assertTrue(shows(panel, "3个景观点"));
        // 标记在线程池上画完再关闭, 否则未画完的标记会落到下一类的地图上
        Stub.idleUntil(() -> markers() == 3);
        mPage.findViewById(R.id.guide_route_scenic_close).performClick();
        assertTrue(mPage.findViewById(R.id.guide_list_bg).isShown());

        // 服务: 厕所 (类型 10) 两处, 列表和标记, 行上的导航
        item(mCategories, 3, 0).performClick();
        RecyclerView services = mPage.findViewById(R.id.guide_click_recycler);
        // The toilet category replaces the rows and markers: two of each.
        Stub.idleUntil(() -> services.getAdapter().getItemCount() == 2 && markers() == 2);
        assertTrue(shows(item(services, 0, 0), "游客中心厕所"));
        item(services, 1, R.id.item_guide_top_click).performClick();
        assertEquals("26.240959,107.499804?q=26.240959,107.499804(梅园厕所)", navigation());
    }

    @Test
    public void theMapOutlivesAStopAndAnswersArrivingAfterTheNextTapAreDropped() throws Exception {
        openMap();
        View decor = mActivity.getWindow().getDecorView();
        // 切到后台再回来: 推荐标记还在, 点它弹出景点卡片
        mController.pause().stop().restart().resume();
        Stub.idleUntil(() -> true);
        assertEquals(3, markers());

        // 景点 (类型 1) 的回答到达前点推荐标记: 弹出推荐的景点卡片
        item(mCategories, 4, 0).performClick();
        // The tap comes right after the category click, before that category's answer, and still
        // gets the recommendation card.
        tap(26.2351, 107.4950);
        waitText(decor, "溪谷野梅，适合徒步");

        // 厕所的回答到达前点路线: 列出路线
        View toilets = item(mCategories, 3, 0);
        View routes = item(mCategories, 1, 0);
        // Both views are fetched before either click because item() idles; this way the two clicks
        // fire with no idling between them.
        assertEquals(3, mCategories.getChildAdapterPosition(toilets));
        toilets.performClick();
        routes.performClick();
        RecyclerView list = mPage.findViewById(R.id.guide_click_recycler);
        // Waits until OkHttp has no running calls, so the late toilet answer has arrived, and the
        // list still holds the six routes.
        Stub.idleUntil(() -> OkGo.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0
                && list.getAdapter().getItemCount() == 6);
        Stub.idleUntil(() -> true);
        assertTrue(shows(item(list, 5, 0), "梅花山两日深度游"));
    }

    @Test
    public void aNodeTapShowsTheNodeOfTheRouteShownAfterRouteAndFilterChanges() throws Exception {
        openMap();
        item(mCategories, 1, 0).performClick();
        RecyclerView routes = mPage.findViewById(R.id.guide_click_recycler);
        RecyclerView nodes = mPage.findViewById(R.id.guide_route_scenic_recycler);
        TextView name = mPage.findViewById(R.id.guide_route_name);
        Stub.idleUntil(() -> routes.getAdapter().getItemCount() == 6);
        // 赏花线路 (梅花湖, 云栖客栈), 再换梅花山两日深度游: 点的是后者的节点
        item(routes, 2, R.id.item_guide_route_click).performClick();
        mPage.findViewById(R.id.guide_route_scenic_close).performClick();
        item(routes, 5, R.id.item_guide_route_click).performClick();
        item(nodes, 1, 0).performClick();
        assertEquals("山顶云居酒店", name.getText().toString());
        // 去掉"停车场"后第 3 个节点
        item((RecyclerView) mPage.findViewById(R.id.guide_route_recycler), 2, R.id.item_guide_route_check).performClick();
        item(nodes, 2, 0).performClick();
        assertEquals("梅花谷", name.getText().toString());
        mPage.findViewById(R.id.guide_route_scenic_close).performClick();
        item(routes, 0, R.id.item_guide_route_click).performClick();
        item(nodes, 1, 0).performClick();
        assertEquals("观景台", name.getText().toString());
    }

    @Test
    public void aServiceListsTheAreasPointsWithTheirDistanceFromTheUser() throws Exception {
        // The location comes from this property; the finally block clears it so it doesn't carry
        // into other tests in the same JVM.
        System.setProperty("baidu.location", "26.2450,107.5000");
        try {
            openMap();
            Stub.idleUntil(() -> MyConstant.currentLL.getLatitude() == 26.245);
            // 景点 (类型 1): 区域 77 的三处, 别的区域的剑江风景区不在; 距离从定位点算
            item(mCategories, 4, 0).performClick();
            RecyclerView rows = mPage.findViewById(R.id.guide_click_recycler);
            Stub.idleUntil(() -> rows.getAdapter().getItemCount() == 3);
            // The distances are measured from 26.2450,107.5000, the location set above.
            assertTrue(shows(item(rows, 0, 0), "梅园") && shows(item(rows, 0, 0), "距离515米"));
            assertTrue(shows(item(rows, 1, 0), "距离385米"));
            assertTrue(shows(item(rows, 2, 0), "古寺") && shows(item(rows, 2, 0), "距离911米"));
        } finally {
            System.clearProperty("baidu.location");
        }
    }

    @Test
    public void theGuideListShowsRecommendationsRoutesAndServicesWithDistance() throws Exception {
        openMap();
        // img_share opens the list page.
        mPage.findViewById(R.id.img_share).performClick();
        GlobalMapListFragment list = top(GlobalMapListFragment.class);
        View page = list.getView();
        RecyclerView left = page.findViewById(R.id.guide_list_left_recycler);
        RecyclerView right = page.findViewById(R.id.guide_list_right_recycler);
        Stub.idleUntil(() -> left.getAdapter() != null && left.getAdapter().getItemCount() == 6
                && right.getAdapter() != null && right.getAdapter().getItemCount() == 3);
        assertTrue(shows(item(right, 0, 0), "登顶赏梅，俯瞰全城"));

        // 推荐: 普通项只导航, 直播项 (resType 2) 打开直播页
        item(right, 0, 0).performClick();
        // Tapping the body of a plain row leaves the list on top; only its button navigates.
        assertEquals(list, top());
        item(right, 0, R.id.item_guide_list_btn).performClick();
        assertEquals("26.2475,107.5061?q=26.2475,107.5061(梅花山主峰)", navigation());
        // Row 1 is a live entry (resType 2), so its tap opens the live page.
        item(right, 1, 0).performClick();
        top(LiveBroadcastFragment.class);
        mActivity.onBackPressed();
        top(GlobalMapListFragment.class);

        // 路线: 分组名和节点都打开路线节点页
        item(left, 1, 0).performClick();
        ExpandableListView exp = page.findViewById(R.id.guide_list_right_exp);
        Stub.idleUntil(() -> exp.isShown() && exp.getExpandableListAdapter() != null
                && exp.getExpandableListAdapter().getGroupCount() == 6);
        // The group view is built straight from the adapter for group 5, and its name tap opens
        // the nodes for route "15003".
        View group = exp.getExpandableListAdapter().getGroupView(5, false, null, exp);
        group.findViewById(R.id.guide_list_group_name).performClick();
        GgListDetailsFragment nodes = top(GgListDetailsFragment.class);
        assertEquals("15003", nodes.getArguments().getString("routeId"));
        mActivity.onBackPressed();
        top(GlobalMapListFragment.class);
        // The group must be expanded first so its child has a flat list position;
        // getPackedPositionForChild(3, 1) then maps to the row that opens route "15001".
        exp.expandGroup(3);
        exp.performItemClick(null, exp.getFlatListPosition(ExpandableListView.getPackedPositionForChild(3, 1)), 0);
        assertEquals("15001", top(GgListDetailsFragment.class).getArguments().getString("routeId"));
        mActivity.onBackPressed();
        top(GlobalMapListFragment.class);

        // 服务: 停车场 (类型 11) 的一处, 显示离当前位置 (默认区域点) 的距离
        item(left, 2, 0).performClick();
        Stub.idleUntil(() -> right.isShown() && right.getAdapter().getItemCount() == 1);
        assertTrue(shows(item(right, 0, 0), "南门停车场"));
        // With no location set, the distance is taken from the default area point.
        assertEquals("268米", ((TextView) item(right, 0, R.id.guide_list_right_distance)).getText().toString());
    }
}

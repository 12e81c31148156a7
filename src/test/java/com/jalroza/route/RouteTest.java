/*
 * Tests the route pages. openRoutes() opens the routes list and caches its RecyclerView and
 * adapter in fields that name() and failShown() read. It waits for the first page of ten rows. The
 * tests page through to the total, show the retry footer after a failed next page, open an
 * itinerary with its day nodes, H5 spot page and navigation, and check the route-node page for a
 * known and an unknown route id.
 */
package com.jalroza.route;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jalroza.R;
import com.jalroza.Stub;
import com.jalroza.entity.CenterPointBean;
import com.jalroza.entity.GlobalRouteBaseInfo;
import com.jalroza.fragment.global.child.CityH5Fragment;
import com.jalroza.fragment.global.child.GlobalRoutesFragment;
import com.jalroza.fragment.global.child.RouteDetaillFragment;
import com.jalroza.fragment.global.map.GgListDetailsFragment;
import com.jalroza.fragment.single.map.GuideFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 旅游路线: 分页列表直到总数, 行程 (按天的节点, 景点 H5, 导航), 路线节点 (H5 与导航).
 */
@RunWith(RobolectricTestRunner.class)
public class RouteTest extends RouteCase {

    /**
     * Both fields are set only by openRoutes().
     */
    private RecyclerView mList;
    private BaseQuickAdapter<?, ?> mAdapter;

    /** 景区卡片的"旅游路线"发出的页面, 等到第一页 */
    private void openRoutes() throws InterruptedException {
        start(null);
        GlobalRoutesFragment routes = open(GlobalRoutesFragment.newInstance(), GlobalRoutesFragment.class);
        mList = routes.getView().findViewById(R.id.recyclerView);
        mAdapter = (BaseQuickAdapter<?, ?>) mList.getAdapter();
        // Ten rows is the first page.
        Stub.idleUntil(() -> mAdapter.getData().size() == 10);
    }

    private String name(int position) {
        // Unchecked cast: the adapter's data entries are GlobalRouteBaseInfo.DataBean.
        return ((GlobalRouteBaseInfo.DataBean) mAdapter.getData().get(position)).getName();
    }

    @Test
    public void routesPageOnUntilTheTotalAndThenShowTheEnd() throws Exception {
        openRoutes();
        assertEquals("梅花山赏花一日游", name(0));
        assertTrue(shows(item(mList, 0, 0), "免费"));
        assertTrue(shows(item(mList, 1, 0), "￥120"));

        // 景区 77 有 11 条路线: 滚到底部加载第二页 (只有 1 条), 之后显示"没有更多数据了"
        item(mList, mAdapter.getItemCount() - 1, 0);
        Stub.idleUntil(() -> {
            // Each poll also moves the clock 300 ms so delayed load-more work runs; 10 + 1 = 11
            // rows.
            later(300);
            return mAdapter.getData().size() == 11;
        });
        assertEquals("梅花山秋色游", name(10));
        Stub.idleUntil(() -> {
            later(300);
            // getItemCount() includes the footer, so the last position is the footer showing the
            // end text.
            return mAdapter.getData().size() == 11 && shows(item(mList, mAdapter.getItemCount() - 1, 0), "没有更多数据了");
        });
    }

    @Test
    public void aFailedNextPageShowsTheRetryFooter() throws Exception {
        openRoutes();
        // Stopping the server makes the next page request fail.
        mServer.stop();
        item(mList, mAdapter.getItemCount() - 1, 0);
        Stub.idleUntil(() -> {
            later(300);
            // The adapter must still be the same instance with ten rows, and its footer must show
            // the retry text.
            return mAdapter.getData().size() == 10 && mList.getAdapter() == mAdapter && failShown();
        });
        assertEquals(10, mAdapter.getData().size());
    }

    @Test
    public void theItineraryShowsTheDaysAndItsSpotAndNavigationOpen() throws Exception {
        openRoutes();
        item(mList, 2, R.id.route_card).performClick();
        RouteDetaillFragment detail = top(RouteDetaillFragment.class);
        View page = detail.getView();
        waitText(page, "梅花山两日深度游");
        assertTrue(shows(page, "深度游"));
        assertTrue(shows(page, "梅花山主峰—梅花谷"));
        RecyclerView days = page.findViewById(R.id.route_recycler);
        assertTrue(shows(item(days, 0, 0), "Day 1:梅花山主峰"));
        assertTrue(shows(item(days, 0, 0), "梅花山主峰—山顶云居酒店"));
        assertTrue(shows(item(days, 1, 0), "Day 2:梅花谷"));

        // 第一天的景点节点 (类型 9) 打开它的 H5 页面, 酒店节点不打开
        RecyclerView nodes = (RecyclerView) item(days, 0, R.id.journey_recycler);
        item(nodes, 1, R.id.node_content).performClick();
        // Node 1 is a hotel, so tapping it leaves the detail page on top.
        Stub.idleUntil(() -> top() == detail);
        item(nodes, 0, R.id.node_content).performClick();
        CityH5Fragment h5 = top(CityH5Fragment.class);
        // userId is empty in this run.
        assertEquals("https://app-server.example/mhs/pages/richtext/TouristSpots.jsp?spotId=77&title=梅花山主峰&userId=",
                shadowOf(findWeb(h5.getView())).getLastLoadedUrl());

        mActivity.onBackPressed();
        top(RouteDetaillFragment.class);
        page.findViewById(R.id.route_navigation).performClick();
        GuideFragment guide = top(GuideFragment.class);
        // Navigation hands GuideFragment a CenterPointBean whose jump is 1.
        assertEquals(1, ((CenterPointBean) guide.getArguments().getSerializable("centerPointBean")).getJump());
    }

    @Test
    public void routeNodesShowPricesAndOpenTheSpotPageOrStartNavigation() throws Exception {
        start(null);
        GgListDetailsFragment nodes = open(GgListDetailsFragment.newInstance("15001"), GgListDetailsFragment.class);
        RecyclerView list = nodes.getView().findViewById(R.id.gg_details_list);
        // The route name is searched across the whole window, not only the fragment's view.
        Stub.idleUntil(() -> list.getAdapter().getItemCount() == 3 && shows(mActivity.getWindow().getDecorView(), "梅花山赏花一日游"));
        assertTrue(shows(item(list, 0, 0), "¥10"));
        assertTrue(shows(item(list, 1, 0), "梅花山主峰"));
        assertTrue(shows(item(list, 1, 0), "¥60"));
        assertTrue(shows(item(list, 1, 0), "海拔1200米，山顶梅林成片"));

        // 停车场节点 (类型 3) 不打开页面; 导航键把节点交给地图应用
        item(list, 0, 0).performClick();
        item(list, 0, R.id.item_gg_details_btn).performClick();
        Intent nav = shadowOf(mActivity).getNextStartedActivity();
        // Unlike MapTest's navigation(), getDataString keeps the scheme and the percent-encoded
        // name.
        assertEquals("geo:26.2412,107.5003?q=26.2412,107.5003(%E6%B8%B8%E5%AE%A2%E4%B8%AD%E5%BF%83%E5%81%9C%E8%BD%A6%E5%9C%BA)", nav.getDataString());
        // The node tap and the navigation both leave the nodes page on top.
        assertEquals(nodes, top());

        item(list, 1, 0).performClick();
        CityH5Fragment h5 = top(CityH5Fragment.class);
        assertEquals("https://app-server.example/mhs/pages/richtext/TouristSpots.jsp?spotId=77&title=梅花山主峰&userId=",
                shadowOf(findWeb(h5.getView())).getLastLoadedUrl());
    }

    @Test
    public void anUnknownRouteShowsTheEmptyList() throws Exception {
        start(null);
        GgListDetailsFragment nodes = open(GgListDetailsFragment.newInstance("99999"), GgListDetailsFragment.class);
        // An unknown id shows an error toast and leaves the adapter's data empty.
        toast("路线不存在");
        RecyclerView list = nodes.getView().findViewById(R.id.gg_details_list);
        assertEquals(0, ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size());
    }

    private boolean failShown() {
        // The last adapter position is the load-more footer.
        return shows(item(mList, mAdapter.getItemCount() - 1, 0), "加载失败，请点我重试");
    }

    /**
     * Depth-first search for the first WebView; returns null when root holds none.
     */
    static WebView findWeb(View root) {
        if (root instanceof WebView) {
            return (WebView) root;
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                WebView w = findWeb(g.getChildAt(i));
                if (w != null) {
                    return w;
                }
            }
        }
        return null;
    }
}

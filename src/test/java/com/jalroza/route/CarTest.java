/*
 * Robolectric tests for the sightseeing-car map and the car-owner service page, both opened
 * through RouteCase.open in the global window mode. lines counts the Polyline overlays on the map
 * to verify the drawn walking routes, including after a background round trip or an early exit.
 * The owner tests switch between the parking, gas-station and notice buttons and wait on the
 * adapter's item count. They then check item texts, the navigation intent, the opened notice page,
 * and the failure toast when the location is far from every place.
 */
package com.jalroza.route;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.Polyline;
import com.jalroza.R;
import com.jalroza.Stub;
import com.jalroza.fragment.global.map.SigCarFragment;
import com.jalroza.fragment.global.map.VehicleOwnerFragment;
import com.jalroza.fragment.single.personalcenter.childfragment.NoticeDetailFragment;
import com.jalroza.global.MyWindowType;
import com.jalroza.httputil.OkGo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 包一车 (观光车步行路线) 与拉一车 (附近的车主服务, 区域内通知).
 */
@RunWith(RobolectricTestRunner.class)
public class CarTest extends RouteCase {

    /**
     * Only Polyline overlays count, so markers or other overlays on the same map are ignored.
     */
    private static int lines(MapView map) {
        int n = 0;
        for (Overlay overlay : map.getMap().getOverlays()) {
            if (overlay instanceof Polyline) {
                n++;
            }
        }
        return n;
    }

    @Test
    public void theSightseeingCarMapDrawsItsTenWalkingRoutes() throws Exception {
        start(MyWindowType.global);
        SigCarFragment car = open(new SigCarFragment(), SigCarFragment.class);
        MapView map = car.getView().findViewById(R.id.guide_map);
        // 1 秒后在后台线程发出 10 次步行检索, 每个结果画一条绿线
        Stub.idleUntil(() -> lines(map) == 10);
        // 切到后台再回来: 地图和路线还在
        mController.pause().stop().restart().resume();
        Stub.idleUntil(() -> true);
        assertEquals(10, lines(map));
        assertEquals(car, top());
    }

    @Test
    public void leavingTheSightseeingCarMapWithinASecondStartsNoSearch() throws Exception {
        start(MyWindowType.global);
        SigCarFragment car = open(new SigCarFragment(), SigCarFragment.class);
        MapView map = car.getView().findViewById(R.id.guide_map);
        mActivity.onBackPressed();
        // Waiting 1.5 s of wall time goes past the 1 s delay before the searches, so zero lines
        // proves leaving cancelled them.
        long end = System.currentTimeMillis() + 1500;
        Stub.idleUntil(() -> System.currentTimeMillis() > end);
        assertEquals(0, lines(map));
    }

    private RecyclerView openOwner() throws InterruptedException {
        start(MyWindowType.global);
        VehicleOwnerFragment owner = open(new VehicleOwnerFragment(), VehicleOwnerFragment.class);
        return owner.getView().findViewById(R.id.owner_bot_recycler);
    }

    @Test
    public void carOwnerServicesListNearbyPlacesAndTheNoticesOfTheAddress() throws Exception {
        RecyclerView list = openOwner();
        // 第一次定位后自动选"停车场": 10 公里内的停车场, 近的在前
        Stub.idleUntil(() -> list.getAdapter().getItemCount() == 2);
        View first = item(list, 0, 0);
        assertTrue(shows(first, "游客中心停车场"));
        assertTrue(shows(first, "都匀市景区大道1号"));
        item(list, 0, R.id.item_owner_click).performClick();
        Intent nav = shadowOf(mActivity).getNextStartedActivity();
        // The navigation intent's data holds "lat,lng?q=lat,lng(address)" built from the tapped
        // place.
        assertEquals("26.2412,107.5003?q=26.2412,107.5003(都匀市景区大道1号)", nav.getData().getSchemeSpecificPart());

        mActivity.findViewById(R.id.owner_gas_station).performClick();
        Stub.idleUntil(() -> list.getAdapter().getItemCount() == 2 && shows(item(list, 0, 0), "城南加油站"));

        // 通知到达前又换回加油站: 列表仍是加油站
        mActivity.findViewById(R.id.owner_notice).performClick();
        mActivity.findViewById(R.id.owner_gas_station).performClick();
        // Waiting for no running HTTP calls gives the notice response time to arrive, so it could
        // overwrite the gas-station list if late results were not dropped.
        Stub.idleUntil(() -> OkGo.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0
                && list.getAdapter().getItemCount() == 2);
        Stub.idleUntil(() -> true);
        assertTrue(shows(item(list, 0, 0), "城南加油站"));

        // 区域内通知: 所在地址 (中国,贵州省,黔南布依族苗族自治州,都匀市) 的前三条, 新的在前; 贵阳市的不在其中
        mActivity.findViewById(R.id.owner_notice).performClick();
        // Exactly three notices are shown, newest first.
        Stub.idleUntil(() -> list.getAdapter().getItemCount() == 3);
        assertTrue(shows(item(list, 0, 0), "都匀市城区临时交通管制"));
        assertTrue(shows(item(list, 1, 0), "梅花山景区停车场扩容"));
        assertTrue(shows(item(list, 2, 0), "黔南州冬季道路结冰预警"));
        item(list, 0, 0).performClick();
        top(NoticeDetailFragment.class);
    }

    @Test
    public void farFromAnyPlaceTheSearchFailsWithAToast() throws Exception {
        // A location far from every stored place makes the search fail. The property is cleared in
        // finally so other tests keep the default location.
        System.setProperty(LocationClient.LOCATION_PROPERTY, "39.9042,116.4074");
        try {
            RecyclerView list = openOwner();
            toast("数据搜索失败");
            // After the failure the adapter holds no data.
            assertEquals(0, ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size());
        } finally {
            System.clearProperty(LocationClient.LOCATION_PROPERTY);
        }
    }
}

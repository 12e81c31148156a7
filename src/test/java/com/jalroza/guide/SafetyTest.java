/*
 * Robolectric tests for the scenic area's safety screens: live cameras, the call-for-help page,
 * filing a complaint and the user's own complaint list. Each test starts the app, opens its screen
 * by posting a JumpFragmentEvent on the default EventBus, and then drives the views. It checks
 * both what the screen shows and what the test server's store recorded. Server-backed values load
 * asynchronously, so each check that depends on them first polls with Stub.idleUntil until the
 * expected list size, counter or text appears.
 */
package com.jalroza.guide;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.baidu.mapapi.map.TextureMapView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.jalroza.R;
import com.jalroza.Stub;
import com.jalroza.custom.video.VideoPlay;
import com.jalroza.eventbus.JumpFragmentEvent;
import com.jalroza.fragment.single.complaint.CallPoliceFragment;
import com.jalroza.fragment.single.complaint.ComplaintDetailsFragment;
import com.jalroza.fragment.single.complaint.ComplaintFragment;
import com.jalroza.fragment.single.complaint.LiveBroadcastFragment;
import com.jalroza.fragment.single.complaint.MyComplaintListFragment;
import com.jalroza.fragment.single.login.LoginFragment;
import com.jalroza.global.MyConstant;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * 景区卡片的实景直播与呼叫求助, 在线投诉和我的投诉.
 */
@RunWith(RobolectricTestRunner.class)
public class SafetyTest extends GuideCase {

    /**
     * Returns the numViewTimes stored for the camera with this id in the "realViewSites" table,
     * which lets a test watch the counter the app raises when a camera is played.
     */
    private int views(int camera) {
        return row("realViewSites", camera).get("numViewTimes").getAsInt();
    }

    @Test
    public void liveCamerasPlayTheFirstAndATapSwitchesCameraAndCountsItsView() throws Exception {
        start(null);
        // 景区卡片菜单 "实景直播" 发出的事件
        EventBus.getDefault().post(new JumpFragmentEvent(LiveBroadcastFragment.newInstance(MyConstant.SpotId + "")));
        top(LiveBroadcastFragment.class);
        RecyclerView cameras = (RecyclerView) inTop(R.id.live_bro_rec);
        VideoPlay player = (VideoPlay) inTop(R.id.monitor_video_play);
        // Both the three-row camera list and the first camera's count must settle before
        // asserting, because 37 is already the stored value right after the screen opens, with no
        // tap yet.
        Stub.idleUntil(() -> count(cameras) == 3 && views(12001) == 37);
        // The first camera starts playing without any tap: its player must be in the playing state
        // and also be the instance GSYVideoManager reports as current.
        Stub.idleUntil(() -> player.isInPlayingState() && GSYVideoManager.instance().getCurrentPlayer() == player);
        assertEquals("梅园入口", text(inTop(R.id.live_bro_name)));

        // Selecting the second camera switches the name and description fields to it and counts
        // one view for it, taking 12002 to 13.
        clickRow(cameras, 1, 0);
        Stub.idleUntil(() -> views(12002) == 13);
        assertEquals("观景台", text(inTop(R.id.live_bro_name)));
        assertEquals("从观景台俯瞰全山", text(inTop(R.id.live_bro_content)));
        // The play button counts another view for the selected camera (13 to 14), while camera
        // 12001 stays at 37, so only the selected camera is charged.
        inTop(R.id.monitor_video_play_btn).performClick();
        Stub.idleUntil(() -> views(12002) == 14);
        assertEquals(37, views(12001));

        // 没有摄像头的景区: 空列表, 播放按钮不做任何事
        EventBus.getDefault().post(new JumpFragmentEvent(LiveBroadcastFragment.newInstance("1")));
        // Checking only the fragment type would match the previous LiveBroadcastFragment, so the
        // wait also requires the play area to be GONE, which only the camera-less screen shows.
        Stub.idleUntil(() -> top() instanceof LiveBroadcastFragment && top().getView() != null
                && inTop(R.id.live_bro_play).getVisibility() == View.GONE);
        assertTrue(((BaseQuickAdapter) ((RecyclerView) inTop(R.id.live_bro_rec)).getAdapter()).getData().isEmpty());
        inTop(R.id.monitor_video_play_btn).performClick();
        // With no camera listed, the click reaches no camera, and 12002 keeps the 14 it had
        // before.
        assertEquals(14, views(12002));
    }

    @Test
    public void callForHelpListsNearbyHelpPointsDialsHotlinesNavigatesAndGatesComplaints() throws Exception {
        // Blanking spot 77's complaint hotline before start() makes the complaint-phone button
        // later show a toast instead of dialling.
        row("spots", 77).addProperty("complaintsHotline", "");
        start(null);
        EventBus.getDefault().post(new JumpFragmentEvent(new CallPoliceFragment()));
        top(CallPoliceFragment.class);
        RecyclerView list = (RecyclerView) inTop(R.id.call_police_list);
        TextureMapView map = (TextureMapView) inTop(R.id.call_police_map);
        // The list rows and the map markers both have to reach three before the names and
        // distances are read.
        Stub.idleUntil(() -> count(list) == 3 && markers(map.getMap()) == 3);
        // 景区 77 内的派出所、急救点和医院; 城里的医院不在景区内; 距离从游客的位置 (默认区域) 量起
        assertEquals("梅花山景区派出所", rowText(list, 0, R.id.item_cp_name));
        assertEquals("游客中心医务室", rowText(list, 1, R.id.item_cp_name));
        assertEquals("梅花镇卫生院", rowText(list, 2, R.id.item_cp_name));
        // Distances carry a metre suffix, and row 0 (228) sits above row 1 (52), so the list is
        // not ordered by ascending distance.
        assertEquals("228米", rowText(list, 0, R.id.item_cp_distance));
        assertEquals("52米", rowText(list, 1, R.id.item_cp_distance));

        // The hotline button only opens a confirmation dialog, and the dial intent is started only
        // after dia_sure is tapped.
        inTop(R.id.call_police_hot_line_bg).performClick();
        Stub.idleUntil(() -> view(R.id.dia_sure) != null && view(R.id.dia_sure).isShown());
        view(R.id.dia_sure).performClick();
        // ACTION_DIAL with a tel: URI opens the dialler with the number filled in and does not
        // place the call.
        Intent dial = started();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0854-8880077", dial.getData().toString());

        // A help point's navigate control launches a geo: intent whose URI starts with that
        // point's latitude and longitude.
        clickRow(list, 0, R.id.item_cp_click);
        Intent nav = started();
        assertTrue(nav.getData().toString(), nav.getData().toString().startsWith("geo:26.238359,107.500504"));

        // Because the hotline was blanked above, this button produces a toast rather than an
        // intent.
        inTop(R.id.call_police_phone_bg).performClick();
        toast("暂无投诉电话");

        // 未登录: 在线投诉先去登录
        inTop(R.id.call_police_complaint_bg).performClick();
        top(LoginFragment.class);
    }

    @Test
    public void complaintChecksItsFieldsThenUploadsThePhotoAndStoresTextPhoneAndAddress() throws Exception {
        // Logging in first makes the complaint button open ComplaintFragment instead of
        // LoginFragment.
        startLoggedIn(null, "13800000001", "123456");
        EventBus.getDefault().post(new JumpFragmentEvent(new CallPoliceFragment()));
        top(CallPoliceFragment.class);
        inTop(R.id.call_police_complaint_bg).performClick();
        top(ComplaintFragment.class);

        // Submitting checks the name, then the content, then the phone, and stops at the first
        // empty one with its own toast, so each field is filled just before checking the next
        // message.
        inTop(R.id.complaint_btn).performClick();
        toast("请输入需要投诉对象的具体名称");
        type(R.id.complaint_name, "梅园小卖部");
        inTop(R.id.complaint_btn).performClick();
        toast("请输入需要投诉的具体内容");
        type(R.id.complaint_content, "矿泉水一瓶卖十元");
        inTop(R.id.complaint_btn).performClick();
        toast("请输入联系方式");
        type(R.id.complaint_phone, "13800000001");
        // 定位得到的地址 (区、街道、门牌号), 缺的部分不写成 "null"
        Stub.idleUntil(() -> !text(inTop(R.id.complaint_address)).isEmpty());
        String address = text(inTop(R.id.complaint_address));
        assertFalse(address, address.contains("null"));

        // One picked photo is uploaded before the complaint is stored, which is why its stored
        // contentUri starts with the CDN host.
        pickPhoto((RecyclerView) inTop(R.id.complaint_upload));
        inTop(R.id.complaint_btn).performClick();
        toast("投诉成功");
        List<JsonObject> rows = mServer.getStore().rows("complaints");
        // The new complaint is taken to be the last row of the "complaints" table.
        JsonObject saved = rows.get(rows.size() - 1);
        assertEquals("梅园小卖部", saved.get("complainedObjInfo").getAsString());
        assertEquals("矿泉水一瓶卖十元", saved.get("contents").getAsString());
        assertEquals("13800000001", saved.get("contactPhoneNo1").getAsString());
        assertEquals(address, saved.get("addrOthers").getAsString());
        // The latitude is a double and is compared within 1e-6.
        assertEquals(26.239359, saved.get("latitude").getAsDouble(), 1e-6);
        JsonArray evidences = saved.getAsJsonArray("evidences");
        assertEquals(1, evidences.size());
        assertTrue(evidences.get(0).getAsJsonObject().get("contentUri").getAsString().startsWith(MyConstant.DefaultCdnHost));
        // After success the complaint screen closes, and CallPoliceFragment is back on top.
        top(CallPoliceFragment.class);
    }

    @Test
    public void myComplaintsNewestFirstAndOneShowsItsTextAddressPhoneAndPictures() throws Exception {
        // Seeds a complaint for complainant 1 with two picture evidences of type 3, so the detail
        // page has pictures to list.
        JsonObject mine = new JsonObject();
        mine.addProperty("complainantId", "1");
        mine.addProperty("complainedObjInfo", "观景台栏杆");
        mine.addProperty("contents", "栏杆松动有危险");
        mine.addProperty("addrOthers", "都匀市梅花山路8号");
        mine.addProperty("contactPhoneNo1", "13800000001");
        mine.addProperty("createTime", "2026-12-10 09:00:00");
        JsonArray pictures = new JsonArray();
        for (String uri : new String[]{"http://cdn.example/c/1.jpg", "http://cdn.example/c/2.jpg"}) {
            JsonObject p = new JsonObject();
            p.addProperty("type", 3);
            p.addProperty("contentUri", uri);
            pictures.add(p);
        }
        mine.add("evidences", pictures);
        mServer.getStore().insert("complaints", mine);
        // The deep copy, reassigned to complainant 2 and stripped of any copied id, is a row that
        // user 1's list must not show.
        JsonObject other = mine.deepCopy();
        other.addProperty("complainantId", "2");
        other.addProperty("complainedObjInfo", "别人的投诉");
        other.remove("id");
        mServer.getStore().insert("complaints", other);

        startLoggedIn(null, "13800000001", "123456");
        EventBus.getDefault().post(new JumpFragmentEvent(new CallPoliceFragment()));
        top(CallPoliceFragment.class);
        inTop(R.id.call_police_service_bg).performClick();
        top(MyComplaintListFragment.class);
        RecyclerView list = (RecyclerView) inTop(R.id.my_complaint_recycler);
        // User 1 sees two complaints: the one seeded here at the top, then a row from the store's
        // seed, newest first.
        Stub.idleUntil(() -> count(list) == 2);
        assertEquals("观景台栏杆", rowText(list, 0, R.id.item_complaint_name));
        assertEquals("南门停车场", rowText(list, 1, R.id.item_complaint_name));

        // 下拉刷新失败: 已列出的投诉仍在, 点它照常打开
        Stub.pointAtNothing();
        pullDown((SwipeRefreshLayout) inTop(R.id.my_com_swipe));
        toast("网络连接失败");
        // Pointing server.url back at the test server lets the detail request below succeed again.
        System.setProperty("server.url", "http://127.0.0.1:" + mServer.getPort());
        // The failed refresh leaves both rows that were already listed.
        assertEquals(2, count(list));
        clickRow(list, 0, 0);
        top(ComplaintDetailsFragment.class);
        Stub.idleUntil(() -> text(inTop(R.id.com_details_name)).equals("观景台栏杆"));
        assertEquals("栏杆松动有危险", text(inTop(R.id.com_details_content)));
        assertEquals("2026-12-10 09:00:00", text(inTop(R.id.com_details_time)));
        assertEquals("都匀市梅花山路8号", text(inTop(R.id.com_details_address)));
        assertEquals("13800000001", text(inTop(R.id.com_details_phone)));
        // Both seeded pictures appear in the voucher grid.
        assertEquals(2, count((RecyclerView) inTop(R.id.com_details_voucher_recycler)));
    }
}

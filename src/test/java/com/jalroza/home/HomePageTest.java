/*
 * A single long test of the home page. It reads every block after the first load, pages the
 * comments past the first ten, then edits the stored weather and refreshes to see the tip
 * recomputed. It also inserts a comment and posts a sticky PublishEvent to see the count reload
 * and the event cleared. It ends on the login gate of the tag detail.
 */
package com.jalroza.home;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.jalroza.R;
import com.jalroza.Stub;
import com.jalroza.eventbus.PublishEvent;
import com.jalroza.fragment.single.login.LoginFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * 景区首页 (b J1): 顶部横幅与天气提示, 景点卡片, 子景点, 广告与热门活动, 攻略, 点评与标签云; 下拉刷新, 上拉分页.
 */
@RunWith(RobolectricTestRunner.class)
public class HomePageTest extends HomeCase {

    @Test
    public void theHomePageShowsTheSpotAndPagesTheCommentsUpToTheTotal() throws Exception {
        View v = home();
        assertEquals("梅花山", text(v, R.id.home_address_title).toString());
        // The weather tip fills after the rest of the page, so it is awaited separately.
        Stub.idleUntil(() -> text(v, R.id.home_top_tops).length() > 0);
        assertEquals("晴 25.5℃", text(v, R.id.home_weather).toString());
        assertEquals("适宜游玩", text(v, R.id.home_top_tops).toString());
        assertEquals("都匀市梅花镇梅花山路1号", text(v, R.id.scenic_address).toString());
        assertEquals("AAAA", text(v, R.id.scenic_lab1).toString());
        assertEquals("梅花美", text(v, R.id.scenic_lab2).toString());
        assertEquals("开放时间: 08:00-18:00 建议游玩3小时", text(v, R.id.scenic_opentime).toString());
        assertEquals("梅花节开幕通知", text(v, R.id.scenic_notices_text).toString());
        // These sizes are the seeded rows that onlyTheHomeSeed keeps.
        assertEquals(6, data(v, R.id.home_menu_recycler).size());
        assertEquals(5, data(v, R.id.spot_recycler).size());
        assertEquals("梅园", text(v, R.id.spot_name).toString());
        assertEquals(View.VISIBLE, v.findViewById(R.id.main_ads_card).getVisibility());
        assertEquals(12, data(v, R.id.main_play_recycler).size());
        assertEquals(3, data(v, R.id.main_strategy_recycler).size());
        assertEquals("全部攻略  12", text(v, R.id.main_strategy_detail).toString());
        assertEquals("共13条点评", text(v, R.id.main_spot_comment_number).toString());
        // Only the first ten of the 13 comments load at first.
        assertEquals(10, data(v, R.id.main_remark_recycler).size());
        ViewGroup tags = v.findViewById(R.id.main_label_flowlayout);
        assertEquals(6, tags.getChildCount());
        // The sixth chip is a summary, so five tag chips are shown out of seven tags.
        assertEquals("共7个标签", ((TextView) tags.getChildAt(5).findViewById(R.id.label_name)).getText().toString());

        // 上拉: 第二页只剩 3 条, 合计到总数 13
        pullUp(v.findViewById(R.id.main_refresh), v.findViewById(R.id.main_recycler));
        Stub.idleUntil(() -> data(v, R.id.main_remark_recycler).size() == 13);

        // 下拉刷新按新的天气重算提示: PM2.5 超过 75 不宜外出
        JsonObject weather = mServer.getStore().find("weathers", "scenicCode", "MHS077");
        // Editing the stored weather makes the next refresh return a PM2.5 of 76.
        weather.getAsJsonObject("aqiDetail").addProperty("pm2_5", "76");
        ((SmartRefreshLayout) v.findViewById(R.id.main_refresh)).autoRefresh();
        Stub.idleUntil(() -> "不宜外出".contentEquals(text(v, R.id.home_top_tops)));
        // A refresh resets the comments to the first page of ten.
        Stub.idleUntil(() -> data(v, R.id.main_remark_recycler).size() == 10);

        // 发表点评后的粘性事件: 重载点评, 处理后移除 (下次 onStart 不再重载)
        JsonObject comment = mServer.getStore().find("snrs", "id", "10118").deepCopy();
        comment.addProperty("id", 10199);
        comment.addProperty("publishTime", comment.get("publishTime").getAsLong() + 1);
        mServer.getStore().insert("snrs", comment);
        EventBus.getDefault().postSticky(new PublishEvent(1));
        Stub.idleUntil(() -> "共14条点评".contentEquals(text(v, R.id.main_spot_comment_number)));
        // The event must be gone once handled, or the next onStart would reload again.
        assertNull(EventBus.getDefault().getStickyEvent(PublishEvent.class));

        // 未登录点标签详情: 先去登录
        v.findViewById(R.id.main_label_detail).performClick();
        top(LoginFragment.class);
    }
}

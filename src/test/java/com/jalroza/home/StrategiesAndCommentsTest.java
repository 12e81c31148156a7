/*
 * Robolectric tests for the home page's strategy and travel-note block and its tag cloud. The
 * first test switches tabs and opens an item and the full list. It pages that list through a
 * failed request, then posts sticky PublishEvents to check which tab the block reselects. The
 * second, logged in, toggles tag thumbs on the server, checks the chip order after a refresh, and
 * opens a comment's web detail.
 */
package com.jalroza.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.support.v4.content.ContextCompat;

import com.google.gson.JsonObject;
import com.jalroza.R;
import com.jalroza.Stub;
import com.jalroza.entity.StrategiesBaseInfo;
import com.jalroza.eventbus.PublishEvent;
import com.jalroza.fragment.global.child.CityH5Fragment;
import com.jalroza.fragment.single.SingMainFragment;
import com.jalroza.fragment.single.childfragment.TravelsStrategicFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * 攻略与游记 (b J5, a J32), 点评与标签云 (b J6).
 */
@RunWith(RobolectricTestRunner.class)
public class StrategiesAndCommentsTest extends HomeCase {

    @Test
    public void theTabsReloadByTypeAnItemOpensItsDetailAndAllPagesOnTheSameTab() throws Exception {
        View v = home();
        RecyclerView main = v.findViewById(R.id.main_recycler);
        // The travel-note tab reloads the block, and the link shows that type's total of 5.
        clickTab(v.findViewById(R.id.main_spot_flowlayout), "精彩游记");
        Stub.idleUntil(() -> "全部精彩游记  5".contentEquals(text(v, R.id.main_strategy_detail)));
        assertEquals(3, data(v, R.id.main_strategy_recycler).size());
        clickIn(main, R.id.main_strategy_recycler, 0, R.id.strategy_layout);
        // A travel note opens CityH5Fragment with type=2 and its remark id in the loaded URL.
        assertTrue(loadedUrl(top(CityH5Fragment.class)).contains("StrategyDetail?type=2&remarkId=10113"));
        mActivity.onBackPressed();
        top(SingMainFragment.class);

        // The "all" link opens the full list on the tab currently selected, here the five travel
        // notes.
        v.findViewById(R.id.main_strategy_detail).performClick();
        View page = top(TravelsStrategicFragment.class).getView();
        Stub.idleUntil(() -> data(page, R.id.travel_recycler).size() == 5);
        // 攻略 12 暂时下线: 共 11 篇, 第二页先因网络失败, 点页脚重试后载入最后一篇
        JsonObject hidden = mServer.getStore().find("snrs", "id", "10112");
        mServer.getStore().remove("snrs", hidden);
        clickTab(page.findViewById(R.id.travel_magicindicator), "攻略");
        Stub.idleUntil(() -> data(page, R.id.travel_recycler).size() == 10);
        failedPageRetried(page.findViewById(R.id.travel_recycler), 11);
        // Putting it back restores the total of 12 checked after the publish event below.
        mServer.getStore().insert("snrs", hidden);
        List<StrategiesBaseInfo.DataBean> rows = data(page, R.id.travel_recycler);
        assertEquals("梅花山攻略1：一日游", rows.get(0).getTitle());
        // Index 10 is the 11th row, the one the retried page appended.
        assertEquals("梅花山攻略11：冬季", rows.get(10).getTitle());
        // 只有整个列表的第一行用大图布局, 追加页的第一行不用
        assertEquals(1, rows.get(0).getItemType());
        // The first row of the appended page keeps item type 0.
        assertEquals(0, rows.get(10).getItemType());

        // 发布后刷新的列表 (PublishEvent 2 攻略, 3 游记): 选中的页签、链接文字和它打开的列表都随之
        mActivity.onBackPressed();
        top(SingMainFragment.class);
        // PublishEvent 2 reselects the strategy tab, and the link shows 12 again.
        EventBus.getDefault().postSticky(new PublishEvent(2));
        Stub.idleUntil(() -> "全部攻略  12".contentEquals(text(v, R.id.main_strategy_detail)));
        assertTrue(selected(v, "攻略") && !selected(v, "精彩游记"));
        v.findViewById(R.id.main_strategy_detail).performClick();
        View all = top(TravelsStrategicFragment.class).getView();
        // The link now opens the strategy list, whose first page has ten rows.
        Stub.idleUntil(() -> data(all, R.id.travel_recycler).size() == 10);
        mActivity.onBackPressed();
        top(SingMainFragment.class);
        EventBus.getDefault().postSticky(new PublishEvent(3));
        Stub.idleUntil(() -> "全部精彩游记  5".contentEquals(text(v, R.id.main_strategy_detail)));
        assertTrue(selected(v, "精彩游记") && !selected(v, "攻略"));
    }

    /** 攻略块中 title 页签是选中的样式 (白字) */
    private boolean selected(View v, String title) {
        TextView t = (TextView) findText(v.findViewById(R.id.main_spot_flowlayout), title);
        // A tab counts as selected when its text colour equals the white colour resource.
        return t.getCurrentTextColor() == ContextCompat.getColor(mActivity, R.color.white);
    }

    @Test
    public void aLoggedInTagTapThumbsUpOrDownOnTheServerAndACommentOpensItsDetail() throws Exception {
        startLoggedIn(null, "13800000001", "123456");
        View v = home();
        RecyclerView main = v.findViewById(R.id.main_recycler);
        ViewGroup tags = v.findViewById(R.id.main_label_flowlayout);
        Stub.idleUntil(() -> tags.getChildCount() == 6);
        // 用户 1 已赞过 "梅花美" (12): 点它取消; "空气好" (9) 点赞
        tags.getChildAt(1).performClick();
        // After the tap removes user 1's thumb, tag 10202 stores 10.
        Stub.idleUntil(() -> mServer.getStore().find("remarkTags", "id", "10202").get("thumbUpTimes").getAsInt() == 10);
        tags.getChildAt(0).performClick();
        Stub.idleUntil(() -> mServer.getStore().find("remarkTags", "id", "10201").get("thumbUpTimes").getAsInt() == 11);
        // With 10203 set to 20, the refreshed chips sort by thumb count, highest first: 20, then
        // 11, then 10.
        mServer.getStore().find("remarkTags", "id", "10203").addProperty("thumbUpTimes", 20);
        ((SmartRefreshLayout) v.findViewById(R.id.main_refresh)).autoRefresh();
        Stub.idleUntil(() -> "适合拍照".contentEquals(text(tags.getChildAt(0), R.id.label_name)));
        assertEquals("11", text(tags.getChildAt(1), R.id.label_num).toString());
        assertEquals("10", text(tags.getChildAt(2), R.id.label_num).toString());

        clickIn(main, R.id.main_remark_recycler, 0, R.id.comment_layout1);
        // A comment opens CityH5Fragment with type=3 and that comment's remark id.
        assertTrue(loadedUrl(top(CityH5Fragment.class)).contains("StrategyDetail?type=3&remarkId=10118"));
    }
}

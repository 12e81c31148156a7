/*
 * Robolectric tests that drive the search screen opened from the global main fragment, checking
 * hot tags, popular rows, prefix completion, result navigation by type, and search history against
 * the test server's store. openSearch, or the manual steps in the logged-in test, must run first
 * because box, rows and tags all look up views inside mSearch. Searches are started through the
 * SearchView query, and assertions wait on the main looper until the expected text appears. Some
 * tests also edit or read store tables directly to shape or verify what the server answers.
 */
package com.jalroza.global;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonObject;
import com.jalroza.R;
import com.jalroza.Stub;
import com.jalroza.fragment.global.SearchFragment;
import com.jalroza.fragment.global.map.GgListDetailsFragment;
import com.jalroza.fragment.single.homepager.SingleHomeFragment;
import com.jalroza.fragment.single.personalcenter.MessageCenterFragment;
import com.jalroza.global.MyWindowType;
import com.jalroza.http.MyUrl;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/**
 * 搜索: 输入时的前缀提示, 热词, 热门, 历史 (未登录存本机, 登录后取服务器的), 模糊匹配的结果按类型打开.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h5000dp")
public class GlobalSearchTest extends GlobalCase {

    /**
     * Root view of the SearchFragment currently on top; it must be reassigned whenever a new
     * SearchFragment is opened, as the logged-in test does after going back and reopening, or
     * lookups hit the old view.
     */
    private View mSearch;

    /**
     * Starts the global window, taps the search entry on the main fragment, and keeps the view of
     * the SearchFragment then on top.
     */
    private View openSearch() throws InterruptedException {
        startGlobal();
        mMain.getView().findViewById(R.id.search_content).performClick();
        mSearch = top(SearchFragment.class).getView();
        return mSearch;
    }

    private SearchView box() {
        return mSearch.findViewById(R.id.search_bar);
    }

    private View rows() {
        return mSearch.findViewById(R.id.search_recycler);
    }

    /** 提交 word, 等到结果的第一行是 first */
    private void submit(String word, String first) throws InterruptedException {
        // Passing true submits the query, unlike the false used later, which only types and brings
        // up completions.
        box().setQuery(word, true);
        // The id check ends the wait only when the text sits in a result-title view, not merely
        // somewhere in the list.
        Stub.idleUntil(() -> text(rows(), first) != null && text(rows(), first).getId() == R.id.item_history_name);
    }

    /** 点结果里标题为 title, 类型为 type 的一行 */
    private void tapRow(String title, String type) throws InterruptedException {
        // Only children currently attached to the RecyclerView are scanned, so the very tall
        // screen in @Config is what keeps every result row laid out and findable.
        RecyclerView list = (RecyclerView) rows();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Title and type are both required because one title can appear under several types,
            // e.g. "梅花山" as both a city and a scenic area.
            if (text(row, title) != null && text(row, type) != null) {
                row.performClick();
                return;
            }
        }
        // The message names the missing title and type.
        throw new AssertionError(title + " " + type);
    }

    /**
     * Reads every TextView text under the given flow layout in traversal order; the callback only
     * records text and never reports a match, so it is used purely to visit the views.
     */
    private List<String> tags(int id) {
        ViewGroup flow = mSearch.findViewById(id);
        List<String> words = new ArrayList<>();
        find(flow, v -> {
            if (v instanceof android.widget.TextView) words.add(((android.widget.TextView) v).getText().toString());
            return false;
        });
        return words;
    }

    private void backToSearch() throws InterruptedException {
        back(SearchFragment.class);
    }

    @Test
    public void suggestionsHotWordsPopularRowsAndResultsOpenTheirTargets() throws Exception {
        openSearch();
        // Six hot tags are expected, in this order.
        Stub.idleUntil(() -> tags(R.id.search_hottest_tag).size() == 6);
        assertEquals("[梅花节, 滑雪, 梅花山, 灯会, 花海, 缆车]", tags(R.id.search_hottest_tag).toString());
        Stub.idleUntil(() -> text(rows(), "梅花山赏花全攻略") != null);
        // Five popular rows are shown before any search, and the history title stays hidden
        // because nothing has been searched yet.
        assertEquals(5, ((RecyclerView) rows()).getAdapter().getItemCount());
        assertEquals(View.GONE, mSearch.findViewById(R.id.search_history_title).getVisibility());
        click(rows(), "梅花山赏花全攻略");
        // A popular strategy row opens the strategy H5 page with the row id appended.
        assertEquals(MyUrl.GLOABAL_STRATEGY_DETAIL_H5 + 13201, h5Url());
        backToSearch();

        // Typing without submitting shows the completion list; tapping the completion "灯会" then
        // runs the search.
        box().setQuery("灯", false);
        View complete = mSearch.findViewById(R.id.search_complete_recycler);
        Stub.idleUntil(() -> complete.getVisibility() == View.VISIBLE);
        assertNotNull(text(complete, "灯会之夜"));
        click(complete, "灯会");
        Stub.idleUntil(() -> text(rows(), "东城区灯会") != null);
        assertNotNull(text(rows(), "夜游灯会攻略"));
        // The completed search is counted on the server's searchWords row for that word, which
        // reads 21 afterwards.
        assertEquals(21, mServer.getStore().find("searchWords", "word", "灯会").get("times").getAsInt());
        // Not logged in, so the word goes into the local history.
        assertEquals("[灯会]", tags(R.id.search_history_tag).toString());
        tapRow("东城区灯会", "游玩活动");
        assertEquals("http://mall.example:8080/ActivityDetail?id=13302", h5Url());
        backToSearch();

        // Clearing the query brings back the popular rows.
        box().setQuery("", false);
        Stub.idleUntil(() -> text(rows(), "缆车乘坐攻略") != null);
        click(rows(), "梅花山赏花全攻略");
        assertEquals(MyUrl.GLOABAL_STRATEGY_DETAIL_H5 + 13201, h5Url());
        backToSearch();

        // 并入的其它议题的 "梅花山…" 攻略游记和线路有二十多条, 会把下面要点的各类结果挤出前 10 条: 只留本议题的
        for (String table : new String[]{"snrs", "travelRoutes"}) {
            for (JsonObject row : mServer.getStore().rows(table)) {
                double id = row.get("id").getAsDouble();
                // Ids are compared as numbers, and only rows with ids from 13001 to 13999
                // inclusive are kept in both tables.
                if (id < 13001 || id > 13999) mServer.getStore().remove(table, row);
            }
        }
        submit("梅花山", "梅花山赏花全攻略");
        tapRow("梅花山", "城市");
        assertEquals("http://mall.example/mhs/?areaId=77", h5Url());
        backToSearch();
        tapRow("梅花山一日游", "游玩线路");
        assertEquals("13101", top(GgListDetailsFragment.class).getArguments().getString("routeId"));
        backToSearch();
        tapRow("梅花山大酒店", "酒店");
        // A hotel result only shows this toast and stays on the search screen, so there is no
        // backToSearch here.
        toast("暂未开放，敬请期待");
        tapRow("雪后梅花山", "游记");
        assertEquals(MyUrl.GLOABAL_TRVELS_DETAIL_H5 + 13221, h5Url());
        backToSearch();
        submit("开幕", "梅花节开幕通知");
        tapRow("梅花节开幕通知", "通知");
        // A notice result opens the message center.
        top(MessageCenterFragment.class);
        backToSearch();
        submit("梅花山", "梅花山赏花全攻略");
        tapRow("梅花山", "景区");
        top(SingleHomeFragment.class);
        // A scenic-area result opens the single home page and sets the shared spot id to that
        // area's 77.
        assertEquals(77, MyConstant.SpotId);
    }

    @Test
    public void theLocalHistoryKeepsTheSixNewestWordsAndAWordWithoutMatchesListsNothing() throws Exception {
        openSearch();
        // "灯会" is submitted twice. Each wait requires the history's first tag to equal the word
        // just submitted, so history is newest-first. Trace: after all eight submissions the order
        // is 火星, 灯会, 花海, 缆车, 滑雪, 开幕, 梅花山, because the repeated word moves to the front instead of
        // being added again; the cap of six then drops 梅花山.
        for (String word : new String[]{"灯会", "梅花山", "开幕", "滑雪", "缆车", "花海", "灯会", "火星"}) {
            box().setQuery(word, true);
            Stub.idleUntil(() -> tags(R.id.search_history_tag).size() > 0 && tags(R.id.search_history_tag).get(0).equals(word));
        }
        assertEquals("[火星, 灯会, 花海, 缆车, 滑雪, 开幕]", tags(R.id.search_history_tag).toString());
        // "火星" matches nothing, so no result-title view exists anywhere in the list.
        assertNull(find(rows(), v -> v.getId() == R.id.item_history_name));
        // With history non-empty, the history title is now visible.
        assertEquals(View.VISIBLE, mSearch.findViewById(R.id.search_history_title).getVisibility());
    }

    @Test
    public void aLoggedInUserSeesTheServersHistoryAndATappedHotWordSearches() throws Exception {
        startLoggedIn(MyWindowType.global, "13800000001", "123456");
        // mMain is set by hand because openSearch, which calls startGlobal, is not used for a
        // logged-in start.
        mMain = top(com.jalroza.fragment.global.TourismMainFragment.class);
        mMain.getView().findViewById(R.id.search_content).performClick();
        mSearch = top(SearchFragment.class).getView();
        // When logged in, the two history words come from the server instead of local storage.
        Stub.idleUntil(() -> tags(R.id.search_history_tag).size() == 2);
        assertEquals("[灯会, 滑雪]", tags(R.id.search_history_tag).toString());

        Stub.idleUntil(() -> text(mSearch.findViewById(R.id.search_hottest_tag), "缆车") != null);
        // Tapping a hot tag fills the query box with that word and runs the search.
        click(mSearch.findViewById(R.id.search_hottest_tag), "缆车");
        Stub.idleUntil(() -> text(rows(), "缆车乘坐攻略") != null && text(rows(), "缆车乘坐攻略").getId() == R.id.item_history_name);
        assertEquals("缆车", box().getQuery().toString());
        // The search adds a row to the server's searchHistory table; it is the fourth row there
        // and carries user id 1.
        JsonObject last = mServer.getStore().rows("searchHistory").get(3);
        assertEquals("1", last.get("userId").getAsString());
        assertEquals("缆车", last.get("word").getAsString());

        // After going back and reopening, mSearch must be reassigned, and the server history now
        // lists the new word first.
        mSearch.findViewById(R.id.search_back).performClick();
        top(com.jalroza.fragment.global.TourismMainFragment.class);
        mMain.getView().findViewById(R.id.search_content).performClick();
        mSearch = top(SearchFragment.class).getView();
        Stub.idleUntil(() -> tags(R.id.search_history_tag).size() == 3);
        assertEquals("[缆车, 灯会, 滑雪]", tags(R.id.search_history_tag).toString());
    }
}

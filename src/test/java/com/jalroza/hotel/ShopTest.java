/*
 * Covers the restaurant and specialty-goods screens: each test starts in global mode, posts a
 * JumpFragmentEvent to open a list, narrows it by tag, keyword and area, then opens a details
 * page. It reuses HotelTest's static view-tree helpers, so lists are compared through the
 * flattened names or texts they return, and each expected state is reached by waiting on those
 * values with Stub.idleUntil.
 */
package com.jalroza.hotel;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.jalroza.AppCase;
import com.jalroza.R;
import com.jalroza.Stub;
import com.jalroza.eventbus.JumpFragmentEvent;
import com.jalroza.fragment.global.hotel.CommodityDetailsFragment;
import com.jalroza.fragment.global.hotel.CommodityListFragment;
import com.jalroza.fragment.global.hotel.RestaurantDetailsFragment;
import com.jalroza.fragment.global.hotel.RestaurantListFragment;
import com.jalroza.global.MyWindowType;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static com.jalroza.hotel.HotelTest.click;
import static com.jalroza.hotel.HotelTest.names;
import static com.jalroza.hotel.HotelTest.row;
import static com.jalroza.hotel.HotelTest.shown;
import static com.jalroza.hotel.HotelTest.text;
import static com.jalroza.hotel.HotelTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 餐饮列表与详情 (J15, J16), 特产列表与详情 (J17, J18): 由全域首页菜单发出的 JumpFragmentEvent 打开.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopTest extends AppCase {

    @Test
    public void restaurantsByTagKeywordAndAreaThenDetails() throws Exception {
        start(MyWindowType.global);
        EventBus.getDefault().post(new JumpFragmentEvent(new RestaurantListFragment()));
        View list = top(RestaurantListFragment.class).getView();
        RecyclerView rv = list.findViewById(R.id.hotel_list_recycler);
        // The unfiltered order of the four restaurants is the baseline that every reset below must
        // restore exactly.
        Stub.idleUntil(() -> names(rv).equals("[农家小院, 湖畔餐馆, 老街小吃, 南山饭店]"));
        assertTrue(texts(rv).contains("人均¥88.0"));
        // Restaurants share the hotel list layout but hide its date selector.
        assertEquals(View.GONE, list.findViewById(R.id.hotel_list_time_bg).getVisibility());

        // Tag, keyword and area filters are each undone before the next one is applied, so every
        // result reflects one filter at a time.
        click(list.findViewById(R.id.hotel_list_tag), "特色小吃");
        Stub.idleUntil(() -> names(rv).equals("[老街小吃]"));
        click(list.findViewById(R.id.hotel_list_tag), "全部");
        Stub.idleUntil(() -> names(rv).equals("[农家小院, 湖畔餐馆, 老街小吃, 南山饭店]"));
        ((EditText) list.findViewById(R.id.hotel_list_search)).setText("湖畔");
        Stub.idleUntil(() -> names(rv).equals("[湖畔餐馆]"));
        ((EditText) list.findViewById(R.id.hotel_list_search)).setText("");
        Stub.idleUntil(() -> names(rv).equals("[农家小院, 湖畔餐馆, 老街小吃, 南山饭店]"));
        list.findViewById(R.id.hotel_list_screen).performClick();
        Stub.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Here the area tag is found through the whole popup content rather than through its tag
        // list view.
        click(popup.getContentView(), "南山镇");
        popup.getContentView().findViewById(R.id.popup_hotel_list_determine).performClick();
        Stub.idleUntil(() -> names(rv).equals("[南山饭店]"));
        list.findViewById(R.id.hotel_list_screen).performClick();
        // Reopening the filter shows the same popup instance again, so the earlier popup reference
        // is still the one being clicked.
        assertTrue(popup.isShowing());
        click(popup.getContentView(), "全部");
        popup.getContentView().findViewById(R.id.popup_hotel_list_determine).performClick();
        Stub.idleUntil(() -> names(rv).equals("[农家小院, 湖畔餐馆, 老街小吃, 南山饭店]"));

        click(rv, "湖畔餐馆");
        View page = top(RestaurantDetailsFragment.class).getView();
        Stub.idleUntil(() -> "湖畔餐馆".equals(text(page, R.id.hotel_details_name)));
        // The score, per-person price and address come from one record; the menu list holds
        // exactly two dishes in this order.
        assertEquals("4.4分", text(page, R.id.hotel_details_evaluate_title));
        assertEquals("人均88.0", text(page, R.id.hotel_details_Price));
        assertEquals("西湖区美食街2号", text(page, R.id.hotel_details_address));
        assertEquals("[酸汤鱼, 清蒸湖鱼]", texts(page.findViewById(R.id.res_details_menu_recycler)).toString());
        assertTrue(texts(page.findViewById(R.id.hotel_details_comment_recycler)).contains("菜量足，味道正宗。"));
        page.findViewById(R.id.res_details_phone).performClick();
        // The confirm button is found through the activity window with the shared shown helper.
        Stub.idleUntil(() -> shown(mActivity, R.id.dia_sure) != null);
        shown(mActivity, R.id.dia_sure).performClick();
        // The dial intent carries the restaurant's number; the address row then starts a geo: URI.
        assertEquals("tel:0854-8221002", shadowOf(mActivity).getNextStartedActivity().getDataString());
        page.findViewById(R.id.hotel_details_address_bg).performClick();
        assertTrue(shadowOf(mActivity).getNextStartedActivity().getDataString().startsWith("geo:26.2302,107.4702"));

        // 没有电话的餐厅
        page.findViewById(R.id.hotel_details_close).performClick();
        top(RestaurantListFragment.class);
        // A restaurant without a number only gets an error toast from the phone button.
        click(rv, "老街小吃");
        View other = top(RestaurantDetailsFragment.class).getView();
        Stub.idleUntil(() -> "老街小吃".equals(text(other, R.id.hotel_details_name)));
        other.findViewById(R.id.res_details_phone).performClick();
        toast("获取电话号码，请稍后重试");
    }

    @Test
    public void aRowTappedWhileAnotherTabLoadsOpensTheRowShown() throws Exception {
        start(MyWindowType.global);
        EventBus.getDefault().post(new JumpFragmentEvent(new RestaurantListFragment()));
        View list = top(RestaurantListFragment.class).getView();
        RecyclerView rv = list.findViewById(R.id.hotel_list_recycler);
        Stub.idleUntil(() -> names(rv).equals("[农家小院, 湖畔餐馆, 老街小吃, 南山饭店]"));
        // The row view is captured before the tab switch and clicked while the new tab's results
        // may still load; both the restaurant and the goods details must show the captured row's
        // item.
        View shown = row(rv, "湖畔餐馆");
        click(list.findViewById(R.id.hotel_list_tag), "特色小吃");
        shown.performClick();
        View page = top(RestaurantDetailsFragment.class).getView();
        Stub.idleUntil(() -> "湖畔餐馆".equals(text(page, R.id.hotel_details_name)));

        EventBus.getDefault().post(new JumpFragmentEvent(new CommodityListFragment()));
        View goods = top(CommodityListFragment.class).getView();
        RecyclerView grid = goods.findViewById(R.id.hotel_list_recycler);
        Stub.idleUntil(() -> texts(grid).contains("竹编果篮"));
        // row returns the whole row view, so clicking it uses the row's own listener rather than a
        // text child.
        View tea = row(grid, "都匀毛尖");
        click(goods.findViewById(R.id.hotel_list_tag), "酒类");
        tea.performClick();
        View detail = top(CommodityDetailsFragment.class).getView();
        Stub.idleUntil(() -> "都匀毛尖".equals(text(detail, R.id.hotel_details_name)));
    }

    @Test
    public void goodsByTagAndKeywordThenDetailsWithRichText() throws Exception {
        start(MyWindowType.global);
        EventBus.getDefault().post(new JumpFragmentEvent(new CommodityListFragment()));
        View list = top(CommodityListFragment.class).getView();
        RecyclerView rv = list.findViewById(R.id.hotel_list_recycler);
        // Waiting on one item before reading all texts makes sure the list has bound before the
        // full check.
        Stub.idleUntil(() -> texts(rv).contains("糯米酒"));
        List<String> all = texts(rv);
        // List prices render with a space after the currency sign.
        assertTrue(all.contains("苗绣围巾") && all.contains("¥ 168.0") && all.contains("野生猕猴桃"));

        click(list.findViewById(R.id.hotel_list_tag), "茶叶");
        // Comparing the entire flattened text proves the tea tag leaves a single row with only its
        // name and price.
        Stub.idleUntil(() -> texts(rv).toString().equals("[都匀毛尖, ¥ 128.0]"));
        click(list.findViewById(R.id.hotel_list_tag), "全部");
        Stub.idleUntil(() -> texts(rv).contains("糯米酒"));
        ((EditText) list.findViewById(R.id.hotel_list_search)).setText("竹编");
        Stub.idleUntil(() -> texts(rv).toString().equals("[竹编果篮, ¥ 35.0]"));
        ((EditText) list.findViewById(R.id.hotel_list_search)).setText("");
        Stub.idleUntil(() -> texts(rv).contains("都匀毛尖"));

        click(rv, "都匀毛尖");
        View page = top(CommodityDetailsFragment.class).getView();
        Stub.idleUntil(() -> "都匀毛尖".equals(text(page, R.id.hotel_details_name)));
        // The details page uses a full-width currency sign with no space, unlike the list.
        assertEquals("￥128.0", text(page, R.id.hotel_details_money));
        assertEquals("都匀毛尖，本地特产。", text(page, R.id.hotel_details_content));
        assertTrue(texts(page.findViewById(R.id.hotel_details_comment_recycler)).contains("包装好，发货快。"));
        WebView web = page.findViewById(R.id.com_details_introduction);
        // Robolectric's WebView shadow records the last loadDataWithBaseURL call, so the rich-text
        // HTML can be checked without rendering.
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("<b>毛尖</b>"));
        assertEquals(View.VISIBLE, page.findViewById(R.id.com_details_introduction_title).getVisibility());

        // 没有图文介绍的特产: 介绍标题隐藏
        page.findViewById(R.id.hotel_details_close).performClick();
        top(CommodityListFragment.class);
        click(rv, "竹编果篮");
        View other = top(CommodityDetailsFragment.class).getView();
        Stub.idleUntil(() -> "竹编果篮".equals(text(other, R.id.hotel_details_name)));
        // Without intro content the title is GONE, and the comment list does not carry over the
        // previous item's review.
        assertEquals(View.GONE, other.findViewById(R.id.com_details_introduction_title).getVisibility());
        assertFalse(texts(other.findViewById(R.id.hotel_details_comment_recycler)).contains("包装好，发货快。"));
    }
}

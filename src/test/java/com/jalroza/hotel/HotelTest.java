/*
 * Exercises the hotel flow in Robolectric: the stay planner, the area picker, the filtered hotel
 * list and the hotel details page, each opened by posting a JumpFragmentEvent and located with
 * top(...). The static helpers at the end walk the activity's view tree instead of reading
 * adapters: lay forces a measure and layout so RecyclerViews bind rows, texts and names flatten
 * visible text into lists for assertions, and click and row find views by their exact text.
 * ShopTest imports these same helpers.
 */
package com.jalroza.hotel;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.TextView;

import com.jalroza.AppCase;
import com.jalroza.R;
import com.jalroza.Stub;
import com.jalroza.eventbus.JumpFragmentEvent;
import com.jalroza.fragment.global.hotel.HotelAreaSearchFragment;
import com.jalroza.fragment.global.hotel.HotelDetailsFragment;
import com.jalroza.fragment.global.hotel.HotelListFragment;
import com.jalroza.fragment.global.hotel.HotelStayFragment;
import com.jalroza.global.MyConstant;
import com.jalroza.global.MyWindowType;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 住店: 选类型、日期、区域与热门酒店 (J11, J12), 酒店列表 (J13), 酒店详情与房型 (J14).
 */
@RunWith(RobolectricTestRunner.class)
public class HotelTest extends AppCase {

    /**
     * Ordering of the top hotels is checked by their indexes in the flattened text, so the three
     * names must appear in that order across rows.
     */
    @Test
    public void planAStayAndSearch() throws Exception {
        View page = openStay(MyWindowType.global);
        Stub.idleUntil(() -> texts(page.findViewById(R.id.hotel_stay_recycler)).contains("top3"));
        List<String> top = texts(page.findViewById(R.id.hotel_stay_recycler));
        assertTrue(top.indexOf("梅花山大酒店") < top.indexOf("南山温泉酒店") && top.indexOf("南山温泉酒店") < top.indexOf("山居民宿"));
        assertTrue(top.contains("¥298.0起") && top.contains("干净卫生"));
        // Switching the type tab changes what the later search returns: guesthouses appear and the
        // large hotel does not.
        click(page.findViewById(R.id.hotel_stay_indicator), "客栈");

        // 只点一天不算区间: 确定后日期不变
        page.findViewById(R.id.hotel_stay_time_bg).performClick();
        // Only position 2 is picked, so confirming leaves check-in at today; substring(0, 6) keeps
        // just the MM月dd日 part, which is 2 + 1 + 2 + 1 = 6 characters.
        pickDays(2);
        clickShown(R.id.item_calendar_btn);
        assertEquals(day(0), text(page, R.id.hotel_stay_in_time_name).substring(0, 6));
        page.findViewById(R.id.hotel_stay_time_bg).performClick();
        // Positions 1 and 3 give check-in tomorrow and check-out two days after that, so the label
        // reads two nights.
        pickDays(1, 3);
        clickShown(R.id.item_calendar_btn);
        assertEquals(day(1), text(page, R.id.hotel_stay_in_time_name).substring(0, 6));
        assertEquals(day(3), text(page, R.id.hotel_stay_leave_time_name).substring(0, 6));
        assertEquals("共2晚", text(page, R.id.hotel_stay_time_arrow));

        page.findViewById(R.id.hotel_stay_nearby_bg).performClick();
        // The nearby option only shows a not-yet-open toast and changes nothing on the page.
        toast("暂未开放，敬请期待");

        // Search carries the chosen type, dates and area into the list, whose check-in label then
        // matches day(1).
        page.findViewById(R.id.hotel_stay_btn).performClick();
        View list = top(HotelListFragment.class).getView();
        Stub.idleUntil(() -> texts(list.findViewById(R.id.hotel_list_recycler)).contains("云栖客栈"));
        List<String> rows = texts(list.findViewById(R.id.hotel_list_recycler));
        assertTrue(rows.contains("东门客栈"));
        assertFalse(rows.contains("梅花山大酒店"));
        assertEquals(day(1), text(list, R.id.hotel_list_time_in));
        assertEquals("梅花山", text(list, R.id.hotel_list_screen));
    }

    @Test
    public void chooseTheArea() throws Exception {
        View page = openStay(MyWindowType.global);
        page.findViewById(R.id.hotel_stay_region_bg).performClick();
        View areas = top(HotelAreaSearchFragment.class).getView();
        RecyclerView grid = areas.findViewById(R.id.area_recycler);
        Stub.idleUntil(() -> texts(grid).contains("南山镇"));
        assertEquals("梅花山", text(areas, R.id.location_address));
        // The grid holds exactly three areas for the default region.
        assertEquals(3, grid.getAdapter().getItemCount());
        // Picking an area pops back to the stay page, which shows the choice and uses it for the
        // next search.
        click(grid, "西湖区");

        top(HotelStayFragment.class);
        assertEquals("西湖区", text(page, R.id.hotel_stay_region_name));
        page.findViewById(R.id.hotel_stay_btn).performClick();
        View list = top(HotelListFragment.class).getView();
        Stub.idleUntil(() -> texts(list.findViewById(R.id.hotel_list_recycler)).contains("西湖商务酒店"));
        assertFalse(texts(list.findViewById(R.id.hotel_list_recycler)).contains("梅花山大酒店"));
        assertEquals("西湖区", text(list, R.id.hotel_list_screen));

        // 服务器没有的区域: 列表处显示错误
        MyConstant.areaId = 14999;
        // MyConstant.areaId is static state read by later tests, so the finally block restores 77
        // even if the wait below times out or throws.
        try {
            list.findViewById(R.id.hotel_list_back).performClick();
            top(HotelStayFragment.class).getView().findViewById(R.id.hotel_stay_region_bg).performClick();
            View none = top(HotelAreaSearchFragment.class).getView();
            // The error message is searched in the grid's joined text because it is rendered
            // inside the area list itself.
            Stub.idleUntil(() -> texts(none.findViewById(R.id.area_recycler)).toString().contains("没有该区域"));
        } finally {
            MyConstant.areaId = 77;
        }
    }

    @Test
    public void singleModesPickerListsTheStartAreasAreas() throws Exception {
        // 单景区模式不经全域首页, 区域仍是启动时的 10 (黔南州): 默认的梅花山在所列区域中
        View page = openStay(null);
        page.findViewById(R.id.hotel_stay_region_bg).performClick();
        View areas = top(HotelAreaSearchFragment.class).getView();
        RecyclerView grid = areas.findViewById(R.id.area_recycler);
        Stub.idleUntil(() -> texts(grid).contains("梅花山"));
        // The header shows the start-up region while the grid still offers the default area, which
        // picking confirms back on the stay page.
        assertEquals("黔南州", text(areas, R.id.location_address));
        click(grid, "梅花山");
        top(HotelStayFragment.class);
        assertEquals("梅花山", text(page, R.id.hotel_stay_region_name));
    }

    @Test
    public void listByKeywordAreaAndDatesNearestFirst() throws Exception {
        // The location property gives distance sorting a fixed origin; it is cleared in finally so
        // no other test inherits it.
        System.setProperty("baidu.location", "26.2455,107.5160");
        try {
            View list = openList();
            RecyclerView rv = list.findViewById(R.id.hotel_list_recycler);
            Stub.idleUntil(() -> texts(rv).contains("西湖商务酒店"));
            // 默认地区梅花山即地区选择所列的区域: 南山镇的酒店也在
            assertTrue(texts(rv).contains("南山温泉酒店"));

            EditText search = list.findViewById(R.id.hotel_list_search);
            search.setText("西 湖");
            // The space typed in the keyword is stripped from the field as it is entered.
            assertEquals("西湖", search.getText().toString());
            Stub.idleUntil(() -> names(rv).equals("[西湖商务酒店]"));
            // 500 ms 内接着输入的文字随后补查: 没有符合的酒店
            search.setText("东");
            // Two quick edits in a row: only the final keyword decides the result, which matches
            // nothing and leaves a single empty-data row.
            search.setText("东门");
            Stub.idleUntil(() -> texts(rv).equals(Collections.singletonList("暂无数据")));
            // Clearing the keyword restores the unfiltered list.
            search.setText("");
            Stub.idleUntil(() -> texts(rv).contains("梅花山大酒店"));

            // 地区: 单选, 选南山镇; 再点一下取消选中 → 请选取地区; 选全部 → 按离定位点的远近排序
            list.findViewById(R.id.hotel_list_screen).performClick();
            // Robolectric records the latest PopupWindow shown by the application, so the wait
            // ends once the area filter popup exists.
            Stub.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
            PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            View tags = popup.getContentView().findViewById(R.id.popup_hotel_list_tag);
            // The tag list starts with the all option, followed by the three areas in this order.
            assertEquals("[全部, 东城区, 西湖区, 南山镇]", texts(tags).toString());
            click(tags, "南山镇");
            popup.getContentView().findViewById(R.id.popup_hotel_list_determine).performClick();
            Stub.idleUntil(() -> texts(rv).contains("南山温泉酒店"));
            assertEquals("[南山温泉酒店]", names(rv));
            assertEquals("南山镇", text(list, R.id.hotel_list_screen));

            // The same popup is shown again, so the earlier tags and popup references stay valid
            // without another lookup.
            list.findViewById(R.id.hotel_list_screen).performClick();
            click(tags, "南山镇");
            popup.getContentView().findViewById(R.id.popup_hotel_list_determine).performClick();
            toast("请选取地区");
            // No reopen happens between the rejected confirm and choosing all, so the popup is
            // still the one being clicked.
            click(tags, "全部");
            popup.getContentView().findViewById(R.id.popup_hotel_list_determine).performClick();
            // With all areas and the fixed location, names must come back in exactly this distance
            // order.
            Stub.idleUntil(() -> names(rv).equals("[梅花山大酒店, 南山温泉酒店, 西湖商务酒店]"));

            // 日期: 平日一晚与周五起两晚的起价不同
            list.findViewById(R.id.hotel_list_time_bg).performClick();
            // first(MONDAY) is the offset of the next Monday after today, so this pair is a
            // one-night weekday stay; the Friday pair below spans two weekend nights and yields
            // the higher starting price.
            pickDays(first(Calendar.MONDAY), first(Calendar.MONDAY) + 1);
            clickShown(R.id.item_calendar_btn);
            Stub.idleUntil(() -> texts(rv).contains("¥298.0起"));
            assertEquals(day(first(Calendar.MONDAY)), text(list, R.id.hotel_list_time_in));
            list.findViewById(R.id.hotel_list_time_bg).performClick();
            pickDays(first(Calendar.FRIDAY), first(Calendar.FRIDAY) + 2);
            clickShown(R.id.item_calendar_btn);
            Stub.idleUntil(() -> texts(rv).contains("¥568.0起"));
        } finally {
            System.clearProperty("baidu.location");
        }
    }

    @Test
    public void aListOpenedWithoutArgumentsUsesTheDefaultAreaAndToday() throws Exception {
        // The fragment is created with no arguments, so the list falls back to today's date and
        // the default area name.
        start(MyWindowType.global);
        EventBus.getDefault().post(new JumpFragmentEvent(new HotelListFragment()));
        View list = top(HotelListFragment.class).getView();
        Stub.idleUntil(() -> texts(list.findViewById(R.id.hotel_list_recycler)).contains("梅花山大酒店"));
        assertEquals(day(0), text(list, R.id.hotel_list_time_in));
        assertEquals("梅花山", text(list, R.id.hotel_list_screen));
    }

    @Test
    public void aRowTappedWhileANewSearchLoadsOpensTheHotelShown() throws Exception {
        // The row view is captured before the keyword changes and clicked while the new query may
        // still be loading; the details page must show the hotel from that captured row, not one
        // from the incoming results.
        View list = openList();
        RecyclerView rv = list.findViewById(R.id.hotel_list_recycler);
        Stub.idleUntil(() -> texts(rv).contains("梅花山大酒店"));
        View shown = row(rv, "南山温泉酒店");
        ((EditText) list.findViewById(R.id.hotel_list_search)).setText("西湖");
        shown.performClick();
        View page = top(HotelDetailsFragment.class).getView();
        Stub.idleUntil(() -> "南山温泉酒店".equals(text(page, R.id.hotel_details_name)));
    }

    @Test
    public void hotelDetailsRoomsForTheDatesPhoneAndNavigation() throws Exception {
        View list = openList();
        RecyclerView rv = list.findViewById(R.id.hotel_list_recycler);
        Stub.idleUntil(() -> texts(rv).contains("梅花山大酒店"));
        click(rv, "梅花山大酒店");
        View page = top(HotelDetailsFragment.class).getView();
        RecyclerView rooms = page.findViewById(R.id.hotel_details_room_recycler);
        Stub.idleUntil(() -> "梅花山大酒店".equals(text(page, R.id.hotel_details_name)) && texts(rooms).contains("豪华大床房"));
        // The score text shows 4.8 while the RatingBar holds 5 stars, checked within 0.01.
        assertEquals("4.8分", text(page, R.id.hotel_details_evaluate));
        assertEquals(5f, ((RatingBar) page.findViewById(R.id.hotel_details_rating)).getRating(), 0.01);
        assertEquals("东城区人民路88号", text(page, R.id.hotel_details_address));
        List<String> comments = texts(page.findViewById(R.id.hotel_details_comment_recycler));
        assertTrue(comments.contains("游客小梅") && comments.contains("位置方便，性价比高。"));

        page.findViewById(R.id.hotel_details_time_bg).performClick();
        pickDays(first(Calendar.MONDAY), first(Calendar.MONDAY) + 1);
        clickShown(R.id.item_calendar_btn);
        // Weekday prices for both room types appear first, then the Friday two-night stay changes
        // both.
        Stub.idleUntil(() -> texts(rooms).contains("¥368.0") && texts(rooms).contains("¥298.0"));
        page.findViewById(R.id.hotel_details_time_bg).performClick();
        pickDays(first(Calendar.FRIDAY), first(Calendar.FRIDAY) + 2);
        clickShown(R.id.item_calendar_btn);
        Stub.idleUntil(() -> texts(rooms).contains("¥568.0") && texts(rooms).contains("¥458.0"));
        assertEquals("共2晚", text(page, R.id.hotel_details_time_num));

        page.findViewById(R.id.hotel_details_phone).performClick();
        // The phone tap opens a confirm dialog; its sure button is found through the window's view
        // tree rather than inside the fragment.
        Stub.idleUntil(() -> shown(R.id.dia_sure) != null);
        shown(R.id.dia_sure).performClick();
        // getNextStartedActivity consumes the recorded intent, so the navigation check below reads
        // the one started after it.
        Intent dial = shadowOf(mActivity).getNextStartedActivity();
        assertEquals("tel:0854-8220001", dial.getDataString());
        page.findViewById(R.id.hotel_details_navigation).performClick();
        // Navigation starts a geo: URI beginning with the hotel's latitude and longitude.
        assertTrue(shadowOf(mActivity).getNextStartedActivity().getDataString().startsWith("geo:26.2455,107.516"));

        // 没有电话和坐标的酒店
        page.findViewById(R.id.hotel_details_close).performClick();
        // Closing the details returns to the list, and rv still refers to its loaded rows.
        top(HotelListFragment.class);
        click(rv, "西湖商务酒店");
        View other = top(HotelDetailsFragment.class).getView();
        Stub.idleUntil(() -> "西湖商务酒店".equals(text(other, R.id.hotel_details_name)));
        other.findViewById(R.id.hotel_details_phone).performClick();
        // Without a phone number or coordinates, each button only shows an error toast.
        toast("获取电话号码，请稍后重试");
        other.findViewById(R.id.hotel_details_navigation).performClick();
        toast("获取地址失败，请稍后重试");
    }

    /**
     * Grants the location and phone-state permissions before start(type), posts the jump event for
     * a new stay fragment and returns the root view of that fragment once it is on top.
     */
    private View openStay(MyWindowType type) throws InterruptedException {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.ACCESS_FINE_LOCATION",
                "android.permission.ACCESS_COARSE_LOCATION", "android.permission.READ_PHONE_STATE");
        start(type);
        EventBus.getDefault().post(new JumpFragmentEvent(new HotelStayFragment()));
        return top(HotelStayFragment.class).getView();
    }

    private View openList() throws InterruptedException {
        // Always passes through the stay page in global mode and taps search, so the list gets the
        // planner's default area and dates.
        openStay(MyWindowType.global).findViewById(R.id.hotel_stay_btn).performClick();
        return top(HotelListFragment.class).getView();
    }

    /** 日历中点选第 positions 天 (0 为今天) */
    private void pickDays(int... positions) throws InterruptedException {
        Stub.idleUntil(() -> shown(R.id.calendarList) != null);
        RecyclerView calendar = (RecyclerView) shown(R.id.calendarList);
        for (int p : positions) {
            // A click can change the calendar, so it is laid out again before each pick; without a
            // bound holder at position p, findViewHolderForAdapterPosition returns null and the
            // click throws.
            lay(calendar);
            calendar.findViewHolderForAdapterPosition(p).itemView.performClick();
        }
    }

    /**
     * Waits for the view to appear, clicks it, then waits until no shown view with that id
     * remains, so the caller continues only after the window holding it has gone or been hidden.
     */
    private void clickShown(int id) throws InterruptedException {
        Stub.idleUntil(() -> shown(id) != null);
        shown(id).performClick();
        Stub.idleUntil(() -> shown(id) == null);
    }

    /** 窗口中最后一个显示着的 id 视图 */
    private View shown(int id) {
        return shown(mActivity, id);
    }

    /**
     * Searches only the activity window's decor view, depth-first, and returns the last match
     * found, or null when none is shown.
     */
    static View shown(Activity activity, int id) {
        List<View> found = new ArrayList<>();
        find(activity.getWindow().getDecorView(), id, found);
        return found.isEmpty() ? null : found.get(found.size() - 1);
    }

    private static void find(View view, int id, List<View> found) {
        // Any subtree that is not shown is skipped, so a view inside a hidden or detached parent
        // is never collected.
        if (!view.isShown()) return;
        if (view.getId() == id) found.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) find(((ViewGroup) view).getChildAt(i), id, found);
        }
    }

    /** 从今天起第 n 天的 "MM月dd日" */
    static String day(int n) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, n);
        // Calendar.add rolls over month and year ends, so an n past the end of the month gives a
        // date in the next month.
        return new SimpleDateFormat("MM月dd日", Locale.CHINA).format(c.getTime());
    }

    /** 明天起第一个 dayOfWeek 是第几天 */
    static int first(int dayOfWeek) {
        Calendar c = Calendar.getInstance();
        // One day is added before the first check, so today never counts: if today is Monday,
        // first(MONDAY) returns 7; the loop always ends within seven steps.
        for (int n = 1; ; n++) {
            c.add(Calendar.DAY_OF_MONTH, 1);
            if (c.get(Calendar.DAY_OF_WEEK) == dayOfWeek) return n;
        }
    }

    static String text(View root, int id) {
        // If the id is absent, findViewById returns null and getText throws NullPointerException.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** 点击 parent 中文字为 text 的 TextView 或其最近的可点击上级 (列表行、标签) */
    static void click(View parent, String text) {
        View view = find(parent, text);
        // The failure message lists every visible text, showing what was on screen when the search
        // failed.
        if (view == null) throw new AssertionError(text + " not in " + texts(parent));
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        view.performClick();
    }

    /** 列表中显示着 text 的一行 (排版后) */
    static View row(RecyclerView rv, String text) {
        lay(rv);
        // Only laid-out children are searched, so a row not bound by the layout pass is reported
        // missing even if the adapter holds it.
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (find(rv.getChildAt(i), text) != null) return rv.getChildAt(i);
        }
        throw new AssertionError(text + " not in " + texts(rv));
    }

    private static View find(View view, String text) {
        // Nested RecyclerViews are laid out first so their rows exist as children; the first
        // TextView whose whole text equals the argument is returned, searching depth-first.
        if (view instanceof RecyclerView) lay(view);
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** 列表各行的名称 (item_hotel_list_name) */
    static String names(RecyclerView rv) {
        lay(rv);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            TextView name = rv.getChildAt(i).findViewById(R.id.item_hotel_list_name);
            // Children lacking that id are skipped, so the result holds hotel names only.
            if (name != null) names.add(name.getText().toString());
        }
        return names.toString();
    }

    static void lay(View view) {
        // Measures and lays out at exactly 8000 by 8000 pixels, so one pass binds as many rows as
        // fit in that area.
        view.measure(View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 8000, 8000);
    }

    /** 所有可见 TextView 的文字 (RecyclerView 先排版) */
    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        // A view that is not VISIBLE adds nothing, and neither do its children; INVISIBLE and GONE
        // both count as hidden.
        if (view.getVisibility() != View.VISIBLE) return out;
        if (view instanceof RecyclerView) {
            RecyclerView rv = (RecyclerView) view;
            // Walks every adapter position, scrolling to it and laying out so rows beyond the
            // first pass get bound; a position with no holder after that is skipped, and the
            // output follows adapter order.
            for (int p = 0; p < rv.getAdapter().getItemCount(); p++) {
                rv.scrollToPosition(p);
                lay(rv);
                RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(p);
                if (holder != null) out.addAll(texts(holder.itemView));
            }
            return out;
        }
        // Its own text is added before its children's, giving depth-first order.
        if (view instanceof TextView) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }
}

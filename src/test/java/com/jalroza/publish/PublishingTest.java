/*
 * Robolectric tests for publishing travel notes, comments and I-was-here posts, and for the spot
 * introduction page. openFromMenu opens a publish page from the home menu and waits until the
 * located address appears. The tests then type into fields, pick photos through PublishCase and
 * click save or publish. They check the toasts, the stub store rows and the uploaded files. The
 * introduction tests read the last URL loaded by the WebView of the visible child page, using the
 * private helpers webUrl and texts.
 */
package com.jalroza.publish;

import android.support.v4.app.Fragment;
import android.text.Html;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.jalroza.R;
import com.jalroza.Stub;
import com.jalroza.eventbus.JumpFragmentEvent;
import com.jalroza.fragment.single.login.LoginFragment;
import com.jalroza.fragment.single.spotintroduce.SpotsDetailsFragment;
import com.jalroza.fragment.single.spottravels.BaseSpotFragment;
import com.jalroza.fragment.single.spottravels.SpotsCommentFragment;
import com.jalroza.fragment.single.spottravels.SpotsNotesFragment;
import com.jalroza.fragment.single.spottravels.SpotsaAVisitedFragment;
import com.jalroza.global.MyConstant;
import com.jalroza.tools.map.MapButler;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.Field;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 游记 (J11), 点评 (J12), 到此一游 (J13), 景点介绍 (J14).
 */
@RunWith(RobolectricTestRunner.class)
public class PublishingTest extends PublishCase {

    private void openFromMenu(int item, Class<? extends Fragment> page) throws InterruptedException {
        click(R.id.main_btn);
        click(item);
        top(page);
        // Publishing stores the resolved address parts, so each test waits here until location has
        // filled the address text before typing anything.
        Stub.idleUntil(() -> text(inTop(R.id.spot_address_text)).equals("景区大道2号"));
    }

    @Test
    public void travelNoteWithAPhotoIsUploadedPublishedAndShownInTheNotesTab() throws Exception {
        startHome();
        openFromMenu(R.id.dialog_notes_content, SpotsNotesFragment.class);
        pickPhoto(R.id.notes_picture_recyclerview);
        type(R.id.notes_title, "初访梅花山");
        type(R.id.spot_context, "梅花开了，满山清香");
        inTop(R.id.notes_save).performClick();
        toast("游记保存成功!");
        // 第二次上传只发送这次所选的两张 (不重发上一次的文件)
        pickPhoto(R.id.notes_picture_recyclerview);
        inTop(R.id.spot_publish).performClick();
        toast("游记发表成功!");
        // 保存后再发表的是同一篇游记, 不另加一篇
        assertEquals(1, rows("snrs", "title", "初访梅花山").size());
        // Published notes carry isDraft 1 and saved drafts carry 0, as the draft test below shows,
        // so this selects the published row.
        JsonObject note = rows("snrs", "isDraft", "1").stream().filter(r -> "初访梅花山".equals(r.get("title").getAsString())).findFirst().get();
        assertEquals("景区大道", note.get("addrL5").getAsString());
        String[] covers = note.get("coverImgUri").getAsString().split(",");
        assertEquals(2, covers.length);
        String cover = covers[1];
        assertTrue(cover, cover.startsWith(MyConstant.DefaultCdnHost + "snr-files/"));
        assertEquals("", note.get("coverVideoUri").getAsString());
        // The key is the last path segment of the cover URL. The uploaded file must exist under
        // snr-files in the storage directory, which is scs.dir or otherwise tmpdir/scs.
        String key = cover.substring(cover.lastIndexOf('/') + 1);
        assertTrue(new File(System.getProperty("scs.dir", System.getProperty("java.io.tmpdir") + "/scs"), "snr-files/" + key).isFile());
        waitShown("初访梅花山");
    }

    @Test
    public void draftNeedsATitleIsSavedAndEditingItUpdatesTheSameNote() throws Exception {
        startHome();
        openFromMenu(R.id.dialog_notes_content, SpotsNotesFragment.class);
        pickPhoto(R.id.notes_picture_recyclerview);
        type(R.id.spot_context, "先存着，回头再写");
        inTop(R.id.notes_save).performClick();
        // Saving without a title only toasts; the photo and text stay on the page, so the retry
        // with a title succeeds.
        toast("请先输入标题");
        type(R.id.notes_title, "半篇游记");
        inTop(R.id.notes_save).performClick();
        toast("游记保存成功!");
        // Saving a draft keeps the notes page on top rather than closing it.
        assertTrue(top() instanceof SpotsNotesFragment);
        JsonObject draft = rows("snrs", "title", "半篇游记").get(0);
        // isDraft 0 marks the saved row as a draft.
        assertEquals(0, draft.get("isDraft").getAsInt());
        String cover = draft.get("coverImgUri").getAsString();
        assertTrue(cover, cover.startsWith(MyConstant.DefaultCdnHost + "snr-files/"));

        // 我的发布中点草稿 (PTravelsRecyclerFragment, isDraft 0) 打开编辑页, 已有封面作为已上传的图片
        EventBus.getDefault().post(new JumpFragmentEvent(SpotsNotesFragment.newInstance(draft.get("id").getAsString(),
                draft.get("title").getAsString(), draft.get("contents").getAsString(), cover)));
        // The title and the asynchronously resolved address are both awaited before editing, so
        // publish does not run before location is ready.
        Stub.idleUntil(() -> top() instanceof SpotsNotesFragment && top().getView() != null
                && text(inTop(R.id.notes_title)).equals("半篇游记") && text(inTop(R.id.spot_address_text)).equals("景区大道2号"));
        assertTrue(text(inTop(R.id.spot_context)).contains("先存着"));
        type(R.id.spot_context, "写完了：梅园、观景台、梅花湖");
        inTop(R.id.spot_publish).performClick();
        toast("游记发表成功!");
        // added keeps only ids in 11001..11999, so a single row proves the edit updated the draft
        // instead of inserting a second note.
        List<JsonObject> mine = added("snrs", "publisherId", "1");
        assertEquals(1, mine.size());
        assertEquals(1, mine.get(0).get("isDraft").getAsInt());
        // Contents are stored as HTML, so they are converted to plain text before the substring
        // check.
        assertTrue(Html.fromHtml(mine.get(0).get("contents").getAsString()).toString().contains("观景台"));
        // The existing cover URL is kept unchanged instead of being uploaded again.
        assertEquals(cover, mine.get(0).get("coverImgUri").getAsString());
        assertEquals("", mine.get(0).get("coverVideoUri").getAsString());
    }

    @Test
    public void commentNeedsTextAndIsShownFirstOnTheHomePageWithItsPicture() throws Exception {
        startHome();
        // Counts type-3 rows at the spot that are not drafts; a row without isDraft counts, since
        // null differs from "0".
        int comments = countAtTheSpot("snrs", r -> r.get("type").getAsInt() == 3 && !"0".equals(r.has("isDraft") ? r.get("isDraft").getAsString() : null));
        waitShown("共" + comments + "条点评");
        openFromMenu(R.id.dialog_comment_content, SpotsCommentFragment.class);
        inTop(R.id.spot_publish).performClick();
        // Publishing with empty text only toasts, and nothing is stored.
        toast("请先输入内容");
        pickPhoto(R.id.comment_picture_recyclerview);
        type(R.id.spot_context, "梅香扑鼻，步道好走");
        inTop(R.id.spot_publish).performClick();
        toast("点评发表成功!");
        JsonObject comment = added("snrs", "publisherId", "1").get(0);
        assertEquals("梅香扑鼻，步道好走", Html.fromHtml(comment.get("contents").getAsString()).toString().trim());
        assertTrue(comment.get("coverImgUri").getAsString().startsWith(MyConstant.DefaultCdnHost + "snr-files/"));
        // The home comment total rises by exactly one, for example from 4 to 5.
        waitShown("共" + (comments + 1) + "条点评");
        RecyclerView list = (RecyclerView) view(R.id.main_remark_recycler);
        // The newest comment is expected at position 0. texts joins every TextView in the item, so
        // "梅香扑鼻" can be found anywhere in it.
        Stub.idleUntil(() -> list.getChildCount() > 0 && texts(list.getChildAt(0)).contains("梅香扑鼻"));
        // The first picture slot is visible because the comment was published with a photo.
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.content_picture1).getVisibility());
    }

    @Test
    public void iWasHereStoresTheTextWithTheAddressOfTheLocation() throws Exception {
        startHome();
        openFromMenu(R.id.dialog_avisited_content, SpotsaAVisitedFragment.class);
        type(R.id.spot_context, "到此一游，梅花山");
        inTop(R.id.spot_publish).performClick();
        toast("到此一游发布成功!");
        JsonObject row = rows("visitedThisSpot", "publisherId", "1").get(0);
        assertEquals("到此一游，梅花山", row.get("contents").getAsString());
        // The located address is stored split in two: the street part goes to addrL5 and the
        // house-number part to addrOthers.
        assertEquals("景区大道", row.get("addrL5").getAsString());
        assertEquals("2号", row.get("addrOthers").getAsString());
        assertEquals(77, row.get("spotId").getAsInt());
    }

    @Test
    public void publishingNeedsALocationAndALogin() throws Exception {
        startHome();
        openFromMenu(R.id.dialog_avisited_content, SpotsaAVisitedFragment.class);
        type(R.id.spot_context, "没有定位");
        // mapButler is private in BaseSpotFragment and is reached by reflection. Nulling both
        // address parts makes publishing behave as if location had failed.
        Field f = BaseSpotFragment.class.getDeclaredField("mapButler");
        f.setAccessible(true);
        MapButler butler = (MapButler) f.get(top());
        butler.getAddressBean().setAddrL5(null);
        butler.getAddressBean().setAddrOthers(null);
        inTop(R.id.spot_publish).performClick();
        // Either the failure toast or the location-service prompt is accepted as the outcome.
        Stub.idleUntil(() -> "获取地理位置信息失败".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
                || shown("请检查是否开启定位服务") != null);
        assertTrue(mServer.getStore().rows("visitedThisSpot").isEmpty());
        mActivity.onBackPressed();

        openFromMenu(R.id.dialog_comment_content, SpotsCommentFragment.class);
        type(R.id.spot_context, "未登录的点评");
        // Clearing the flag right before publish sends the user to LoginFragment, and no type-3
        // row is added in the test id range.
        MyConstant.isLogin = false;
        inTop(R.id.spot_publish).performClick();
        top(LoginFragment.class);
        assertTrue(added("snrs", "type", "3").isEmpty());
    }

    @Test
    public void spotIntroductionShowsSightseeingAndRankedPhotoPoints() throws Exception {
        startHome();
        click(R.id.scenic_detail_btn);
        SpotsDetailsFragment page = top(SpotsDetailsFragment.class);
        Stub.idleUntil(() -> webUrl(page) != null);
        // The first tab loads the rich-text page for spot 77.
        assertTrue(webUrl(page), webUrl(page).endsWith("riceText.jsp?spotId=77"));
        shown("游玩贴士").performClick();
        Stub.idleUntil(() -> webUrl(page) != null && webUrl(page).contains("scenicAreaId"));
        String tips = webUrl(page);
        // The tips page appends scenicAreaId with "&" to a URL that already has a query, never as
        // the first parameter.
        assertTrue(tips, tips.contains("&scenicAreaId=77"));
        assertFalse(tips, tips.contains("?scenicAreaId"));
        shown("游览点").performClick();
        RecyclerView photos = (RecyclerView) page.getView().findViewById(R.id.photograph_recyclerview);
        // Three photo points are listed, ranked from 1; 观景台 comes first and 梅园 second.
        Stub.idleUntil(() -> photos.getChildCount() == 3);
        assertEquals("观景台", text(photos.getChildAt(0).findViewById(R.id.photograph_title)));
        assertEquals("1", text(photos.getChildAt(0).findViewById(R.id.photograph_ranking)));
        assertEquals("梅园", text(photos.getChildAt(1).findViewById(R.id.photograph_title)));
        RecyclerView spots = (RecyclerView) page.getView().findViewById(R.id.sightseeing_recyclerview);
        Stub.idleUntil(() -> spots.getChildCount() >= 3);
        assertTrue(texts(spots).contains("梅花湖"));
        // 重建 (恢复) 的页面沿用已有的子页, 游玩贴士仍打开贴士页
        android.support.v4.app.FragmentManager fm = mActivity.getSupportFragmentManager();
        // A new instance is built with the state saved from the open page. It then needs its three
        // restored child pages before the tips tab can be clicked.
        SpotsDetailsFragment again = SpotsDetailsFragment.newInstance(0, 77);
        again.setInitialSavedState(fm.saveFragmentInstanceState(page));
        mActivity.onBackPressed();
        EventBus.getDefault().post(new JumpFragmentEvent(again));
        Stub.idleUntil(() -> top() == again && again.getView() != null && again.getChildFragmentManager().getFragments().size() == 3);
        shown("游玩贴士").performClick();
        Stub.idleUntil(() -> webUrl(again) != null && webUrl(again).contains("&scenicAreaId=77"));
    }

    @Test
    public void spotIntroductionShowsNoDataForASpotWithoutSightsAndTheErrorWhenLoadingFails() throws Exception {
        start(null);
        // 古梅亭 (10004) 没有游览点, 也没有摄影点: 两个列表都显示暂无数据
        EventBus.getDefault().post(new JumpFragmentEvent(SpotsDetailsFragment.newInstance(2, 10004)));
        View page = top(SpotsDetailsFragment.class).getView();
        View sights = page.findViewById(R.id.sightseeing_recyclerview);
        View photos = page.findViewById(R.id.photograph_recyclerview);
        Stub.idleUntil(() -> shownIn(sights, "暂无数据") != null && shownIn(photos, "暂无数据") != null);
        mActivity.onBackPressed();

        // After Stub.pointAtNothing, opening spot 77 again must show the load-failed text in both
        // lists instead of data.
        Stub.pointAtNothing();
        SpotsDetailsFragment second = SpotsDetailsFragment.newInstance(2, 77);
        EventBus.getDefault().post(new JumpFragmentEvent(second));
        Stub.idleUntil(() -> top() == second && second.getView() != null);
        View failed = second.getView();
        Stub.idleUntil(() -> shownIn(failed.findViewById(R.id.sightseeing_recyclerview), "加载失败，请检查网络") != null
                && shownIn(failed.findViewById(R.id.photograph_recyclerview), "加载失败，请检查网络") != null);
    }

    /** 可见子页中 WebView 最近加载的地址 */
    private static String webUrl(Fragment page) {
        // Only the first visible child page that holds a WebView is used. Null is returned when
        // there is none yet, so idleUntil keeps polling.
        for (Fragment child : page.getChildFragmentManager().getFragments()) {
            if (child.isVisible() && child.getView() != null) {
                WebView web = webView(child.getView());
                if (web != null) return shadowOf(web).getLastLoadedUrl();
            }
        }
        return null;
    }

    private static String texts(View v) {
        StringBuilder b = new StringBuilder();
        // Every TextView, hidden or not, is appended in depth-first order with a '|' after each,
        // for example "观景台|1|".
        if (v instanceof TextView) b.append(((TextView) v).getText()).append('|');
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) b.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return b.toString();
    }
}

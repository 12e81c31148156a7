/*
 * Robolectric tests that drive the publish menu, the tag page and the want-to-go and have-been
 * input pages against the stub server, using the lookups inherited from PublishCase. Most tests
 * start with startHome, which logs in as user 1 at spot 77. They click widgets by id or by visible
 * text and wait with Stub.idleUntil for asynchronous loads. They then assert on view state, toasts
 * and rows in mServer's store. The private helpers hint and visible search only the visible child
 * fragment of the top page, because its tab pages reuse ids such as tags_edittext.
 */
package com.jalroza.publish;

import android.view.View;

import com.jalroza.R;
import com.jalroza.Stub;
import com.jalroza.fragment.single.login.LoginFragment;
import com.jalroza.fragment.single.spotlabel.SpotsLabelsFragment;
import com.jalroza.fragment.single.spottravels.SpotsCommentFragment;
import com.jalroza.fragment.single.spottravels.SpotsNotesFragment;
import com.jalroza.fragment.single.spottravels.SpotsaAVisitedFragment;
import com.jalroza.global.MyConstant;
import com.jalroza.httputil.OkGo;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * 发布菜单 (J7), 标签 (J8), 想去 (J9) 与去过 (J10).
 */
@RunWith(RobolectricTestRunner.class)
public class LabelsTest extends PublishCase {

    @Test
    public void publishMenuOpensNotesCommentAndVisitedPagesForALoggedInUser() throws Exception {
        // Each menu item is reached by reopening the menu with main_btn after a back press; click
        // waits until the id is shown, so the menu dialog has time to appear.
        startHome();
        click(R.id.main_btn);
        click(R.id.dialog_notes_content);
        top(SpotsNotesFragment.class);
        mActivity.onBackPressed();
        click(R.id.main_btn);
        click(R.id.dialog_comment_content);
        top(SpotsCommentFragment.class);
        mActivity.onBackPressed();
        click(R.id.main_btn);
        click(R.id.dialog_avisited_content);
        top(SpotsaAVisitedFragment.class);
    }

    @Test
    public void publishMenuIsHiddenLoggedOutAndOpensTheLoginPageAfterLogout() throws Exception {
        // The home page is started without a login. The spot name and the want-to-go counter are
        // awaited so the GONE check runs after the page has loaded.
        start(null);
        waitShown("梅花山");
        Stub.idleUntil(() -> shown("想去 0") != null);
        assertEquals(View.GONE, view(R.id.main_btn).getVisibility());
        // The first activity is torn down and mController cleared so the logged-in second half
        // starts from its own activity.
        mController.pause().stop().destroy();
        mController = null;

        startHome();
        // Clearing the flag after a logged-in start leaves the publish button visible, so a menu
        // item can still be clicked. With the flag cleared, the click must lead to LoginFragment
        // instead of the notes page.
        MyConstant.isLogin = false;
        click(R.id.main_btn);
        click(R.id.dialog_notes_content);
        top(LoginFragment.class);
    }

    @Test
    public void tagsThumbUpAndAddUpToThreeNewOnesThatTheHomeCloudCounts() throws Exception {
        startHome();
        // An always-true predicate counts every remarkTags row of spot 77 and its sights, which is
        // the total the home page prints.
        int tags = countAtTheSpot("remarkTags", r -> true);
        waitShown("共" + tags + "个标签");
        click(R.id.main_label_detail);
        top(SpotsLabelsFragment.class);
        // 标签页的三个页签都可点: 去过打开去过页, 标签回到标签页
        shownIn(view(R.id.spots_label_tablayout), "去过").performClick();
        // The edit-text hint tells which tab page is currently visible, since both tab pages use
        // the same view ids.
        Stub.idleUntil(() -> "说说你的评价".equals(hint()));
        shownIn(view(R.id.spots_label_tablayout), "标签").performClick();
        Stub.idleUntil(() -> "添加标签".equals(hint()));
        TagFlowLayout flow = (TagFlowLayout) view(R.id.tags_flowlayout);
        // 回到标签页时标签重新加载: 等它答完再展开全部, 免得晚到的 5 个盖住全部
        Stub.idleUntil(() -> OkGo.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0
                && flow.getChildCount() == 5);
        click(R.id.tags_loadmore);
        Stub.idleUntil(() -> flow.getChildCount() == tags);
        // Once every tag is listed, the load-more view shows the part_tips string.
        assertEquals(mActivity.getString(R.string.part_tips), text(view(R.id.tags_loadmore)));

        // The thumb count of tag 10202 is read first so the click can be checked as exactly one
        // increment, for example 4 becoming 5.
        int thumbs = mServer.getStore().find("remarkTags", "id", "10202").get("thumbUpTimes").getAsInt();
        ((View) shownIn(flow, "空气好").getParent()).performClick();
        Stub.idleUntil(() -> mServer.getStore().find("remarkTags", "id", "10202").get("thumbUpTimes").getAsInt() == thumbs + 1);
        assertEquals(1, rows("remarkTagThumbs", "remarkTagId", "10202").size());

        View publish = view(R.id.tags_publish);
        ((android.widget.EditText) view(R.id.tags_edittext)).setText("梅花美");
        // "梅花美" matches an existing tag name, so the duplicate error shows and publish stays
        // disabled.
        assertEquals("已存在相同标签", text(view(R.id.tags_error)));
        assertFalse(publish.isEnabled());
        ((android.widget.EditText) view(R.id.tags_edittext)).setText("赏梅,踏青,拍照,徒步");
        // Four comma-separated names exceed the limit of three.
        assertEquals("只允许添加三个标签，请删掉多余标签", text(view(R.id.tags_error)));
        assertFalse(publish.isEnabled());
        ((android.widget.EditText) view(R.id.tags_edittext)).setText("赏,踏青");
        // A one-character name such as "赏" triggers the length error even when the other name is
        // valid.
        assertEquals("单个标签字数必须超过2个", text(view(R.id.tags_error)));
        ((android.widget.EditText) view(R.id.tags_edittext)).setText("赏梅,踏青");
        // "赏梅,踏青" splits into two two-character names that are not duplicates, so every check
        // passes and publish is enabled.
        assertTrue(publish.isEnabled());
        publish.performClick();
        toast("添加标签成功,等待后台审核");
        assertEquals(1, rows("remarkTags", "name", "赏梅").size());
        assertEquals(1, rows("remarkTags", "name", "踏青").size());
        // The home total grows by the two new tags, from N to N+2.
        waitShown("共" + (tags + 2) + "个标签");
    }

    @Test
    public void wantToGoAndHaveBeenStoreTheTextRaiseTheCountsAndThenOnlyToast() throws Exception {
        startHome();
        waitShown("想去 0");
        shown("想去 0").performClick();
        top(SpotsLabelsFragment.class);
        Stub.idleUntil(() -> visible(R.id.tags_edittext) != null);
        View want = visible(R.id.tags_edittext);
        ((android.widget.EditText) want).setText("想看");
        ((android.widget.EditText) want).setText("");
        assertEquals("理由内容为空", text(visible(R.id.tags_error)));
        assertTrue(visible(R.id.tags_error).isShown());
        assertFalse(visible(R.id.tags_publish).isEnabled());
        ((android.widget.EditText) want).setText("想看满山梅花");
        assertFalse(visible(R.id.tags_error).isShown());
        visible(R.id.tags_publish).performClick();
        toast("添加想去成功");
        // The row is keyed by publisherId 1, the user logged in by startHome.
        assertEquals("想看满山梅花", rows("wantToGo", "publisherId", "1").get(0).get("contents").getAsString());
        waitShown("想去 1");
        shown("想去 1").performClick();
        // A second click on the updated counter only toasts that the user already wants to go,
        // without reopening an input page.
        toast("已经想去");

        waitShown("去过 0");
        shown("去过 0").performClick();
        top(SpotsLabelsFragment.class);
        Stub.idleUntil(() -> visible(R.id.tags_edittext) != null);
        View gone = visible(R.id.tags_edittext);
        ((android.widget.EditText) gone).setText("花");
        ((android.widget.EditText) gone).setText("");
        assertEquals("评价内容为空", text(visible(R.id.tags_error)));
        assertTrue(visible(R.id.tags_error).isShown());
        ((android.widget.EditText) gone).setText("花开正好，值得再来");
        assertFalse(visible(R.id.tags_error).isShown());
        visible(R.id.tags_publish).performClick();
        toast("添加去过成功");
        assertEquals(1, rows("hasBeen", "publisherId", "1").size());
        waitShown("去过 1");
        shown("去过 1").performClick();
        toast("已经去过");
    }

    /** 当前显示的子页里输入框的提示 */
    private String hint() {
        View edit = visible(R.id.tags_edittext);
        // Returns null when no visible child page holds an edit text, so the callers compare with
        // the literal on the left.
        return edit == null ? null : String.valueOf(((android.widget.EditText) edit).getHint());
    }

    /** 当前显示的子页里 id 为 id 的 View */
    private View visible(int id) {
        // Hidden tab pages are skipped, so a view with the same id in an invisible page never
        // matches. Returns null if no visible child holds the id.
        for (android.support.v4.app.Fragment f : top().getChildFragmentManager().getFragments()) {
            if (f.isVisible() && f.getView() != null && f.getView().findViewById(id) != null) {
                return f.getView().findViewById(id);
            }
        }
        return null;
    }
}

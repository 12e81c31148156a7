/*
 * Checks back-key handling from the personal center: after logging in, the fifth bottom-bar tab is
 * opened and top(...) confirms the page after each onBackPressed. The message center must close in
 * one press, and the publish page must spend its first press only on leaving edit mode, staying on
 * top until a second press.
 */
package com.jalroza.personal;

import com.jalroza.AppCase;
import com.jalroza.R;
import com.jalroza.Stub;
import com.jalroza.custom.view.BottomBar;
import com.jalroza.fragment.single.SingMainFragment;
import com.jalroza.fragment.single.personalcenter.DocumentCenterFragment;
import com.jalroza.fragment.single.personalcenter.MessageCenterFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * 返回键: 含 ViewPager 页面的界面一次返回即回到上一界面, 编辑状态下第一次返回只退出编辑.
 */
@RunWith(RobolectricTestRunner.class)
public class BackTest extends AppCase {

    @Test
    public void oneBackLeavesTheMessageCenterAndTheFirstBackLeavesEditMode() throws Exception {
        startLoggedIn(null, "13800000001", "123456");
        ((BottomBar) mActivity.findViewById(R.id.bottomBar)).getChildAt(4).performClick();
        Stub.idleUntil(() -> mActivity.findViewById(R.id.personal_news) != null && mActivity.findViewById(R.id.personal_news).isShown());

        mActivity.findViewById(R.id.personal_news).performClick();
        top(MessageCenterFragment.class);
        mActivity.onBackPressed();
        top(SingMainFragment.class);

        mActivity.findViewById(R.id.personal_publish).performClick();
        DocumentCenterFragment publish = top(DocumentCenterFragment.class);
        publish.getView().findViewById(R.id.publish_edit).performClick();
        assertTrue(publish.getView().findViewById(R.id.publish_edit_bar).isShown());
        mActivity.onBackPressed();
        Stub.idleUntil(() -> !publish.getView().findViewById(R.id.publish_edit_bar).isShown());
        assertEquals(publish, top());
        mActivity.onBackPressed();
        top(SingMainFragment.class);
    }
}

/*
 * Account flows driven through the UI against the StubServer. Results are checked in the screens,
 * in MyConstant and in the server's store tables, such as users, verifyCodes, userTokens and
 * feedbacks. Codes that the server stores in verifyCodes are typed in so that the SMS and voice
 * steps can complete. Each test starts either anonymously with start or through startLoggedIn,
 * then moves between pages with tab, click and the back key.
 */
package com.jalroza.account;

import android.app.Activity;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.View;

import com.google.gson.JsonObject;
import com.jalroza.R;
import com.jalroza.Stub;
import com.jalroza.fragment.single.SingMainFragment;
import com.jalroza.fragment.single.childfragment.DetailH5NormalFragment;
import com.jalroza.fragment.single.login.LoginFragment;
import com.jalroza.fragment.single.login.RegisterFragment;
import com.jalroza.fragment.single.personal.ChangePasswordFragment;
import com.jalroza.fragment.single.personal.FeedbackFragment;
import com.jalroza.fragment.single.personal.PersonalEditorFragment;
import com.jalroza.fragment.single.personal.SetUpFragment;
import com.jalroza.global.MyConstant;
import com.jalroza.tools.MD5Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 账号: 登录、注册、找回密码、设置、退出、修改密码、意见反馈、编辑资料、条款与关于我们.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest extends AccountCase {

    private JsonObject user(String phone) {
        // Reads the server's users row for this phone, so password and profile changes can be
        // checked on the server side.
        return mServer.getStore().find("users", "phoneNo", phone);
    }

    private String code(String phone) {
        // The code the server stored for this phone, which the test types in as if it had been
        // received.
        return mServer.getStore().find("verifyCodes", "phoneNo", phone).get("code").getAsString();
    }

    /** 我的 → 设置 */
    private SetUpFragment settings() throws InterruptedException {
        // Tab 4 is the personal centre; the settings row is only found after its fragment is
        // shown.
        tab(4);
        top(SingMainFragment.class);
        click(R.id.personal_setting);
        return top(SetUpFragment.class);
    }

    private void backTo(Class<? extends android.support.v4.app.Fragment> cls) throws InterruptedException {
        // Pops the current page, then waits until cls is the shown fragment again.
        mActivity.onBackPressed();
        top(cls);
    }

    @Test
    public void logInFromThePersonalCenterShowsTheNicknameAndFetchesTheToken() throws Exception {
        start(null);
        tab(4);
        click(R.id.personal_login);
        // An empty password is refused with 请输入密码, then a wrong one with the server's message,
        // before the right one succeeds.
        login("13800000001", "");
        toast("请输入密码");
        login("13800000001", "654321");
        toast("账号或密码错误");
        login("13800000001", "123456");
        toast("登录成功");
        top(SingMainFragment.class);
        assertEquals("游客小梅", text(R.id.personal_name));
        assertTrue(view(R.id.personal_info_logged).isShown());
        // The H5 token arrives separately after the login, so it gets its own wait; it must equal
        // the token stored in the server's first userTokens row.
        Stub.idleUntil(() -> !MyConstant.H5Token.isEmpty());
        assertEquals(mServer.getStore().rows("userTokens").get(0).get("token").getAsString(), MyConstant.H5Token);
        assertEquals("13800000001", MyConstant.phone);
    }

    @Test
    public void registerWithTheSmsCodeThenTheNewAccountLogsIn() throws Exception {
        start(null);
        tab(4);
        click(R.id.personal_login);
        top(LoginFragment.class);
        click(R.id.login_register);
        top(RegisterFragment.class);
        type(R.id.login_ref_phone, "13800000002");
        click(R.id.login_ref_voice);
        // 13800000002 is already a seeded user, so asking for a voice code is refused for
        // registration.
        toast("手机号已注册");

        type(R.id.login_ref_phone, "13900008001");
        click(R.id.login_ref_code_btn);
        toast("验证码已发送");
        // Both code buttons show a seconds countdown; the pattern accepts 0s to 69s, so the check
        // does not depend on how much of the countdown has passed.
        assertTrue(text(R.id.login_ref_code_btn).matches("[1-6]?\\ds"));
        assertTrue(text(R.id.login_ref_voice).matches("[1-6]?\\ds"));
        // The code button is not clickable while the countdown runs.
        assertFalse(view(R.id.login_ref_code_btn).isClickable());
        type(R.id.login_ref_password, "abc123");
        type(R.id.login_ref_pc, "abc123");
        // Prefixing the real code with x makes it wrong, so the server answers 验证码错误.
        type(R.id.login_ref_code, "x" + code("13900008001"));
        click(R.id.login_ref_btn);
        toast("验证码错误");
        type(R.id.login_ref_code, code("13900008001"));
        click(R.id.login_ref_btn);
        toast("注册成功");
        // The server stores the MD5 value of the new password.
        assertEquals(MD5Util.getMd5Value("abc123"), user("13900008001").get("password").getAsString());

        login("13900008001", "abc123");
        toast("登录成功");
        top(SingMainFragment.class);
        // The new account's nickname ends in 8001, the last four digits of its phone.
        assertEquals("用户8001", text(R.id.personal_name));
    }

    @Test
    public void resetTheForgottenPasswordWithTheVoiceCode() throws Exception {
        start(null);
        tab(4);
        click(R.id.personal_login);
        top(LoginFragment.class);
        click(R.id.login_forget_password);
        top(RegisterFragment.class);
        // Forgotten-password mode reuses RegisterFragment with this title and hides the terms
        // link.
        assertEquals("忘记密码", text(R.id.login_fr_title));
        assertFalse(view(R.id.login_ref_agreement).isShown());
        type(R.id.login_ref_phone, "13900009999");
        click(R.id.login_ref_voice);
        // Unlike registration, this mode refuses a phone that is not registered.
        toast("用户名不存在");

        type(R.id.login_ref_phone, "13800000002");
        click(R.id.login_ref_voice);
        toast("验证码已发送");
        // The server records which channel sent the code, here voice because the voice button was
        // used.
        assertEquals("voice", mServer.getStore().find("verifyCodes", "phoneNo", "13800000002").get("channel").getAsString());
        type(R.id.login_ref_password, "newpass");
        type(R.id.login_ref_pc, "newpass");
        type(R.id.login_ref_code, code("13800000002"));
        click(R.id.login_ref_btn);
        toast("密码修改成功");

        // After the reset the old password is refused and only the new one logs in.
        login("13800000002", "oldpass");
        toast("账号或密码错误");
        login("13800000002", "newpass");
        toast("登录成功");
    }

    @Test
    public void theSettingsRowsOpenFeedbackAndLoginAndAskForALoginFirst() throws Exception {
        start(null);
        settings();
        click(R.id.set_up_password_bg);
        toast("请先登录账号");
        click(R.id.set_up_quit_bg);
        // Read directly, because toast would match the identical earlier text at once and prove
        // nothing about this click.
        assertEquals("请先登录账号", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        click(R.id.set_up_help_bg);
        top(FeedbackFragment.class);
        backTo(SetUpFragment.class);
        click(R.id.set_up_switch_bg);
        top(LoginFragment.class);
        backTo(SetUpFragment.class);
    }

    @Test
    public void logOutClosesTheSessionAndShowsTheLoginPage() throws Exception {
        startLoggedIn(null, "13800000001", "123456");
        // Waits for the token row so that its absence after logout shows that logout removed it.
        Stub.idleUntil(() -> !mServer.getStore().rows("userTokens").isEmpty());
        settings();
        click(R.id.set_up_quit_bg);
        // The confirm dialog is outside the main container, so it is looked up through the
        // activity.
        waitView(R.id.dia_sure, true);
        assertEquals("是否退出登录？", ((android.widget.TextView) mActivity.findViewById(R.id.dia_content)).getText().toString());
        mActivity.findViewById(R.id.dia_sure).performClick();
        toast("退出登录成功");
        top(LoginFragment.class);
        assertFalse(MyConstant.isLogin);
        assertEquals("", MyConstant.nickname);
        assertTrue(mServer.getStore().rows("userTokens").isEmpty());
        backTo(SingMainFragment.class);
        // Back on the personal centre, the logged-out block is shown.
        assertTrue(view(R.id.personal_info_nolog).isShown());
    }

    @Test
    public void changeThePasswordAfterTheAutoLoginThenTheNewOneLogsIn() throws Exception {
        startLoggedIn(null, "13800000001", "123456");
        settings();
        click(R.id.set_up_password_bg);
        top(ChangePasswordFragment.class);
        type(R.id.change_password_original, "123456");
        type(R.id.change_password_new, "123456");
        type(R.id.change_password_confirm, "123456");
        click(R.id.change_password_btn);
        // A new password equal to the current one is refused.
        toast("新密码不能与旧密码相同");
        type(R.id.change_password_new, "654321");
        type(R.id.change_password_confirm, "654321");
        click(R.id.change_password_btn);
        toast("密码修改成功");
        // A successful change ends on the login page, and the new password then logs in.
        top(LoginFragment.class);
        assertEquals(MD5Util.getMd5Value("654321"), user("13800000001").get("password").getAsString());
        login("13800000001", "654321");
        toast("登录成功");
    }

    @Test
    public void feedbackIsStoredAndAnEmptyTextIsRefused() throws Exception {
        start(null);
        settings();
        click(R.id.set_up_help_bg);
        top(FeedbackFragment.class);
        type(R.id.feedback_phone, "13800000009");
        click(R.id.feedback_btn);
        // A phone without an opinion text is refused.
        toast("请输入您遇到的问题");
        type(R.id.feedback_opinion, "停车场指示牌不清楚");
        click(R.id.feedback_btn);
        toast("意见反馈成功");
        top(SetUpFragment.class);
        JsonObject row = mServer.getStore().rows("feedbacks").get(0);
        assertEquals("停车场指示牌不清楚", row.get("contents").getAsString());
        // The server stores the opinion as contents and the phone as information.
        assertEquals("13800000009", row.get("information").getAsString());
    }

    @Test
    public void editTheNicknameAndAvatarUploadsThePictureAndTheCenterShowsBoth() throws Exception {
        File dir = Files.createTempDirectory("scs").toFile();
        // Uploads are expected to be written below this directory, which is checked for the
        // uploaded file at the end.
        System.setProperty("scs.dir", dir.getPath());
        File picture = new File(dir, "head.jpg");
        // An 8 by 8 JPEG serves as the picked picture.
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", picture);
        try {
            startLoggedIn(null, "13800000001", "123456");
            tab(4);
            top(SingMainFragment.class);
            click(R.id.personal_edit);
            top(PersonalEditorFragment.class);
            assertEquals("游客小梅", text(R.id.editor_name));
            click(R.id.editor_head_img);
            // The avatar click starts a GET_CONTENT request for a result, and the picture's file
            // URI is returned through it.
            ShadowActivity.IntentForResult pick = shadowOf(mActivity).getNextStartedActivityForResult();
            assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
            shadowOf(mActivity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
            type(R.id.editor_name, "梅香客");
            // 压缩完成时断网: 提示无网络; 网络恢复后再点保存, 同一上传工具照常上传
            click(R.id.editor_btn);
            // Cut right after the first save click, so the prompt comes from the compress step.
            NetworkInfo network = offline();
            toast("暂无网络访问");
            online(network);
            click(R.id.editor_btn);
            toast("保存成功");
            top(SingMainFragment.class);

            JsonObject user = user("13800000001");
            assertEquals("梅香客", user.get("nickname").getAsString());
            String url = user.get("iconUri").getAsString();
            // The stored avatar address must start with this prefix, and its last path segment
            // names the file written under user-files.
            assertTrue(url, url.startsWith("http://cdn.sinacloud.net/user-files/"));
            assertTrue(new File(dir, "user-files/" + url.substring(url.lastIndexOf('/') + 1)).isFile());
            assertEquals("梅香客", text(R.id.personal_name));
            // The personal centre's avatar view must be loading the uploaded address.
            assertEquals(url, glideModel(view(R.id.personal_img)));
        } finally {
            System.clearProperty("scs.dir");
        }
    }

    @Test
    public void offlineTheProfileIsNotSaved() throws Exception {
        startLoggedIn(null, "13800000001", "123456");
        tab(4);
        top(SingMainFragment.class);
        click(R.id.personal_edit);
        top(PersonalEditorFragment.class);
        type(R.id.editor_name, "梅香客");
        // The save is attempted with no network at all, and the server's nickname stays unchanged.
        offline();
        click(R.id.editor_btn);
        toast("暂无网络访问");
        assertEquals("游客小梅", user("13800000001").get("nickname").getAsString());
    }

    @Test
    public void theTermsAndTheAboutPageLoadTheirUrlsUnderABackBar() throws Exception {
        start(null);
        tab(4);
        click(R.id.personal_login);
        top(LoginFragment.class);
        click(R.id.login_register);
        top(RegisterFragment.class);
        click(R.id.login_ref_agreement);
        // The terms page opens from the register page with the back bar title and terms URL, and
        // img_back returns to the register page.
        DetailH5NormalFragment terms = top(DetailH5NormalFragment.class);
        assertEquals("使用条款与隐私规则", text(R.id.title));
        assertEquals("http://shop.example/mhs/mhs_agreement.jsp", loadedUrl(terms));
        click(R.id.img_back);
        top(RegisterFragment.class);
        click(R.id.login_ref_return);
        top(LoginFragment.class);
        click(R.id.login_return);
        top(SingMainFragment.class);

        settings();
        click(R.id.set_up_about_bg);
        // The about page opens from settings with its own title and URL.
        DetailH5NormalFragment about = top(DetailH5NormalFragment.class);
        assertEquals("关于我们", text(R.id.title));
        assertEquals("http://shop.example/mhs/mhs_about_us.jsp?version=1.0", loadedUrl(about));
    }

    /** Glide 放在 ImageView 上的请求所载入的地址 */
    private static Object glideModel(View image) throws Exception {
        // Treats the view's tag as the request Glide stored there and reads its private model
        // field by reflection; throws if the tag has no such field.
        Object request = image.getTag();
        Field model = request.getClass().getDeclaredField("model");
        model.setAccessible(true);
        return model.get(request);
    }
}

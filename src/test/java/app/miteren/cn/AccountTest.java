package app.miteren.cn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.KeyEvent;
import android.widget.RadioButton;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Scanner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.miteren.cn.utils.AppUtils;
import app.miteren.cn.utils.SpUtils;
import cn.miteren.sjjuzhentiku.R;

/** Account: log-in, registration, guest entry and profile, from the first screen (FirstShowLoginActivity) or the "my" tab. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    private final AppLauncher app = new AppLauncher();

    private static String name(Activity a) {
        return a.getClass().getSimpleName();
    }

    private static boolean visitor() {
        return (Boolean) SpUtils.get(AppUtils.getAppContext(), "IsVisitor", true);
    }

    private static stubserver.StubServer server() {
        AppLauncher.useServer();
        return AppLauncher.server();
    }

    private static String code(String phone) {
        return server().lastSmsCode(phone);
    }

    /** On DynamicLoginActivity: logs in to the account of a registered phone by SMS code. */
    private Activity smsLogin(String phone) {
        app.type(R.id.dynamic_et_phonenum, phone);
        app.click(R.id.dynamic_tv_getcode);
        app.type(R.id.dynamic_et_verifycode, code(phone));
        return app.click(R.id.dynamic_btn_reg);
    }

    /** The start path as a guest, then the "my" tab. */
    private void myTab() throws Exception {
        app.toMainScreen();
        app.click(R.id.main_myself_radio_button);
    }

    /** Fresh install, guide skipped: the first screen with 登录 / 注册 / guest. */
    private Activity firstScreen() throws Exception {
        app.launch();
        return app.click(R.id.iv_skip);
    }

    /** Guest entry stores a visitor session and goes on to exam and region choice. */
    @Test
    public void guestEntry() throws Exception {
        firstScreen();
        Activity a = app.click(R.id.first_login_try);
        assertEquals("SelectExamAndZoneActivity", name(a));
        assertTrue(AppUtils.getUsername().startsWith("guest"));
        assertTrue(visitor());
    }

    /** Register with an SMS code (agreement shown), then fill in education. */
    @Test
    public void register() throws Exception {
        firstScreen();
        Activity a = app.click(R.id.first_login_register);
        assertTrue(a.findViewById(R.id.register_protocol).isShown());
        app.type(R.id.register_et_phonenum, "13700000004");
        app.click(R.id.register_tv_getcode);
        app.type(R.id.register_et_verifycode, code("13700000004"));
        app.type(R.id.register_et_password, "pw4444");
        a = app.click(R.id.register_btn_reg);
        assertEquals("UserFillDegreeActivity", name(a));
        assertEquals("13700000004", AppUtils.getUsername());
        assertFalse(visitor());
        app.clickText("本科");
        a = app.click(R.id.user_fill_turn_to_study);
        assertEquals("SelectExamAndZoneActivity", name(a));
        assertTrue(AppLauncher.texts(a).toString().contains("本科"));
    }

    /**
     * Log in by SMS code from 登录 on the first screen, with the picture captcha on; the
     * picture code and the SMS code are both required. A new member then chooses exam and region.
     */
    @Test
    public void smsLoginWithCaptcha() throws Exception {
        server().requireGraphicCaptcha(true);
        try {
            firstScreen();
            Activity a = app.click(R.id.first_login_login);
            assertTrue(a.findViewById(R.id.dynamic_picture_validate_ll).isShown());
            app.type(R.id.dynamic_et_phonenum, "13700000002");
            app.click(R.id.dynamic_tv_getcode);
            assertEquals("请输入图片验证码", AppLauncher.lastToast());
            assertEquals(null, code("13700000002"));
            app.type(R.id.dynamic_picture_verifycode, server().lastCaptchaCode());
            app.click(R.id.dynamic_tv_getcode);
            app.type(R.id.dynamic_et_password, "pw2222");
            app.click(R.id.dynamic_btn_reg);
            assertEquals("验证码不能为空", AppLauncher.lastToast());
            app.type(R.id.dynamic_et_verifycode, code("13700000002"));
            a = app.click(R.id.dynamic_btn_reg);
            assertEquals("SelectExamAndZoneActivity", name(a));
            assertEquals("13700000002", AppUtils.getUsername());
        } finally {
            server().requireGraphicCaptcha(false);
        }
    }

    /** Password log-in (动态登录 → 密码登录) of an existing member; a wrong password is refused. */
    @Test
    public void passwordLogin() throws Exception {
        server().addMember("member1", "13700000001", "pw1111");
        firstScreen();
        app.click(R.id.first_login_login);
        app.click(R.id.textview_title_right);
        app.type(R.id.login_et_usernum, "member1");
        app.type(R.id.login_et_userpwd, "wrong");
        Activity a = app.click(R.id.login_btn_login);
        assertEquals("Activity_Login", name(a));
        assertEquals("用户名或密码错误", AppLauncher.lastToast());
        // Enter in the password field logs in once, though the key comes down and up
        int shown = ShadowToast.shownToastCount();
        a.findViewById(R.id.login_et_userpwd).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        a.findViewById(R.id.login_et_userpwd).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        app.settle();
        assertEquals(shown + 1, ShadowToast.shownToastCount());
        app.type(R.id.login_et_userpwd, "pw1111");
        a = app.click(R.id.login_btn_login);
        assertEquals("SelectExamAndZoneActivity", name(a));
        assertEquals("member1", AppUtils.getUsername());
        assertFalse(visitor());
    }

    /** QQ / WeChat sign-in answers not signed in: the log-in screen stays, nobody is logged in. */
    @Test
    public void thirdPartyNotSignedIn() throws Exception {
        firstScreen();
        app.click(R.id.first_login_login);
        Activity a = app.click(R.id.login_tv_qq);
        assertEquals("DynamicLoginActivity", name(a));
        a = app.click(R.id.login_tv_wechat);
        assertEquals("DynamicLoginActivity", name(a));
        assertEquals("", AppUtils.getUsername());
    }

    /** Forgotten password reset by SMS code from the password log-in screen, then log in with it. */
    @Test
    public void resetPassword() throws Exception {
        server().addMember("member6", "13700000006", "old666");
        firstScreen();
        app.click(R.id.first_login_login);
        app.click(R.id.textview_title_right);
        app.click(R.id.get_back_pass);
        app.type(R.id.getback_et_phonenum, "13700000006");
        app.click(R.id.getback_tv_getcode);
        app.type(R.id.getback_et_verifycode, code("13700000006"));
        app.type(R.id.getback_newpass_et, "new666");
        Activity a = app.click(R.id.getback_confirm);
        assertEquals("Activity_Login", name(a));
        app.type(R.id.login_et_usernum, "13700000006");
        app.type(R.id.login_et_userpwd, "new666");
        a = app.click(R.id.login_btn_login);
        assertEquals("SelectExamAndZoneActivity", name(a));
    }

    /** A guest binds a phone (积分 on the "my" tab → 完善资料) and becomes a member with a password. */
    @Test
    public void guestBindsPhone() throws Exception {
        myTab();
        app.click(R.id.user_leader_board_click);
        app.clickInDialog(R.id.btn_perfect);
        app.type(R.id.getback_et_phonenum, "13700000005");
        app.click(R.id.getback_tv_getcode);
        app.type(R.id.getback_et_verifycode, code("13700000005"));
        app.type(R.id.getback_newpass_et, "pw5555");
        Activity a = app.click(R.id.getback_confirm);
        assertEquals("MainActivity", name(a));
        assertFalse(visitor());
        assertTrue(AppUtils.getUsername().startsWith("guest"));
    }

    /** 设置 → 切换账号 logs in to another account by SMS code; 退出登录 logs out. */
    @Test
    public void switchAccountAndLogOut() throws Exception {
        server().addMember("member7", "13700000007", "pw7777");
        myTab();
        app.click(R.id.myself_setting_click);
        app.click(R.id.myself_change_login);
        Activity a = smsLogin("13700000007");
        assertEquals("SettingActivity", name(a));
        assertEquals("member7", AppUtils.getUsername());
        a = app.click(R.id.myself_exit_login);
        assertEquals("MainActivity", name(a));
        assertEquals("", AppUtils.getUsername());
        assertTrue(AppLauncher.texts(a).contains("请登录/注册"));
        // logged out, a lesson of the chapter list asks to log in
        app.click(R.id.main_chapter_radio_button);
        app.clickText("第一章 会计概述精讲");
        assertEquals("Activity_Login", name(ChapterCourseTest.tapInRow(app, "会计概念与目标", R.id.chapter_test)));
    }

    /**
     * Profile from the "my" tab: nickname, sex, education, avatar (gallery + crop), WeChat
     * (not signed in), and a password change with a wrong old password refused.
     */
    @Test
    public void editProfile() throws Exception {
        myTab();
        app.click(R.id.my_info_ll_click);
        app.click(R.id.change_nicket);
        app.type(R.id.input_new_nicket, "小明");
        Activity a = app.click(R.id.textview_title_right);
        assertEquals("ChangeUserInfoActivity", name(a));
        assertTrue(AppLauncher.texts(a).contains("小明"));
        app.click(R.id.sex_change_female);
        app.click(R.id.user_qualifications_rll);
        a = app.clickText("大专");
        assertEquals("ChangeUserInfoActivity", name(a));
        app.click(R.id.user_up_header);
        app.reply(Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/1")));
        a = app.reply(Activity.RESULT_OK, new Intent().putExtra("data", Bitmap.createBitmap(250, 250, Bitmap.Config.ARGB_8888)));
        assertEquals("上传头像成功", AppLauncher.lastToast());
        app.click(R.id.change_user_weixin);
        assertEquals("授权失败", AppLauncher.lastToast());
        app.back();
        a = app.click(R.id.my_info_ll_click);
        List<String> shown = AppLauncher.texts(a);
        assertTrue(shown.toString(), shown.contains("小明") && shown.contains("大专"));
        assertTrue(((RadioButton) a.findViewById(R.id.sex_change_female)).isChecked());
        app.click(R.id.change_user_pass);
        app.type(R.id.pre_password_et, "nothing");
        app.type(R.id.new_password_et, "pw8888");
        app.type(R.id.cofirm_new_password_et, "pw8888");
        a = app.click(R.id.textview_title_right);
        assertEquals("ChangeUserPassWordActivity", name(a));
        assertEquals("原密码错误", AppLauncher.lastToast());
    }

    /** Posts a form to user.ashx as another device would; returns the reply. */
    private static String post(String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server().getUrl() + "/app/user.ashx").openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(form.getBytes("UTF-8"));
        try (Scanner in = new Scanner(c.getInputStream(), "UTF-8")) {
            return in.useDelimiter("\\A").next();
        }
    }

    /**
     * A WeChat-bound member logged in here, whose session a log-in elsewhere replaced, is refused
     * (15) when unbinding WeChat and asked to log in again.
     */
    @Test
    public void expiredSessionAsksToLogInAgain() throws Exception {
        server().addMember("member9", "13700000009", "pw9999");
        post("t=bind&Username=member9&Password=pw9999&ThAccount=wx9&ThAccessToken=tk9&ThirdSign=qqweixin&ThUserName=wx9");
        myTab();
        app.click(R.id.myself_setting_click);
        app.click(R.id.myself_change_login);
        smsLogin("13700000009");
        app.back();
        Activity a = app.click(R.id.my_info_ll_click);
        assertTrue(AppLauncher.texts(a).toString().contains("wx9"));
        app.click(R.id.change_user_weixin);
        assertTrue(post("t=login&username=member9&password=pw9999").contains("\"State\":1"));
        app.clickInDialog(R.id.submit_submit);
        a = app.clickInDialog(R.id.login_out_tv);
        assertEquals("Activity_Login", name(a));
    }
}

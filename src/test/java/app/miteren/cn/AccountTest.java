package app.miteren.cn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.miteren.cn.utils.AppUtils;
import app.miteren.cn.utils.SpUtils;
import cn.miteren.sjjuzhentiku.R;

/** A: account jobs, from the first screen (FirstShowLoginActivity) or the "my" tab. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    private final AppLauncher app = new AppLauncher();

    private static String name(Activity a) {
        return a.getClass().getSimpleName();
    }

    private static boolean visitor() {
        return (Boolean) SpUtils.get(AppUtils.getAppContext(), "IsVisitor", true);
    }

    /** Fresh install, guide skipped: the first screen with 登录 / 注册 / guest. */
    private Activity firstScreen() throws Exception {
        app.launch();
        Activity a = app.click(R.id.iv_skip);
        assertEquals("FirstShowLoginActivity", name(a));
        return a;
    }

    /** A5: guest entry stores a visitor session and goes on to exam and region choice. */
    @Test
    public void guestEntry() throws Exception {
        firstScreen();
        Activity a = app.click(R.id.first_login_try);
        assertEquals("SelectExamAndZoneActivity", name(a));
        assertTrue(AppUtils.getUsername().startsWith("guest"));
        assertTrue(visitor());
    }

    /** A4: register with an SMS code (agreement shown), then fill in education. */
    @Test
    public void register() throws Exception {
        firstScreen();
        Activity a = app.click(R.id.first_login_register);
        assertEquals("Activity_Register", name(a));
        assertTrue(a.findViewById(R.id.register_protocol).isShown());
        app.type(R.id.register_et_phonenum, "13800000004");
        app.click(R.id.register_tv_getcode);
        app.type(R.id.register_et_verifycode, AppLauncher.server().lastSmsCode("13800000004"));
        app.type(R.id.register_et_password, "pw4444");
        a = app.click(R.id.register_btn_reg);
        assertEquals("UserFillDegreeActivity", name(a));
        assertEquals("13800000004", AppUtils.getUsername());
        assertFalse(visitor());
        app.clickText("本科");
        a = app.click(R.id.user_fill_turn_to_study);
        assertEquals("SelectExamAndZoneActivity", name(a));
        assertTrue(AppLauncher.texts(a).toString().contains("本科"));
    }

    /**
     * A2: log in by SMS code from 登录 on the first screen, with the picture captcha on; the
     * picture code and the SMS code are both required. A new member then chooses exam and region.
     */
    @Test
    public void smsLoginWithCaptcha() throws Exception {
        AppLauncher.useServer();
        AppLauncher.server().requireGraphicCaptcha(true);
        try {
            firstScreen();
            Activity a = app.click(R.id.first_login_login);
            assertEquals("DynamicLoginActivity", name(a));
            assertTrue(a.findViewById(R.id.dynamic_picture_validate_ll).isShown());
            app.type(R.id.dynamic_et_phonenum, "13800000002");
            app.click(R.id.dynamic_tv_getcode);
            assertEquals("请输入图片验证码", AppLauncher.lastToast());
            assertEquals(null, AppLauncher.server().lastSmsCode("13800000002"));
            app.type(R.id.dynamic_picture_verifycode, AppLauncher.server().lastCaptchaCode());
            app.click(R.id.dynamic_tv_getcode);
            app.type(R.id.dynamic_et_password, "pw2222");
            app.click(R.id.dynamic_btn_reg);
            assertEquals("验证码不能为空", AppLauncher.lastToast());
            app.type(R.id.dynamic_et_verifycode, AppLauncher.server().lastSmsCode("13800000002"));
            a = app.click(R.id.dynamic_btn_reg);
            assertEquals("SelectExamAndZoneActivity", name(a));
            assertEquals("13800000002", AppUtils.getUsername());
        } finally {
            AppLauncher.server().requireGraphicCaptcha(false);
        }
    }

    /** A1: password log-in (动态登录 → 密码登录) of an existing member; a wrong password is refused. */
    @Test
    public void passwordLogin() throws Exception {
        AppLauncher.useServer();
        AppLauncher.server().addMember("member1", "13800000001", "pw1111");
        firstScreen();
        app.click(R.id.first_login_login);
        Activity a = app.click(R.id.textview_title_right);
        assertEquals("Activity_Login", name(a));
        app.type(R.id.login_et_usernum, "member1");
        app.type(R.id.login_et_userpwd, "wrong");
        a = app.click(R.id.login_btn_login);
        assertEquals("Activity_Login", name(a));
        assertEquals("用户名或密码错误", AppLauncher.lastToast());
        app.type(R.id.login_et_userpwd, "pw1111");
        a = app.click(R.id.login_btn_login);
        assertEquals("SelectExamAndZoneActivity", name(a));
        assertEquals("member1", AppUtils.getUsername());
        assertFalse(visitor());
    }

    /** A3: QQ / WeChat sign-in answers not signed in: the log-in screen stays, nobody is logged in. */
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

    /** A6: forgotten password reset by SMS code from the password log-in screen, then log in with it. */
    @Test
    public void resetPassword() throws Exception {
        AppLauncher.useServer();
        AppLauncher.server().addMember("member6", "13800000006", "old666");
        firstScreen();
        app.click(R.id.first_login_login);
        app.click(R.id.textview_title_right);
        Activity a = app.click(R.id.get_back_pass);
        assertEquals("GetBackPassActivity", name(a));
        app.type(R.id.getback_et_phonenum, "13800000006");
        app.click(R.id.getback_tv_getcode);
        app.type(R.id.getback_et_verifycode, AppLauncher.server().lastSmsCode("13800000006"));
        app.type(R.id.getback_newpass_et, "new666");
        a = app.click(R.id.getback_confirm);
        assertEquals("Activity_Login", name(a));
        app.type(R.id.login_et_usernum, "13800000006");
        app.type(R.id.login_et_userpwd, "new666");
        a = app.click(R.id.login_btn_login);
        assertEquals("SelectExamAndZoneActivity", name(a));
    }
}

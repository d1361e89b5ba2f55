package app.miteren.cn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.miteren.cn.utils.AppUtils;
import app.miteren.cn.utils.SpUtils;
import cn.miteren.sjjuzhentiku.R;

/** I1-I10: the 我的 page and the screens it links to. */
@RunWith(RobolectricTestRunner.class)
public class MySelfTest {
    /** I1, I6, I9: the page's links open their screens; 推荐 lists the server's apps. */
    @Test
    public void linksOpenTheirScreens() throws Exception {
        AppLauncher app = new AppLauncher();
        app.toMainScreen();
        app.click(R.id.main_myself_radio_button);
        Activity a = app.click(R.id.my_recommend_click);
        assertEquals("TuiJian", a.getClass().getSimpleName());
        assertTrue(AppLauncher.texts(a).contains("题库助手"));
        app.back();
        a = app.click(R.id.myself_connection_click);
        assertEquals("Activity_WebView", a.getClass().getSimpleName());
        assertTrue(AppLauncher.texts(a).contains("联系客服"));
        app.back();
        a = app.click(R.id.myself_scan_click);
        assertEquals("CaptureActivity", a.getClass().getSimpleName());
        app.back();
        // guests get the login prompt instead of the points screen
        a = app.click(R.id.user_leader_board_click);
        assertEquals("MainActivity", a.getClass().getSimpleName());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /** I7: night mode flips the theme; about → 建议反馈 reaches the server. */
    @Test
    public void settingsNightModeAndSuggestion() throws Exception {
        AppLauncher app = new AppLauncher();
        app.toMainScreen();
        app.click(R.id.main_myself_radio_button);
        app.click(R.id.myself_setting_click);
        app.click(R.id.myself_mode_night);
        assertEquals(true, SpUtils.get(AppUtils.getAppContext(), "theme", false));
        app.click(R.id.myself_app);
        Activity a = app.click(R.id.suggestion_user);
        assertEquals("Activity_Suggestion", a.getClass().getSimpleName());
        app.type(R.id.suggestion_content, "多出些真题");
        app.click(R.id.suggestion_commit);
        assertTrue(a.isFinishing());
        assertEquals("多出些真题|", AppLauncher.server().suggestions(AppUtils.getUsername()).get(0));
    }

    /** I8: a newer version on the server is offered on the main screen. */
    @Test
    public void newerVersionIsOffered() throws Exception {
        AppLauncher.useServer();
        AppLauncher.server().releaseVersion("2.0", 2.0, "http://apps.quizbank.example/app.apk", 0);
        AppLauncher app = new AppLauncher();
        app.toMainScreen();
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(AppLauncher.texts(d.getWindow().getDecorView()).contains("是否升级到2.0版本？"));
    }
}

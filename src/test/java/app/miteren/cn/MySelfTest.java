package app.miteren.cn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import app.miteren.cn.page_module.myself.activity.MyCourseAddLuboActivity;
import app.miteren.cn.page_module.myself.activity.PartTakeActivity;
import app.miteren.cn.utils.ApiEndpoints;
import app.miteren.cn.utils.AppUtils;
import app.miteren.cn.utils.SpUtils;
import cn.miteren.sjjuzhentiku.R;

/** The 我的 page and the screens it links to. */
@RunWith(RobolectricTestRunner.class)
public class MySelfTest {
    /** The page's links open their screens; 联系客服 shows the served page; 推荐 lists the server's apps. */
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
        // the customer-service page the server serves
        String url = Shadows.shadowOf((WebView) a.findViewById(R.id.info_adapter_webview)).getLastLoadedUrl();
        assertTrue(url, url.startsWith(System.getProperty("backend.url")));
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        assertTrue(c.getContentType().startsWith("text/html"));
        assertTrue(new String(c.getInputStream().readAllBytes(), "UTF-8").contains("联系客服"));
        app.back();
        a = app.click(R.id.myself_scan_click);
        assertEquals("CaptureActivity", a.getClass().getSimpleName());
        app.back();
        // guests get the login prompt instead of the points screen
        a = app.click(R.id.user_leader_board_click);
        assertEquals("MainActivity", a.getClass().getSimpleName());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /** 发现 (from the variant's 我的 page) opens 每日答题提醒 and 推荐应用; 应用推荐 shows its list alone. */
    @Test
    public void findPageOpensReminderAndApps() throws Exception {
        AppLauncher app = new AppLauncher();
        VariantTest.toVariantMain(app);
        app.click(R.id.main_module1_myself);
        Activity a = app.click(R.id.myself_playrecord);
        assertEquals("FindActivity", a.getClass().getSimpleName());
        assertEquals("EveryDay_remind", app.clickText("每日答题提醒").getClass().getSimpleName());
        app.back();
        a = app.clickText("推荐应用");
        assertEquals("TuiJian", a.getClass().getSimpleName());
        assertTrue(AppLauncher.texts(a).contains("题库助手"));
        assertFalse(AppLauncher.texts(a).contains("暂无推荐"));
    }

    /** Night mode flips the theme; about → 建议反馈 reaches the server. */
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
        assertEquals("多出些真题", AppLauncher.server().suggestions(AppUtils.getUsername()).get(0));
    }

    /** The exclusive teacher's card; tapping the WeChat id copies it. */
    @Test
    public void teacherWeixinIsCopied() throws Exception {
        AppLauncher app = new AppLauncher();
        app.toMainScreen();
        app.click(R.id.main_myself_radio_button);
        Activity a = app.clickText("专属老师");
        assertTrue(AppLauncher.texts(a).containsAll(Arrays.asList("李老师", "微信号：kj_teacher01")));
        app.click(R.id.order_tverweima);
        ClipboardManager cm = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("kj_teacher01", cm.getPrimaryClip().getItemAt(0).getText().toString());
    }

    /** What a course's H5 page or another phone sends: a form to the server. */
    private static void post(String url, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(form.getBytes("UTF-8"));
        assertEquals(200, c.getResponseCode());
    }

    /** A course the user got (the free one, ordered from its H5 page) is listed in 我的课程. */
    @Test
    public void myCoursesListOwnedCourses() throws Exception {
        AppLauncher app = BuyTest.signIn("buyer");
        post(ApiEndpoints.apiMvcBaseUrl + "Course/BuyProducts", "username=buyer&ProductsId=P3");
        Activity a = app.open(new Intent(RuntimeEnvironment.getApplication(), MyCourseAddLuboActivity.class));
        assertTrue(AppLauncher.texts(a).toString(), AppLauncher.texts(a).contains("会计入门公开课"));
        assertFalse(AppLauncher.texts(a).contains("初级会计实务精讲班"));
    }

    /** 我的问答 lists the questions the user asked and those the user answered. */
    @Test
    public void myQuestionsAndAnswers() throws Exception {
        AppLauncher app = BuyTest.signIn("buyer");
        app.open(new Intent(RuntimeEnvironment.getApplication(), PartTakeActivity.class));
        Activity a = app.clickText("我的提问");
        assertTrue(AppLauncher.texts(a).toString(), AppLauncher.texts(a).contains("借贷记账法怎么记？"));
        assertFalse(AppLauncher.texts(a).contains("固定资产折旧从哪月开始？"));
        app.back();
        a = app.clickText("我的回答");
        assertTrue(AppLauncher.texts(a).toString(), AppLauncher.texts(a).contains("固定资产折旧从哪月开始？"));
    }

    /** A fresh install to the main screen, signed in as this member (广东 深圳市, 本科). */
    static Activity memberMain(AppLauncher app, String user) throws Exception {
        app.launch();
        app.click(R.id.iv_skip);
        app.click(R.id.first_login_login);
        app.click(R.id.textview_title_right);
        app.type(R.id.login_et_usernum, user);
        app.type(R.id.login_et_userpwd, "123456");
        app.click(R.id.login_btn_login);
        app.click(R.id.select_exam_zone);
        app.clickText("广东");
        app.clickText("深圳市");
        app.click(R.id.select_user_education);
        app.clickText("本科");
        return app.click(R.id.select_start_study);
    }

    /** 我的: the member's unpaid order and its unsigned agreement, own question, answer and analysis are counted. */
    @Test
    public void unpaidOrderAndOwnQuestionsAreCounted() throws Exception {
        AppLauncher app = new AppLauncher();
        memberMain(app, "buyer");
        app.click(R.id.main_myself_radio_button);
        // an analysis the member wrote on another phone
        post(ApiEndpoints.apiBaseUrl + "QuestionAnalysis/Insert", "username=buyer&QuestionID=Q1&content=先看题干");
        Activity a = app.open(new Intent(RuntimeEnvironment.getApplication(), PartTakeActivity.class));
        assertEquals("1", ((TextView) a.findViewById(R.id.tv_parttake_myask_rot)).getText().toString());
        assertEquals("1", ((TextView) a.findViewById(R.id.tv_parttake_response_rot)).getText().toString());
        assertEquals("1", ((TextView) a.findViewById(R.id.tv_my_analysis_rot)).getText().toString());
        // meanwhile an order placed from a course's H5 page and left unpaid, its agreement not signed
        post(ApiEndpoints.apiMvcBaseUrl + "Course/BuyProducts", "username=buyer&ProductsId=P1");
        a = app.back();
        assertEquals("1", ((TextView) a.findViewById(R.id.tv_myself_dindan_rot)).getText().toString());
        assertEquals("1", ((TextView) a.findViewById(R.id.tv_myself_protocol_rot)).getText().toString());
    }

    /** A member's 排行榜 opens the points page for that member. */
    @Test
    public void memberOpensPoints() throws Exception {
        AppLauncher app = new AppLauncher();
        memberMain(app, "buyer");
        app.click(R.id.main_myself_radio_button);
        Activity a = app.click(R.id.user_leader_board_click);
        assertEquals("Activity_JifenMain", a.getClass().getSimpleName());
        String url = Shadows.shadowOf((WebView) a.findViewById(R.id.jifengongzhong_webview)).getLastLoadedUrl();
        assertTrue(url, url.contains("JF/Mall?username=buyer&key="));
    }

    /** A newer version on the server is offered on the main screen. */
    @Test
    public void newerVersionIsOffered() throws Exception {
        AppLauncher.useServer();
        AppLauncher.server().releaseVersion("2.0", 2.0, "http://apps.quizbank.example/app.apk", 0);
        AppLauncher app = new AppLauncher();
        app.toMainScreen();
        boolean offered = false;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            offered |= AppLauncher.texts(d.getWindow().getDecorView()).contains("是否升级到2.0版本？");
        }
        assertTrue(offered);
    }

    /** A lesson followed on its page is listed in 关注的课, with how far it was watched. */
    @Test
    public void followedLessonIsListed() throws Exception {
        AppLauncher app = new AppLauncher();
        ChapterCourseTest.toChapterPage(app);
        ChapterCourseTest.tapInRow(app, "会计概念与目标", R.id.chapter_test);
        app.click(R.id.zhangjie_guanzhu);
        app.back();
        app.click(R.id.main_myself_radio_button);
        Activity a = app.clickText("关注的课");
        assertEquals("ConCernCourseActivity", a.getClass().getSimpleName());
        assertTrue(AppLauncher.texts(a).toString(), AppLauncher.texts(a).containsAll(Arrays.asList("会计概念与目标", "已学习至00:00,共10:00")));
    }
}

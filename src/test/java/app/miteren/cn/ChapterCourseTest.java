package app.miteren.cn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;

import app.miteren.cn.activity.MediaPlayerActivity;
import app.miteren.cn.activity.RecordPlayActivity;
import app.miteren.cn.chapter.data.DownloadDbManager;
import app.miteren.cn.utils.AppConstants;
import app.miteren.cn.utils.AppUtils;
import app.miteren.cn.utils.LoadingDialog2;
import app.miteren.cn.utils.SpUtils;
import app.miteren.cn.view.AbstractVideoView;
import cn.miteren.sjjuzhentiku.R;

/** Chapter courses — browse the chapter list, watch a lesson, read its handout, review it. */
@RunWith(RobolectricTestRunner.class)
public class ChapterCourseTest {

    /** Main screen (subject 初级会计实务) → the 章节课 tab with its lesson tree. */
    static Activity toChapterPage(AppLauncher app) throws Exception {
        app.toMainScreen();
        app.click(R.id.main_chapter_radio_button);
        // the drawer's saved subject: closing the drawer reloads the chapter page
        app.click(R.id.title_bar_change_button);
        app.clickText("初级会计实务");
        return app.clickText("第一章 会计概述精讲");
    }

    /** Taps a button (the play icon, the handout icon) in the chapter-list row of this lesson. */
    static Activity tapInRow(AppLauncher app, String lesson, int button) {
        ListView list = app.top().findViewById(R.id.study_pager_elv);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (shows(row, lesson)) {
                row.findViewById(button).performClick();
                return app.settle();
            }
        }
        throw new AssertionError("no row " + lesson + " in " + AppLauncher.texts(app.top()));
    }

    private static boolean shows(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
        }
        return false;
    }

    /** A free lesson plays from the chapter list; leaving it sends the study record. */
    @Test
    public void watchFreeLesson() throws Exception {
        AppLauncher app = new AppLauncher();
        Activity a = toChapterPage(app);
        assertEquals("S1011", AppUtils.getSubjectId());
        assertTrue(AppLauncher.texts(a).contains("会计基本假设"));
        // the chapter's row folds its lessons away and opens them again
        ListView list = a.findViewById(R.id.study_pager_elv);
        int open = list.getCount();
        app.clickText("第一章 会计概述精讲");
        assertFalse(AppLauncher.texts(a).contains("会计基本假设"));
        app.clickText("第一章 会计概述精讲");
        assertEquals(open, list.getCount());
        a = tapInRow(app, "会计概念与目标", R.id.chapter_test);
        assertEquals("ZhangJieDetailActivity", a.getClass().getSimpleName());
        ViewGroup player = a.findViewById(R.id.zhangjie_detail_player);
        assertTrue(player.getChildAt(0) instanceof AbstractVideoView);
        assertEquals("0人观看/", ((TextView) a.findViewById(R.id.zhangjie_lookpeople)).getText().toString());
        a = app.back();
        a = tapInRow(app, "会计概念与目标", R.id.chapter_test);
        assertEquals("1人观看/", ((TextView) a.findViewById(R.id.zhangjie_lookpeople)).getText().toString());
    }

    /** The lesson page starts no download and shows the lesson's follow state (followed stays followed). */
    @Test
    public void lessonPageKeepsFollowState() throws Exception {
        AppLauncher app = new AppLauncher();
        toChapterPage(app);
        tapInRow(app, "会计概念与目标", R.id.chapter_test);
        assertFalse(AppLauncher.lastToast().contains("视频开始下载"));
        app.click(R.id.zhangjie_guanzhu);
        assertEquals("关注成功", AppLauncher.lastToast());
        app.back();
        tapInRow(app, "会计概念与目标", R.id.chapter_test);
        app.click(R.id.zhangjie_guanzhu);
        assertEquals("取消关注成功", AppLauncher.lastToast());
    }

    /** Rule: a paid lesson not bought opens its buy page instead of playing; signed in, it goes on to the payment. */
    @Test
    public void lockedLessonOpensBuyPage() throws Exception {
        AppLauncher app = new AppLauncher();
        toChapterPage(app);
        Activity a = tapInRow(app, "会计基本假设", R.id.chapter_test);
        assertEquals("EstimateBuyActivity", a.getClass().getSimpleName());
        assertTrue(AppLauncher.texts(a).toString(), AppLauncher.texts(a).containsAll(Arrays.asList("会计基本假设", "¥ 298.0", "永久")));
        assertEquals(View.VISIBLE, a.findViewById(R.id.invoice_protocol_estimate_ll).getVisibility()); // the agreement row
        // the guest signs in from the page's prompt, confirms and signs the course's agreement
        app.clickInDialog(R.id.btn_login);
        app.type(R.id.login_et_usernum, "buyer");
        app.type(R.id.login_et_userpwd, "123456");
        app.click(R.id.login_btn_login);
        a = app.click(R.id.estimate_buy_confirm);
        assertEquals("UserSignProtocolActivity", a.getClass().getSimpleName());
        app.type(R.id.sign_protocol_username, "张三");
        app.type(R.id.sign_protocol_identif, "11010519491231002X");
        a = app.click(R.id.sign_protocol_confirm);
        assertEquals("OrderBuyActivity", a.getClass().getSimpleName());
        assertTrue(AppLauncher.texts(a).contains("学币余额充足，使用学币支付"));
    }

    /** The handout icon opens the lesson's handout; a guest's review asks for a login. */
    @Test
    public void handoutAndGuestReview() throws Exception {
        AppLauncher app = new AppLauncher();
        toChapterPage(app);
        Activity a = tapInRow(app, "会计概念与目标", R.id.cfe_chapter_jiangyi);
        assertEquals("HandOutActivity", a.getClass().getSimpleName());
        assertTrue(AppLauncher.texts(a).toString(), AppLauncher.texts(a).contains("会计概念与目标"));
        app.back();
        a = tapInRow(app, "会计概念与目标", R.id.chapter_test);
        app.click(R.id.zhangjie_estimate);
        a = app.click(R.id.estimate_myself);
        assertEquals("MySelfEstimateActivity", a.getClass().getSimpleName());
        assertTrue(AppLauncher.texts(a).contains("讲师水平"));
        ((TextView) a.findViewById(R.id.myself_estimate_input)).setText("讲得清楚");
        a = app.click(R.id.myself_estimate_confirm);
        assertEquals("MySelfEstimateActivity", a.getClass().getSimpleName());
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoadingDialog2);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /** The chapter page's own download button (the question bank has one by the same id) opens the download page. */
    static Activity toDownloadPage(AppLauncher app) {
        View v = app.top().findViewById(R.id.study_pager_elv);
        while (v.findViewById(R.id.zhangjieke_download) == null) v = (View) v.getParent();
        v.findViewById(R.id.zhangjieke_download).performClick();
        return app.settle();
    }

    /** A lesson's download is listed (the LeCloud download itself fails), on the download page too. */
    @Test
    public void downloadLesson() throws Exception {
        AppLauncher app = new AppLauncher();
        toChapterPage(app);
        tapInRow(app, "会计概念与目标", R.id.chapter_test);
        app.click(R.id.zhangjie_download_class);
        app.back();
        Activity a = toDownloadPage(app);
        assertEquals("ZhangjieKeDownLoadActivity", a.getClass().getSimpleName());
        assertTrue(AppLauncher.texts(a).contains("第一章 会计概述精讲"));
        // listed as downloading (no local file: the LeCloud download fails)
        assertEquals(1, new DownloadDbManager(a).getDownloadState("H1-1"));
    }

    /** The download page shows 下载管理, which opens the download manager. */
    @Test
    public void downloadPageOpensManager() throws Exception {
        AppLauncher app = new AppLauncher().quiet();
        toChapterPage(app);
        Activity a = toDownloadPage(app);
        assertTrue(a.findViewById(R.id.download_zhangjie).getWidth() > 0);
        a = app.clickText("下载管理");
        assertEquals("Activity_DownLoadManage", a.getClass().getSimpleName());
    }

    /** The main screen's 选课 → the course list → the course's detail page, whose 播放 button plays this lesson ("" = the course's own pick). */
    private static Activity playFromDetailPage(AppLauncher app, String lesson) throws Exception {
        app.click(R.id.main_select_course_radio_button);
        app.click(R.id.select_course_classify_click);
        Activity a = app.clickText("初级会计实务精讲班");
        // the H5 page calls the app's bridge (no page script runs here)
        Object page = shadowOf((WebView) a.findViewById(R.id.course_new_detail_webview)).getJavascriptInterface("android");
        Method play = page.getClass().getMethod("CoursePlay", String.class, String.class);
        play.setAccessible(true);
        play.invoke(page, "P1", lesson);
        return app.settle();
    }

    /** A course's detail page opens its play page: the course's lessons, the free one handed to the player. */
    @Test
    public void watchRecordedCourse() throws Exception {
        AppLauncher app = new AppLauncher().quiet();
        app.toMainScreen();
        // the MP4 player (the server's config VideoPlayerType 1) prepares only the lesson link the server gives
        SpUtils.put(RuntimeEnvironment.getApplication(), AppConstants.VIDEO_PLAYER_TYPE, 1);
        String mp4 = AppLauncher.server().getUrl() + "/media/lesson.mp4?vu=vu1001";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(mp4)),
                new ShadowMediaPlayer.MediaInfo(600000, 0));
        Activity a = playFromDetailPage(app, "");
        assertEquals("RecordPlayActivity", a.getClass().getSimpleName());
        List<String> texts = AppLauncher.texts(a);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("初级会计实务精讲班", "第一章 会计概述精讲", "会计概念与目标")));
        // it plays: the position the page reports on leaving moves on
        assertTrue(((RecordPlayActivity) a).ijkPlayer.getCurrentPosition() > 0);
    }

    /** Rule: a paid lesson of a course not bought is not played; the page asks to sign up. */
    @Test
    public void paidLessonAsksToSignUp() throws Exception {
        AppLauncher app = new AppLauncher().quiet();
        app.toMainScreen();
        Activity a = playFromDetailPage(app, "H1-2");
        assertTrue(AppLauncher.texts(a).toString(), AppLauncher.texts(a).contains("该课程需要报名后才能观看，请先报名"));
        // the course's price button: a guest is asked to log in first
        app.click(R.id.record_productbuy);
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoadingDialog2);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /** The single-file player (no screen of the app opens it) plays the file it is given, under its title. */
    @Test
    public void playVideoFile() throws Exception {
        AppLauncher app = new AppLauncher().quiet();
        app.toMainScreen();
        String path = new File(RuntimeEnvironment.getApplication().getFilesDir(), "H1-1.mp4").getPath();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(600000, 0));
        Activity a = app.open(new Intent(RuntimeEnvironment.getApplication(), MediaPlayerActivity.class)
                .putExtra("videopath", path).putExtra("title", "会计概念与目标").putExtra("id", "H1-1"));
        // the display creates the video surface
        SurfaceView surface = a.findViewById(R.id.mSurfaceView);
        for (SurfaceHolder.Callback c : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) c.surfaceCreated(surface.getHolder());
        app.settle();
        assertTrue(AppLauncher.texts(a).toString(), AppLauncher.texts(a).containsAll(Arrays.asList("会计概念与目标", "00:10:00")));
        // paused, the screen's back button releases the player
        MediaPlayer player = ReflectionHelpers.getField(a, "mediaPlayer");
        app.click(R.id.video_img_start);
        app.click(R.id.iv_back);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
        // a file that can't be opened is reported, and the screen then closes without a crash
        String missing = new File(RuntimeEnvironment.getApplication().getFilesDir(), "H1-9.mp4").getPath();
        a = app.open(new Intent(RuntimeEnvironment.getApplication(), MediaPlayerActivity.class)
                .putExtra("videopath", missing).putExtra("title", "会计概念与目标").putExtra("id", "H1-1"));
        surface = a.findViewById(R.id.mSurfaceView);
        for (SurfaceHolder.Callback c : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) c.surfaceCreated(surface.getHolder());
        app.settle();
        assertEquals("您所播放的视频不存在", AppLauncher.lastToast());
        app.back();
    }
}

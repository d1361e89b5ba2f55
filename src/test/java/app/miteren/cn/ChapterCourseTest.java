package app.miteren.cn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.miteren.cn.chapter.data.DownloadDbManager;
import app.miteren.cn.utils.AppUtils;
import app.miteren.cn.utils.LoadingDialog2;
import app.miteren.cn.view.AbstractVideoView;
import cn.miteren.sjjuzhentiku.R;

/** D: chapter courses — browse the chapter list, watch a lesson, read its handout, review it. */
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

    /** D1, D2: a free lesson plays from the chapter list; leaving it sends the study record. */
    @Test
    public void watchFreeLesson() throws Exception {
        AppLauncher app = new AppLauncher();
        Activity a = toChapterPage(app);
        assertEquals("S1011", AppUtils.getSubjectId());
        assertTrue(AppLauncher.texts(a).contains("会计基本假设"));
        a = tapInRow(app, "会计概念与目标", R.id.chapter_test);
        assertEquals("ZhangJieDetailActivity", a.getClass().getSimpleName());
        ViewGroup player = a.findViewById(R.id.zhangjie_detail_player);
        assertTrue(player.getChildAt(0) instanceof AbstractVideoView);
        assertEquals("0人观看/", ((TextView) a.findViewById(R.id.zhangjie_lookpeople)).getText().toString());
        a = app.back();
        a = tapInRow(app, "会计概念与目标", R.id.chapter_test);
        assertEquals("1人观看/", ((TextView) a.findViewById(R.id.zhangjie_lookpeople)).getText().toString());
    }

    /** Rule: a paid lesson not bought opens the buy page instead of playing. */
    @Test
    public void lockedLessonOpensBuyPage() throws Exception {
        AppLauncher app = new AppLauncher();
        toChapterPage(app);
        Activity a = tapInRow(app, "会计基本假设", R.id.chapter_test);
        assertEquals("EstimateBuyActivity", a.getClass().getSimpleName());
    }

    /** D3: the handout icon opens the lesson's handout; D4: a guest's review asks for a login. */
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

    /** D5: a lesson's download is listed (the LeCloud download itself fails), on the download page too. */
    @Test
    public void downloadLesson() throws Exception {
        AppLauncher app = new AppLauncher();
        toChapterPage(app);
        tapInRow(app, "会计概念与目标", R.id.chapter_test);
        app.click(R.id.zhangjie_download_class);
        app.back();
        // the chapter page's own download button (the question bank has one by the same id)
        View v = app.top().findViewById(R.id.study_pager_elv);
        while (v.findViewById(R.id.zhangjieke_download) == null) v = (View) v.getParent();
        v.findViewById(R.id.zhangjieke_download).performClick();
        Activity a = app.settle();
        assertEquals("ZhangjieKeDownLoadActivity", a.getClass().getSimpleName());
        assertTrue(AppLauncher.texts(a).contains("第一章 会计概述精讲"));
        // listed as downloading (no local file: the LeCloud download fails)
        assertEquals(1, new DownloadDbManager(a).getDownloadState("H1-1"));
    }
}

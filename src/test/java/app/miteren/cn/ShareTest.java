package app.miteren.cn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.ListView;

import com.umeng.socialize.ShareAction;

import java.net.URI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.miteren.cn.base.BaseView;
import app.miteren.cn.utils.AdRouter;
import app.miteren.cn.utils.ApiEndpoints;
import app.miteren.cn.utils.AppConstants;
import cn.miteren.sjjuzhentiku.R;

/** Sharing and share-to-unlock (the Umeng stand-in never shares). */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    @Test
    public void shareTheAppIsNotShared() throws Exception {
        AppLauncher app = LiveTest.guest();
        Activity a = LiveTest.openPush(app, "{\"Type\":\"2\",\"TypeAction\":\"0\"}");
        assertEquals("EveryDayExeciseActivity", a.getClass().getSimpleName());
        app.click(R.id.imageView_title_right);
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
    }

    /** "Share to unlock" a locked chapter, as the chapter lists do; the share fails. */
    @Test
    public void lockedChapterStaysLockedWithoutAShare() throws Exception {
        AppLauncher app = new AppLauncher().quiet();
        Activity main = app.toMainScreen();
        AdRouter.shareUnlock(main, "C2", 0, 1, null, "title", "text", ApiEndpoints.zhuntikuBaseUrl,
                AppConstants.CHAPTER_UNLOCK_SHARE);
        app.settle();
        // back in the app after longer than a share takes, nothing is submitted for unlocking
        Thread.sleep(11_000);
        assertNull(ServerRequests.shareUnlockChapter((BaseView) main, 0, 2));
    }

    /** 去分享 on the question-bank tab's share-locked chapter; the share fails, the chapter stays locked. */
    @Test
    public void shareLockedChapterFromQuestionBank() throws Exception {
        AppLauncher app = new AppLauncher().quiet();
        ListView chapters = app.toMainScreen().findViewById(R.id.point_elv);
        // the user scrolls to the chapter; it offers the unlock by sharing
        chapters.setSelection(1);
        app.settle();
        assertTrue(AppLauncher.texts(chapters.getChildAt(0)).contains("第二章 资产"));
        chapters.getChildAt(0).findViewById(R.id.chapter_test).performClick();
        app.settle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        app.settle();
        assertEquals("分享失败", AppLauncher.lastToast());
        chapters.getChildAt(0).findViewById(R.id.chapter_test).performClick();
        app.settle();
        assertTrue(AppLauncher.dialogTexts().contains("分享给好友即可免费解锁"));
    }

    /** 模拟试题's share button (the variant's question bank) shares the paper page's own link. */
    @Test
    public void paperListSharesItsPageLink() throws Exception {
        AppLauncher app = new AppLauncher().quiet();
        ViewPager tabs = VariantTest.toVariantMain(app).findViewById(R.id.tiku_module_viewpager);
        app.clickText("模拟试题");
        ((FragmentPagerAdapter) tabs.getAdapter()).getItem(3).getView().findViewById(R.id.imageView_title_right).performClick();
        app.settle();
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
        URI link = new URI(ShareAction.lastTargetUrl);
        assertEquals("wap.tiku-site.example", link.getHost());
        assertTrue(link.getQuery(), link.getQuery().startsWith("paperType=1&sign="));
    }
}

/*
 * Robolectric tests that drive the app through AppLauncher to check notices and pushes. Reading a
 * notice clears its row's red dot and lowers the unread count kept in preferences. An ad published
 * on the test server opens as a popup screen on a later launch. Push payloads sent through
 * LiveTest.openPush open the notice list or one notice's details, or leave the top activity as it
 * was. The helpers dot and unread capture the UI and preference state that the assertions compare
 * before and after each step.
 */
package app.miteren.cn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.miteren.cn.utils.SpUtils;

import cn.miteren.sjjuzhentiku.R;

/** Read notices, push messages, the popup ad. */
@RunWith(RobolectricTestRunner.class)
public class NoticeTest {

    /** The red dot of the notice list's row. */
    static int dot(Activity a, int row) {
        // The id belongs to the pull-to-refresh wrapper, and getRefreshableView gives the ListView
        // inside it that holds the rows.
        ListView list = ((app.miteren.cn.PullToRefresh.PullToRefreshListView) a.findViewById(R.id.LV_TongZhi)).getRefreshableView();
        // The list's child indexes include header views, so the row is offset by their count and
        // row 0 is the first notice. Only rows on screen exist as children.
        return list.getChildAt(row + list.getHeaderViewsCount()).findViewById(R.id.item_notice_image).getVisibility();
    }

    static int unread() {
        // The -1 default makes a missing key fail the before > 0 check instead of passing
        // unnoticed.
        return (Integer) SpUtils.get(RuntimeEnvironment.getApplication(), "InformNoReadCount", -1);
    }

    @Test
    public void readNoticeStopsCountingAsUnread() throws Exception {
        AppLauncher app = new AppLauncher().quiet();
        app.toMainScreen();
        app.click(R.id.main_myself_radio_button);
        // The count is captured before any notice is opened, so the final check measures exactly
        // one read.
        int before = unread();
        assertTrue(before > 0);
        Activity a = app.click(R.id.rl_myself_notice_click);
        assertEquals("TongZhi_Activity", a.getClass().getSimpleName());
        // The dot is visible while the notice is unread.
        assertEquals(View.VISIBLE, dot(a, 0));
        a = app.clickText("欢迎使用");
        assertEquals("TongZhiDetails_Activity", a.getClass().getSimpleName());
        assertTrue(AppLauncher.texts(a).contains("欢迎使用"));
        a = app.back();
        // The row's dot is hidden as INVISIBLE, not GONE, so the exact visibility value matters
        // here.
        assertEquals(View.INVISIBLE, dot(a, 0));
        a = app.back();
        assertEquals("MainActivity", a.getClass().getSimpleName());
        // Reading one notice lowers the stored count by exactly one, for example from 3 to 2.
        assertEquals(before - 1, unread());
    }

    /** An ad in the main screen's popup slot opens over it on the next start; 关闭 closes it. */
    @Test
    public void popupAdOpensOverMainScreen() throws Exception {
        // The first launcher reaches the main screen before any ad exists. Only the second
        // launcher starts after publishing, so only it can show the ad.
        new AppLauncher().quiet().toMainScreen();
        AppLauncher.server().publishAd("20161210101834710", "新人专享");
        AppLauncher app = new AppLauncher().quiet();
        Activity a = app.launch();
        assertEquals("MainGuanggaoActivity", a.getClass().getSimpleName());
        a = app.click(R.id.main_guanggao_close);
        assertEquals("MainActivity", a.getClass().getSimpleName());
    }

    @Test
    public void pushOpensMessagesAndIgnoresUnknownActions() throws Exception {
        AppLauncher app = LiveTest.guest();
        Activity before = app.top();
        // The returned activity must be the same object as before: an action the app does not
        // handle opens nothing.
        assertEquals(before, LiveTest.openPush(app, "{\"Type\":\"1\",\"TypeAction\":\"9\"}"));
        Activity a = LiveTest.openPush(app, "{\"Type\":\"1\",\"TypeAction\":\"2\"}");
        assertEquals("TongZhi_Activity", a.getClass().getSimpleName());
        assertTrue(AppLauncher.texts(a).contains("消息"));
    }

    /** A push naming a notice by its own id opens that notice. */
    @Test
    public void pushWithNoticeIdOpensIt() throws Exception {
        AppLauncher app = LiveTest.guest();
        // The pushed ID M1 is expected to open the welcome notice, the same one the first test
        // reads.
        Activity a = LiveTest.openPush(app, "{\"Type\":\"1\",\"TypeAction\":\"5\",\"ID\":\"M1\"}");
        assertEquals("TongZhiDetails_Activity", a.getClass().getSimpleName());
        assertTrue(AppLauncher.texts(a).toString(), AppLauncher.texts(a).contains("欢迎使用"));
    }
}

/*
 * Drives the main screen through AppLauncher under Robolectric, checking both what each tab shows
 * and how the screen handles back presses and links. One test taps each bottom-tab radio button
 * and checks the pager's current page against server-supplied texts, then checks that the first
 * back only warns and later ones finish the activity. The other checks that in-app tiles and a
 * scheme deep link act on the same running MainActivity instance. The page helper reads texts from
 * the fragment at the pager's current item.
 */
package app.miteren.cn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.miteren.cn.utils.AppUtils;
import cn.miteren.sjjuzhentiku.R;

/** MainActivity's tabs show the server's data; back twice leaves. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    @Test
    public void tabsShowServerDataAndBackTwiceLeaves() throws Exception {
        AppLauncher app = new AppLauncher();
        Activity main = app.toMainScreen();
        app.click(R.id.main_select_course_radio_button);
        assertTrue(page(main).contains("会计入门公开课"));
        app.click(R.id.main_live_radio_button);
        assertTrue(page(main).contains("会计概述串讲"));
        app.click(R.id.main_myself_radio_button);
        assertTrue(page(main).contains(AppUtils.getUsername()));
        app.click(R.id.main_question_bank_radio_button);
        assertTrue(page(main).contains("第一章 会计概述"));
        app.back();
        assertFalse(main.isFinishing());
        // The toast's message is found through its view, by the design library's text id.
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(android.support.design.R.id.text);
        assertEquals("再按一次退出程序", toast.getText().toString());
        app.back(2);
        assertTrue(main.isFinishing());
    }

    /** The chapter tab's ad (type 1/0) and the live tile switch the running main screen's tab; a deep link to it opens its page. */
    @Test
    public void tabLinksSwitchTheRunningMainScreen() throws Exception {
        AppLauncher app = new AppLauncher().quiet();
        Activity main = app.toMainScreen();
        app.click(R.id.main_chapter_radio_button);
        // Getting the same activity back shows the ad switched tabs in place instead of starting a
        // new screen.
        assertEquals(main, app.click(R.id.study_fragment_adimage));
        app.click(R.id.main_question_bank_radio_button);
        assertTrue(main.findViewById(R.id.ll_live_ad).isShown());
        assertEquals(main, app.click(R.id.ll_live_ad));
        // The live tile leaves the shared pager on item 3.
        assertEquals(3, ((ViewPager) main.findViewById(R.id.main_home_viewpager)).getCurrentItem());
        // a link in the app's scheme, arriving while the main screen is on top, opens its page
        Activity a = app.open(new Intent(Intent.ACTION_VIEW, Uri.parse("cn.miteren.sjjuzhentiku://open?param={\"Type\":\"3\",\"TypeAction\":\"1\",\"Data\":{}}"), main, main.getClass()));
        assertEquals("PPLiveVIPActivity", a.getClass().getSimpleName());
        assertEquals(main, app.back());
        // This back plays the first, warning press, so main must not finish yet.
        app.back();
        assertFalse(main.isFinishing());
        app.back();
        assertTrue(main.isFinishing());
    }

    /** The texts of the pager page on show. */
    private static List<String> page(Activity main) {
        ViewPager pager = main.findViewById(R.id.main_home_viewpager);
        // getItem returns the fragment for the current item, whose view holds the page's texts.
        return AppLauncher.texts(((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView());
    }
}

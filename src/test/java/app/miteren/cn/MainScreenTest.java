package app.miteren.cn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import app.miteren.cn.utils.AppUtils;
import cn.miteren.sjjuzhentiku.R;

/** S2: MainActivity's tabs show the server's data; back twice leaves. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // frames are drawn, so the drawer's slide runs to its end
public class MainScreenTest {
    @Test
    public void tabsShowServerDataAndBackTwiceLeaves() throws Exception {
        AppLauncher app = new AppLauncher();
        Activity main = app.toMainScreen();
        // two subjects saved through the drawer's 切换考试; the first becomes current
        app.click(R.id.title_bar_change_button);
        app.click(R.id.cfe_activity_main_select_change_exam);
        app.clickText("初级会计职称");
        app.clickText("初级会计实务");
        app.clickText("经济法基础");
        app.click(R.id.activity_select_subject_confirm);
        int[] tabs = {R.id.main_chapter_radio_button, R.id.main_select_course_radio_button,
                R.id.main_question_bank_radio_button, R.id.main_live_radio_button, R.id.main_myself_radio_button};
        for (int tab : tabs) {
            app.click(tab);
            System.out.println("PAGE " + page(main));
        }
        app.click(R.id.main_select_course_radio_button);
        assertTrue(page(main).contains("会计入门公开课"));
        app.click(R.id.main_live_radio_button);
        assertTrue(page(main).contains("会计概述串讲"));
        app.click(R.id.main_myself_radio_button);
        assertTrue(page(main).contains(AppUtils.getUsername()));
        // the drawer lists the saved subjects; picking one there switches the tabs to it
        app.click(R.id.title_bar_change_button);
        DrawerLayout drawer = main.findViewById(R.id.main_home_drawer);
        System.out.println("DRAWER " + drawer.isDrawerOpen(Gravity.LEFT) + " " + AppLauncher.texts((View) main.findViewById(R.id.cfe_activity_main_select_recycler)));
        app.clickText("经济法基础");
        System.out.println("DRAWER " + drawer.isDrawerOpen(Gravity.LEFT) + " " + AppUtils.getSubjectId());
        for (int tab : tabs) {
            app.click(tab);
            System.out.println("PAGE " + page(main));
        }
        app.click(R.id.main_question_bank_radio_button);
        assertTrue(page(main).contains("第一章 总论"));
        app.back();
        assertFalse(main.isFinishing());
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(android.support.design.R.id.text);
        assertEquals("再按一次退出程序", toast.getText().toString());
        app.back(2);
        assertTrue(main.isFinishing());
    }

    /** The texts of the pager page on show. */
    private static List<String> page(Activity main) {
        ViewPager pager = main.findViewById(R.id.main_home_viewpager);
        return AppLauncher.texts(((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView());
    }
}

package app.miteren.cn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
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

/** S2: MainActivity's tabs show the server's data; back twice leaves. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    @Test
    public void tabsShowServerDataAndBackTwiceLeaves() throws Exception {
        AppLauncher app = new AppLauncher();
        app.toMainScreen();
        Activity main = app.pickSubject("初级会计职称", "初级会计实务");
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

package app.miteren.cn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import app.miteren.cn.activity.FirstShowLoginActivity;
import app.miteren.cn.utils.AppUtils;
import cn.miteren.sjjuzhentiku.R;

/**
 * The variant builds' main screen. Which main screen opens is fixed by the app_series
 * resource (1 here); a series-2 build calls AppTitles.start where this one goes on to the region
 * choice, so the test calls it at that point.
 */
@RunWith(RobolectricTestRunner.class)
public class VariantTest {
    /** A fresh install to the variant main screen as a guest. */
    static Activity toVariantMain(AppLauncher app) throws Exception {
        app.launch();
        FirstShowLoginActivity first = (FirstShowLoginActivity) app.click(R.id.iv_skip);
        app.click(R.id.first_login_try);
        AppTitles.start(first);
        return app.settle();
    }

    @Test
    public void guestReachesVariantMainScreen() throws Exception {
        AppLauncher app = new AppLauncher();
        Activity main = toVariantMain(app);
        assertEquals("MainModule1Activity", main.getClass().getSimpleName());
        // tiku: the exam's first subject is taken from the server, with its daily practice
        assertTrue(page(main).contains("初级会计实务"));
        assertTrue(page(main).toString().contains("初级会计实务》每日一练"));
        app.click(R.id.main_module1_zhangjie);
        assertEquals(1, ((ViewPager) main.findViewById(R.id.main_module1_viewpager)).getCurrentItem());
        app.click(R.id.main_module1_myself);
        assertTrue(page(main).contains(AppUtils.getUsername()));
    }

    /** 年份 on the variant's 历年真题 opens its popup under the filters; a year picked reloads the list. */
    @Test
    public void pastPapersYearPopupPicksYear() throws Exception {
        AppLauncher app = new AppLauncher();
        Activity main = toVariantMain(app);
        ViewPager tabs = main.findViewById(R.id.tiku_module_viewpager);
        tabs.setCurrentItem(2);
        View papers = ((FragmentPagerAdapter) tabs.getAdapter()).getItem(2).getView();
        app.settle();
        assertTrue(AppLauncher.texts(papers).toString(), AppLauncher.texts(papers).contains("2025年初级会计实务真题"));
        papers.findViewById(R.id.year).performClick();
        PopupWindow popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ListView years = popup.getContentView().findViewById(R.id.zhenti_lv);
        years.performItemClick(null, 2, 0);
        app.settle();
        // the list reloaded for 2015, which has no paper, and the popup closed
        List<String> shown = AppLauncher.texts(papers);
        assertTrue(shown.toString(), shown.contains("2015") && !shown.contains("2025年初级会计实务真题") && !popup.isShowing());
    }

    private static List<String> page(Activity main) {
        ViewPager pager = main.findViewById(R.id.main_module1_viewpager);
        return AppLauncher.texts(((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView());
    }
}

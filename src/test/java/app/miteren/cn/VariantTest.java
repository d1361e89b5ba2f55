package app.miteren.cn;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.miteren.cn.activity.FirstShowLoginActivity;
import cn.miteren.sjjuzhentiku.R;

/**
 * S3: the variant builds' main screen. Which main screen opens is fixed by the app_series
 * resource (1 here); a series-2 build calls AppTitles.start where this one goes on to the region
 * choice, so the test calls it at that point.
 */
@RunWith(RobolectricTestRunner.class)
public class VariantTest {
    @Test
    public void guestReachesVariantMainScreen() throws Exception {
        AppLauncher app = new AppLauncher();
        app.launch();
        FirstShowLoginActivity first = (FirstShowLoginActivity) app.click(R.id.iv_skip);
        app.click(R.id.first_login_try);
        AppTitles.start(first);
        Activity main = app.settle();
        assertEquals("MainModule1Activity", main.getClass().getSimpleName());
        System.out.println("PAGE " + page(main));
        app.click(R.id.main_module1_zhangjie);
        System.out.println("PAGE " + page(main));
        app.click(R.id.main_module1_myself);
        System.out.println("PAGE " + page(main));
    }

    private static List<String> page(Activity main) {
        ViewPager pager = main.findViewById(R.id.main_module1_viewpager);
        return AppLauncher.texts(((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView());
    }
}

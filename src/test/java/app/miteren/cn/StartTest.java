package app.miteren.cn;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.miteren.sjjuzhentiku.R;

/** S1/S2: from a fresh install to the main screen's question-bank tab. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void freshInstallReachesQuestionBank() throws Exception {
        AppLauncher app = new AppLauncher();
        Activity a = app.launch();
        assertEquals("GuideActivity", a.getClass().getSimpleName());
        a = app.click(R.id.iv_skip);
        assertEquals("FirstShowLoginActivity", a.getClass().getSimpleName());
        a = app.click(R.id.first_login_try);
        assertEquals("SelectExamAndZoneActivity", a.getClass().getSimpleName());
        a = app.click(R.id.select_exam_zone);
        assertEquals("SettingZoneActivity", a.getClass().getSimpleName());
        app.clickText("广东");
        a = app.clickText("深圳市");
        assertEquals("SelectExamAndZoneActivity", a.getClass().getSimpleName());
        a = app.click(R.id.select_user_education);
        assertEquals("UserFillDegreeActivity", a.getClass().getSimpleName());
        a = app.clickText("本科");
        assertEquals("SelectExamAndZoneActivity", a.getClass().getSimpleName());
        a = app.click(R.id.select_start_study);
        assertEquals("MainActivity", a.getClass().getSimpleName());
    }
}

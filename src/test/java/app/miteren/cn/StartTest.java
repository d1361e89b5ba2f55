package app.miteren.cn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;
import android.widget.RadioGroup;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.miteren.sjjuzhentiku.R;

/** From a fresh install to the main screen's question-bank tab. */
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
        RadioGroup tabs = a.findViewById(R.id.main_radio_group);
        assertEquals(R.id.main_question_bank_radio_button, tabs.getCheckedRadioButtonId());
        // no subject yet: the title offers the change; the drawer's 切换考试 lists the app's exam
        app.click(R.id.title_bar_change_button);
        a = app.click(R.id.cfe_activity_main_select_change_exam);
        assertEquals("SelectExamCfeActivity", a.getClass().getSimpleName());
        a = app.clickText("初级会计职称");
        assertEquals("SelectSubjectCfeActivity", a.getClass().getSimpleName());
        app.clickText("初级会计实务");
        a = app.click(R.id.activity_select_subject_confirm);
        assertEquals("MainActivity", a.getClass().getSimpleName());
        // the subject's three chapters (6 questions) from the server
        List<String> shown = AppLauncher.texts(a);
        assertTrue(shown.toString(), shown.contains("第一章 会计概述") && shown.contains("6道"));
        assertEquals(3, ((ListView) a.findViewById(R.id.point_elv)).getAdapter().getCount());
    }

    /** A signed-in user's next start asks the server whether region and education are still to be chosen. */
    @Test
    public void nextStartChecksRegionOnServer() throws Exception {
        AppLauncher first = new AppLauncher();
        first.launch();
        first.click(R.id.iv_skip);
        first.click(R.id.first_login_try);
        // left before choosing: asked again
        AppLauncher second = new AppLauncher();
        Activity a = second.launch();
        assertEquals("SelectExamAndZoneActivity", a.getClass().getSimpleName());
        second.click(R.id.select_exam_zone);
        second.clickText("广东");
        second.clickText("深圳市");
        second.click(R.id.select_user_education);
        second.clickText("本科");
        // left before 开始学习, but the server holds both now
        a = new AppLauncher().launch();
        assertEquals("MainActivity", a.getClass().getSimpleName());
    }
}

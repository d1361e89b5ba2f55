package app.miteren.cn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.miteren.cn.activity.SelectExamActivity;
import app.miteren.cn.activity.StudyTargetActivity;
import app.miteren.cn.utils.AppUtils;
import cn.miteren.sjjuzhentiku.R;

/** B: exam, subject and region choice; followed exams; study target. */
@RunWith(RobolectricTestRunner.class)
public class ExamTest {

    private static String name(Activity a) {
        return a.getClass().getSimpleName();
    }

    /** A guest on the first-run exam and region page. */
    private static AppLauncher guest() throws Exception {
        AppLauncher app = new AppLauncher();
        app.launch();
        app.click(R.id.iv_skip);
        app.click(R.id.first_login_try);
        return app;
    }

    /** B1: choosing an exam and subject (SelectExamActivity → SubjectActivity) stores them; the main screen then offers to follow the exam. */
    @Test
    public void chooseExamAndSubject() throws Exception {
        AppLauncher app = guest();
        Activity a = app.open(new Intent(AppUtils.getAppContext(), SelectExamActivity.class));
        a = app.clickText("中级会计职称");
        assertEquals("SubjectActivity", name(a));
        app.clickText("中级会计职称");
        a = app.clickText("中级会计实务");
        assertEquals("MainActivity", name(a));
        assertEquals("E102", AppUtils.getExamId());
        assertEquals("S1021", AppUtils.getSubjectId());
    }

    /** B5: a study target's major becomes the current exam. */
    @Test
    public void studyTargetPicksMajor() throws Exception {
        AppLauncher app = new AppLauncher();
        Activity a = app.open(new Intent(RuntimeEnvironment.getApplication(), StudyTargetActivity.class));
        a = app.clickText("职业资格");
        assertEquals("ActivityMajorSelect", name(a));
        assertTrue(AppLauncher.texts(a).contains("小学教师资格"));
        a = app.clickText("小学教师资格");
        assertEquals("E201", AppUtils.getExamId());
        assertEquals("MainActivity", name(a));
    }
}

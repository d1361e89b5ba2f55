package app.miteren.cn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.miteren.cn.activity.SelectExamActivity;
import app.miteren.cn.activity.StudyTargetActivity;
import app.miteren.cn.utils.AppUtils;
import cn.miteren.sjjuzhentiku.R;

/** Exam, subject and region choice; followed exams; study target. */
@RunWith(RobolectricTestRunner.class)
public class ExamTest {

    private static String name(Activity a) {
        return a.getClass().getSimpleName();
    }

    /** Choosing an exam and subject (SelectExamActivity, opened as the app's tabs open it) stores them; the new main screen then offers to follow that exam. */
    @Test
    public void chooseExamAndSubjectThenFollowIt() throws Exception {
        AppLauncher app = new AppLauncher();
        app.toMainScreen();
        app.open(new Intent(AppUtils.getAppContext(), SelectExamActivity.class));
        Activity a = app.clickText("中级会计职称");
        assertEquals("SubjectActivity", name(a));
        app.clickText("中级会计职称");
        a = app.clickText("中级会计实务");
        assertEquals("MainActivity", name(a));
        assertEquals("E102", AppUtils.getExamId());
        assertEquals("S1021", AppUtils.getSubjectId());
        DialogFragment prompt = (DialogFragment) ((FragmentActivity) a).getSupportFragmentManager().findFragmentByTag("changeExamDialogFragment");
        assertTrue(prompt.getDialog().isShowing());
        prompt.getDialog().findViewById(R.id.submit_submit).performClick();
        app.settle();
        app.open(new Intent(AppUtils.getAppContext(), SelectExamActivity.class));
        app.clickText("中级会计职称");
        app.clickText("中级会计职称");
        a = app.clickText("中级会计实务");
        assertNull("followed: no prompt", ((FragmentActivity) a).getSupportFragmentManager().findFragmentByTag("changeExamDialogFragment"));
        app.click(R.id.my_info_ll_click);
        a = app.click(R.id.user_concern_exam);
        assertEquals("UserConcernExamActivity", name(a));
        assertTrue(AppLauncher.texts(a).contains("中级会计职称"));
    }

    /** The drawer's "change exam" → an exam group → subjects; the first chosen becomes current unless the current one is chosen. */
    @Test
    public void switchExamAndSubjects() throws Exception {
        AppLauncher app = new AppLauncher();
        app.toMainScreen();
        Activity a = app.click(R.id.cfe_activity_main_select_change_exam);
        assertEquals("SelectExamCfeActivity", name(a));
        a = app.clickText("初级会计职称");
        assertEquals("SelectSubjectCfeActivity", name(a));
        app.clickText("初级会计实务"); // the subject toMainScreen picked, ticked off again
        a = app.click(R.id.activity_select_subject_confirm);
        assertEquals("nothing chosen: stays", "SelectSubjectCfeActivity", name(a));
        app.clickText("经济法基础");
        a = app.click(R.id.activity_select_subject_confirm);
        assertEquals("MainActivity", name(a));
        assertEquals("S1012", AppUtils.getSubjectId());
        a = app.click(R.id.cfe_activity_main_select_more_subject);
        assertEquals("SelectSubjectCfeActivity", name(a));
        app.clickText("初级会计实务");
        app.click(R.id.activity_select_subject_confirm);
        assertEquals("S1012", AppUtils.getSubjectId());
        assertEquals(2, AppUtils.getSavedSubjects().size());
    }

    /** On 考点精讲 the title's subject popup → 更多科目 → a subject: the title and the points follow it. */
    @Test
    public void moreSubjectsPickChangesTestPoints() throws Exception {
        AppLauncher app = new AppLauncher();
        app.toMainScreen();
        app.click(R.id.main_question_bank_radio_button);
        app.clickText("考点精讲");
        app.click(R.id.textview_title_bar);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_morekumu).performClick();
        Activity a = app.settle();
        assertEquals("SubjectMoreActivity", name(a));
        a = app.clickText("经济法基础");
        assertEquals("SelfExamNewTestPointActivity", name(a));
        assertEquals("经济法基础", ((TextView) a.findViewById(R.id.textview_title_bar)).getText().toString());
        assertTrue(AppLauncher.texts(a).toString(), AppLauncher.texts(a).contains("第一章 总论"));
    }

    /** Follow another exam from the followed list's "add", then unfollow it by tapping its row. */
    @Test
    public void followAndUnfollowExam() throws Exception {
        AppLauncher app = new AppLauncher();
        app.toMainScreen();
        app.click(R.id.my_info_ll_click);
        app.click(R.id.user_concern_exam);
        Activity a = app.click(R.id.textview_title_right);
        assertEquals("FollowExamActivity", name(a));
        app.clickText("小学教师资格");
        a = app.click(R.id.textview_title_right);
        assertEquals("UserConcernExamActivity", name(a));
        assertTrue(AppLauncher.texts(a).contains("小学教师资格"));
        ((ListView) a.findViewById(R.id.user_concern_list)).getChildAt(1).findViewById(R.id.cancel_user_concern_exam).performClick();
        assertFalse(AppLauncher.texts(app.settle()).contains("小学教师资格"));
        app.back();
        a = app.click(R.id.user_concern_exam);
        assertFalse("unfollowed on the server too", AppLauncher.texts(a).contains("小学教师资格"));
    }

    /** The settings' exam region is changed and read back from the server. */
    @Test
    public void changeRegionInSettings() throws Exception {
        AppLauncher app = new AppLauncher();
        app.toMainScreen();
        Activity a = app.click(R.id.myself_setting_click);
        assertEquals("SettingActivity", name(a));
        assertEquals("深圳市", ((TextView) a.findViewById(R.id.setting_select_zone)).getText().toString());
        app.click(R.id.setting_zone);
        app.clickText("北京");
        a = app.clickText("北京市");
        assertEquals("SettingActivity", name(a));
        assertEquals("北京  北京市", ((TextView) a.findViewById(R.id.setting_select_zone)).getText().toString());
        app.back();
        a = app.click(R.id.myself_setting_click);
        assertEquals("北京市", ((TextView) a.findViewById(R.id.setting_select_zone)).getText().toString());
    }

    /** A study target's major becomes the current exam. */
    @Test
    public void studyTargetPicksMajor() throws Exception {
        AppLauncher app = new AppLauncher();
        Activity a = app.open(new Intent(RuntimeEnvironment.getApplication(), StudyTargetActivity.class));
        a = app.clickText("职业资格");
        assertEquals("ActivityMajorSelect", name(a));
        assertTrue(AppLauncher.texts(a).contains("小学教师资格"));
        // searched, the list scrolled to its last row, the result's leaf, keeps its section's header
        app.type(R.id.et_sousuo_context, "小学");
        app.click(R.id.textview_sousuotitle_right);
        ListView list = a.findViewById(R.id.lv_major);
        shadowOf(list).getOnScrollListener().onScroll(list, 1, 1, list.getCount());
        assertEquals("教师", ((TextView) a.findViewById(R.id.zhuanyeitem_majortitle_text)).getText().toString());
        // whole IDs match (E20 lies inside E201), and a match under a section's second child shows
        app.type(R.id.et_sousuo_context, "教师资格");
        app.click(R.id.textview_sousuotitle_right);
        assertTrue(AppLauncher.texts(a).containsAll(Arrays.asList("培训", "中学教师资格")));
        assertFalse(AppLauncher.texts(a).contains("保育员"));
        // no match: the whole list and its tabs come back
        app.type(R.id.et_sousuo_context, "无此专业");
        app.click(R.id.textview_sousuotitle_right);
        assertEquals(7, list.getCount());
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_HorizontalScroll).getVisibility());
        a = app.clickText("小学教师资格");
        assertEquals("E201", AppUtils.getExamId());
        assertEquals("MainActivity", name(a));
    }
}

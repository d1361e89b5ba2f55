package app.miteren.cn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import app.miteren.cn.activity.OwnAnalysisActivity;
import app.miteren.cn.activity.RankOfAllActivity;
import app.miteren.cn.api.ApiRequests;
import app.miteren.cn.bean.NewTestPaperUserBean;
import app.miteren.cn.bean.Questions;
import app.miteren.cn.page_module.MainActivity;
import app.miteren.cn.utils.AppUtils;
import app.miteren.cn.utils.SpUtils;
import cn.miteren.sjjuzhentiku.R;

/** C7-C12: wrong questions, records, notes, ranks, ability report, self-exam knowledge points. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class RecordsTest {

    private final AppLauncher app = new AppLauncher();

    /** The main screen's "me" tab, as a guest who has answered Q1 (wrong) and Q2 (right). */
    private Activity me() throws Exception {
        app.launch();
        app.click(R.id.iv_skip);
        Activity g = app.click(R.id.first_login_try);
        SpUtils.put(g, "examId", "E101");
        SpUtils.put(g, "subjectId", "S1011");
        answer("Q1", "Q1B");
        answer("Q2", "Q2C");
        return g;
    }

    private Activity meItem(String name) {
        int i = java.util.Arrays.asList("我的收藏", "我的错题", "做题历史", "做题笔记", "学习报告").indexOf(name);
        if (name.equals("排行榜")) app.top().startActivity(new Intent(app.top(), RankOfAllActivity.class));
        else AppUtils.jumpByType(app.top(), "", "99", i == 4 ? "4" : "" + i, "", "", null, false);
        return app.settle();
    }

    /** Sends an answer through the app's upload call; the server judges the choice. */
    private static void answer(String questionId, String optionId) {
        Questions q = new Questions();
        q.ID = questionId;
        NewTestPaperUserBean b = new NewTestPaperUserBean();
        b.setQuestions(q);
        b.setUserChoiceID(optionId);
        ApiRequests.uploadAnswer(null, null, b, 1, null).toBlocking().first();
    }

    private static String text(Activity a) {
        return AppLauncher.texts(a).toString();
    }

    /** Clicks the view with this id in the row that shows this text. */
    private Activity clickInRow(String text, int id) {
        List<View> found = new java.util.ArrayList<>();
        collect(app.top().getWindow().getDecorView(), text, found);
        for (View row = found.get(0); row.getParent() instanceof ViewGroup; row = (View) row.getParent()) {
            View v = row.findViewById(id);
            if (v != null) {
                v.performClick();
                return app.settle();
            }
        }
        throw new AssertionError("no " + id + " by " + text);
    }

    private static void collect(View v, String text, List<View> out) {
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) out.add(v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), text, out);
    }

    /** C7: a wrong answer lands in the wrong set, is practised from its chapter, and leaves when redone right. */
    @Test
    public void wrongQuestionsAreRedoneUntilRight() throws Exception {
        me();
        Activity a = meItem("我的错题");
        assertEquals("AllUserRecordActivity", a.getClass().getSimpleName());
        assertTrue(text(a), text(a).contains("会计的基本职能是"));
        assertFalse(text(a), text(a).contains("会计的主要计量单位"));
        app.clickText("错题分类");
        a = app.clickText("第一章 会计概述");
        a = clickInRow("第一节", R.id.collect_classfi_test);
        assertEquals("NewTestPaperActivity", a.getClass().getSimpleName());
        assertTrue(text(a), text(a).contains("核算和监督"));
        answer("Q1", "Q1A");
        app.back();
        app.back();
        a = meItem("我的错题");
        assertFalse(text(a), text(a).contains("会计的基本职能是"));
    }

    /** C8: collected, wrong and noted questions of the subject, each in its tab. */
    @Test
    public void recordsShowCollectedQuestions() throws Exception {
        me();
        ApiRequests.addCollect("Q3").toBlocking().first();
        Activity a = meItem("我的收藏");
        assertTrue(text(a), text(a).contains("下列属于会计基本假设的有"));
        a = clickInRow("下列属于会计基本假设的有", R.id.latest_collect_start_test);
        assertEquals("NewTestPaperActivity", a.getClass().getSimpleName());
    }

    /** C9: an analysis written on a question shows among the user's notes. */
    @Test
    public void ownAnalysisShowsInNotes() throws Exception {
        Activity a = me();
        a.startActivityForResult(new Intent(a, OwnAnalysisActivity.class).putExtra("questionID", "Q1"), 1);
        a = app.settle();
        ((EditText) a.findViewById(R.id.et_own_analysis)).setText("核算是基础，监督是保障");
        app.click(R.id.btn_own_analysis);
        a = meItem("做题笔记");
        assertTrue(text(a), text(a).contains("核算是基础，监督是保障"));
    }

    /** C10: the day's board ranks by answer count, the accuracy board by right rate. */
    @Test
    public void rankShowsCountsAndRates() throws Exception {
        me();
        Activity a = meItem("排行榜");
        assertTrue(text(a), text(a).contains(AppUtils.getUsername()));
        assertTrue(text(a), text(a).contains("2道"));
        a = app.click(R.id.xuebabang);
        assertTrue(text(a), text(a).contains("50%"));
    }

    /** C11: the study report derives counts and right rate from the answers. */
    @Test
    public void abilityReportFromAnswers() throws Exception {
        me();
        Activity a = meItem("学习报告");
        assertEquals("NengliPingguDetailsActivity", a.getClass().getSimpleName());
        assertTrue(text(a), text(a).contains("50%"));
    }

    /** C12: a knowledge point opened from its chapter and marked as grasped counts in the progress. */
    @Test
    public void knowledgePointMarkedGrasped() throws Exception {
        Activity a = me();
        AppUtils.jumpByType(a, "", "2", "9", "知识点", "", null, false);
        a = app.settle();
        assertEquals("SelfExamNewTestPointActivity", a.getClass().getSimpleName());
        app.clickText("第一章 会计概述");
        a = clickInRow("第二节 会计基本假设", R.id.record_group_status);
        assertEquals("SelfExamSectionDetailActivity", a.getClass().getSimpleName());
        assertTrue(text(a), text(a).contains("0个已掌握"));
        a = app.click(R.id.self_section_grasp_tv);
        assertTrue(text(a), text(a).contains("1个已掌握"));
    }
}

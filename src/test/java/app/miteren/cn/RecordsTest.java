package app.miteren.cn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.net.URL;
import java.util.Arrays;
import java.util.List;

import app.miteren.cn.activity.Activity_Login;
import app.miteren.cn.activity.OwnAnalysisActivity;
import app.miteren.cn.activity.RankOfAllActivity;
import app.miteren.cn.api.ApiRequests;
import app.miteren.cn.bean.NewTestPaperUserBean;
import app.miteren.cn.bean.Questions;
import app.miteren.cn.page_module.MainActivity;
import app.miteren.cn.utils.AppUtils;
import app.miteren.cn.utils.SpUtils;
import cn.miteren.sjjuzhentiku.R;

/** Wrong questions, records, notes, ranks, ability report, self-exam knowledge points and courses. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class RecordsTest {

    private final AppLauncher app = new AppLauncher();

    /** The main screen's "me" tab, as a guest who has answered Q1 (wrong) and Q2 (right). */
    private Activity me() throws Exception {
        app.toMainScreen();
        answer("Q1", "Q1B");
        answer("Q2", "Q2C");
        return app.click(R.id.main_myself_radio_button);
    }

    /** A study module of the question-bank tab. */
    private Activity module(String title) {
        app.click(R.id.main_question_bank_radio_button);
        return app.clickText(title);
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

    /** A request to the backend the app is pointed at (setting up or checking server state). */
    static String post(String path, String form) throws Exception {
        okhttp3.Request r = new okhttp3.Request.Builder().url(System.getProperty("backend.url") + path)
                .post(okhttp3.RequestBody.create(okhttp3.MediaType.parse("application/x-www-form-urlencoded"), form)).build();
        return new okhttp3.OkHttpClient().newCall(r).execute().body().string();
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
        if (!v.isShown()) return;
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) out.add(v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), text, out);
    }

    /** A wrong answer lands in the wrong set, is practised from its section, and leaves when redone right. */
    @Test
    public void wrongQuestionsAreRedoneUntilRight() throws Exception {
        me();
        Activity a = module("错题重做");
        assertEquals("WrongNewClassfiActivity", a.getClass().getSimpleName());
        assertTrue(text(a), text(a).contains("1道"));
        app.clickText("第一章 会计概述");
        a = clickInRow("第一节", R.id.collect_classfi_test);
        assertEquals("NewTestPaperActivity", a.getClass().getSimpleName());
        assertTrue(text(a), text(a).contains("核算和监督"));
        assertFalse(text(a), text(a).contains("货币"));
        answer("Q1", "Q1A");
        app.back();
        app.clickInDialog(R.id.submit_cancel);
        app.back();
        a = module("错题重做");
        assertFalse(text(a), text(a).contains("第一章 会计概述"));
    }

    /** The subject's paper sittings and collected questions, each in its tab. */
    @Test
    public void recordsShowCollectedQuestions() throws Exception {
        me();
        ApiRequests.addCollect("Q3").toBlocking().first();
        post("/api/PaperHistory/GetLastDetail", "username=" + AppUtils.getUsername() + "&PaperID=TP1&Source=1");
        Activity a = app.clickText("做题历史");
        assertTrue(text(a), text(a).contains("2025年初级会计实务真题"));
        app.back();
        a = app.clickText("我的收藏");
        assertTrue(text(a), text(a).contains("下列属于会计基本假设的有"));
        a = clickInRow("下列属于会计基本假设的有", R.id.latest_collect_start_test);
        assertEquals("NewTestPaperActivity", a.getClass().getSimpleName());
    }

    /** An analysis written on a question shows among the user's latest notes and under its chapter. */
    @Test
    public void ownAnalysisShowsInNotes() throws Exception {
        Activity a = me();
        a.startActivityForResult(new Intent(a, OwnAnalysisActivity.class).putExtra("questionID", "Q1"), 1);
        a = app.settle();
        ((EditText) a.findViewById(R.id.et_own_analysis)).setText("核算是基础，监督是保障");
        app.click(R.id.btn_own_analysis);
        a = app.clickText("做题笔记");
        assertTrue(text(a), text(a).contains("核算是基础，监督是保障"));
        app.click(R.id.user_notes_classfi);
        a = clickInRow("第一章 会计概述", R.id.collect_classfi_test);
        assertEquals("UserNoteListActivity", a.getClass().getSimpleName());
        assertTrue(text(a), text(a).contains("核算是基础，监督是保障"));
    }

    /** The day's board ranks by answer count, the accuracy board by right rate. */
    @Test
    public void rankShowsCountsAndRates() throws Exception {
        me();
        List<View> found = new java.util.ArrayList<>();
        collect(app.top().getWindow().getDecorView(), "排行榜", found);
        View v = found.get(found.size() - 1); // the study grid's entry
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
        Activity a = app.settle();
        assertTrue(text(a), text(a).contains(AppUtils.getUsername()));
        assertTrue(text(a), text(a).contains("2道"));
        a = app.click(R.id.xuebabang);
        assertTrue(text(a), text(a).contains("50%"));
    }

    /** The study report derives counts and right rate from the answers. */
    @Test
    public void abilityReportFromAnswers() throws Exception {
        me();
        Activity a = app.clickText("学习报告");
        assertEquals("NengliPingguDetailsActivity", a.getClass().getSimpleName());
        assertTrue(text(a), text(a).contains("50%"));
    }

    /** A knowledge point opened from its chapter and marked as grasped counts in the progress. */
    @Test
    public void knowledgePointMarkedGrasped() throws Exception {
        me();
        Activity a = module("考点精讲");
        assertEquals("SelfExamNewTestPointActivity", a.getClass().getSimpleName());
        app.clickText("第一章 会计概述");
        a = clickInRow("第二节 会计基本假设", R.id.record_group_status);
        assertEquals("SelfExamSectionDetailActivity", a.getClass().getSimpleName());
        assertTrue(text(a), text(a).contains("0个已掌握"));
        a = app.click(R.id.self_section_grasp_tv);
        assertTrue(text(a), text(a).contains("1个已掌握"));
    }

    /**
     * A pushed self-exam course, unbought, shows its title and price, and 参加课程 puts it
     * in the cart; bought, 开始学习 opens 课程目录, a point there its served text, 掌握 marks it.
     */
    @Test
    public void pushedCourseSellsThenStudies() throws Exception {
        app.launch();
        app.open(new Intent(RuntimeEnvironment.getApplication(), Activity_Login.class));
        app.type(R.id.login_et_usernum, "buyer");
        app.type(R.id.login_et_userpwd, "123456");
        app.click(R.id.login_btn_login);
        String push = "{\"Type\":\"5\",\"TypeAction\":\"2\",\"ProductId\":\"P2\"}";
        Activity a = LiveTest.openPush(app, push);
        assertTrue(text(a), AppLauncher.texts(a).containsAll(Arrays.asList("初级会计实务题库VIP", "现价¥68.0", "分享", "购物车", "客服", "参加课程")));
        assertFalse(text(a), text(a).contains("开始学习"));
        assertEquals("ShoppingCartActivity", app.click(R.id.self_exam_continue_tv).getClass().getSimpleName());
        app.back(2);
        BuyTest.buy("buyer", "P2");
        LiveTest.openPush(app, push);
        a = app.click(R.id.self_exam_continueorstart);
        assertEquals("SelfContentActivity", a.getClass().getSimpleName());
        app.clickText("初级会计实务题库VIP");
        a = app.clickText("第一章 会计概述");
        assertTrue(text(a), text(a).contains("第二章 资产"));
        a = clickInRow("第一节 会计概念与目标", R.id.record_group_status);
        assertEquals(Arrays.asList("精品知识点", "设置", "第一章 会计概述", "共4个知识点 0个已掌握 0个需复习", "朗读", "0%",
                "重来", "测试", "上一节", "掌握", "复习", "知识点列表", "下一节"), AppLauncher.texts(a));
        String url = shadowOf((WebView) a.findViewById(R.id.self_section_content_webview)).getLastLoadedUrl();
        assertTrue(new String(new URL(url).openStream().readAllBytes(), "UTF-8").contains("核算和监督一个单位经济活动"));
        app.click(R.id.self_section_grasp_tv);
        assertTrue(post("/api/STExams/GetDetail", "username=buyer&ProductsId=P2").contains("\"GraspCount\":1"));
        // a chapter with no sections is its own point, listed under it and opened with its text
        app.back();
        app.clickText("初级会计实务题库VIP");
        app.clickText("第三章 负债");
        a = clickInRow("未学习", R.id.record_group_status);
        url = shadowOf((WebView) a.findViewById(R.id.self_section_content_webview)).getLastLoadedUrl();
        assertTrue(new String(new URL(url).openStream().readAllBytes(), "UTF-8").contains("负债是过去的交易"));
        // in its flash sale, a course's detail asks what the cart charges
        a = LiveTest.openPush(app, push.replace("P2", "P4"));
        assertTrue(text(a), text(a).contains("现价¥199.0"));
    }

    /** Votes on an analysis are per user and can be taken back; only the writer changes it; ranks by rate. */
    @Test
    public void analysisVotesAndRanksFollowEachUser() throws Exception {
        AppLauncher.useServer();
        String a = "username=" + new org.json.JSONObject(post("/app/user.ashx", "t=visitorlogin")).getString("username");
        String id = new org.json.JSONObject(post("/api/QuestionAnalysis/Insert", a + "&QuestionID=Q4&content=x")).getString("Data");
        String b = "username=" + new org.json.JSONObject(post("/app/user.ashx", "t=visitorlogin")).getString("username");
        assertTrue(post("/Approve/Approve", b + "&AnalysisID=" + id + "&ApproveStatus=1&action=1").contains("\"ApproveCount\":1"));
        assertTrue(post("/Approve/Approve", a + "&AnalysisID=" + id + "&ApproveStatus=0&action=1").contains("\"NoApproveCount\":1"));
        assertTrue(post("/Approve/Approve", b + "&AnalysisID=" + id + "&ApproveStatus=1&action=0").contains("\"ApproveCount\":0"));
        assertTrue(post("/api/QuestionAnalysis/Update", b + "&ID=" + id + "&content=y").contains("\"ResultCode\":1"));
        post("/api/QuestionHistory/UpdateUserQuestionHistory", a + "&QuestionID=Q4&UserOptionsID=Q4A");
        post("/api/QuestionHistory/UpdateUserQuestionHistory", b + "&QuestionID=Q4&UserOptionsID=Q4B");
        post("/api/QuestionHistory/UpdateUserQuestionHistory", b + "&QuestionID=Q6&UserOptionsID=Q6A");
        org.json.JSONArray byRate = new org.json.JSONObject(post("/api/UserStatistics/GetPage", "SortField=1&PageSize=100")).getJSONArray("Data");
        assertEquals(1.0, byRate.getJSONObject(0).getDouble("RightRate"), 0);
        for (int i = 1; i < byRate.length(); i++)
            assertTrue(byRate.getJSONObject(i - 1).getDouble("RightRate") >= byRate.getJSONObject(i).getDouble("RightRate"));
        assertEquals(0.0, byRate.getJSONObject(byRate.length() - 1).getDouble("RightRate"), 0);
    }

    /** The star collects the question on the server and turns; a second tap takes it back out. */
    @Test
    public void collectTogglesOnServer() throws Exception {
        me();
        module("错题重做");
        app.clickText("第一章 会计概述");
        Activity a = clickInRow("第一节", R.id.collect_classfi_test);
        String get = "/api/UserCollect/Get", form = "username=" + AppUtils.getUsername() + "&QuestionID=Q1";
        ImageView star = a.findViewById(R.id.imageView_title_right);
        app.click(R.id.imageView_title_right);
        assertEquals(R.mipmap.collection_already, shadowOf(star.getDrawable()).getCreatedFromResId());
        assertTrue(post(get, form).contains("\"ResultCode\":0"));
        app.click(R.id.imageView_title_right);
        assertEquals(R.mipmap.collection, shadowOf(star.getDrawable()).getCreatedFromResId());
        assertTrue(post(get, form).contains("未收藏"));
    }
}

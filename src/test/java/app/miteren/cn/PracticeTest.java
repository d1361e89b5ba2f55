package app.miteren.cn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.miteren.cn.activity.Activity_Login;
import app.miteren.cn.bean.NewTestPaperUserBean;
import app.miteren.cn.bean.Options;
import app.miteren.cn.page_module.study.testpaper.NewTestPaperActivity;
import app.miteren.cn.utils.ApiEndpoints;
import cn.miteren.sjjuzhentiku.R;

/** Chapter practice, answering, results, daily practice, papers, high-frequency questions. */
@RunWith(RobolectricTestRunner.class)
public class PracticeTest {

    /** Taps a right (or a wrong) option of the question on that page. */
    private static Activity answer(AppLauncher app, int page, boolean right) {
        NewTestPaperUserBean q = NewTestPaperActivity.userTestInfos.get(page);
        for (Options o : q.getQuestions().Options) {
            if (q.getRightChoice().contains(o.Name) == right) {
                return app.clickText(o.Content);
            }
        }
        throw new AssertionError("no option to pick");
    }

    /** Taps the right options of every question, page by page. */
    private static void answerAllRight(AppLauncher app) {
        NewTestPaperActivity a = (NewTestPaperActivity) app.top();
        for (int page = 0; page < NewTestPaperActivity.userTestInfos.size(); page++) {
            ((android.support.v4.view.ViewPager) a.findViewById(R.id.newtest_viewpager)).setCurrentItem(page, false);
            app.settle();
            NewTestPaperUserBean q = NewTestPaperActivity.userTestInfos.get(page);
            for (Options o : q.getQuestions().Options) {
                if (q.getRightChoice().contains(o.Name)) {
                    app.clickText(o.Content);
                }
            }
        }
    }

    /** Scrolls the first page's rows to their end, where the analysis row is. */
    private static Activity scrollToAnalysis(AppLauncher app) {
        RecyclerView rows = app.top().findViewById(R.id.paper_option_rcv);
        rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
        return app.settle();
    }

    /** The main screen with the subject 初级会计实务 picked. */
    private static Activity main(AppLauncher app) throws Exception {
        return app.toMainScreen();
    }

    /** The main screen, then signed in as this seed user. */
    private static Activity mainAs(AppLauncher app, String user) throws Exception {
        Activity a = app.open(new Intent(main(app), Activity_Login.class));
        ((EditText) a.findViewById(R.id.login_et_usernum)).setText(user);
        ((EditText) a.findViewById(R.id.login_et_userpwd)).setText("123456");
        return app.click(R.id.login_btn_login);
    }

    /**
     * The main screen, then signed in as the seed's buyer, who buys the subject's question bank
     * and pays it from the balance, as the course page and the payment screen do.
     */
    private static Activity mainWithBank(AppLauncher app) throws Exception {
        mainAs(app, "buyer");
        HttpURLConnection c = (HttpURLConnection) new URL(ApiEndpoints.apiMvcBaseUrl + "Course/BuyProducts").openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write("username=buyer&ProductsId=P2".getBytes("UTF-8"));
        String order = new JsonParser().parse(new InputStreamReader(c.getInputStream(), "UTF-8")).getAsJsonObject()
                .getAsJsonObject("Data").get("OrderNumber").getAsString();
        new URL(ApiEndpoints.apiAppBaseUrl + "user.ashx?t=open&username=buyer&ordernumber=" + order).openStream().close();
        return app.settle();
    }

    /** The bought bank's 历年真题 → the 2025 paper's page. */
    private static Activity openPaper(AppLauncher app) throws Exception {
        mainWithBank(app);
        app.clickText("历年真题");
        return app.clickText("2025年初级会计实务真题");
    }

    /** Opens the chapter practice of the question-bank tab's row (a guest closes the sign-in prompt). */
    private static Activity openChapter(AppLauncher app, Activity main, int row) {
        ListView chapters = main.findViewById(R.id.point_elv);
        chapters.getChildAt(row).findViewById(R.id.chapter_test).performClick();
        app.settle();
        return app.clickInDialog(R.id.img_delectprompt);
    }

    /** A chapter's practice from the question-bank tab, answered and submitted from the answer sheet. */
    @Test
    public void chapterPracticeFromQuestionBank() throws Exception {
        AppLauncher app = new AppLauncher();
        Activity a = openChapter(app, main(app), 0);
        assertEquals("TestPointDetailActivity", a.getClass().getSimpleName());
        a = app.click(R.id.testpoint_detail_start);
        assertEquals("NewTestPaperActivity", a.getClass().getSimpleName());
        assertEquals(4, NewTestPaperActivity.userTestInfos.size());
        answerAllRight(app);
        a = app.click(R.id.newtest_answersheet);
        assertEquals("NewAnswerSheetActivity", a.getClass().getSimpleName());
        a = app.clickText("交卷");
        assertEquals("NewTestPaperActivity", a.getClass().getSimpleName());
        // two single choices and one multiple choice right (the true/false one has no row): 3 of 4
        List<String> result = AppLauncher.dialogTexts();
        assertTrue(result.toString(), result.get(0).startsWith("正确率75") && result.get(1).equals("2/2") && result.get(3).equals("1/1"));
    }

    /** The answer history decides what the "wrong" and "not done" filters bring back. */
    @Test
    public void historyDrivesChapterFilters() throws Exception {
        AppLauncher app = new AppLauncher();
        openChapter(app, main(app), 0);
        app.click(R.id.only_choice_rb); // single choices, each answer recorded at its tap
        app.click(R.id.testpoint_detail_start);
        String wrongId = NewTestPaperActivity.userTestInfos.get(0).getQuestions().ID;
        answer(app, 0, false);
        app.back();
        Activity a = app.clickInDialog(R.id.submit_cancel);
        assertEquals("TestPointDetailActivity", a.getClass().getSimpleName());
        app.click(R.id.error_rb);
        a = app.click(R.id.testpoint_detail_start);
        assertEquals(1, NewTestPaperActivity.userTestInfos.size());
        assertEquals(wrongId, NewTestPaperActivity.userTestInfos.get(0).getQuestions().ID);
        // its one answer so far was wrong: 正确率 0%
        app.click(R.id.newtest_look_answer);
        a = scrollToAnalysis(app);
        assertTrue(AppLauncher.texts(a).toString(), AppLauncher.texts(a).stream().anyMatch(t -> t.contains("本题共被作答1次，正确率为0.0%")));
        app.back();
        app.clickInDialog(R.id.submit_cancel);
        app.click(R.id.undo_rb);
        app.click(R.id.testpoint_detail_start);
        assertEquals(1, NewTestPaperActivity.userTestInfos.size());
        // answered again, right, here and by two others: every answer counts, 4 times, 75%
        app.back();
        app.clickInDialog(R.id.submit_cancel);
        app.click(R.id.already_do_rb);
        app.click(R.id.testpoint_detail_start);
        assertEquals(wrongId, NewTestPaperActivity.userTestInfos.get(0).getQuestions().ID);
        answer(app, 0, true);
        for (String other : Arrays.asList("buyer", "payer")) {
            assertTrue(RecordsTest.post("/api/QuestionHistory/UpdateUserQuestionHistory", "Username=" + other + "&QuestionID=" + wrongId + "&IsRight=1").contains("\"IsRight\":1"));
        }
        app.back();
        app.clickInDialog(R.id.submit_cancel);
        app.click(R.id.testpoint_detail_start);
        app.click(R.id.newtest_look_answer);
        a = scrollToAnalysis(app);
        assertTrue(AppLauncher.texts(a).toString(), AppLauncher.texts(a).stream().anyMatch(t -> t.contains("本题共被作答4次，正确率为75.0%")));
    }

    /** A chapter sold with the subject opens the purchase screen with the question bank's price; 确定 orders it. */
    @Test
    public void lockedChapterOpensPurchase() throws Exception {
        AppLauncher app = new AppLauncher();
        ListView chapters = mainAs(app, "shopper").findViewById(R.id.point_elv);
        chapters.setSelection(2);
        app.settle();
        for (int i = 0; i < chapters.getChildCount(); i++) {
            if (AppLauncher.texts(chapters.getChildAt(i)).contains("第三章 负债")) {
                chapters.getChildAt(i).findViewById(R.id.chapter_test).performClick();
            }
        }
        Activity a = app.settle();
        assertEquals("EstimateBuyActivity", a.getClass().getSimpleName());
        assertTrue(AppLauncher.texts(a).toString(), AppLauncher.texts(a).containsAll(Arrays.asList("¥ 68.0", "¥ 98.0")));
        a = app.click(R.id.estimate_buy_confirm);
        assertEquals("OrderBuyActivity", a.getClass().getSimpleName());
        assertTrue(AppLauncher.texts(a).toString(), AppLauncher.texts(a).contains("¥68.0"));
    }

    /** The subject's past papers are sold with it: an unpaid user is offered the purchase. */
    @Test
    public void pastPapersOfferPurchase() throws Exception {
        AppLauncher app = new AppLauncher();
        main(app);
        Activity a = app.clickText("历年真题");
        assertEquals("ZhentiActivity", a.getClass().getSimpleName());
        List<String> shown = AppLauncher.texts(a);
        assertTrue(shown.toString(), shown.contains("2025年初级会计实务真题") && shown.contains("2024年初级会计实务真题"));
        a = app.clickText("2025年初级会计实务真题");
        assertEquals("ZhentiActivity", a.getClass().getSimpleName());
        // a guest is asked to sign in before buying
        a = app.clickInDialog(R.id.bugjinp_submit);
        assertEquals("ZhentiActivity", a.getClass().getSimpleName());
        assertTrue(AppLauncher.dialogTexts().toString(), !AppLauncher.dialogTexts().isEmpty() && !AppLauncher.dialogTexts().contains("购买提交"));
    }

    /** Today's daily practice opens its five questions. */
    @Test
    public void dailyPractice() throws Exception {
        AppLauncher app = new AppLauncher();
        main(app);
        Activity a = app.clickText("每日一练");
        assertEquals("EveryDayExeciseActivity", a.getClass().getSimpleName());
        app.clickText("初级会计实务》每日一练");
        a = app.clickInDialog(R.id.img_delectprompt);
        assertEquals("NewTestPaperActivity", a.getClass().getSimpleName());
        assertEquals(5, NewTestPaperActivity.userTestInfos.size());
    }

    /** A past paper taken in exam mode and handed in shows its score and courses to buy; retake starts it again. */
    @Test
    public void examPaperResultAndRetake() throws Exception {
        AppLauncher app = new AppLauncher();
        Activity a = openPaper(app);
        assertEquals("TestDetailActivity", a.getClass().getSimpleName());
        app.click(R.id.startTest);
        answerAllRight(app);
        app.click(R.id.newtest_answersheet);
        app.clickText("交卷");
        a = app.clickInDialog(R.id.submit_submit);
        assertEquals("TestResultActivity", a.getClass().getSimpleName());
        List<String> shown = AppLauncher.texts(a);
        assertTrue(AppLauncher.dialogTexts().toString(), AppLauncher.dialogTexts().contains("100.00%"));
        // all four right: 3 single choices and a multiple choice at 2 points each; the bought bank is not offered
        assertTrue(shown.toString(), shown.contains("8.0") && shown.contains("总分   8分") && shown.contains("初级会计实务精讲班")
                && !shown.contains("初级会计实务题库VIP"));
        a = app.click(R.id.reset_test_test);
        assertEquals("NewTestPaperActivity", a.getClass().getSimpleName());
        assertEquals(4, NewTestPaperActivity.userTestInfos.size());
    }

    /** The high-frequency module lists the bought subject's chapters; a question done there counts as studied. */
    @Test
    public void highFrequencyQuestions() throws Exception {
        AppLauncher app = new AppLauncher();
        mainWithBank(app);
        Activity a = app.clickText("高频考点");
        assertEquals("GaoPinActivity", a.getClass().getSimpleName());
        assertTrue(AppLauncher.texts(a).toString(), AppLauncher.texts(a).contains("0/4"));
        a.findViewById(R.id.chapter_test_gaop).performClick();
        assertEquals("NewTestPaperActivity", app.settle().getClass().getSimpleName());
        assertEquals(4, NewTestPaperActivity.userTestInfos.size());
        answer(app, 0, true);
        app.back();
        a = app.clickInDialog(R.id.submit_cancel);
        assertEquals("GaoPinActivity", a.getClass().getSimpleName());
        assertTrue(AppLauncher.texts(a).toString(), AppLauncher.texts(a).contains("1/4"));
    }

    /** 答案 shows the question's right answer and its written analysis. */
    @Test
    public void lookAnswerShowsAnalysis() throws Exception {
        AppLauncher app = new AppLauncher();
        openChapter(app, main(app), 0);
        app.click(R.id.testpoint_detail_start);
        NewTestPaperUserBean q = NewTestPaperActivity.userTestInfos.get(0);
        app.click(R.id.newtest_look_answer);
        List<String> shown = AppLauncher.texts(scrollToAnalysis(app));
        assertTrue(shown.toString(), shown.contains("取消查看") && shown.contains("正确答案：" + q.getRightChoice() + " 您的答案：未答")
                && shown.contains(q.getQuestions().TextAnalysis) && !shown.contains("null"));
    }

    /** 查看解析 of a practised paper opens the review; a note written from its analysis shows in 笔记. */
    @Test
    public void reviewNoteShowsInNotes() throws Exception {
        AppLauncher app = new AppLauncher();
        openPaper(app);
        app.click(R.id.startExecise);
        answerAllRight(app);
        app.click(R.id.newtest_answersheet);
        app.clickText("交卷");
        assertEquals("ExeciseResultActivity", app.clickInDialog(R.id.submit_submit).getClass().getSimpleName());
        app.click(R.id.look_answer_ana_exe);
        Activity a = scrollToAnalysis(app);
        assertTrue(AppLauncher.texts(a).toString(), AppLauncher.texts(a).contains(NewTestPaperActivity.userTestInfos.get(0).getQuestions().TextAnalysis));
        a.findViewById(R.id.new_text_analysis).findViewById(R.id.text_analy_note).performClick();
        a = app.settle();
        assertEquals("OwnAnalysisActivity", a.getClass().getSimpleName());
        app.type(R.id.et_own_analysis, "先看题干再选");
        app.click(R.id.btn_own_analysis);
        app.click(R.id.imageview_title_back);
        app.click(R.id.imageview_title_back);
        app.back();
        app.back();
        a = app.click(R.id.question_note_click);
        assertTrue(AppLauncher.texts(a).toString(), AppLauncher.texts(a).contains("先看题干再选"));
    }

    /** The exam's clock: the time left. */
    private static String clock(Activity a) {
        return ((TextView) a.findViewById(R.id.newtest_time_countdown)).getText().toString();
    }

    /**
     * An exam left with 保存 offers, when opened again, to go on from the saved question; its
     * clock goes on from the time used in all the sittings before.
     */
    @Test
    public void savedProgressResumes() throws Exception {
        AppLauncher app = new AppLauncher();
        openPaper(app);
        app.click(R.id.startTest);
        answer(app, 0, true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1)); // a minute on the paper
        // the back key asks first, as the title bar's back does
        assertEquals("NewTestPaperActivity", app.back().getClass().getSimpleName());
        Activity a = app.clickInDialog(R.id.submit_cancel);
        assertEquals("TestDetailActivity", a.getClass().getSimpleName());
        app.click(R.id.startTest);
        assertTrue(AppLauncher.dialogTexts().toString(), AppLauncher.dialogTexts().contains("本套试题您上次已经做到了2题!\n重新开始答题记录将会丢失"));
        a = app.clickInDialog(R.id.login_cancel);
        assertEquals(1, ((android.support.v4.view.ViewPager) a.findViewById(R.id.newtest_viewpager)).getCurrentItem());
        String left = clock(a);
        app.click(R.id.imageview_title_back);
        app.clickInDialog(R.id.submit_cancel);
        app.click(R.id.startTest);
        a = app.clickInDialog(R.id.login_cancel);
        assertTrue(clock(a) + " after " + left, clock(a).compareTo(left) <= 0);
        // 重新开始 drops the saved sitting once; the one saved after it is offered again
        app.click(R.id.imageview_title_back);
        app.clickInDialog(R.id.submit_cancel);
        app.click(R.id.startTest);
        app.clickInDialog(R.id.login_submit);
        answer(app, 0, true);
        app.click(R.id.imageview_title_back);
        app.clickInDialog(R.id.submit_cancel);
        app.click(R.id.startTest);
        assertTrue(AppLauncher.dialogTexts().toString(), AppLauncher.dialogTexts().contains("本套试题您上次已经做到了2题!\n重新开始答题记录将会丢失"));
        // answered and left at once, within the delay of the jump to the next question
        Throwable[] crash = new Throwable[1];
        Thread.currentThread().setUncaughtExceptionHandler((t, e) -> crash[0] = e);
        app.clickInDialog(R.id.login_cancel);
        app.tapText(NewTestPaperActivity.userTestInfos.get(1).getQuestions().Options.get(0).Content);
        app.top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ShadowDialog.getLatestDialog().findViewById(R.id.submit_cancel).performClick();
        assertEquals("TestDetailActivity", app.settle().getClass().getSimpleName());
        assertNull(crash[0]);
    }
}

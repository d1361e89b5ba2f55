package app.miteren.cn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.miteren.cn.bean.NewTestPaperUserBean;
import app.miteren.cn.bean.Options;
import app.miteren.cn.page_module.study.testpaper.NewTestPaperActivity;
import cn.miteren.sjjuzhentiku.R;

/** C1-C6: chapter practice, answering, results, daily practice, papers, high-frequency questions. */
@RunWith(RobolectricTestRunner.class)
public class PracticeTest {

    /** Taps the option of the question on the page whose name is in names (e.g. "A"), or the right one. */
    private static Activity answer(AppLauncher app, int page, boolean right) {
        NewTestPaperUserBean q = NewTestPaperActivity.userTestInfos.get(page);
        for (Options o : q.getQuestions().Options) {
            if (q.getRightChoice().contains(o.Name) == right) {
                return app.clickText(o.Content);
            }
        }
        throw new AssertionError("no option to pick");
    }

    /** C1, C2, C3: a chapter's practice from the question-bank tab, one right answer, submitted from the answer sheet. */
    @Test
    public void chapterPracticeFromQuestionBank() throws Exception {
        AppLauncher app = new AppLauncher();
        Activity a = app.toMainScreen();
        ListView chapters = a.findViewById(R.id.point_elv);
        chapters.getChildAt(0).findViewById(R.id.chapter_test).performClick();
        a = app.settle();
        System.out.println("AFTER " + a + AppLauncher.dialogTexts());
        a = app.clickInDialog(R.id.img_delectprompt);
        assertEquals("TestPointDetailActivity", a.getClass().getSimpleName());
        app.click(R.id.choice_all);
        a = app.click(R.id.testpoint_detail_start);
        assertEquals("NewTestPaperActivity", a.getClass().getSimpleName());
        int total = NewTestPaperActivity.userTestInfos.size();
        assertEquals(4, total);
        answer(app, 0, true);
        a = app.click(R.id.newtest_answersheet);
        assertEquals("NewAnswerSheetActivity", a.getClass().getSimpleName());
        a = app.clickText("交卷");
        assertEquals("NewTestPaperActivity", a.getClass().getSimpleName());
        System.out.println("RESULT " + AppLauncher.dialogTexts());
    }
}

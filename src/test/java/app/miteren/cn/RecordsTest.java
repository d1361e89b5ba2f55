package app.miteren.cn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.miteren.cn.api.ApiRequests;
import app.miteren.cn.bean.NewTestPaperUserBean;
import app.miteren.cn.bean.Questions;
import app.miteren.cn.utils.AppUtils;
import app.miteren.cn.utils.SpUtils;
import cn.miteren.sjjuzhentiku.R;

/** C7-C12: wrong questions, records, notes, ranks, ability, self-exam knowledge points. */
@RunWith(RobolectricTestRunner.class)
public class RecordsTest {

    private AppLauncher app;

    private Activity guest() throws Exception {
        app = new AppLauncher();
        app.launch();
        app.click(R.id.iv_skip);
        Activity a = app.click(R.id.first_login_try);
        SpUtils.put(a, "examId", "E101");
        SpUtils.put(a, "subjectId", "S1011");
        SpUtils.put(a, "subjectName", "初级会计实务");
        return a;
    }

    private Activity open(Class<?> type, String... extras) {
        Intent i = new Intent(app.top(), type);
        for (int k = 0; k + 1 < extras.length; k += 2) i.putExtra(extras[k], extras[k + 1]);
        app.top().startActivity(i);
        return app.settle();
    }

    /** Answers a question through the app's upload call (the choice is judged by the server). */
    private static void answer(String questionId, String optionId) {
        Questions q = new Questions();
        q.ID = questionId;
        NewTestPaperUserBean b = new NewTestPaperUserBean();
        b.setQuestions(q);
        b.setUserChoiceID(optionId);
        ApiRequests.uploadAnswer(null, null, b, 1, null).toBlocking().first();
    }

    @Test
    public void dev() throws Exception {
        guest();
        answer("Q1", "Q1B");
        answer("Q2", "Q2C");
        Activity a = open(app.miteren.cn.activity.WrongNewClassfiActivity.class);
        System.out.println("WRONG " + AppLauncher.texts(a));
        app.back();
        a = open(app.miteren.cn.activity.AllUserRecordActivity.class, "subjectID", "S1011", "title", "初级会计实务");
        System.out.println("RECORDS " + AppLauncher.texts(a));
        app.back();
        a = open(app.miteren.cn.activity.RankOfAllActivity.class);
        System.out.println("RANK " + AppLauncher.texts(a));
        app.back();
        a = open(app.miteren.cn.page_module.myself.activity.NengliPingguDetailsActivity.class, "ID", "S1011", "Name", "初级会计实务");
        System.out.println("NENGLI " + AppLauncher.texts(a));
        app.back();
        a = open(app.miteren.cn.activity.SelfExamNewTestPointActivity.class, "subjectID", "S1011", "title", "知识点");
        System.out.println("SELF " + AppLauncher.texts(a));
        app.back();
        a = open(app.miteren.cn.activity.MyAnalysisActivity.class);
        System.out.println("NOTES " + AppLauncher.texts(a));
    }
}

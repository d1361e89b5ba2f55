/*
 * Builds request bodies from app state and model objects. Each static method fills a bean with the
 * current username from AppUtils, plus app, exam or subject ids where needed. The method then
 * either returns the bean or turns it into JSON with Gson. The methods share no state and can be
 * called in any order, and each one creates its own Gson. Several of them log the JSON before
 * returning it.
 */
package app.miteren.cn.bean;

import app.miteren.cn.utils.AppUtils;
import app.miteren.cn.utils.LogUtils;

import com.google.gson.Gson;

public class GsonTurnStringBean {


    /*封装收藏数据*/
    public static UserCollectGet webUserCollectInfo(Questions questions) {
        // Returns the bean itself, not JSON. The question's exam, subject, chapter and section ids
        // and its CreateTime are copied, and its ID becomes QuestionID.
        UserCollectGet.UserCollectGetData data = new UserCollectGet.UserCollectGetData();
        UserCollectGet userCollectGet = new UserCollectGet(data);
        data.Username = AppUtils.getUsername();
        data.ExamID = questions.ExamID;
        data.SubjectID = questions.SubjectID;
        data.ChapterID = questions.ChapterID;
        data.SectionID = questions.SectionID;
        data.CreateTime = questions.CreateTime;
        data.QuestionID = questions.ID;
        return userCollectGet;
    }


    /*提交试卷数据，status 写入 Source*/
    public static String getTestPaperInfo(GetPaperRuleQuestionsInfo.Data.TestPaper data, int usedSeconds, float userScore, int status, String... subJectIds) {
        GetLastDetailAndSubmit.GetLastDetailAndSubmitData getLastDetailAndSubmitData = new GetLastDetailAndSubmit.GetLastDetailAndSubmitData();
        GetLastDetailAndSubmit getLastDetailAndSubmit = new GetLastDetailAndSubmit(getLastDetailAndSubmitData);

        // The try covers the whole fill. If data is null, the NullPointerException is swallowed
        // after Status and Source are already set, and the partly filled bean is still serialized.
        try {
            getLastDetailAndSubmitData.Status = 1;
            // Source takes the caller's status argument, while Status is written as 1 on every
            // call.
            getLastDetailAndSubmitData.Source = status;
            getLastDetailAndSubmitData.PassingScore = data.PassingScore;
            getLastDetailAndSubmitData.Username = AppUtils.getUsername();
            getLastDetailAndSubmitData.PaperID = data.ID;
            getLastDetailAndSubmitData.TotalScore = data.TotalScore;
            getLastDetailAndSubmitData.SubjectID = data.SubjectID;
            getLastDetailAndSubmitData.ExamID = data.ExamID;
            getLastDetailAndSubmitData.PaperTitle = data.Title;
            getLastDetailAndSubmitData.UsedSeconds = usedSeconds;
            // Math.round on a float returns an int rounded half up: for example, 87.5f gives 88
            // and 87.4f gives 87.
            getLastDetailAndSubmitData.UserScore = Math.round(userScore);
            // Only the first id is used. If the method is called with no ids, the array is empty
            // rather than null, so the index throws; the catch swallows it and ID stays unset.
            if (subJectIds != null) {
                getLastDetailAndSubmitData.ID = subJectIds[0];
            }
        } catch (Exception e) {
        }
        // Gson leaves out null fields by default, so an unset ID is absent from the JSON rather
        // than sent as null.
        return new Gson().toJson(getLastDetailAndSubmit);
    }

    /*重新请求可测试题目数据*/
    public static String resetExamineData(String subjectId) {
        UserCanTestQuestionBean userCanTestQuestionBean = new UserCanTestQuestionBean();
        UserCanTestQuestionBean.CanTestQuestionData canTestQuestionData = new UserCanTestQuestionBean.CanTestQuestionData();
        // SysClassId is taken from AppUtils.getAppId(), not from an argument.
        canTestQuestionData.SubjectId = subjectId;
        canTestQuestionData.SysClassId = AppUtils.getAppId();
        canTestQuestionData.username = AppUtils.getUsername();
        userCanTestQuestionBean.Data = canTestQuestionData;
        // The bean is serialized twice, once for the log line and once for the return value. Both
        // strings are the same.
        LogUtils.log("\u91cd\u65b0\u8bf7\u6c42json:" + new Gson().toJson(userCanTestQuestionBean));
        return new Gson().toJson(userCanTestQuestionBean);
    }


    /*分页数据：替换当前页码*/
    public static String nextPageQuestion(int pageIndex, int i2, int i3, String testUV) {
        // Only the exact text "CurrentPage":1 is replaced, so testUV must be compact JSON still on
        // page 1. For example, pageIndex 3 yields "CurrentPage":3, while a template on page 2
        // comes back unchanged. The i2 and i3 arguments are not read.
        String text = testUV.replace("\"CurrentPage\":1", "\"CurrentPage\":" + pageIndex);
        LogUtils.log("\u5206\u9875\u52a0\u8f7d\u7684\u6570\u636e:" + text);
        return text;
    }


    /*标记章节*/
    public static String markQuestion(String chapterID) {
        MarkChapterBean.MarkChapterData data = new MarkChapterBean.MarkChapterData();
        MarkChapterBean markChapterBean = new MarkChapterBean(data);
        // The chapterID argument is sent in the QuestionId field.
        data.QuestionId = chapterID;
        data.Username = AppUtils.getUsername();
        LogUtils.log("\u6807\u8bb0\u7ae0\u8282:" + new Gson().toJson(markChapterBean));
        return new Gson().toJson(markChapterBean);
    }


    /**
     * 历年真题提交数据
     */
    public static String module2TestData(String paperType) {
        LinianSubmit.LinianQuery query = new LinianSubmit.LinianQuery();
        query.examID = AppUtils.getExamId();
        query.subjectID = AppUtils.getSubjectId();
        query.paperType = paperType;
        query.UserName = AppUtils.getUsername();
        query.ApplicationID = AppUtils.getAppId();
        // Page size and page are strings, so the JSON carries "6" and "1" quoted. The query's
        // year, SysClassId, TagID and TagIsDelete stay null and are left out under Gson's default.
        LinianSubmit.LinianPageInfo pageInfo = new LinianSubmit.LinianPageInfo("6", "1");
        LinianSubmit.LinianInfo linianInfo = new LinianSubmit.LinianInfo(query, pageInfo);
        LinianSubmit submit = new LinianSubmit(linianInfo);
        return new Gson().toJson(submit);
    }

}

/*
 * A record of one user answer: its user, exam, subject, paper and question ids, a source,
 * correctness, the chosen option and a time.
 */
package app.miteren.cn.bean;

public class UpdateUserQuestionData {
    public String Username;
    public String ExamID;
    public String SubjectID;
    public String PaperHistoryID;
    public String Source;
    public String QuestionID;
    public int IsRight;
    /**
     * These two fields start as empty strings, so they are never null unless a caller assigns
     * null.
     */
    public String UserOptionsID = "";//用户作答题目的选项ID,选择题必传
    public String UserOptionsName = "";//用户作答题目的选项名称,主观题必传
    public String CreateTime;
}

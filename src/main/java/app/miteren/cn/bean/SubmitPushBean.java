/*
 * Wraps SystemCode, Token and a SubmitPushData record of one answered question: its exam, subject,
 * section, chapter and paper ids, the source, correctness, the chosen option and timestamps. No
 * constructor is declared, so Data starts as null.
 */
package app.miteren.cn.bean;

// 上送推送信息
public class SubmitPushBean {
	public String SystemCode;
	public String Token;
	public SubmitPushData Data;
	public static class SubmitPushData {
		public String Username;
		public String ExamID;
		public String SubjectID;
		public String SectionID;
		public String ChapterID;
		public String PaperHistoryID;
		/**
		 * Source is an int here, while UpdateUserQuestionData keeps Source as a String.
		 */
		public int Source;
		public String QuestionID;
		public int IsRight;
		public String UserOptionsID;	//用户作答题目的选项ID
		public String UserOptionsName;	//用户作答题目的选项名称
		public String CreateTime;
		public String UpdateTime;
		public String ID;
	}
}

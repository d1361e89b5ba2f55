/*
 * Result code plus a data block of question, video and count details.
 */
package app.miteren.cn.bean;

public class GetOneRules {
	public int ResultCode;

	public GetOneRulesData Data;

	/**
	 * All fields are private and this class declares no accessors, so only code inside GetOneRules
	 * or reflection can read or set them.
	 */
	public static class GetOneRulesData {
		private int videoLength;
		private String Source;
		private int WrongCount;
		private int Num;
		private String ChapterName;
		private String SubjectName;
		private String HandleUsername;
		private String SectionName;
		private int CollectCount;
		/**
		 * The video times are ints here, while GetExeciseAllTest holds them as longs.
		 */
		private int VideoBeginTime;
		private int qyear;
		private int AnalysisCount;
		private int MaterialsSort;
		private String video;
		private int RightCount;
		private int Sort;
		private int MarkCSCount;
		private String ExamName;
		private String LetvVideoId;
		private int TestCount;
		private int CorrectCount;
		private String Answers;
		private String VideoUnique;
		private String UserUnique;
		private int isReal;
		private String oldid;
		private int VideoEndTime;

	}
}

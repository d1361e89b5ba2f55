/*
 * Serializable reply for a batch of exercise questions: result code, message, page info, the
 * question list, and upgrade and video-analysis limit settings.
 */
package app.miteren.cn.bean;

import java.io.Serializable;
import java.util.List;

public class GetExeciseAllTest implements Serializable {
	public boolean IsStartVideoAnalysisUpGrade;
	public int UpGradesType;
	public long VideoAnalysisUpGradeLimitTime;
	public int VideoAnalysisUpGradeLimitCount;

	public boolean IsStartUpGrades;
	public int UpGradesUserType;

	public int ResultCode;
	public int TestCount;
	public String Message;
	public PageInfo PageInfo;
	/**
	 * Typed as a list of Questions, not of the nested Data class declared below.
	 */
	public List<Questions> Data;

	/**
	 * Non-static inner class; serializing it also writes its enclosing GetExeciseAllTest, so the
	 * outer class must stay Serializable.
	 */
	public class PageInfo implements Serializable {
		public int RowCount;
		public int PageSize;
		public int PageCount;
		public int CurrentPage;
	}

	/**
	 * Static nested class, so it can be created without an outer instance, unlike PageInfo.
	 */
	public static class Data implements Serializable {
		public String Answers;
		public int Sort;
		public int isReal;
		public int qyear;
		public String ID;
		public int Status;
		public String SubjectID;
		public String SectionID;
		public String ExamID;
		public String ChapterID;
		public String oldid;
		public int DealCorrecState;
		public int TestCount;
		public long VideoEndTime;
		public int IsDifficultTestPoint;
		public int DealCSStatus;
		public String VideoID;
		public String VideoUnique;
		public String LetvVideoId;
		public int WrongCount;
		public int Num;
		public int VideoStatus;
		public long VideoBeginTime;
		public String TextAnalysis;
		public String video;
        public int videoLength;
        public String AudioID;
        public int QuestionType;
        public List<Options> Options;
		public String UserUnique;
		public int AnalysisCount;
		public int CorrectCount;
		public int IsAnalysis;
		public int IsDifficult;
		public int MaterialsSort;
		public int CollectCount;
        public int RightCount;
		public int IsHaveAnalysis;
        public String CreateTime;
        public int MarkCSCount;
		public Double WrongRate;
        public String Content;
        /**
         * Starts as an empty string, unlike the other String fields, which start null.
         */
        public String Source = "";
	}
}

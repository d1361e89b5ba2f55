/*
 * Serializable reply for a single exercise question, with a nested Data class describing a
 * question and its Options.
 */
package app.miteren.cn.bean;

import java.io.Serializable;
import java.util.List;

public class GetExeciseOneTest implements Serializable {
		public int ResultCode;
	
	/**
	 * Typed as Questions, not as the nested Data class below.
	 */
	public Questions Data;
	
	public class Data implements Serializable{
		public int isReal;
		public int qyear;
		public String ID;
		public String ExamID;
		public int TestCount;
		public int DealCorrecState;
		public int IsHaveAnalysis;
		public String SubjectID;
		public int IsDifficultTestPoint;
		public Double WrongRate;
		public int IsDifficult;
		public int IsAnalysis;
		public int DealCSStatus;

		public String video;
        public int videoLength;
        public String AudioID;
		public String LetvVideoId;
		
		public String VideoID;
		public String VideoUnique;
		public int VideoStatus;
		public String TextAnalysis;
		public int WrongCount;
		public int CollectCount;
		public int Status;
		public int QuestionType;
		public int Num;
        /**
         * 题目内容
         */
        public String Content;
		public int MarkCSCount;
		public String oldid;
		/**
		 * Options here resolves to the member class declared inside Data, not to any outer type of
		 * that name.
		 */
		public List<Options> Options;
		public int CorrectCount;
		public String CreateTime;
		/**
		 * 节ID
		 */
		public String SectionID;
		public int AnalysisCount;
		public int MaterialsSort;
		public int Sort;
        /**
		 * 章节ID
		 */
		public String ChapterID;
        public int RightCount;

        /**
         * Non-static inner class of Data; serializing one also writes its enclosing Data and
         * GetExeciseOneTest.
         */
        public class Options implements Serializable{
			public String Name;
			public String QuestionID;
			/**
			 * Read as an int; an unset value is 0.
			 */
			public int IsRight;
			/**
			 * 选择的个数
			 */
			public int SelectCount;

			public String Content;
			public String ID;

			public String ExamID;
		}
		
	}
	
	
}

/*
 * Serializable reply for a full test paper: the paper's details and a list of rule sections, each
 * pairing a rule with its questions and with materials that carry their own question lists, plus
 * upgrade and video-analysis settings.
 */
package app.miteren.cn.bean;

import java.io.Serializable;
import java.util.List;

public class GetPaperRuleQuestionsInfo implements Serializable {
	/**
	 * Fixed version id for the outer class; the nested classes declare none.
	 */
	private static final long serialVersionUID = 702931697975614496L;

	public int ResultCode;
	public String Message;
	public GetPaperRuleQuestionsInfo.Data Data;

	/**
	 * Every nested class is non-static, so serializing any one writes its enclosing chain back up
	 * to GetPaperRuleQuestionsInfo.
	 */
	public class Data implements Serializable{
		public GetPaperRuleQuestionsInfo.Data.TestPaper TestPaper;
		public List<GetPaperRuleQuestionsInfo.Data.PaperRuleQuestions> PaperRuleQuestions;

		public class PaperRuleQuestions implements Serializable {


			public List<Materials> Materials;
			public PaperRule PaperRule;
			/**
			 * Questions attached to the rule directly, separate from the lists inside each
			 * material.
			 */
			public List<Questions> Questions;

			public class Materials implements Serializable {
				public GetPaperRuleQuestionsInfo.Data.PaperRuleQuestions.Materials.Material Material;
				public List<Questions> Questions;

				public class Material implements Serializable {

					public String Content;
					public String ID;
					public String CreateTime;
					public String ExamID;
					public String Title;
				}
			}

			public class PaperRule implements Serializable {

				public String ID;
				public String PaperID;
				public String ExamID;
				/**
				 * Held as text, while TotalScore beside it is an int.
				 */
				public String QuestionsScore;
				public String oldid;
				public int TotalScore;
				public int Sort;
				public String Title;
				public String Content;

			}
		}
		public class TestPaper implements Serializable {
			public int TestCount;
			public String ID;
			public String SubjectID;
			public String Title;
			public int TestMinutes;
			public int Year;
			public int PaperType;
			public int ContentLevel;
			public int PassingScore;
			public int TotalScore;
			public int DifficultyLevel;
			public String ExamID;
			public int PaperStatus;
			public String oldid;
			public int CollectCount;
			public String CreateTime;
		}
	}
	public int TestCount;
	public boolean IsStartUpGrades;
	public int UpGradesType;
	public boolean IsStartVideoAnalysisUpGrade;
	public long VideoAnalysisUpGradeLimitTime;
	public int VideoAnalysisUpGradeLimitCount;
	public int UpGradesUserType;
}

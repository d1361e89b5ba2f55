/*
 * Holds a TestPaper and its list of PaperRules. Each rule has ids, a title and content, a String
 * QuestionsScore, an int TotalScore and an int Sort.
 */
package app.miteren.cn.bean;

import java.util.List;

public class TestGetPaperRules {
	public TestGetPaperRulesData Data;

	public class TestGetPaperRulesData {
		public TestPaper TestPaper;
		public List<PaperRules> PaperRules;
		public class PaperRules {
			public String ID;
			public String PaperID;
			public String ParentRuleID;
			public String Title;
			public String Content;
			public String QuestionsScore;
			public int Sort;
			public int TotalScore;
			public String ExamID;
		}
	}
}

/*
 * Holds one static CanTestQuestionData of username, subject and class ids, which can be created
 * without an outer instance.
 */
package app.miteren.cn.bean;

public class UserCanTestQuestionBean {
	public CanTestQuestionData Data;
	
	public static class CanTestQuestionData {
		public String username;
		public String SubjectId;
		public String SysClassId;
	}
}

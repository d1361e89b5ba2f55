/*
 * Holds one TestDetailID of string identifiers, which is static and so can be created with new
 * TestDetailInfoBean.TestDetailID().
 */
package app.miteren.cn.bean;

public class TestDetailInfoBean {
	public TestDetailID data;
	
	public static class TestDetailID {
		public String id;
		public String ExamID;
		public String SubjectID;
		public String username;
		public String SysClassId;
		public String TagID;
	}

}

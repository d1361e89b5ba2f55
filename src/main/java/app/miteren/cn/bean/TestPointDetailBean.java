/*
 * A serializable query wrapper whose TestPointDetailData selects questions by user, subject,
 * section, chapter, tag, type, count, state and class, with options for past-exam questions. The
 * payload can only be set through the constructor.
 */
package app.miteren.cn.bean;

import java.io.Serializable;

public class TestPointDetailBean implements Serializable {
	public TestPointDetailData Data;

	public TestPointDetailBean(TestPointDetailData data) {
		this.Data = data;
	}

	public static class TestPointDetailData implements Serializable {
		public String Username;
		public String SubjectID;
		public String SectionID;
		public String ChapterID;
		public String TagID;
		public String ID;
		/**
		 * These fields use Integer rather than int, so each one can stay null when unset instead
		 * of defaulting to 0.
		 */
		public Integer QuestionType;
		public Integer QuestionCount;
		public Integer DoState;
		public String SysClassId;
        public Integer isReal; // 是否查找真题;1-不是,2为真
		public Integer qyear; //真题年
    }
}

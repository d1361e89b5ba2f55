/*
 * Result of an exam-concern request: a code, a message, and data holding the concern info, the
 * exam id and a status.
 */
package app.miteren.cn.bean;

public class ExamConcernBean {

	public int ResultCode;
	public String Message;
	public ExamConcernData Data;

	public class ExamConcernData {
		public String ConcernExamInfo;
		public String ExamId;
		public int Status;
	}
}

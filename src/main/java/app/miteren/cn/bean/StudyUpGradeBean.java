/*
 * A reply whose Data holds a progress number, content text and a Boolean IsShow that may be null.
 */
package app.miteren.cn.bean;

public class StudyUpGradeBean {
	public int ResultCode;
	public String Message;
	public Data Data;
	public class Data {
		public int Progress;
		public String Content;
		public Boolean IsShow;
	}
}

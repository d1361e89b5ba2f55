/*
 * A reply listing Data entries, each with content text, ids, a username, a time, approve and
 * no-approve counts, and an ApproveStatus.
 */
package app.miteren.cn.bean;

import java.util.List;

public class TextHotAnalyBean {
	public int ResultCode;
	public String Message;
	public List<Data> Data;
	public class Data {
		public int ApproveCount;
		public String username;
		
		public int ApproveStatus;
		public int NoApproveCount;
		public String QuestionID;
		public String CreateTime;
		public String ID;
		public String content;
	}
}

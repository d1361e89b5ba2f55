/*
 * A reply listing Data entries, each naming an exam class id and exam name together with an id, a
 * user and a time.
 */
package app.miteren.cn.bean;

import java.util.List;

/**
 * 查询用户考试关注,返回所有的考试id
 */

public class UserConcernListBean {
	public int ResultCode;
	public String Message;
	public List<Data> Data;
	
	public class Data{
		public String Id;
		public String Username;
		public String CreateTime;
		public String ExamClassId;
		public String ExamName;
	}
	
}

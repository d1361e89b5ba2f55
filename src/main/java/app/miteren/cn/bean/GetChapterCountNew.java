/*
 * Chapter tree response: a list of chapter nodes whose Children lists nest to any depth, plus
 * purchase, progress and last-studied chapter details.
 */
package app.miteren.cn.bean;

import java.util.List;

public class GetChapterCountNew {

	public Boolean IsBuy;
	public List<GetChapterCountChildren> Data;
	public String Description;
	public int StudyCount;
	public int ExpiresType;
	public int ProductsType;
	public UnlockWeiXinBean UnlockWeiXin;
	public int ResultCode;
	public String Message;
	public int TotalCount;
	public LastStudyCategory LastStudyCategory;
	public int Progress;
	/**
	 * Sets only Data; IsBuy stays null and the int fields stay 0.
	 */
	public GetChapterCountNew(List<GetChapterCountChildren> data) {
		Data = data;
	}

	public  class GetChapterCountChildren{
		public int Year;
		public int ClassType;
		public int UnlockWay;
		public String ID;
		public String ParentID;
		public String Name;
		public String QuestionCount;
		public int Level;
		public String Path;
		public String RightRate;
		/**
		 * Same node type as its parent, so each level can hold further levels or be null.
		 */
		public List<GetChapterCountChildren> Children;
		public boolean IsSpread;
	}

	public class LastStudyCategory{

		public String Id;
		public String Name;
	}

}

/*
 * A paged reply of Data messages, each with ids, a title, read state, user, class id, type,
 * status, content and times, alongside a PageInfo of page size, count, rows and current page.
 */
package app.miteren.cn.bean;

import java.util.List;

/**
 * 消息列表
 */

public class TongZhiDetail_Bean {
	public String Message;
	public int ResultCode;
	public PageInfo PageInfo;
	public List<Data> Data;
	public class PageInfo{
		public int PageSize;
		public int PageCount;
		public int RowCount;
		public int CurrentPage;
	}
	public class Data{
		public String Id;
		public String Title;
		/**
		 * IsRead is an int here but a String in TongZhiDetail_Item_Bean.
		 */
		public int IsRead;
		public String Username;
		public String CreateTime;
		public String SysClassId;
		public int Type;
		public String MessContent;
		public int Status;
		public String MessageCreateTime;
	}

}

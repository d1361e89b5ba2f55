/*
 * A reply holding one Data message with ids, a title, read flag and read time, a type, status,
 * content, user and times.
 */
package app.miteren.cn.bean;

public class TongZhiDetailsNewBean {
	public int ResultCode;
	public Data Data;
	public class Data {
		public String Id;
		public String Title;
		public int IsRead;
		public String CreateTime;
		public String SysClassId;
		public int Type;
		public String MessContent;
		public String Username;
		public int Status;
		public String MessageCreateTime;
		public String MessageId;
		public String ReadTime;
	}
}

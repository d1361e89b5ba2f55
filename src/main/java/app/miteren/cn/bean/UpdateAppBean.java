/*
 * A reply whose Data gives a version number, an address, a description, an int UpdateStatus and a
 * size. The version number and size are boxed Doubles, so they may be null.
 */
package app.miteren.cn.bean;

public class UpdateAppBean {
	public int ResultCode;
	public String Message;
	public Data Data;
	public class Data {
		public Double VersionNo;
		public String Address;
		public String Description;
		public int UpdateStatus;
		public Double AppSize;
	}
}

/*
 * A reply listing TestPaper entries together with a description, an expiry type, a product type,
 * purchase state, paging info and an UnlockWeiXinBean. ProductsType and IsBuy are boxed, so they
 * can be null.
 */
package app.miteren.cn.bean;

import java.util.List;

public class TestBean {
	public int ResultCode;
	public String Description;
	public int ExpiresType;
	public String Message;
	 public Integer ProductsType;
	public Boolean IsBuy;
	public List<TestPaper> Data;
	public PageInfo info;
	public UnlockWeiXinBean UnlockWeiXin;

	/**
	 * PageInfo has package access, so only code in app.miteren.cn.bean can name it or read its
	 * fields. Its paging numbers are Strings.
	 */
	class PageInfo {
		public String PageSize;
		public String CurrentPage;
		public String PageCount;
		public String RowCount;
	}
}

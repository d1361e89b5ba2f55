/*
 * Holds a Data object with a single Description string.
 */
package app.miteren.cn.bean;

/**
 * 列表退款说明
 */

public class TuiKuanShuBean {
	public Data Data;
	
	public class Data{
		public String Description;
	}
	
}

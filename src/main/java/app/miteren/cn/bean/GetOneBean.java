/*
 * Wraps a data block holding a single ID string.
 */
package app.miteren.cn.bean;

public class GetOneBean {
		public GetOneBeanDate Data;

	public static class GetOneBeanDate{
		public String ID;
	}


}

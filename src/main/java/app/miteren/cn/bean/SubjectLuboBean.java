/*
 * A serializable reply with a page of SubjectLuboData product entries and a PageInfo. Each entry
 * nests Tags, and each tag nests a Searcher with the filter values for that tag. All the nested
 * classes are inner classes, so each one links back to its enclosing object.
 */
package app.miteren.cn.bean;

import java.io.Serializable;
import java.util.List;

public class SubjectLuboBean implements Serializable {
	public int ResultCode;
	public String Message;
	public List<SubjectLuboData> Data;

	public class SubjectLuboData implements Serializable {
		public String ProductsId;
		public String Title;
		public String Img;
		/**
		 * These prices are boxed Doubles, so either one may be null, and unboxing a null one
		 * throws NullPointerException.
		 */
		public Double CurrentPrice;
		public Double Price;
		public String ClassHoursCount;
		public List<Tags> Tags;
		public String DetailUrl;
		public int Progress;
		public int pBuy;
		public String ActivitySuperscript;
		public int CanSaleCount;
		public String StopSaleDate;
		public int LimitSaleCount;

		public class Tags implements Serializable {
			public String Id;
			public String Title;
			public String Ico;
			public String Color;
			public Searcher Searcher;

			public class Searcher implements Serializable {
				public int SubjectType;
				public int TaocanType;
				/**
				 * ProductsTypes is an array of product type codes, while the other filter fields
				 * here are single ints.
				 */
				public int[] ProductsTypes;
				public int ProOrder;
			}
		}
	}
	public PageInfo PageInfo;
	/**
	 * Holds the paging numbers for the Data list; all four default to 0 when they are not set.
	 */
	public class PageInfo implements Serializable {
		public int PageCount;
		public int RowCount;
		public int CurrentPage;
		public int PageSize;
	}
}

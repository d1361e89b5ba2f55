/*
 * A query wrapper whose static nested classes let callers build the payload directly with new. It
 * holds a Query with a simple-fetch flag, class id, user, type and status, and a PageInfo giving
 * the page size and position.
 */
package app.miteren.cn.bean;

/**
 * 消息内容详情
 */

public class TongZhiDetails_Bean {
	public TongZhi_details_Data Data;
	
	public static class TongZhi_details_Data{
		public TongZhi_detailsQuery Query;
		public TongZhi_detailsPageInfo PageInfo;
		public static class TongZhi_detailsPageInfo{
			public int PageSize;
			public int PageCount;
			public int RowCount;
			public int CurrentPage;
		}
		public static class TongZhi_detailsQuery{
			public boolean IsGetSimple;
			public String SysClassId;
			public String Username;
			public int Type;
			public int Status;
		}
	}
}

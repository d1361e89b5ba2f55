/*
 * Holds query parameters in one static Data slot shared across the whole process. Assigning
 * SubjectLuboInfo.data replaces whatever any earlier caller stored there, so concurrent callers
 * overwrite each other.
 */
package app.miteren.cn.bean;

import java.io.Serializable;

public class SubjectLuboInfo {
	
	public static Data data;
	public static class Data {
		public String username;
		public String key;
		public String ExamID;
		public String SysClassId;
		public Searcher Searcher;
		public String SubjectId;
		public PageInfo pageInfo;
		
		/**
		 * Searcher is a static nested class, so it can be created with new and needs no enclosing
		 * instance. SubjectType and TaocanType are Strings here but ints in the Searcher of
		 * SubjectLuboBean.
		 */
		public static class Searcher implements Serializable {
			 public int[] ProductsTypes;
			 public int ProOrder;
			 public String CoureType;
			 public String CoursePriceRange;
			 public String TaocanType;
			 public String SubjectType;
			 public String ProductsCourseType;
			 public String SysClassIds;
		}
		
		public static class PageInfo {
			public int PageSize;
			public int pageIndex;
		}
		
	}

}

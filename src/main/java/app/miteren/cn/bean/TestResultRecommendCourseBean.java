/*
 * A reply whose Data holds a description text and a list of recommended courses. Each course
 * carries a type, link, text, image, prices, a title, tags reused from CourseAllBean, a percentage
 * and sale info.
 */
package app.miteren.cn.bean;

import java.util.List;

// 测试结果之课程推荐
public class TestResultRecommendCourseBean {
	public int ResultCode;
	public String Message;
	public Data Data;

	public class Data {
		public String CourseDescription;
		public List<CourseList> CourseList;

		public class CourseList {
			public int type;
			public String url;
			public String Description;
			public String Img;
			/**
			 * Prices are Strings here, unlike the Double prices in SubjectLuboBean, so they must
			 * be parsed before comparing or summing them.
			 */
			public String Price;
			public String CurrentPrice;
			public String ProductsTitle;
			public List<CourseAllBean.CourseAllData.CourseTaocanType.CourseTaocanList.Tags> Tags;
			public int Percentage;
			public String SaleInfo;
			public String StopSaleDate;
		}
	}
}

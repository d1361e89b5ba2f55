/*
 * Holds one reply for a main index screen: a result code, a message and a Data payload grouping
 * free courses, recommended products, a SysClassTaocan block, modules, live items, reminder
 * strings and scroll strings. The sections reuse entry types from CourseAllBean, LiveNewBean and
 * AppConfigBean. Every nested class is a non-static inner class, so each instance keeps a hidden
 * link to its enclosing object, and serialization writes that object too.
 */
package app.miteren.cn.bean;

import java.io.Serializable;
import java.util.List;

public class ShgMainIndexBean implements Serializable {
	public Data Data;
	public String Message;
	public int ResultCode;

	public class Data implements Serializable {
		public FreeCourse FreeCourse;

		public Recommend Recommend;

		public SysClassTaocan SysClassTaocan;
		public List<AppConfigBean.Data.Modules> Modules;
		public Live Live;

		public ReminderInfo ReminderInfo;
		public class ReminderInfo implements Serializable{
			public String Year;
			public String Day;
		}
		public List<String> Scroll;

		public class Live implements Serializable{
			public String Title;
			public String BTtext;
			public String Desc;
			public List<LiveNewBean.Data.RcentLive.RcentLiveList> List;
		}
		public class FreeCourse implements Serializable{
			public String Title;
			public String BTtext;
			public String Desc;
			/**
			 * IsShowChange is a Boolean, so it may be null, and unboxing a null one in a condition
			 * throws NullPointerException.
			 */
			public Boolean IsShowChange;
			/**
			 * This is a two-level list in which each inner list is a separate group of course
			 * entries, so reaching one course takes two indexes, as in List.get(0).get(2).
			 */
			public List<List<CourseAllBean.CourseAllData.CourseTaocanType.CourseTaocanList>> List;
		}
		public class Recommend implements Serializable{
			public String Title;
			public String BTtext;
			public String Desc;
			public List<CourseAllBean.CourseAllData.CourseTaocanType.CourseTaocanList> Products;
		}

		public class SysClassTaocan implements Serializable{
			public String Title;
			public String Desc;
			public String BTtext;
			public CourseAllBean.CourseAllData.SysClassTaocan Taocan;
		}
	}
}

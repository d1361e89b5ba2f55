/*
 * A serializable reply whose Data holds study and grasp progress, the last studied and last
 * grasped class hour, hour and grasp totals, a ClassHoursList list and an UnlockWeiXinBean. Data
 * is an inner class, so building one in code needs an outer instance, as in bean.new Data().
 */
package app.miteren.cn.bean;

import java.io.Serializable;
import java.util.List;

public class StudyChapterBean implements Serializable {
	public int ResultCode;
	public String Message;
	public Data Data;
	public class Data implements Serializable {
		public int GraspProgress;
		public int StudyProgress;
		public String LastStudyClassHoursId;
		public String LastStudyClassHoursTitle;
		public String LastGraspClassHoursId;
		public String LastGraspClassHoursTitle;
		/**
		 * These two counts are Strings while TotalGraspCount and TotalHasGraspCount are ints, so
		 * they must be parsed before any arithmetic such as a percentage.
		 */
		public String TotalHasHoursCount;
		public String TotalHoursCount;
		public List<ClassHoursList> ClassHoursList;
		public UnlockWeiXinBean UnlockWeiXin;
		public int TotalGraspCount;
		public int TotalHasGraspCount;
		public int PreviousYear;
	}
}

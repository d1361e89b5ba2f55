/*
 * Stores one playback entry: class hour id, display time, seconds played, course name, sort number
 * and the bl flag. The fields sit behind plain getters and setters with no checks, alongside
 * static key strings and a toString that prints all six fields.
 */
package app.miteren.cn.bean;

public class PlayRecordInfoBean {
	private String classHoursId;//id
	private String formatTime;//时间
	/**
	 * times is a long count of seconds, so values beyond the int range fit; setTimes stores
	 * negative values unchanged.
	 */
	private long times;//已播放时间（秒）
	private String courseName;//课程名字
	private int classHoursSort;//编号
	private boolean bl;
	
	public boolean isBl() {
		return bl;
	}
	public void setBl(boolean bl) {
		this.bl = bl;
	}
	public String getClassHoursId() {
		return classHoursId;
	}
	public void setClassHoursId(String classHoursId) {
		this.classHoursId = classHoursId;
	}
	public String getFormatTime() {
		return formatTime;
	}
	public void setFormatTime(String formatTime) {
		this.formatTime = formatTime;
	}
	public long getTimes() {
		return times;
	}
	public void setTimes(long times) {
		this.times = times;
	}
	public String getCourseName() {
		return courseName;
	}
	public void setCourseName(String courseName) {
		this.courseName = courseName;
	}
	public int getClassHoursSort() {
		return classHoursSort;
	}
	public void setClassHoursSort(int classHoursSort) {
		this.classHoursSort = classHoursSort;
	}
	
	/**
	 * Each static string is a key name; four of them equal field names of
	 * PlayCodeInfoBean.PlayCodeInfoData.
	 */
	public static String FORMATTIME="formatTime";
	public static String TIMES="Times";
	public static String COURSENAME="CourseName";
	public static String CLASSHOURSSORT="ClassHoursSort";
	public static String CLASSHOURSID=" ClassHoursId";
	@Override
	public String toString() {
		return "PlayRecordInfoBean [classHoursId=" + classHoursId
				+ ", formatTime=" + formatTime + ", times=" + times
				+ ", courseName=" + courseName + ", classHoursSort="
				+ classHoursSort + ", bl=" + bl + "]";
	}

}

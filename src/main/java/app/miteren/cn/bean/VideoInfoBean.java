/*
 * Serializable holder for one video's path, ids, key and titles, with plain getters and setters
 * and no validation. The public static Strings hold name strings that mostly equal the field
 * names, but two differ in case: ISNEWVIDEO is "isNewVideo" against the field isnewVideo, and
 * CLASSHOURSID is "ClassHoursId" against classHoursId, so they are not exact copies of the field
 * names.
 */
package app.miteren.cn.bean;

import java.io.Serializable;

public class VideoInfoBean implements Serializable{
	/**
	 * A fixed serialVersionUID keeps previously serialized instances readable while the field set
	 * stays compatible.
	 */
	private static final long serialVersionUID = 1L;
	public static String PATH = "path";
	public static String KEY = "key";
	public static String ISNEWVIDEO = "isNewVideo";
	public static String UU = "uu";
	public static String VU = "vu";
	public static String TITLE = "title";
	public static String COURSETITLE = "courseTitle";
	public static String CLASSHOURSID = "ClassHoursId";
	
	private String path;
	private String classHoursId;
	private String courseTitle;
	private String uu;
	/** 一串16位数据 */
	private String vu;
	private String key;
	private String title;
	/**
	 * Kept as a String, so whatever text is given is stored unchanged; no conversion to boolean
	 * happens here.
	 */
	private String isnewVideo;
	
	public String getPath() {
		return path;
	}
	public void setPath(String path) {
		this.path = path;
	}
	public String getClassHoursId() {
		return classHoursId;
	}
	public void setClassHoursId(String classHoursId) {
		this.classHoursId = classHoursId;
	}
	public String getCourseTitle() {
		return courseTitle;
	}
	public void setCourseTitle(String courseTitle) {
		this.courseTitle = courseTitle;
	}
	public String getUu() {
		return uu;
	}
	public void setUu(String uu) {
		this.uu = uu;
	}
	public String getVu() {
		return vu;
	}
	public void setVu(String vu) {
		this.vu = vu;
	}
	public String getKey() {
		return key;
	}
	public void setKey(String key) {
		this.key = key;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getIsnewVideo() {
		return isnewVideo;
	}
	public void setIsnewVideo(String isnewVideo) {
		this.isnewVideo = isnewVideo;
	}
	@Override
	public String toString() {
		// path and isnewVideo are left out of this text.
		return "VideoInfoBean [uu=" + uu + ", vu=" + vu + ", key=" + key
				+ ", title=" + title + ", classHoursId=" + classHoursId
				+ ", courseTitle=" + courseTitle + "]";
	}
	
	
	

}

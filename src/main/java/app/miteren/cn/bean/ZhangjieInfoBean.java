/*
 * Plain holder of six public String fields, plus six static String constants whose values are the
 * lowercase forms of those field names, for example "videopath" for videoPath.
 */
package app.miteren.cn.bean;

public class ZhangjieInfoBean {
	
	public static String SubjectName = "subjectname";
	public static String VideoPath = "videopath";
	public static String VideoName = "videoname";
	public static String VideoID = "videoid";
	public static String VU = "vu";
	public static String UU = "uu";
	
	
	public String subjectName;//课程名称
	
	public String videoPath;//文件路径
	
	public String videoName;//视频名称
	
	public String videoID;//视频ID
	
	public String vu;
	
	public String uu;

}

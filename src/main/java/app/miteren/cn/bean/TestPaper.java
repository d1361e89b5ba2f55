/*
 * A serializable record of one test paper: its ids, title, creator, timing, scores, counts, year,
 * levels and unlock mode. Every numeric field is a primitive int, so any field that is never set
 * reads as 0.
 */
package app.miteren.cn.bean;

import java.io.Serializable;

public class TestPaper implements Serializable {
	public int ContentLevel;
	public String CreateTime;
	public String ID;
	public String SubjectID;
	public int PaperType;
	public int PaperStatus;
	public int TestMinutes;
	public int TestCount;
	public String AdminName;
	public int TotalScore;
	public int CollectCount;
	public String ExamID;
	public String Title;
	public int Year;
	public int PassingScore;
	public int DifficultyLevel;
	public int UnlockWay; // 解锁方式 0无解锁 1按照密码解锁 2微信扫码直接解锁

}

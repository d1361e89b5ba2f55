package app.miteren.cn.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Options starts null while Material and Source start as empty strings; WrongRate is a boxed
 * Double and may be null.
 */
public class Questions implements Serializable {
	/**
	 * A fixed id keeps earlier serialized copies readable after compatible field changes; changing
	 * it makes them unreadable.
	 */
	private static final long serialVersionUID = 1L;
	// 题Id
	public String ID;
	// 题的类型
	public int QuestionType;
	// 题的内容
	public String Content;
	// 选项(单选，多选，不定向选)
	public List<Options> Options = null;
	// 材料(如：阅读题、案例题、综合题、多媒体)
	public String Material = "";
	// 答案
	public String Answers;
	// 试题解析
	public String TextAnalysis;
	// 学科ID
	public String SubjectID;
	// 顺序
	public int Sort;
	// 材料题的顺序、
	public int MaterialsSort;
	// 试题来源
	public String Source = "";
	// 添加日期
	public String CreateTime;
	// 章节ID
	public String ChapterID;
	// 节ID
	public String SectionID;
	// 考试类型
	public String ExamID;
	// 是否有效 0：无效 1：有效。
	public int Status;
	// 对应视频
	public String video;
	// 操作用户
	public String UserUnique;
	// 关联视频
	public String VideoUnique;
	// 针对答题数
	public int TestCount;
	// 正确答题数
	public int RightCount;
	// 错误答题数
	public int WrongCount;
	// 收藏数
	public int CollectCount;
	// 错题率
	public Double WrongRate;
	// 针对年份
	public int qyear;
	// 对应视频开始播放时间(按秒)
	public long VideoBeginTime;
	// 对应视频结束时间(按秒)
	public long VideoEndTime;

	/**
	 * Leaves out ID, Answers and Options, so two different questions can print alike.
	 */
	public String toString() {

		return "QuestionType=" + QuestionType + ";Content:" + Content
				+ ";source:" + Source + ";ChapterID:" + ChapterID
				+ ";SectionID:" + SectionID;

	}
}

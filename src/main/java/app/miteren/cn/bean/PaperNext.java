/*
 * Wraps one PaperNextData record, holding an answer-record ID, the last answered question index
 * and the seconds used, as the Data field.
 */
package app.miteren.cn.bean;

/**
 * 保存当前最后一道作答的题索引
 */
public class PaperNext {
	public static class PaperNextData {
		// 试卷作答记录ID
		public String ID;
		// 上一次作答中的最后一道作答题索引
		public int LastQuestionIndex;
		// 试卷作答总用时，以秒为单位
		public  long UsedSeconds;
	}

	public PaperNextData Data;

	public PaperNext(PaperNextData data) {
		this.Data = data;
	}

}

/*
 * Models one exam question record as 22 private String fields with getters and setters, plus
 * public static name constants spelled like each field. Every value is kept as a String,
 * numeric-looking ones included, so callers parse score, year or flags themselves. toString joins
 * every field into one bracketed line.
 */
package app.miteren.cn.bean;

public class ExamInfo {

	/**
	 * Each constant holds the lowercase name of the matching field below, e.g. QANSWER is
	 * "qanswer"; keep the pair in step when a field is renamed.
	 */
	public static String ID = "id";
	public static String CLASSID = "classid";
	public static String RULESID = "rulesid";
	public static String TYPENAME = "typename";
	public static String CONTENT = "content";
	public static String SCORE = "score";
	public static String ORDERID = "orderid";
	public static String ISREAL = "isreal";
	public static String YEAR = "year";
	public static String CHAPTERID = "chapterid";
	public static String KNOWLEDGEID = "knowledgeid";
	public static String QUESTIONID = "questionid";
	public static String QTYPE = "qtype";
	public static String QCONTENT = "qcontent";
	public static String QOPTIONLIST = "qoptionlist";
	public static String QSELECTNUM = "qselectnum";
	public static String QANSWER = "qanswer";
	public static String MANSWER = "manswer";
	public static String STATES = "states";
	public static String QANALYSIS = "qanalysis";
	public static String STATUS = "status";
	public static String CREATETIME = "createtime";

	/**
	 * 主键唯一标识
	 */
	private String id;

	/**
	 * 科目分类
	 */
	private String classid;

	/**
	 * 试卷编号
	 */
	private String rulesid;

	/**
	 * 大题名称
	 */
	private String typename;

	/**
	 * 小标题名称
	 */
	private String content;

	/**
	 * 大题分值
	 */
	private String score;

	/**
	 * Held as a String like the rest; ordering on it is textual unless parsed, so "10" sorts
	 * before "9".
	 */
	private String orderid;

	/**
	 * 是否为真题
	 */
	private String isreal;

	/**
	 * 真题的年份
	 */
	private String year;

	/**
	 * 知识点一级分类ID
	 */
	private String chapterid;

	/**
	 * 知识点二级分类ID
	 */
	private String knowledgeid;

	/**
	 * 问题唯一标识
	 */
	private String questionid;

	/**
	 * 问题类型
	 */
	private String qtype;

	/**
	 * 题干信息
	 */
	private String qcontent;

	/**
	 * 题干选项
	 */
	private String qoptionlist;

	/**
	 * 题干要求选择的个数
	 */
	private String qselectnum;

	/**
	 * 题目正确选项结果
	 */
	private String qanswer;

	/**
	 * 用户提交的选项结果
	 */
	private String manswer;

	/**
	 * Kept apart from status below; both are free-form Strings, and no allowed values are enforced
	 * here.
	 */
	private String states;

	/**
	 * 题目解析
	 */
	private String qanalysis;

	private String status;

	/**
	 * Creation time kept as a raw String; no date format is checked.
	 */
	private String createtime;

	/**
	 * Accessors check nothing: a setter stores the given reference, null or empty strings
	 * included, and the getter returns it unchanged.
	 */
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getClassid() {
		return classid;
	}

	public void setClassid(String classid) {
		this.classid = classid;
	}

	public String getRulesid() {
		return rulesid;
	}

	public void setRulesid(String rulesid) {
		this.rulesid = rulesid;
	}

	public String getTypename() {
		return typename;
	}

	public void setTypename(String typename) {
		this.typename = typename;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getScore() {
		return score;
	}

	/**
	 * score is text, so summing scores means parsing each one first.
	 */
	public void setScore(String score) {
		this.score = score;
	}

	public String getOrderid() {
		return orderid;
	}

	public void setOrderid(String orderid) {
		this.orderid = orderid;
	}

	public String getIsreal() {
		return isreal;
	}

	public void setIsreal(String isreal) {
		this.isreal = isreal;
	}

	public String getYear() {
		return year;
	}

	/**
	 * year is text, so a non-numeric value is accepted here and only fails where a caller parses
	 * it.
	 */
	public void setYear(String year) {
		this.year = year;
	}

	public String getChapterid() {
		return chapterid;
	}

	public void setChapterid(String chapterid) {
		this.chapterid = chapterid;
	}

	public String getKnowledgeid() {
		return knowledgeid;
	}

	public void setKnowledgeid(String knowledgeid) {
		this.knowledgeid = knowledgeid;
	}

	public String getQuestionid() {
		return questionid;
	}

	public void setQuestionid(String questionid) {
		this.questionid = questionid;
	}

	public String getQtype() {
		return qtype;
	}

	public void setQtype(String qtype) {
		this.qtype = qtype;
	}

	public String getQcontent() {
		return qcontent;
	}

	public void setQcontent(String qcontent) {
		this.qcontent = qcontent;
	}

	public String getQoptionlist() {
		return qoptionlist;
	}

	public void setQoptionlist(String qoptionlist) {
		this.qoptionlist = qoptionlist;
	}

	public String getQselectnum() {
		return qselectnum;
	}

	public void setQselectnum(String qselectnum) {
		this.qselectnum = qselectnum;
	}

	public String getQanswer() {
		return qanswer;
	}

	public void setQanswer(String qanswer) {
		this.qanswer = qanswer;
	}

	/**
	 * Set independently of qanswer; no method here compares the two.
	 */
	public String getManswer() {
		return manswer;
	}

	public void setManswer(String manswer) {
		this.manswer = manswer;
	}

	public String getStates() {
		return states;
	}

	public void setStates(String states) {
		this.states = states;
	}

	public String getQanalysis() {
		return qanalysis;
	}

	public void setQanalysis(String qanalysis) {
		this.qanalysis = qanalysis;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getCreatetime() {
		return createtime;
	}

	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}

	/**
	 * Built by plain concatenation, so a null field appears as the text null; an empty instance
	 * prints "ExamInfo [id=null, classid=null, ...".
	 */
	@Override
	public String toString() {
		return "ExamInfo [id=" + id + ", classid=" + classid + ", rulesid="
				+ rulesid + ", typename=" + typename + ", content=" + content
				+ ", score=" + score + ", orderid=" + orderid + ", isreal="
				+ isreal + ", year=" + year + ", chapterid=" + chapterid
				+ ", knowledgeid=" + knowledgeid + ", questionid=" + questionid
				+ ", qtype=" + qtype + ", qcontent=" + qcontent
				+ ", qoptionlist=" + qoptionlist + ", qselectnum="
				+ qselectnum + ", qanswer=" + qanswer + ", manswer=" + manswer
				+ ", states=" + states + ", qanalysis=" + qanalysis
				+ ", status=" + status + ", createtime=" + createtime + "]";
	}

}

package app.miteren.cn.bean;

/**
 * 
 * 获取成绩(查询)
 */
public class Query {
	// 用户登录账号
	public String Username;
	// 试卷编号
	public String PaperID;
	// 试卷关联课程ID
	public String SubjectID;
	
}

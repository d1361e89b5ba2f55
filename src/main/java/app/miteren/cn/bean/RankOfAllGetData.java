/*
 * One ranking row for a user and exam on a given day, with answer counts; RightRate is a nullable
 * Double, unlike the int counts.
 */
package app.miteren.cn.bean;

public class RankOfAllGetData {
    /**
     * 答题统计时间(yyyy-MM-dd)
     */
    public String Day ;
    /**
     *试卷ID
     */
    public String ExamID ;
    /**
     *答题用户名
     */
    public String Username ;
    /**
     * 试题答题总数
     */
    public int TestCount ;
    /**
     * 正确答题数
     */
    public int RightCount ;
    /**
     * 错误答题数
     */
    public int WrongCount ;
    /**
     *正确率
     */
    public Double RightRate ;
}

/*
 * Response model with a Message, an int ResultCode, a list of history entries and paging counters,
 * all public fields with no logic.
 */
package app.miteren.cn.bean;

import java.util.List;

public class UserHistoryExamRecordBean {
    public String Message;
    public int ResultCode;
        /**
         * Data is a non-static inner class, so each element needs an enclosing
         * UserHistoryExamRecordBean instance to be created.
         */
        public List<UserHistoryExamRecordBean.Data> Data;
        public class Data{
                /**试卷ID*/
                public String PaperID;
                /**用户试卷历史记录ID*/
                public String PaperHistoryID;
                /**试卷标题*/
                public String PaperTitle;
                /**答题进度*/
                public int Progress;
                /**用户得分*/
                public int UserScore;
                /**最近测试时间*/
                public String TestTime;
                /**与交卷状态：0未交卷 1已交卷*/
                public int Source;
                /**删除、放入回收站状态：0已删除（离开回收站自动永久删除）1放入回收站 2非删除数据*/
                public int Status;
                /**（题库）测试结果统计*/
                public String QuestionStastics;

        }

    public UserHistoryExamRecordBean.PageInfo PageInfo;
    /**
     * Int counters, so a response missing them reads as 0.
     */
    public class PageInfo{
        public int PageCount;
        public int PageSize;
        public int CurrentPage;
        public int RowCount;
    }
}

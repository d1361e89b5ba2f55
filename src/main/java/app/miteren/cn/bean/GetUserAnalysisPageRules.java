/*
 * Decoded reply listing a user's analyses. Each entry has its own id and its question's id, the
 * analysis content and question content, approve and disapprove counts, a status, and creation,
 * release and view times.
 */
package app.miteren.cn.bean;

import java.util.List;

public class GetUserAnalysisPageRules {

    public String Message;
    public int ResultCode;
    public List<Data> Data;

    public class Data {
        public String QuestionID;
        public String ID;
        public String content;
        public String username;
        public String CreateTime;
        public int ApproveCount;
        public String QuestionContent;
        public int NoApproveCount;
        public String ReleaseTime;
        public String ViewTime;
        public int AnalysisStatus;
    }
}

/*
 * Decoded reply with one submitted paper's result. It carries the keys that
 * GsonTurnStringBean.getTestPaperInfo fills, plus DefeatPercent, AverageScore and SubmitTime.
 * Serializable applies to the outer bean and to Data.
 */
package app.miteren.cn.bean;

import java.io.Serializable;

public class GetResultInfo implements Serializable{

    public Data Data;
    public String Message;
    public int ResultCode;

    public class Data implements Serializable{

        public int Source;
        /**
         * DefeatPercent is a double, while the other scores here are ints apart from UserScore.
         */
        public double DefeatPercent;
        public int TotalScore;
        public String PaperTitle;
        public int PassingScore;
        public double UserScore;
        public int Status;
        public int UsedSeconds;
        public String PaperID;
        public String SubmitTime;
        public String ID;
        public String Username;
        public String SubjectID;
        public int AverageScore;
        public String ExamID;
    }
}

/*
 * Decoded reply listing submitted papers. Each entry has user score, pass and total marks, seconds
 * used, source, status, and submit and create times. The message field is lowercase here, so it
 * binds only to a lowercase key.
 */
package app.miteren.cn.bean;

import java.util.List;

public class HistroyLog {

    public int ResultCode;
    public String message;
    public List<HistroyData> Data;

    public class HistroyData {

        public int UserScore;
        public String Username;
        public int UsedSeconds;
        public String SubjectID;
        public int Source;
        public int PassingScore;
        public int TotalScore;
        public String PaperTitle;
        public String SubmitTime;
        public String PaperID;
        public String ID;
        public String CreateTime;
        public String ExamID;
        public int Status;
    }
}

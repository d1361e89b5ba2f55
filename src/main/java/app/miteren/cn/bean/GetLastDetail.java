/*
 * Serializable reply for the latest paper attempt: scores, timing, position and a history of each
 * answered question.
 */
package app.miteren.cn.bean;

import java.io.Serializable;
import java.util.List;

public class GetLastDetail implements Serializable {

    public int ResultCode;
    public String Message;
    public Data Data;


    public class Data implements Serializable {

        public String ExamID;
        public String SubjectID;
        public String PaperID;
        public String PaperTitle;
        public String CreateTime;
        public int TotalScore;
        public String Username;
        public int Status;
        public int LastQuestionIndex;
        public int Source;
        public int PassingScore;
        public int AverageScore;
        /**
         * The only floating-point field; the scores beside it are whole ints.
         */
        public double DefeatPercent;
        public int UsedSeconds;
        public String ID;
        public int UserScore;
        /**
         * Each entry records one question's chosen options and right flag for this attempt.
         */
        public List<QuestionHistorys> QuestionHistorys;

        /**
         * Inner to Data, so serializing one entry also writes the Data and GetLastDetail that
         * enclose it.
         */
        public class QuestionHistorys implements Serializable{

            public String ExamID;
            public String SubjectID;
            public String QuestionID;
            public String UserOptionsID;
            public String UserOptionsName;
            public int IsRight;
            public String CreateTime;
            public String UpdateTime;
            public int Source;
            public String ID;
            public String Username;
            public String PaperHistoryID;
        }
    }
}

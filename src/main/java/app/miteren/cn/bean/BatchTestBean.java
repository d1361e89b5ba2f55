/*
 * Upload body for a batch test result: SystemCode, Token and Data with paper id, source, scores,
 * time used, status and per-question answer histories. Data and QuestionHistorys also have
 * setters, and all other fields are set directly.
 */
package app.miteren.cn.bean;

import java.util.List;

public class BatchTestBean {

    public BatchTestData Data;
    public String Token;
    public String SystemCode;

    public void setData(BatchTestData data) {
        Data = data;
    }
    public static class BatchTestData {
        /**
         * PaperID : chi
         * Source : 13
         * TotalScore : 0
         * UserScore : 0
         * UsedSeconds : 2
         * Status : 1
         */

        public String PaperID;
        public int Source;
        public int TotalScore;
        public int UserScore;
        /**
         * Time spent on the test in seconds; the sample shows 2.
         */
        public int UsedSeconds;
        public int Status;
        public String Username;
        public List<BatchTestQuestionHistorys> QuestionHistorys;

        public void setQuestionHistorys(List<BatchTestQuestionHistorys> questionHistorys) {
            QuestionHistorys = questionHistorys;
        }

        public static class BatchTestQuestionHistorys {
            /**
             * ID : 1111
             * Source : 1
             * UserOptionsID : a
             * UserOptionsName : 的
             * IsRight : 1
             * QuestionID : 11
             */

            public String ID;
            public int Source;
            public String UserOptionsID;
            public String UserOptionsName;
            /**
             * An int flag; the sample marks a right answer with 1.
             */
            public int IsRight;
            public String QuestionID;
            /**
             * Username appears on each history entry as well as on the Data that contains it.
             */
            public String Username;

        }
    }
}

/*
 * Submission body for a paper attempt, wrapping one static data block with scores, timing and
 * status.
 */
package app.miteren.cn.bean;

public class GetLastDetailAndSubmit {

    public GetLastDetailAndSubmitData Data;

    /**
     * Only Data is set; the wrapper has no other fields.
     */
    public GetLastDetailAndSubmit(GetLastDetailAndSubmitData data) {
        Data = data;
    }

    public static class GetLastDetailAndSubmitData {
        public String ExamID;
        public String SubjectID;
        public String PaperID;
        public String PaperTitle;
        /**
         * Defaults to an empty string rather than null, as does SubmitTime.
         */
        public String CreateTime = "";
        public int TotalScore;
        public String Username;
        public int Status;
        public int Source;
        public int PassingScore;
        public long UsedSeconds;
        public String ID;
        public int UserScore;
        public String SubmitTime = "";
        public int IsEmpty;
    }
}

/*
 * Request that wraps one ErrorCheckData record of string ids, type name, username and content. The
 * only constructor takes that record, so Data is whatever the caller passes, null included.
 */
package app.miteren.cn.bean;

public class ErrorCheckBean {

    public ErrorCheckData Data;

    public ErrorCheckBean(ErrorCheckData data) {
        this.Data = data;
    }

    public static class ErrorCheckData {

        public String ChapterID;
        public String Content;
        public String ExamID;
        public String ID;
        public String QuestionId;
        public String SectionID;
        public String SubjectID;
        public String TypeName;
        public String Username;
    }
}

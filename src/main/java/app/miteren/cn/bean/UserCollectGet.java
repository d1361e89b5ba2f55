/*
 * Wraps a UserCollectGetData record of user, exam, subject, section, chapter and question ids,
 * content, a time and an id, next to a Message and a ResultCode.
 */
package app.miteren.cn.bean;

public class UserCollectGet {
    public String Message;
    public Integer ResultCode;
    public UserCollectGetData Data;

    /**
     * This is the only constructor, so Message and ResultCode stay null until assigned. ResultCode
     * is an Integer, so unboxing it while null throws NullPointerException.
     */
    public UserCollectGet(UserCollectGetData data) {
        this.Data = data;
    }

    public static class UserCollectGetData {
        public String Username;
        public String ExamID;
        public String SubjectID;
        public String SectionID;
        public String ChapterID;
        public String QuestionID;
        public String content;
        public String CreateTime;
        public String ID;
    }
}

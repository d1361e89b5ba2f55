/*
 * Request body around a MarkChapterData record of question, user, chapter and section IDs. The
 * constructor sets only Data, so SystemCode and Token stay null until assigned.
 */
package app.miteren.cn.bean;

public class MarkChapterBean {


    public MarkChapterData Data;
    public String SystemCode;
    public String Token;

    public MarkChapterBean(MarkChapterData data) {
        this.Data = data;
    }

    public static class MarkChapterData {

        public String ID;
        public String QuestionId;
        public String Username;
        public String MarkChapterID;
        public String MarkSectionID;
        public String CreateTime;


    }
}

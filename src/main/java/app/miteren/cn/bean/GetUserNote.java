/*
 * Holds one note under Data: its id and content, plus the question, paper, subject, section,
 * chapter and exam it belongs to. There is no result code or message field.
 */
package app.miteren.cn.bean;

public class GetUserNote {

    public Data Data;

    public class Data {

        public String Id;
        public String NoteContent;
        public String QuestionID;
        public String PaperId;
        public String SubjectID;
        public String SectionID;
        public String ChapterID;
        public String ExamID;

    }
}

/*
 * Decoded reply for one note, with a result code and a message. Unlike GetUserNote, its Data has
 * Username and CreateTime but no SectionID.
 */
package app.miteren.cn.bean;

public class GetUserNoteInfo {

    public Data Data;
    public String Message;
    public int ResultCode;

    public class Data {

        public String ExamID;
        public String ChapterID;
        public String SubjectID;
        public String Username;
        public String Id;
        public String NoteContent;
        public String QuestionID;
        public String CreateTime;
        public String PaperId;
    }
}

/*
 * Request wrapper: the constructor stores the given UserNotesGetData reference as Data, so edits
 * made to that object after wrapping are seen through the wrapper.
 */
package app.miteren.cn.bean;

public class UserNotesGet {
	
	/**
	 * Static nested and made of public String fields, so it can be built and filled without a
	 * UserNotesGet instance.
	 */
	public static class UserNotesGetData{
//		"SubjectID":"10008","ChapterID":"21101","SectionID":"1383316952","QuestionID":"","PaperId":"","NoteContent":"备注","ExamID":"20140255221254"
		public String Username;
		public String SubjectID;
		public String ChapterID;
		public String SectionID;
		public String QuestionID;
		public String PaperId;
		public String NoteContent;
		public String ExamID;
		

	}
	

	public UserNotesGetData Data;
	
	
	public UserNotesGet(UserNotesGetData data){
		this.Data = data;
	}
}

/*
 * A plain item with six private String fields, filled through the constructor and read or replaced
 * through matching getters and setters. It is the only bean here with private fields, so all
 * access goes through these methods.
 */
package app.miteren.cn.bean;

public class TongZhiDetail_Item_Bean {
	private String Username;
	private String SubjectID;
	private String Title;
	private String IsRead;
	private String CreateTime;
	private String MessContent;
	
	/**
	 * This is the only constructor, so every instance starts with all six values supplied, and
	 * there is no no-argument form. The call to super() just runs the Object constructor.
	 */
	public TongZhiDetail_Item_Bean(String username, String subjectID, String title, String isRead, String createTime,
			String messContent) {
		super();
		Username = username;
		SubjectID = subjectID;
		Title = title;
		IsRead = isRead;
		CreateTime = createTime;
		MessContent = messContent;
	}
	public String getUsername() {
		return Username;
	}
	public void setUsername(String username) {
		Username = username;
	}
	public String getSubjectID() {
		return SubjectID;
	}
	public void setSubjectID(String subjectID) {
		SubjectID = subjectID;
	}
	public String getTitle() {
		return Title;
	}
	public void setTitle(String title) {
		Title = title;
	}
	/**
	 * IsRead is kept as a String, so callers compare its text rather than a number.
	 */
	public String getIsRead() {
		return IsRead;
	}
	public void setIsRead(String isRead) {
		IsRead = isRead;
	}
	public String getCreateTime() {
		return CreateTime;
	}
	public void setCreateTime(String createTime) {
		CreateTime = createTime;
	}
	public String getMessContent() {
		return MessContent;
	}
	public void setMessContent(String messContent) {
		MessContent = messContent;
	}
	

	
}

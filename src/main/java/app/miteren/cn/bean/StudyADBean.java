/*
 * Holds a list of StudyADData entries plus State, Message and a long flag. Each entry carries ids,
 * a title, image and link strings, and several int type fields.
 */
package app.miteren.cn.bean;

import java.io.Serializable;
import java.util.List;

public class StudyADBean implements Serializable {
	public List<StudyADData> Data;

	public class StudyADData implements Serializable {
		public  int DataType;
		public  String ID;
		public  String Title;
		public  String TagID;
		public  String img;
		public  String url;
		public  int type;
		public String ProductId;
		public  int type_action;
		public String url_link;
	}

	public int State;
	public String Message;
	/**
	 * flag is a long, unlike the int status fields, so it can hold values above Integer.MAX_VALUE.
	 */
	public long flag;
}

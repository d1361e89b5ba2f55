/*
 * Holds one response: an integer State, a Message string and a Data record describing a course
 * product with its chat room id, prices, payment flags, teacher fields and counters. All members
 * are public fields with no logic; primitive fields default to 0 or 0.0 when never set, while
 * String and Boolean fields stay null.
 */
package app.miteren.cn.bean;

public class PPLiveChatRoomBean {

	public int State;
	public Data Data;
	public String Message;
	
	/**
	 * Data is a non-static inner class, so code that builds one directly needs an enclosing
	 * instance, as in outer.new Data().
	 */
	public class Data {

		public String Id;

		public String ExamName;

		public String SysClassId;

		public String BookType;

		public String Title;

		public String SysClassName;

		public String SysClassPath;

		public String SubTitle;

		public String Picture;

		public int SysClassType;

		public String CreateTime;

		public String LastUpdateTime;

		public String CourseEnd;

		public String CourseBegin;

		public int ProductsCount;

		public String SubTitleHref;

		public String PictureLinkUrl;

		public String Description;

		public int Status;

		public String Keywords;

		public int Num;

		public int ProductsStatus;

		public int UseStatus;

		public String Inventorys;

		public String TeacherIds;

		public String ProductIntro;

		public String TeacheNames;

		public String oldId;

		public double Price;

		public String Prices;

		public double FavourPrice;

		public String ChannelIds;

		/**
		 * IsReal and the IsPay fields are Boolean wrappers: they may be null, and unboxing a null
		 * into a boolean throws NullPointerException.
		 */
		public Boolean IsReal;

		public String ProClassHoursCount;

		public String CourseDetail;

		public String Img;

		public String ListImg;

		public String DealSign;

		public int IsRecommend;

		public String CooperCouseId;

		public String CooperSign;

		public Boolean IsPayAli;

		public Boolean IsPayCard;

		public Boolean IsPayRemit;

		public Boolean IsPayYee;

		public String TaocanType;

		public int SaleMode;

		public int Sort;

		public int pHit;

		public String SubjectType;

		public int Year;

		public String wxadvantage;

		public String ChatRoomId;

		public double CurrentPrice;

		public int pBuy;

		public int ActivityCount;

		public int ProductsType;

		public double Raverage;

	}
}

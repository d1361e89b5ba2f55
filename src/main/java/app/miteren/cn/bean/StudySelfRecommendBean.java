/*
 * A reply carrying a Recommend list and one Recent entry. None of its classes is Serializable,
 * unlike StudyChapterBean, so these objects cannot go through Java serialization.
 */
package app.miteren.cn.bean;

import java.util.List;

public class StudySelfRecommendBean {
	public int ResultCode;
	public String Message;
	public Data Data;
	public class Data {
		public List<Recommend> Recommend;
		public Recent Recent;
		public class Recommend {
			public String Title;
			public String ProductsId;
			public String Img;
			public int Progress;
			/**
			 * Both prices are primitive doubles, so a value that is never set reads as 0.0 rather
			 * than null.
			 */
			public double Price;
			public double CurrentPrice;
		}
		public class Recent {
			public String ProductsId;
			public String SectionTitle;
			public String ProductsTitle;
			public String SysClassId;
			public String Img;
			public int Progress;
		}
	}
}

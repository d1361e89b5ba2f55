/*
 * A reply carrying a message, a state and a Data profile with account, contact, address, money,
 * third-party, visitor and education fields.
 */
package app.miteren.cn.bean;

/**
 * 获取用户详细信息
 */

public class UserAllInfoBean {
	public Data Data;
	public String Message;
	public int State;

	public class Data{
		public String Username;
		public String NickName;
		public String Password;
		public String RealName;
		public int Sex;
		public String Mobile;
		public String QQ;
		public String Tel;
		public String Email;
		public String Province;
		public String City;
		public String Address;
		public String RegTime;
		/**
		 * CardMoney, FS_Money and TotalMoney are doubles here, while TouristLoginBean keeps
		 * CardMoney and FS_Money as ints.
		 */
		public double CardMoney;
		public String Sign;
		public String ComeUri;
		public String LastLoginIP;
		public String CheckCode;
		public Boolean IsOpen;
		public Boolean IsLock;
		public String UserBZ;
		public String agentName;
		public double FS_Money;
		public String AdminName;
		public String ThirdSign;
		public String subSigns;
		/**
		 * TagMobile and TagEmail are Strings here, not ints as in TouristLoginBean, so check them
		 * by text.
		 */
		public String TagMobile;
		public String TagEmail;
		public String ThAccessToken;
		public String ThKey;
		public String ThUserName;
		public String ThAccount;
		public String extime;
		public String HeadPic;
		public Boolean IsVisitor;
		public double TotalMoney;
		public String educationName;


	}
}

/*
 * A login reply carrying a message, a state, a token and a TouristLloginData profile with account,
 * contact, address, money, third-party, sign and picture fields.
 */
package app.miteren.cn.bean;

/**
 * 游客登录
 */

public class TouristLoginBean {
	public String Message;
	public int State;
	public String Token;
	public TouristLloginData Data;

	public class TouristLloginData{
		public String Username;
		public String NickName;
		public String Password;
		public String RealName;
		/**
		 * IsVisitor is a Boolean, so it may be null, and unboxing it in a condition then throws
		 * NullPointerException.
		 */
		public Boolean IsVisitor;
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
		 * CardMoney and FS_Money are ints here but doubles in UserAllInfoBean.Data, and TagMobile
		 * and TagEmail are ints here but Strings there.
		 */
		public int CardMoney;
		public String Sign;
		public String ComeUri;
		public String LastLoginIP;
		public String CheckCode;
		public Boolean IsOpen;
		public Boolean IsLock;
		public String UserBZ;
		public String agentName;
		public int FS_Money;
		public String AdminName;
		public String ThirdSign;
		public String subSigns;
		public int TagMobile;
		public int TagEmail;
		public String ThAccessToken;
		public String ThKey;
		public String ThUserName;
		public String ThAccount;
		public String extime;
		public String HeadPic;
		public String Username2;
		public int Usermf;
	}

}

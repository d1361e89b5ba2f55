/*
 * Response with State, Message and a Data object carrying one account's profile, balance and login
 * fields as public members, with no logic.
 */
package app.miteren.cn.bean;

public class WalletUserBean {

    public int State;
    public Data Data;
    public String Message;

    public class Data {

        /**
         * The Double fields are boxed, so each is null when absent, and they hold binary
         * floating-point values, so a decimal amount such as 0.1 is not stored exactly.
         */
        public Double TotalMoney;
        public Double CardMoney;
        public String Province;
        public String UserBZ;
        public String LastLoginIP;
        public String City;
        public String Username2;
        public Boolean IsLock;
        public String ComeUri;
        public Double FS_Money;
        public String NickName;
        public String RealName;
        public String Address;
        public String HeadPic;
        public String CheckCode;
        /**
         * Sex, TagMobile, TagEmail and YHCardCount are primitive ints and read as 0 when missing.
         */
        public int Sex;
        public String agentName;
        public String AdminName;
        public String Sign;
        public int TagMobile;
        public String ThAccessToken;
        public String extime;
        public int YHCardCount;
        public String Email;
        public String ThirdSign;
        public String ThUserName;
        public String ThAccount;
        public String QQ;
        public String subSigns;
        public Boolean IsOpen;
        public Boolean IsVisitor;
        public int TagEmail;
        public String RegTime;
        public String ThKey;
        public String Password;
        public String Mobile;
        public Double Usermf;
        public String Tel;
        public String Username;

    }
}

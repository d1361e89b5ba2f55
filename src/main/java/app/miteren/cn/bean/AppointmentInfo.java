/*
 * Response for an appointment or payment step, combining state codes, amount, token, WeChat
 * display info and payment functions.
 */
package app.miteren.cn.bean;

import java.util.List;

public class AppointmentInfo {
    public String Data;
    public boolean IsReLogin ;//是否需要重新 登录,//IsReLogin 为true向后退两个fragmet
    public int State;//1、登录   0、退出再次登录  2、成功
    public int ResultCode;
    /**
     * Plain double, so a missing amount reads as 0.0.
     */
    public  double Money;
    public int IsFirst;//是否首次免密  0、首次需要输入密码   1不是首次输入密码
    public  String Token;
    public WeixinShowInfo WeixinShowInfo;
    public String Message;
    /**
     * Reuses the PayFunc type nested in EstimateOrderBean instead of declaring its own.
     */
    public EstimateOrderBean.Data.PayFunc PayFunc;


    public class WeixinShowInfo{

        public String Weixin;
        public String WeixinInfo;
        public String Title;
        public String Info;
        /**
         * Boxed Boolean, so it is null rather than false when the key is missing.
         */
        public Boolean IsShow;

        public String Logo;
        public String FuncTips;
        public List<List<Integer>> ChangeColorList;
    }
}

/*
 * Response whose Data holds a boxed IsFirstBuy that stays null when missing, plus RealName, Mobile
 * and IDCard strings.
 */
package app.miteren.cn.bean;

public class YaMiBuyInfoBean {
    public int State;
    public YaMiBuyInfoBean.Data Data;
    public String Message;
    public class Data{
        public Boolean IsFirstBuy;
        public String RealName;
        public String Mobile;
        public String IDCard;
    }
}

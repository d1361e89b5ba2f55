/*
 * Response with State, Message and a Data object of six lowercase-named String fields; timestamp
 * is held as text, not as a number.
 */
package app.miteren.cn.bean;

public class WeixinPayBean {

    public int State;
    public WeixinPayBean.Data Data;
    public String Message;

    public class Data {

        public String partnerid;
        public String noncestr;
        public String appid;
        public String prepayid;
        public String sign;
        public String timestamp;
    }
}

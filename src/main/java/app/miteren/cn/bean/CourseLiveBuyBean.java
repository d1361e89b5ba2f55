/*
 * Reply whose Data holds two Boolean flags, IsBuy and IsSupportSingleBuy, either of which may be
 * null.
 */
package app.miteren.cn.bean;

public class CourseLiveBuyBean {
    public int ResultCode;
    public String Message;

    public Data Data;

    public class Data{
        public Boolean IsBuy;

        public Boolean IsSupportSingleBuy;

    }
}

/*
 * Detail of one coupon, adding a sysclassNames string; YhMoney and YhLimit are boxed and can be
 * null.
 */
package app.miteren.cn.bean;

public class MyouCouponsXqBean {

    public int State;
    public Data Data;
    public String Message;



    public class Data {

        public int Id;
        public Double YhMoney;
        public Double YhLimit;
        public String sysclassNames;
        public String Title;
        public String Discript;
        public String ExpireTime;
        public String Unit;
        public String YhNumber;

    }
}

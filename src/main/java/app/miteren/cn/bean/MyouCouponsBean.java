/*
 * Lists coupons with amount, usage limit, number, title, description, expiry and unit.
 */
package app.miteren.cn.bean;

import java.util.ArrayList;
import java.util.List;

public class MyouCouponsBean {

    public int State;
    public String Message;
    /**
     * Starts as an empty ArrayList, so Data is non-null on a fresh instance until something
     * assigns null.
     */
    public List<Data> Data = new ArrayList<>();

    public class Data {
        public int Id;
        public Double YhMoney;
        public Double YhLimit;
        public String YhNumber;
        public String Title;
        public String Discript;
        public String ExpireTime;
        public String Unit;
    }
}

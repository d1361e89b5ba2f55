/*
 * One coupon entry: description, expiry text, title, an integer use state and a number.
 */
package app.miteren.cn.bean;

public class ConpusInfo {

    public String Discript;
    public String ExpireTime1;
    public String Title;
    public int UseState;
    public String YhNumber;
}

/*
 * Purchase reply; Data is a boxed Boolean, so it can be true, false or null.
 */
package app.miteren.cn.bean;

public class FrequencyPurchaseReturnBean {

    public int ResultCode;
    public String Message;
    public Boolean Data;

}

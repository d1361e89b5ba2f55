/*
 * A flat reply listing which payment channels the user may use, with one flag per channel and a
 * code array.
 */
package app.miteren.cn.bean;

public class ShowUserPayMethodBean {
    public String Message;
    public int ResultCode;
    public boolean IsEnableHuweiPay;   //是否开启huaweiPay
    public boolean IsEnableVivoPay;
    public int[] Data;  //0 可以支付宝 1 可以微信 2 可以通联
}

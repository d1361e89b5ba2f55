/*
 * Refund response; ResultCode is a boxed Integer, so it is null when missing.
 */
package app.miteren.cn.bean;

public class ApplyReFoundBean {

    /**
     * ResultCode : 1
     * Message : 退款成功
     */

    public Integer ResultCode;
    public String Message;
}

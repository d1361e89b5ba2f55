/*
 * Decoded reply carrying only a result code and a message, with no data payload.
 */
package app.miteren.cn.bean;

public class JiFenShareBean {

    public int ResultCode;
    public String Message;
}

/*
 * A minimal holder of a result code and a message, with no payload.
 */
package app.miteren.cn.bean;

public class SimpleMessageBean {
	public int ResultCode;
	public String Message;
}

/*
 * Flat decoded reply with an int State, a plain string Data and a Message.
 */
package app.miteren.cn.bean;

public class JPushBean {

    public int State;
    public String Data;
    public String Message;
}

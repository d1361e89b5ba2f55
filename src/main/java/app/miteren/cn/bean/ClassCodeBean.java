/*
 * Reply with a message, a String payload in Data and an integer State.
 */
package app.miteren.cn.bean;

public class ClassCodeBean {
    public String Message;
    public String Data;
    public int State;
}

/*
 * Flat login result: state, message, token, visitor flag and a string payload.
 */
package app.miteren.cn.bean;

public class LoginDataBean {



    public String Data;
    public int State;
    public String Message;
    public String Token;
    public boolean IsVisitor;
}

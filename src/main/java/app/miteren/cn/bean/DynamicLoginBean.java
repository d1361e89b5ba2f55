/*
 * Login reply: username, token, message, state, an integer IsFirst and a Boolean IsVisitor that
 * may be null.
 */
package app.miteren.cn.bean;

public class DynamicLoginBean {

    public String username;
    public String Token;
    public String Message;
    public int State;
    public int IsFirst;
    public Boolean IsVisitor;
}

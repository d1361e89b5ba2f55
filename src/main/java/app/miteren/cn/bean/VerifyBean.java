package app.miteren.cn.bean;

public class VerifyBean {
    /**
     * State : 1
     * IsRegister : true
     * Message : 错误：可以注册,该邮箱没有被占用
     */

    public int State;
    /**
     * 是否已为注册用户, true为是，false为否
     */
    public Boolean IsRegister;
    public String Message;

}

/*
 * Reply that carries only a result code and a message.
 */
package app.miteren.cn.bean;

public class MyFollowExamSaveBean {


    public String Message;
    public int ResultCode;

}

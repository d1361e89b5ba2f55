/*
 * Response envelope pairing a result code and message with a GetExeciseAllTest.Data payload.
 */
package app.miteren.cn.bean;

public class LivingQuestionDataBean {



    public GetExeciseAllTest.Data Data;
    public int ResultCode;
    public String Message;

}

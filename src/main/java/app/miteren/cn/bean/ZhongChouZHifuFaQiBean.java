/*
 * Public-field response whose Data holds only a ProjectId string, next to the result code and
 * message.
 */
package app.miteren.cn.bean;

public class ZhongChouZHifuFaQiBean {

    public int ResultCode;
    public String Message;
    public Data Data;

    public class Data {

        public String ProjectId;
    }
}

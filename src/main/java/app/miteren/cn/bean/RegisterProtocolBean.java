/*
 * Holds ResultCode, Message and a Data record with a title and an HTML string.
 */
package app.miteren.cn.bean;

public class RegisterProtocolBean {
    public int ResultCode ;
    public String Message ;
    public RegisterProtocolData Data ;
    public class RegisterProtocolData {
        public String title ;
        public String HTML ;
    }
}

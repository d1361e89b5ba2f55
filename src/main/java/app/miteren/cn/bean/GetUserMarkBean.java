/*
 * Decoded reply holding one mark record's ID and username, with a result code and a message.
 */
package app.miteren.cn.bean;

public class GetUserMarkBean {

    public Data Data;
    public String Message;
    public int ResultCode;

    public class Data {

        public String ID;
        public String Username;
    }
}

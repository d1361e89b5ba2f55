/*
 * Login response envelope whose Data holds a signature and a guest name.
 */
package app.miteren.cn.bean;

public class LoginBean {


    public Data Data;
    public int ResultCode;
    public String Message;



    public class Data {

        public String Signature;
        public String GuestName;

    }
}

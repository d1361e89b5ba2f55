/*
 * A reply carrying a result code, a message and a Data object with an int UserID and a Signature
 * string.
 */
package app.miteren.cn.bean;

//腾讯直播,登录后返回数据,userID获取签名,签名去登录,登录后加入房间
public class TecentAlreadLoginBean {
    public int ResultCode;
    public String Message;
    public TecentAlreadData Data;

    public class TecentAlreadData {
        public int UserID;
        public String Signature;
    }
}

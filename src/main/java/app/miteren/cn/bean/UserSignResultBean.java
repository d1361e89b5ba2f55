/*
 * Serializable response with ResultCode, Message and a Data object of protocol and signature
 * strings plus a Boolean sign flag.
 */
package app.miteren.cn.bean;

import java.io.Serializable;

public class UserSignResultBean implements Serializable {
    /**
     * ResultCode : 1
     * Message : 获取成功。
     */
    public int ResultCode;
    public UserSignResultBean.UserSignResultData Data;
    public String Message;

    /**
     * Inner, non-static class: serializing an instance also writes its enclosing
     * UserSignResultBean through the hidden outer reference, which works because the outer class
     * is Serializable as well.
     */
    public class UserSignResultData implements Serializable {
        /**
         * 签名信息
         */
        public String ProtocolInfo;
        /**
         * 是否已签名
         */
        public Boolean IsSignProtocol;

        public String ProtocolContent;
        /**
         * 真实姓名
         */
        public String RealName;
        /**
         * 协议标题
         */
        public String ProtocolTitle;
        /**
         * 生成的用户签名信息
         */
        public String UserSign;
    }
}

/*
 * Response with ResultCode, Message and a list of entries, each carrying Id, Title and Url
 * strings.
 */
package app.miteren.cn.bean;

import java.util.List;

public class UserProtocolListBean {
    /**
     * ResultCode : 1
     * Message : 获取成功。
     */

    public int ResultCode;
    public List<UserProtocolListBean.UserProtocolListData> Data;
    public String Message;

    /**
     * Non-static inner class, so each entry holds a reference to its enclosing bean.
     */
    public class UserProtocolListData {
        /**
         * Id : c38ce2c0-4ee1-4e2f-8404-69eb95e2ddeb
         */

        public String Id;
        public String Title;
        public String Url;


    }
}

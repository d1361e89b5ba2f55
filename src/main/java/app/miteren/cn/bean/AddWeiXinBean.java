/*
 * Response deciding whether a WeChat panel is shown, with its QR code, text and button title.
 */
package app.miteren.cn.bean;

public class AddWeiXinBean {
    /**
     * ResultCode : 1
     * Message : 微信显示
     */

    public int ResultCode;
    public String Message;
    public Data Data;

    public class Data {
        /**
         * IsShow : true
         * ButtonTitle : 查看我的赠送原书
         */

        public WchatInfo WchatInfo;
        /**
         * IsShow is a boxed Boolean, so it is null rather than false when the key is missing.
         */
        public Boolean IsShow;
        public String ButtonTitle;

        public class WchatInfo {
            public String QrCodeUrl;
            public String Weixin;
            public String Info;
            public String Title;
            public String WeixinInfo;
        }
    }
}

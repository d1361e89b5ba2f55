/*
 * Order submission response: ResultCode, Message and Data holding the creation time, order number
 * and the amounts NeedMoney and Hasmoney.
 */
package app.miteren.cn.bean;

public class BuyProductsBean {
    /**
     * ResultCode : 1
     * Message : 已提交订单，请在15分钟内进行支付!
     */

    public int ResultCode;
    public String Message;
    public Data Data;

    public class Data {
        /**
         * NeedMoney : 1610
         * Hasmoney : 440
         */

        public String CreateTime;
        public String OrderNumber;
        /**
         * Boxed Doubles; the sample shows NeedMoney 1610 and Hasmoney 440.
         */
        public Double NeedMoney;
        public Double Hasmoney;
    }
}

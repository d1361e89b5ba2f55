/*
 * Cart status response; Data holds Status, TotalPrice, item Count and an activity message.
 */
package app.miteren.cn.bean;

public class CartStatusBean {

    /**
     * ResultCode : 1
     * Message : 获取购物车状态成功
     * Data : {"Status":0,"TotalPrice":33,"Count":1,"ActivityNoStartSaleInfo":""}
     */

    public int ResultCode;
    public String Message;
    public CartStatusData Data;

    public class CartStatusData {
        /**
         * Status : 0
         * TotalPrice : 33.0
         * Count : 1
         * ActivityNoStartSaleInfo :
         */

        public int Status;
        /**
         * Boxed Double, so it is null when missing; the sample shows 33.
         */
        public Double TotalPrice;
        public int Count;
        public String ActivityNoStartSaleInfo;
    }

}

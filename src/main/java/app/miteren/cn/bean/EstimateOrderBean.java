/*
 * Holds an order estimate result: a result code and message, plus order data with money amounts,
 * creation time, purchase flag and payment button codes.
 */
package app.miteren.cn.bean;

public class EstimateOrderBean {

    public int ResultCode;
    public String Message;
    public Data Data;

    public static class Data {

        public String OrderNumber;
        public Double Hasmoney;
        public Double NeedMoney;
        public String CreateTime;
        public PayFunc PayFunc;
        public boolean IsBuy;

        public static class PayFunc {

            public int[] ShowButton;
        }
    }
}

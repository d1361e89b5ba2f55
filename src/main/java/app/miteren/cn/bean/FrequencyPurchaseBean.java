/*
 * Purchase request wrapper with a system code, a token and a data block of product, unlock and
 * user fields.
 */
package app.miteren.cn.bean;

public class FrequencyPurchaseBean {

    public String SystemCode;
    public String Token;
    public FrequencyPurchaseBeanData Data;

    public static class FrequencyPurchaseBeanData {

        public String AppSign;
        public String LiveActivityId;
        public Integer IsByOther;
        public Integer BuyMonthCount;
        public String TagID;
        /**
         * Starts at 1 rather than 0; the boxed fields beside it start null.
         */
        public int OrderFromType = 1;
        public String Id;
        public String username;
        public Integer ProductsType;
        public Integer UnlockType;
        public String AppSysClassID;
    }
}

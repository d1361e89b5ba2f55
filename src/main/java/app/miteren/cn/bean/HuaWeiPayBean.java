/*
 * Decoded reply holding payment order fields: signature, amount, product name and description,
 * request, merchant and application ids, SDK channel, service catalogue and a reserved extra. All
 * of them are strings.
 */
package app.miteren.cn.bean;

public class HuaWeiPayBean {

    public int ResultCode;
    public HuaWeiPayData Data;
    public String Message;

    public class HuaWeiPayData {

        public String sign;
        public String amount;
        public String productName;
        public String requestId;
        public String merchantName;
        public String serviceCatalog;
        public String extReserved;
        public String productDesc;
        public String sdkChannel;
        public String applicationID;
        public String merchantId;
    }
}

/*
 * Holds the result of placing a vivo payment order: a State code and a Data part with the response
 * code, order amount, vivo signature and vivo order string. Every field is private and exposed
 * through a getter only, with no setters or constructor arguments.
 */
package app.miteren.cn.bean;

/**
 * vivo 支付下单结果
 */
public class VivoPayBean {

    private int State;
    private Data Data;

    public int getState() {
        return State;
    }

    public Data getData() {
        return Data;
    }

    public class Data {
        private String respCode;
        private String orderAmount;
        private String vivoSignature;
        private String vivoOrder;

        public String getRespCode() {
            return respCode;
        }

        public String getOrderAmount() {
            return orderAmount;
        }

        public String getVivoSignature() {
            return vivoSignature;
        }

        public String getVivoOrder() {
            return vivoOrder;
        }
    }
}

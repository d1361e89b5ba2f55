/*
 * Decoded reply listing orders with money, number and time. Each order has an OPList of products
 * with their list and current prices. Status comes through an int State.
 */
package app.miteren.cn.bean;

import java.util.List;

public class IsPaySuccessBean {

    public int State;
    public String Message;
    public List<Data> Data;

    public class Data {

        public Double Money;
        public String OrderNumber;
        public String CreateTime;
        public List<OPList> OPList;

        public class OPList {

            public String ProductId;
            public String Title;
            public String Img;
            public Double ProductPrice;
            public Double currentPrice;
        }
    }
}

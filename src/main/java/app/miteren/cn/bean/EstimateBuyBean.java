/*
 * Reply to a price estimate: Data holds several prices as doubles, sale info, a total count,
 * details of another product and a Discount. The Discount has an all-pack value and a per-month
 * list.
 */
package app.miteren.cn.bean;

import java.util.List;

/**
 * Description :估算价格的实体类
 * PackageName : app.miteren.cn.bean
 */
public class EstimateBuyBean {

    public Data Data;
    public int ResultCode;
    public String Message;

    public class Data{

        public double OriginMoney;
        public double OriginPrice;
        public double CurrentPrice;
        public double Price;
        public String SaleInfo;
        public int TotalCount;
        public double OtherAllPrice;
        public String OtherProductName;
        public boolean OtherIsProduct;
        public Discount Discount;

        public class Discount{

            public double AllPackDiscount;
            public List<MonthDiscountList> MonthDiscountList;


            /**
             * Each entry pairs a month count with a discount value. Its double field named
             * Discount is separate from the enclosing Discount class.
             */
            public class MonthDiscountList{
                public int TotalMonth;
                public double Discount;
            }

        }
    }

}

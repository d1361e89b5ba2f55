/*
 * Holds the decoded reply for one product: a result code, a message, and a Data record. The Data
 * record carries the product's title, teachers, price, sale limits and purchase state. It also
 * carries the user's delivery address, tags, usable coupons and per-month discounts. All fields
 * are public and named like the reply keys, so a key that is missing or renamed leaves the field
 * at its default value.
 */
package app.miteren.cn.bean;

import java.io.Serializable;
import java.util.List;

public class GetProductsBean implements Serializable{

    public Data Data;
    public String Message;
    public int ResultCode;

    public class Data implements Serializable{

        public String UpdateClassHoursCount;
        /**
         * IsBuy is a Boolean, so it is null rather than false when the reply has no such key.
         * Unboxing it directly would then throw.
         */
        public Boolean IsBuy;
        public String Title;
        public String Teachers;
        public String Id;
        public int ProductsStatus;
        public Boolean IsHasReal;
        public int ProductsType;
        public UserAddress UserAddress;
        /**
         * Price is boxed, so it reads null, not 0.0, when the reply has no price.
         */
        public Double Price;
        public int ExpiresType;
        public int CanSaleCount;
        public int LimitSaleCount;
        public int pBuy;
        /**
         * Each tag carries display data (title, colour, icon) and a Searcher with the order,
         * package type, subject type and product types it filters on.
         */
        public List<Tags> Tags;
        public List<YHCard> YHCard;
        public List<MonthDiscountList> MonthDiscountList;
        public class UserAddress {

            public String Id;
            public String UserName;
            public String Consignee;
            public int SysAreaId;
            public String Address;
            public String Postcode;
            public String Tel;
            public String Mobile;
            public Boolean IsDefault;
            public String CreateTime;
            public String TableName;
            public Fields Fields;
            public Boolean GetAllFields;
            public List<SysAreaPath> SysAreaPath;

            public class Fields {
                public String Id;
                public String consignee;
                public String username;
                public int SysAreaId;
                public String postcode;
                public String address;
                public String tel;
                public String mobile;
                public int IsDefault;
                public String CreateTime;
                public String msrepl_tran_version;

            }

            public class SysAreaPath {
            }
        }

        public class Tags implements Serializable{
            public String Id;
            public String Title;
            public String Color;
            public String Ico;
            public Searcher Searcher;

            public class Searcher implements Serializable{
                public int ProOrder;
                public int TaocanType;
                public int SubjectType;
                public int[] ProductsTypes;
            }
        }

        public class YHCard {

            public String YhNumber;
            /**
             * YhMoney is a primitive double and reads 0.0 when absent. YhLimit is a boxed Double
             * and reads null instead.
             */
            public double YhMoney;
            public Double YhLimit;
            public Boolean CanUse;
            public String ExpiresTime;
            public String Title;
            public String SysclassNames;
            public String Unit;
            public int YHQType;
        }
        public class MonthDiscountList {

            /**
             * Each entry pairs a TotalMonth count with the Discount applied for that many months.
             */
            public double Discount;
            public int TotalMonth;
        }
    }

}

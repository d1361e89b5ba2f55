/*
 * Lists a user's orders, each with status codes, price totals, a share block and the products in
 * it. MyOrderDetailsBean also uses this Products class for its own product list, so a field change
 * here affects both.
 */
package app.miteren.cn.bean;

import java.util.List;

public class MyOrderZikaoBean {






    public String Message;
    public int ResultCode;
    public List<Data> Data;


    public class Data {

        public int ProductsCount;
        public String OrderNumber;
        public String CancelTime;
        public int FundStatus;
        public int OrderType;
        public int SupportCount;
        public int OrderStatus;
        public String CreateTime;
        public int ClassType;
        public Share Share;
        /**
         * Boxed, so it is null when absent; OrderStatus and FundStatus are primitives and default
         * to 0.
         */
        public Integer ReFundStatus;
        public Double ProductsPrice;
        public List<Products> Products;
        public String ProjectId;
        /**
         * Both are primitives declared on one line, so they read 0.0 when not set.
         */
        public double Funded, Progress;
        public Double SysExpressPrice;

        public int SupportOthersPay;
        /**
         * Non-static, so an instance holds a reference to its enclosing Data and cannot be created
         * without one.
         */
        public class Products {

            public String ProductsId;
            public String OrderNumber;
            public String SysClassId;
            public String SysClassName;
            public int OrderStatus;
            public int ClassType;
            public Boolean IsComment;
            public String ExpiryDate;
            public int ExpiresType;
            /**
             * Boxed Double, while Count is a primitive int, so a line total needs Price checked
             * for null first; for example, Price 19.9 and Count 2 give 39.8.
             */
            public Double Price;
            public int Count;
            public String ProductsDetailUrl;
            public Boolean IsExpired;
            public int ProductsType;
            public String Title;
            public String Img;
            public String FileUrl;
            public String ExpireTime;
            public int IsUpGrade;
            public int TagID;
            public String TagName;
            public int TagType;

        }

        public class Share {

            public String Url;
            public String Title;
            public String Img;
            public String Description;
        }
    }
}

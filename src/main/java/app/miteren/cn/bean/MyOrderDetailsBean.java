/*
 * Describes one order in detail: consignee and address, payment, refund and receipt state, funding
 * progress, share info, supporters and its products. The Products list is typed with
 * MyOrderZikaoBean.Data.Products, so its entries have that class's field set. Primitive and boxed
 * numbers are mixed: primitives read 0 when unset, and boxed ones read null.
 */
package app.miteren.cn.bean;

import java.util.List;

public class MyOrderDetailsBean {


    public Data Data;
    public int ResultCode;
    public String Message;


    public class Data {

        public String CancelTime;
        public String Address;
        public int FundStatus;
        public int OrderStatus;
        public String Mobile;
        public String Consignee;
        public int OrderType;
        public int SupportCount;
        public String ProjectId;
        /**
         * Primitive doubles default to 0.0, so an unset Funded or Progress cannot be told apart
         * from a real zero.
         */
        public double Funded;
        public String CompleteTime;
        public String ExpireInfo;
        /**
         * Boxed Double, like ProductsPrice, so it can be null; using it in arithmetic without a
         * null check throws NullPointerException.
         */
        public Double SysExpressPrice;
        public double Progress;
        public int ProductsCount;
        public Double ProductsPrice;
        public Share Share;
        public String OrderNumber;
        public String PayWay;
        public String CreateTime;
        public int ClassType;
        public String ReceiptTitle;
        public String ReceiptType;
        public String TAXID;
        public int ReceiptStatus;
        public List<MyOrderZikaoBean.Data.Products> Products;
        public String Postcode;
        public String companyName;
        public String SysExpressNumber;
        public int SupportOthersPay;

        /**
         * ReFundStatus and IsShowAddress are boxed, so they read null rather than 0 or false when
         * no value is set, and callers must check before unboxing.
         */
        public Integer        ReFundStatus;
        public Boolean        IsShowAddress;
        public List<SupportList> SupportList ;

        /**
         * Product line inside an order, with the same fields as MyOrderZikaoBean.Data.Products.
         */
        public class Products {

            public String ProductsDetailUrl;
            public String ProductsId;
            public String OrderNumber;
            public String Title;
            public Double Price;
            public int Count;
            public int ExpiresType;
            public Boolean IsExpired;
            public String ExpiryDate;
            public int ClassType;
            public Boolean IsComment;
            public int ProductsType;
            public String FileUrl;
            public String Img;
            public String SysClassId;
            public String SysClassName;
            public String ExpireTime;
            public int IsUpGrade;
            public int TagID;
            public int OrderStatus;
            public int TagType;
            public String TagName;

        }

        public class Share {

            public String Url;
            public String Title;
            public String Img;
            public String Description;

        }

        /**
         * One supporter entry, made of user text, time text and a head picture address.
         */
        public class SupportList  {
            public String UserInfo	;
            public String TimeInfo	;
            public String HeadPic	;
        }
    }
}

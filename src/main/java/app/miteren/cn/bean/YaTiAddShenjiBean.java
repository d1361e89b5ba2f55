/*
 * Response whose Data carries protocol display fields and two groups, WholeSubject and
 * SingleSubject, each with a buy flag, tips, an intro, an int SubjectType and an ArrayList of
 * product entries with prices and selection flags.
 */
package app.miteren.cn.bean;

import java.util.ArrayList;

public class YaTiAddShenjiBean {

    public int ResultCode;
    public YaTiAddShenjiBean.Data Data;
    public String Message;

    public class Data {

        public Boolean IsShowProtocol;
        public String ProtocolTitle;
        public WholeSubject WholeSubject;
        public SingleSubject SingleSubject;
        public String ProtocolContent;

        /**
         * WholeSubject and SingleSubject each declare their own YatiList, so the two are distinct
         * types with the same fields in a different order, and an entry from one list cannot be
         * added to the other.
         */
        public class WholeSubject {

            public Boolean IsShowBuy;
            public String IncreasedPricesTips;
            public String ProductsIntro;
            public int SubjectType;
            public ArrayList<YatiList> List;

            public class YatiList {

                public int Status;
                public String FileUrl;
                public String CognateId;
                public Boolean IsBuy;
                public String ProductsTitle;
                /**
                 * Price and CurrentPrice are boxed Doubles: null when missing and binary floating
                 * point, so amounts are not exact decimals.
                 */
                public Double Price;
                public Double CurrentPrice;
                public String ProductsId;
                public Boolean IsSelected;


            }
        }

        public class SingleSubject {

            public Boolean IsShowBuy;
            public String IncreasedPricesTips;
            public String ProductsIntro;
            public int SubjectType;
            public ArrayList<YatiList> List;

            public class YatiList {

                public int Status;
                public String FileUrl;
                public Boolean IsBuy;
                public String ProductsTitle;
                public Double Price;
                public Double CurrentPrice;
                public String ProductsId;
                public String CognateId;
                public Boolean IsSelected;

            }
        }
    }
}

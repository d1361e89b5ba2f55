/*
 * A reply listing Data entries, each with an agreement text, a real-goods flag, a shipping price,
 * and lists of vouchers, areas and ordered products, plus one Cuam consignee record. A product
 * entry links to a Protocol with a title, a url and a page title.
 */
package app.miteren.cn.bean;

import java.io.Serializable;
import java.util.List;

public class UserCommitOrderBean {
    public int State;
    public String Message;
    public List<Data> Data;

    public class Data {
        public String protocolHtml;
        public boolean IsHasReal;
        public List<VyhList> vyhList;
        public List<AreaList> AreaList;
        public List<OpList> opList;
        public Cuam cuam;
        public double SysExpressPrice;
        public class VyhList {
            public String Title;
            public String SysclassNames;
            public String Unit;
            public String ExpiresTime;
            public Boolean CanUse;
            public double YhMoney;
            public String YhNumber;
            /**
             * YhLimit is a boxed Double that may be null, while YhMoney is a primitive double that
             * defaults to 0.0.
             */
            public Double YhLimit;
        }
        // 返回数据中的地址信息
        public class AreaList implements Serializable{
            /**
             * The list is recursive: each node holds AreaList children of its own type, so an area
             * tree of any depth fits, and a walk over it must recurse or keep a stack.
             */
            public List<AreaList> Chirldren;
            public int Id;
            public String Name;
            public int Sort;
            public int ParentId;
            public int Status;
        }
        public class OpList {
            public String ProductId;
            public String ProductTitle;
            public String ProductImage;
            public Double Price;
            public Double CurrentPrice;
            public int Count;
            public Protocol Protocol;
        }
        public class Protocol implements Serializable{
         public String Title;
         public String Url;
         public String PageTitle;
        }
        public class Cuam {
            public String Consignee;
            public String UserName;
            public String Mobile;
            public String Tel;
            public String Postcode;
            public String AreaPath;
            public String Address;
        }
    }
}

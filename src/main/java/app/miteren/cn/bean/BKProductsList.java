/*
 * Serializable response for a product checkout form: whether an address is required, the user's
 * saved address, an area tree and the product list.
 */
package app.miteren.cn.bean;

import java.io.Serializable;
import java.util.List;

public class BKProductsList implements Serializable {

    /**
     * ResultCode : 1
     * Message : 成功
     */

    public int ResultCode;
    public String Message;
    public Data Data;

    public class Data implements Serializable{
        /**
         * IsNeedAddress : true
         */

        public Boolean IsNeedAddress;
        public UserAddress UserAddress;
        /**
         * This field uses UserCommitOrderBean.Data.AreaList, not the AreaList class declared
         * further down in this file.
         */
        public List<UserCommitOrderBean.Data.AreaList> AreaList;
        public List<ProductsList> ProductsList;

        public class UserAddress implements Serializable{

            public String AreaIndex;
            public String AreaName;
            public String Consignee;
            public String Postcode;
            public String Mobile;
            public String Address;
            public String AreaPath;
        }

        public class ProductsList implements Serializable{
            /**
             * Title : 原书名称
             * message : 写留言
             */

            public String Img;
            public String Title;
            public String Message;
        }

        /**
         * Area tree node. Children point to their parent by ParentId; in the sample, area Id 3 has
         * a child with Id 100 and ParentId 3.
         */
        public class AreaList {

            /**
             * Id : 3
             * Name : 北京
             * ParentId : 1
             * Sort : 1
             * Status : 1
             */

            public int Id;
            public String Name;
            public int ParentId;
            public int Sort;
            public int Status;
            public List<Chirldren> Chirldren;

            public class Chirldren {

                /**
                 * Id : 100
                 * Name : 北京市
                 * ParentId : 3
                 * Sort : 0
                 * Status : 1
                 */

                public int Id;
                public String Name;
                public int ParentId;
                public int Sort;
                public int Status;
                /**
                 * The same type again, so the area tree can nest to any depth.
                 */
                public List<Chirldren> Chirldren;

            }
        }
    }
}

/*
 * Purchase request body: product and class ids, user, coupon number, order source, app sign and
 * class, key, live activity id and a full shipping address.
 */
package app.miteren.cn.bean;

import java.util.List;

public class BuyProductsInfo {

    public String ProductsId;
    public UserAddress UserAddress;
    public String SysClassId;
    public String username;
    public String Id;//商品类型为3同条码
    public String YhNumber;
    public int OrderFromType;

    public String AppSign;
    public String AppSysClassID;
    public String key;
    public String LiveActivityId;//直播活动id

    public static class UserAddress {

        /**
         * Fields is an empty class, so it carries no values.
         */
        public Boolean GetAllFields;
        public Fields Fields;
        public String TableName;
        public String Id;
        public String UserName;
        public int SysAreaId;
        public String Consignee;
        public String Mobile;
        public String Address;
        public String Postcode;
        public String Tel;
        public Boolean IsDefault;
        public String CreateTime;
        /**
         * The area path as a list of entries; in the sample the root entry has Id 9 and ParentId
         * 0.
         */
        public List<SysAreaPath> SysAreaPath;

        public class Fields {
        }

        public class SysAreaPath {
            /**
             * Id : 9
             * Name : 中国
             * ParentId : 0
             * Sort : 0
             * Status : 1
             */

            public int Id;
            public String Name;
            public int ParentId;
            public int Sort;
            public int Status;
        }
    }
}

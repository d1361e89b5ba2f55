/*
 * A reply whose Data holds a title, a list of PackageType options and a list of BaseProductList
 * entries. Each option carries a product id, type ids, a grade, a price difference, a default
 * flag, a level and the ids of its modules.
 */
package app.miteren.cn.bean;

import java.util.List;

public class UpGradeBean {
    public int ResultCode;
    public String Message;
    public Data Data;
    public class Data {
       public String Title;
       public List<PackageType> PackageType;
       public List<BaseProductList> BaseProductList;
       public class PackageType {
           public String Title;
           public String ProductsId;
           public int PackageTypeId;
           public int GradeType;
           public double PriceDifferences;
           /**
            * IsDefaultSelected is a primitive boolean, so an option that is never set reads as not
            * selected.
            */
           public boolean IsDefaultSelected;
           public int Level;
           public String[] ModuleIds;
       }
        public class BaseProductList {
            public String Title;
            public String ProductsId;
        }
    }
}

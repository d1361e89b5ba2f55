/*
 * Holds ResultCode, Message and a Data record with product purchase and price info plus a catalog
 * tree. Catalog entries nest through Children lists of the same type, so code walking the tree
 * must recurse and stop where Children is null or empty. IsAsynchronousQueryChildren marks entries
 * whose children are queried separately, and SelfExamNewTextPointChildrenBean returns a list of
 * this same entry type.
 */
package app.miteren.cn.bean;

import java.util.List;

public class SelfExamNewTextPointBean {
    public int ResultCode ;
    public String Message ;
    public SelfExamNewTextPointData Data ;
    public class SelfExamNewTextPointData{
        public Products Products ;
        public List<SelfExamNewTextPointCatalog> Catalog ;
        public  class SelfExamNewTextPointCatalog{
            /**
             * 是否异步查询子目录
             */
            public Boolean IsAsynchronousQueryChildren ;
            /**
             *状态 0:可以使用目录内容 !0=当前目录或课时不支持使用
             */
            public int Status ;
            /**
             *提示状态信息说明
             */
            public String Message ;
            /**
             *目录标题
             */
            public String Title ;
            /**
             *目录主标识
             */
            public String Id ;
             /**
             *产品ID
             */
            public String ProductsId ;
             /**
             *系统分类ID
             */
            public String SysClassId ;
            /**
             *父级目录主标识
             */
            public String ParentId ;
            /**
             *目录子分类
             */
            public List<SelfExamNewTextPointCatalog> Children ;
        }
        /**
         * IsBuy is a nullable Boolean, so unboxing an unset value throws NullPointerException.
         */
        public  class Products{
            /**
             * 是否已购买
             */
            public Boolean IsBuy ;

            /**
             *产品ID
             */
            public String ProductsId ;

            /**
             *原价
             */
            public double  Price;

            /**
             *优惠价
             */
            public  double CurrentPrice ;
            /**
             *有效期类型，0:不区分考期 !0:按考试期类型来获取数据
             */
            public int ExpiresType ;

        }
    }
}

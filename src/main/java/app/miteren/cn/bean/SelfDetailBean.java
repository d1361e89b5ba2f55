/*
 * Holds a product detail response: Message, ResultCode and a Data record with product id, cover,
 * title, prices, buy state, study progress and a ProductsList catalog. The catalog is a
 * three-level tree: ProductsList items hold ChildrenSecond items, which hold ChildrenSingle items,
 * and the first two levels carry an Id and a ParentId. Every class in this file is Serializable
 * and non-static inner, so serializing a nested object also writes its enclosing objects.
 */
package app.miteren.cn.bean;

import java.io.Serializable;
import java.util.List;

public class SelfDetailBean implements Serializable{
    public String Message ;
    public int ResultCode ;
    public Data Data ;
    /**
     * IsBuy in Data is a Boolean that can be null, while IsBuy in ProductsList is a primitive that
     * defaults to false.
     */
    public class Data implements Serializable{
        // 	产品ID
        public String ProductsId ;
        //	封面
        public String Img ;
        // 	标题
        public String ProductsTitle ;
        // 	产品介绍链接
        public String ProductIntroUrl ;

        public String ProductIntro ;
        // 	优惠幅度
        public String Discount ;
        // 	课程类型
        public String Id ;
        // 	总课时数
        public int SectionCount ;
        // 	是否已购产品
        public Boolean IsBuy ;
        // 	已学习课时数
        public int HasStudyCount ;
        // 	原价
        public double Price ;
        // 	现价
        public double CurrentPrice ;
        // 	最后一次学习进度
        public String LastStudySectionId ;
        // 	第一个模考练习id
        public String FreeStudySectionId ;
        //  进度百分比，测试中是最新已学的
        public int Progress ;
        // 是否已购
        public int pBuy ;
        /**
         *目录数据
         */
        public List<ProductsList> ProductsList ;

        public class ProductsList implements Serializable{
            /**
             * 课程标题ID
             */
            public String Id ;
            /**
             * 课程标题
             */
            public String Title ;
             /**
             * 课时数(总)
             */
            public int SectionCount ;
            /**
             * 知识掌握数
             */
            public int GraspCount ;
            /**
             * 已掌握数
             */
            public int HasStudyCount ;
            /**
             * 训练数
             */
            public int ReviseCount ;
             /**
             * 当前价格
             */
            public double CurrentPrice ;
             /**
             * 原价
             */
            public double Price ;
             /**
             * 是否已购
             */
            public boolean IsBuy ;

            public String ParentId ;

            /**
             * Children holds the second catalog level and stays null when unset, so iteration
             * needs a null check first.
             */
            public List<ChildrenSecond> Children ;

            /**
             * ChildrenSecond repeats ProductsList's counters but has no price or buy fields, and
             * its Children list goes one level deeper.
             */
            public class ChildrenSecond implements Serializable{
                /**
                 * 课程标题ID
                 */
                public String Id ;
                /**
                 * 课程标题
                 */
                public String Title ;
                /**
                 * 课时数(总)
                 */
                public int SectionCount ;
                /**
                 * 知识掌握数
                 */
                public int GraspCount ;
                /**
                 * 已掌握数
                 */
                public int HasStudyCount ;
                /**
                 * 训练数
                 */
                public int ReviseCount ;

                /**
                 * ParentId links back to the enclosing level by id; no code here checks it against
                 * the parent's Id.
                 */
                public String ParentId ;

                public List<ChildrenSingle> Children ;

            }

        }

    }
}

/*
 * Serializable reply for the full course listing: ResultCode, Message and a CourseAllData block.
 * That block holds lists of fast-track classes, package items, category configs, live packages and
 * package types. Categories and tags each carry a Searcher of filter values, and package types
 * hold CourseTaocanList product entries with price, sale and activity fields. Other beans reuse
 * SysClassTaocan and CourseTaocanList as item types, so changing them affects those replies too.
 */
package app.miteren.cn.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Description :类CourseAllBean(所有课程（组合，并且考试的）)
 * PackageName : app.miteren.cn.bean
 */
public class CourseAllBean implements Serializable{

    public int ResultCode;
    public String Message;

    public CourseAllData Data;

    /**
     * Static, so it can be created without a CourseAllBean. Every class nested inside it except
     * CourseTaocanType is an inner class that needs an enclosing CourseAllData instance to be
     * built, and Java serialization writes that enclosing instance along with it.
     */
    public static class CourseAllData implements Serializable{

        public List<SysClassFastTrack> SysClassFastTrack;  //推荐职业
        public List<SysClassTaocan> SysClassTaocan;
        public ArrayList<CourseConfig> CourseConfig;  //课程分类
        public ArrayList<LiveTaocan> LiveTaocan;//直播
        public ArrayList<CourseTaocanType> CourseTaocanType;//课程套餐类型

        public class SysClassFastTrack implements Serializable {
            public String SysClassId;
            public String Title;
            /**
             * A long, so counts beyond the int range still fit.
             */
            public long EnrollmentCount;
            public String DetailUrl;
            public String Img;
            public String PriceRange;
        }

        public class SysClassTaocan implements Serializable {
            public String Title;
            public int Percentage;
            public String Img;
            public String DetailUrl;
            public List<String> teacher;
            public String Discription;
            public String PriceRange;
            public int TaocanType;
        }

        public class CourseConfig implements Serializable {
            public String Title;

            public String Color;

            public String Ico;

            public Searcher Searcher;

            public class Searcher implements Serializable{
                /**
                 * The boxed Integer fields can be null when not set, while ProOrder, as an int,
                 * defaults to 0.
                 */
                public Integer TaocanType;

                public Integer SubjectType;

                /**
                 * Uses the C-style array syntax; the type is the same int[] as ProductsTypes in
                 * Tags.Searcher.
                 */
                public int ProductsTypes[];

                public Integer  ProductsCourseType;

                public int ProOrder;

            }
        }

        public static class CourseTaocanType implements Serializable{  //课程套餐类型

            /**
             * Data and CourseTaocanList are two separate lists of the same element type; filling
             * one leaves the other untouched.
             */
            public List<CourseTaocanList> Data;

            public int ResultCode;

            public String Message;   //错误信息

            public List<CourseTaocanList> CourseTaocanList;

            public String TaocanTypeName;

            public class CourseTaocanList implements Serializable {
                public String Img;
                public String Title;
                public String SaleInfo;
                public double Price;   //原价
                public double CurrentPrice;  //优惠价
                public String ClassHoursCount;//课时数
                public int AppointmentStatus;
                public int ActivityStatus;
                public String ActivitySuperscript;
                public long ActivityTime;   //活动秒杀时间
                public String StopSaleDate;
                public int LimitSaleCount;
                public String ProductsId;//关联课程的 id
                public String DetailUrl;//跳转 URL详情页
                public List<Tags> Tags;
                /**
                 * A boxed Double, so it is null when no activity price is set, while Price and
                 * CurrentPrice are primitives that default to 0.0.
                 */
                public Double ActivityPrice; //活动优惠价格
                public int ActivityNoStartProgress;   //预约百分比进度
                public String ActivityNoStartSaleInfo;  //预告期文本
                public int CanSaleCount;  //可售总数
                public int pBuy;
                public int Seconds;
                public int Progress;

                public class Tags implements Serializable {
                    public String Title;
                    public String Ico;
                    public String Color;
                    public Searcher Searcher;

                    /**
                     * Has the same field set as CourseConfig.Searcher but is a separate class, so
                     * values must be copied field by field between the two.
                     */
                    public class Searcher implements Serializable {
                        public int[] ProductsTypes;
                        public Integer TaocanType;
                        public Integer SubjectType;
                        public Integer ProductsCourseType;
                        public int ProOrder;
                    }
                }
            }



        }

        public class LiveTaocan implements Serializable {
            public String Img;
            public String Title;
            public String Airtime;
            public String DetailUrl;//跳转URl地址
            public String SysClassPath;//课程路径
            public String ClassHoursCount;//课时数
            /**
             * Price, IsFreeLive and IsBeingLive are boxed and may be null, while ClassHoursPrice
             * is a primitive double that defaults to 0.0.
             */
            public Double Price;//课程原价，总价汇总
            public Boolean IsFreeLive;//是否是免费直播
            public String ProductsId;//关联课程Id
            public Boolean IsBeingLive;//是否正在直播中
            public double ClassHoursPrice;//单课时的课程价格，无折扣原价
            public String LiveActivityId;
            public int Count;//预约人数
        }
    }

}

/*
 * Serializable reply for a course page: Data holds a package section and two course sections,
 * recommended and free, which share the RecommondCourse type. Each section has an IsShow flag, a
 * title and a list whose element type comes from CourseAllBean. Changes to those CourseAllBean
 * classes therefore change what these lists hold.
 */
package app.miteren.cn.bean;

import java.io.Serializable;
import java.util.List;

public class CourseXBean implements Serializable {

    public int ResultCode;
    public String Message;
    public Data Data;

    public class Data implements Serializable{

        public PackageType PackageType;

        public RecommondCourse RecommondCourse;

        /**
         * Uses the same RecommondCourse type as the recommended section, so both sections have
         * identical fields.
         */
        public RecommondCourse FreeCourse;

        public class PackageType implements Serializable{
            public Boolean IsShow;
            public String Title;
            public List<CourseAllBean.CourseAllData.SysClassTaocan> list;

            /**
             * The list field above holds CourseAllBean SysClassTaocan items, not PackageTypeList
             * or its empty Teacher class.
             */
            public class PackageTypeList{

                public String Title;
                public int TaocanType;
                public String Img;
                public String PriceRange;
                public String DetailUrl;
                public int Percentage;
                public int StudyCount;
                public Teacher teacher;
                public String Discription;

                public class Teacher {
                }
            }
        }


        public class RecommondCourse implements Serializable{
            public Boolean IsShow;
            public String Title;
            /**
             * Holds CourseAllBean CourseTaocanList entries, not the RecommondCourseList class
             * declared below.
             */
            public List<CourseAllBean.CourseAllData.CourseTaocanType.CourseTaocanList> list;

            public class RecommondCourseList {

                public String ordernumber;
                public String ProductsId;
                public String Title;
                public String StopSaleDate;
                public String SaleInfo;
                public Double Price;
                public Double CurrentPrice;
                public String DetailUrl;
                public String Img;
                public String ClassHoursCount;
                public int LimitSaleCount;
                public int CanSaleCount;
                public int Num;
                public int UpdateCount;
                public int TaocanType;
                public String ActivitySuperscript;
                /**
                 * An int here but a long in CourseAllBean's CourseTaocanList.
                 */
                public int ActivityTime;
                public int ActivityStatus;
                public int ActivityNoStartProgress;
                public String ActivityNoStartSaleInfo;
                public Double ActivityPrice;
                public int Seconds;
                public int Progress;
                public int pBuy;

                public List<Tags> Tags;

                public class Tags {
                    public String Id;
                    public String Title;
                    public String Ico;
                    public String Color;

                    public Searcher Searcher;

                    /**
                     * Unlike the Searcher classes in CourseAllBean, this one uses primitive ints,
                     * which default to 0 rather than null, and a List<Integer> instead of an int
                     * array.
                     */
                    public class Searcher {
                        public int TaocanType;
                        public int SubjectType;
                        public List<Integer> ProductsTypes;
                        public int ProductsCourseType;
                        public int ProOrder;
                    }
                }
            }
        }
    }
}

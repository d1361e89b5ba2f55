/*
 * Holds a course detail response: ResultCode, Message and a RecordDetailData that combines the
 * selected class hour, subject-type tabs, recommended courses, gifts, a Subjects tree, and buy and
 * live flags. The tree runs from Subjects to Courses to lists of RecentClassHours, with
 * OldClassHours kept beside the recent list. Every nested type is a non-static inner class, so
 * direct construction needs the enclosing instances.
 */
package app.miteren.cn.bean;

import java.io.Serializable;
import java.util.List;

public class RecordDetailBean implements Serializable {

    public int ResultCode;

    public String Message;

    public RecordDetailData Data;

    /**
     * RecordDetailData is Serializable, and as a non-static inner class its serialized form also
     * carries the enclosing RecordDetailBean, which is Serializable too.
     */
    public class RecordDetailData implements Serializable {
        /**
         * 当前选中课时信息
         */
        public CoursePlayClassHours CoursePlayClassHours;
        /**
         *分类
         */
        public List<CoursePlaySubjectType> CoursePlaySubjectType;
        /**
         * 推荐课程
         */
        public List<CourseAllBean.CourseAllData.CourseTaocanType.CourseTaocanList> RecommendCourse;
        /**
         * 礼品信息
         */
        public List<Gifts> Gifts;
        /**
         * Subjects here names RecordDetailData.Subjects, the course tree; inside
         * CoursePlaySubjectType the same simple name resolves to that class's own Subjects
         * instead.
         */
        public List<Subjects> Subjects;
        /**
         * 视频
         */
        public String VideoUnique;
        public String Title;
        public String UserUnique;
        /**
         * 购买
         */
        public int BuyType;

        /**
         * 产品介绍链接
         */
        public String ProductIntro;

        /**
         * IsBuyClassHours and IsBuyProducts are Boolean wrappers that may be null, whereas the
         * same-named flag in CoursePlayClassHours is a primitive that defaults to false.
         */
        public Boolean IsBuyClassHours;

        public Boolean IsBuyProducts;

        /**
         * 是否有直播
         */
        public Boolean IsHasLive;

        /**
         * 未直播活动id
         */
        public Boolean LiveActivityId;

        /**
         * 单课原价
         */
        public double Price ;

        /**
         * 已购人数
         */
        public int Count ;

        /**
         * 进度
         */
        public int pHit ;

        /**
         * 所购人数
         */
        public int pBuy ;

        public class CoursePlayClassHours {
            /**
             * 课时名称
             */
            public String Title;
            /**
             * 点播地址
             */
            public String MP4Url;
            /**
             * 课时可点播状态
             */
            public int ClassHoursStatus;
            /**
             * 课时时长
             */
            public long Times;
            /**
             * 是否能购买
             */
            public boolean IsBuyClassHours;
            /**
             * 是否可购买单课
             */
            public boolean IsSupportSingleBuy;
            /**
             * 课时精义
             */
            public String JiangYi;
            /**
             * 价格
             */
            public double ClassHoursPrice;

            public String Id;
            /**
             *  视频来源
             */
            public String VideoUnique;
            /**
             * 用户Id
             */
            public String UserUnique;

            /**
             * LiveStartTime and LiveActivityId are plain strings; nothing here parses or checks
             * them.
             */
            public String LiveStartTime;

            public String LiveActivityId;

        }

        /**
         * 视角
         */
        public class CoursePlaySubjectType implements Serializable {

            public String Description;

            public Boolean IsSelected;

            public String Name;

            /**
             * This list uses CoursePlaySubjectType.Subjects, which carries subject ids, counts,
             * selection and prices, not the course-tree Subjects.
             */
            public List<Subjects> Subjects;


            public class Subjects implements Serializable {
                public String Name;

                public int SubjectType;

                public String SubjectId;

                public int SubjectCount;

                public Boolean IsSelected;

                public String ProductsId;
                /**
                 * 当前价格
                 */
                public double CurrentPrice;
                /**
                 * 产品原价
                 */
                public double Price;
            }
        }

        public class Gifts {
            public String Title;
            public String Img;
        }

        /**
         * 多视角
         */
        public class Subjects implements Serializable {
            /**
             * 课程标题
             */
            public String Title;
            /**
             * 标识
             */
            public String Id;

            public String ParentId;

            public int sort;

            public Boolean IsSpread;

            public List<Courses> Courses;
            /**
             * 视角名
             */
            public String Name;

            public class Courses implements Serializable {
                /**
                 * isShowOldClass and isRequestData start false on each new Courses object; as
                 * primitives they are never null.
                 */
                public boolean isShowOldClass = false;

                public boolean isRequestData;

                public boolean IsExpired;

                public String ExpireTime;

                /**
                 * OldClassHours and RecentClassHours both hold top-level RecentClassHours items,
                 * kept as two separate lists.
                 */
                public List<RecentClassHours> OldClassHours;

                public Boolean IsSpread;
                /**
                 * 课程标题
                 */
                public String Title;
                /**
                 * 标识
                 */
                public String Id;

                public String ParentId;

                /**
                 * The field shares its name with its element type; Java keeps field and type names
                 * apart, so RecentClassHours still names the class in type positions.
                 */
                public List<RecentClassHours> RecentClassHours;
            }

        }
    }
}

/*
 * Holds a live-session record as a tree of public fields: an outer envelope with Message and State
 * wraps one Data object, whose lists and nested objects describe the session's video streams,
 * QR-code contacts and a push action. Data reuses element types from RecordDetailBean and
 * CourseAllBean for its subject and recommendation lists, so changing those nested classes changes
 * this shape too. Every class here implements Serializable, so the whole tree can be written as
 * one value.
 */
package app.miteren.cn.bean;

import java.io.Serializable;
import java.util.List;

public class LivingInfo implements Serializable
{


    public Data Data;
    public String Message;
    public int State;
    /**
     * Non-static inner class, so each instance keeps a hidden reference to its outer LivingInfo
     * that is serialized along with it, and creating one with new needs an outer instance.
     */
    public class Data implements Serializable {
        public int Count;

        /**
         * Boxed Boolean, unlike the primitive IsBuyProducts and IsTrySee, so it is null when unset
         * and throws NullPointerException if unboxed then.
         */
        public Boolean IsAppointment;
        public int Sort;
        public String HandOut;
        public int Status;
        public String CreateTime;
        public String ID;


        public String LiveCourseID;
        public String TemplateId;
        public String ActivityTitle;
        public String ActivityDescription;
        public String BeginTime;
        public String EndTime;
        public String ActivityCover;
        public String TeacherId;
        public String TeacherName;
        public String TeacherPortrait;
        public int IsRecord;
        public boolean IsBuyProducts,IsTrySee;
        public int BuyType;
        public String ProductsId;
        public double Price;
        public List<RecordDetailBean.RecordDetailData.CoursePlaySubjectType> CoursePlaySubjectType;
        public List<CourseAllBean.CourseAllData.CourseTaocanType.CourseTaocanList> RecommendCourse;
        public int BuyLiveCourseStatus;
        public List<VideoInfo> VideoInfo;
        public List<RecordDetailBean.RecordDetailData.Subjects> Subjects;
        /**
         * A long rather than an int, so values beyond the int range fit.
         */
        public long CanPlaySeconds;
        public int MemberCount;
        public int UseStatus;
        public QRCodeInfo QRCodeInfo;
        public PushInfo PushInfo;
        public class VideoInfo implements Serializable {

            public String Status;
            public int ActivityStatus;
            public String Machine;
            public String StreamId;
            public String AliyunLiveUrl;
            public String AliyunLivePlayBackUrl;
            public String VideoId;
            public String PushUrl;
            public String PlayPageUrl;
            public String Activityid;
            public String LiveActivityId;
            public String CreateTime;
            public String VideoUnique;
            public String UserUnique;
            public String LastUpdateTime;
            public String activityName;
            public int VideoSourse;
        }
        public class QRCodeInfo implements Serializable
        {

            public String QRCodeUrl;

            public boolean IsShow;

            public String WeiXin;

            public String QQ;

            public String WeiXinImgUrl;
        }
        public class PushInfo  implements Serializable
        {

            public PushAction PushAction;

            public int Times;

            public class PushAction implements Serializable {

                /**
                 * PushData has to be Serializable as well, or writing a LivingInfo that holds one
                 * fails with NotSerializableException.
                 */
                public PushData Data;

                public int TypeAction;

                public int Type;

            }
        }
    }

}

/*
 * Response whose Data groups the current ClassHours details, a ClassHoursList list, recommended
 * courses typed with CourseAllBean's nested list class and an UnlockWeiXinBean, so the field
 * shapes of those types become part of this response.
 */
package app.miteren.cn.bean;

import java.util.List;

public class VideoPlayingBean {
    public int ResultCode;
    public Data Data;
    public String Message;
    public class Data{
        /**测评页面url*/
        public String JiangyiHtml;
        /**用户标识（加密数据）*/
        public String UserUnique;
        /**课程类别*/
        public String MyClassId;
        public ClassHours ClassHours;
        public List<ClassHoursList> ClassHoursList;
        public List<CourseAllBean.CourseAllData.CourseTaocanType.CourseTaocanList> RecommendCourse;
        public UnlockWeiXinBean UnlockWeiXin;
        /**
         * Counters and lengths are primitives and read as 0 when missing, while HasBuy is a boxed
         * Boolean and stays null; ClassHoursHistoryTimes is a long, unlike the int fields beside
         * it.
         */
        public class ClassHours{
            public String Id;
            public String Title;
            public int ClassHoursType;
            public String MP4Url;
            public String VideoUnique;
            public int TotalHasGraspCount;
            public int TotalGraspCount;
            public int pBuy;
            public long ClassHoursHistoryTimes;
            /**课时视频时长（秒）*/
            public int VideoLength;
            /**视频已学时长（秒）*/
            public int HasStudyLength;
            /**试看时长（秒）*/
            public int FreePlayLength;
            /**是否购买*/
            public Boolean HasBuy;
        }
    }

}

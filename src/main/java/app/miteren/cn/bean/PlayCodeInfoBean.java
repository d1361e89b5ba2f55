/*
 * Holds State, Message and a list of PlayCodeInfoData play records, each naming a course, class
 * hour, user and video with times, progress and source. The field names Times, CourseName,
 * ClassHoursSort and formatTime match key strings defined in PlayRecordInfoBean.
 */
package app.miteren.cn.bean;

import java.util.List;

public class PlayCodeInfoBean {
    public int State;
    public String Message;
    public List<PlayCodeInfoData> Data;

    public class PlayCodeInfoData{
        public String ClassHoursId;
        public int ClassHoursSort;
        public int Times;
        public String CreateTime;
        public String UserUnique;
        public String VideoUnique;
        public String CreateDate;
        public String UserName;
        public String CourseName;
        public int ClassHoursYear;
        public String lastUpdateTime;
        public int Progress;
        public String CourseId;
        public String IP;
        public String Title;
        public int From;

        public String Id;

        public boolean bl;
        public String formatTime;

    }
}

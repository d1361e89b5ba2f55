/*
 * Holds ResultCode, Message and one course node with expiry, title, ids, IsSpread and two
 * RecentClassHours lists, recent and old, matching the fields of RecordDetailBean's Courses.
 */
package app.miteren.cn.bean;

import java.util.List;

public class RecordDetailSpreadBean {

    public int ResultCode;

    public String Message;

    public RecordDetailSpreadData Data;

    public class RecordDetailSpreadData{
        /**
         * 过期时间
         */
        public String ExpireTime;
        /**
         * 课程标题
         */
        public String Title;
        /**
         * 标识
         */
        public String Id;

        public String ParentId;

        public Boolean IsSpread;

        public List<RecentClassHours> RecentClassHours;

        public List<RecentClassHours> OldClassHours;
    }
}

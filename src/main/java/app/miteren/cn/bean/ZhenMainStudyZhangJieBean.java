/*
 * Public-field response with a result code, a message and a nested CSCInfo progress record; both
 * nested classes are non-static inner classes, so each instance needs an enclosing instance.
 */
package app.miteren.cn.bean;

public class ZhenMainStudyZhangJieBean {

    public ZhenMainStudyData Data;
    public String Message;
    public int ResultCode;

    public class ZhenMainStudyData{
        public ZhenMainStudyDataCSCInfo CSCInfo;

        public class ZhenMainStudyDataCSCInfo{
            public String ClassHoursId;
            public String Title;
            public int Progress;
            public String ProgressInfo;
            public String SubjectTitle;
        }
    }

}

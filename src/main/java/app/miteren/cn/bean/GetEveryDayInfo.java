/*
 * Reply listing daily question entries; Day and DoCount are primitive ints here, so missing values
 * read as 0.
 */
package app.miteren.cn.bean;

import java.util.List;

public class GetEveryDayInfo {

    public int ResultCode;
    public String Message;
    public List<Data> Data;

    public class Data {
        public String QuestionsID;
        public String SubjectID;
        public String SubjectName;
        public int Day;
        public String ExamID;
        public int DoCount;
    }
}

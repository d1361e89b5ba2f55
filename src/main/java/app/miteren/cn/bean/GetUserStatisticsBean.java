/*
 * Decoded reply with per-subject statistics: right rate, right and test counts, sort order and
 * estimated score. All are ints, so missing values read 0.
 */
package app.miteren.cn.bean;

import java.util.List;

public class GetUserStatisticsBean {

    public int ResultCode;
    public String Message;
    public List<Data> Data;

    public static class Data {

        public int RightRate;
        public String SubjectID;
        public String SubjectName;
        public int RightCount;
        public int TestCount;
        public int Sort;
        public int EstimateScore;
    }
}

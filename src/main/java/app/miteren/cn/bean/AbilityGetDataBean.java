/*
 * Response shape for ability analysis: ResultCode, Message and a nested Data holding counts,
 * rates, ranks and display text. Field names match the keys in the sample response.
 */
package app.miteren.cn.bean;

public class AbilityGetDataBean {

    /**
     * ResultCode : 1
     * Message : 计算能力分析数据成功
     * Data : {"Level":"您的水平：强","RightCount":235,"RightRate":72,"RightRank":1,"Rank":1,"Avg":69,"AvgRight":69,"TestCount":51,"EstimateScore":126,"BeatCount":"已打败虚拟考生96%"}
     */

    public int ResultCode;
    public String Message;
    public Data Data;

    /**
     * Level and BeatCount arrive as ready-made display text, while the numeric statistics such as
     * RightRate 72 or EstimateScore 126 are plain ints.
     */
    public class Data {
        /**
         * Level : 您的水平：强
         * RightCount : 235
         * RightRate : 72
         * RightRank : 1
         * Rank : 1
         * Avg : 69
         * AvgRight : 69
         * TestCount : 51
         * EstimateScore : 126
         * BeatCount : 已打败虚拟考生96%
         * SubjectHighestCount: 已去过科目总最高分
         */

        public String Level;
        public int RightCount;
        public int RightRate;
        public int RightRank;
        public int Rank;
        public int Avg;
        public int AvgRight;
        public int TestCount;
        public int EstimateScore;
        public String BeatCount;

        /**
         * SubjectHighestCount does not appear in the sample Data payload, so it stays null when
         * the server leaves it out.
         */
        public String SubjectHighestCount;
    }
}

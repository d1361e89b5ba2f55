/*
 * Response holding a list of points; in the sample above, entries of Type 1 carry a null Question
 * and a Time value, while the Type 2 entry carries a filled Question with options, ExamId,
 * QuestionId and Answer.
 */
package app.miteren.cn.bean;

import java.util.List;

public class VideoPointBean {

    /**
     * Data : [{"Question":null,"Type":1,"Name":"什么人才能够呼吸","Text":"什么人才能够呼吸","Time":20},{"Question":null,"Type":1,"Name":"寂寞","Text":"寂寞","Time":59},{"Question":{"Options":[{"Status":-1,"Text":"冬去春来春又去"},{"Status":-1,"Text":"至今没得到你消息"},{"Status":-1,"Text":"分不清聚散两依依"},{"Status":-1,"Text":"下一站在哪里"},{"Status":-1,"Text":"路边野花不要采"},{"Status":-1,"Text":"等着天黑陪着我看"},{"Status":-1,"Text":"你有没有这样的人"},{"Status":-1,"Text":"你说无言以对吗"},{"Status":-1,"Text":"找不到现在的自己"},{"Status":-1,"Text":"就在左手边等你来看"},{"Status":-1,"Text":"这场莫名的爱情"},{"Status":-1,"Text":"我在想谁能猜透我心"},{"Status":-1,"Text":"最受伤是狠狠离开我的人"},{"Status":-1,"Text":"莫名的痛"},{"Status":-1,"Text":"谁能感受我的无助"},{"Status":-1,"Text":"因为懂了所以会寂寞"},{"Status":-1,"Text":"当思念穿透云霄"}],"ExamId":"20140429144956","QuestionId":"7691","Answer":"C","Analytical":"这个是陈小春唱的呢  看看这个歌词  嗯  冬去春来至今  所以答案就是C了"},"Type":2,"Name":"听听歌吧","Text":"听听歌吧","Time":75}]
     * ResultCode : 1
     * Message :
     */

    public int ResultCode;
    public String Message;
    /**
     * Question : null
     * Type : 1
     * Name : 什么人才能够呼吸
     * Text : 什么人才能够呼吸
     * Time : 20
     */

    public List<VideoPointBean.Data> Data;

    public class Data {
        /**
         * May be null, as in the Type 1 sample entries.
         */
        public Questions Question;
        public int Type;
        public String Name;
        public String Text;
        /**
         * SeekToTime is not among the sample keys, so it keeps the long default 0 unless set
         * elsewhere; Time, which the sample does carry, is an int.
         */
        public long SeekToTime;
        public int Time;
    }
}

/*
 * Response with ResultCode, Message and a list of Id, Count and Name entries, identical in shape
 * to WrongChangeBean's but a separate type, so entries of the two cannot be mixed.
 */
package app.miteren.cn.bean;

import java.util.List;

public class WrongChapterInfo {
    /**
     * Data : [{"Id":"35633","Count":17,"Name":"申论备考"},{"Id":"35634","Count":1,"Name":"试题"},{"Id":"35635","Count":1,"Name":"试题汇总"},{"Id":"35637","Count":0,"Name":"申论写作能力和冲刺"}]
     * Message : 获取成功。
     */

    public int ResultCode;
    public String Message;
    /**
     * Id : 35633
     * Count : 17
     * Name : 申论备考
     */

    public List<WrongChapterInfo.Data> Data;

    public class Data {
        public String Id;
        public int Count;
        public String Name;
    }
}

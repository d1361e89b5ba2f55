/*
 * Response with ResultCode, Message and a list of entries, each an Id string, an int Count and a
 * Name.
 */
package app.miteren.cn.bean;

import java.util.List;

public class WrongChangeBean {
    /**
     * Data : [{"Id":"10023","Count":0,"Name":"新笔记"},{"Id":"4","Count":0,"Name":"错题本"},{"Id":"5","Count":0,"Name":"收藏本"}]
     * Message : 获取成功。
     */

    public int ResultCode;
    public String Message;
    /**
     * Id : 10023
     * Count : 0
     * Name : 新笔记
     */

    public List<WrongChangeBean.Data> Data;

    public class Data {
        public String Id;
        /**
         * Primitive int, so an entry without Count reads as 0.
         */
        public int Count;
        public String Name;
    }
}

/*
 * Response of the same shape as WrongChangeBean, a list of Id, Count and Name entries, but
 * declared with its own types.
 */
package app.miteren.cn.bean;

import java.util.List;

public class WrongChangeSubjectBean {
    /**
     * Data : [{"Id":"41","Count":19,"Name":"申论"}]
     * Message : 获取成功。
     */

    public int ResultCode;
    public String Message;
    /**
     * Id : 41
     * Count : 19
     * Name : 申论
     */

    public List<WrongChangeSubjectBean.Data> Data;

    public class Data {
        public String Id;
        public int Count;
        public String Name;
    }
}

/*
 * Decoded reply for a class hour's handout: its HTML, the class-hour, user and subject ids, and
 * IsGrasp, a Boolean that is null when absent.
 */
package app.miteren.cn.bean;

public class HandouBean {

    public Data Data;
    public String Message;
    public int ResultCode;

    public class Data {

        public Boolean IsGrasp;
        public String ClassHoursId;
        public String username;
        public String subjectId;
        public String JiangYiHtml;
    }
}

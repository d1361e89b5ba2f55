/*
 * Response with an isNeedSelect int flag plus education, exam ID, exam name and area name.
 */
package app.miteren.cn.bean;

public class OldUserSelectBean {

    public OldUserSelectData Data;
    public int State;
    public String Message;


    public class OldUserSelectData {

        public int          isNeedSelect;
        public String       education;
        public String       examId;
        public String       examName;
        public String       areaName;

    }
}

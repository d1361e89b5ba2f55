package app.miteren.cn.bean;

public class ApproveResultBean {

    /**
     * ResultCode : 1
     * Message : 获取成功
     * Data : true
     */

    public int ResultCode;
    public String Message;
    /**
     * A boxed Boolean, null when absent.
     */
    public Boolean Data;
}

/*
 * List response whose Data reuses LiveNewBean.Data.RcentLive entries.
 */
package app.miteren.cn.bean;

import java.util.List;

/**
 * function:待观看列表
 */

public class CLiveNewBean{

    /**
     * ResultCode : 1
     * Message : 成功
     */

    public int ResultCode;
    public String Message;
    public List<LiveNewBean.Data.RcentLive> Data;

}

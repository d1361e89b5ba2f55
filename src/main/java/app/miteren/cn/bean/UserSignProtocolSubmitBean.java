/*
 * Serializable request body; key, username and SysClassId are filled by AppUtils calls in their
 * field initializers, so each new instance captures those values when constructed and a caller
 * sets only the remaining fields.
 */
package app.miteren.cn.bean;

import app.miteren.cn.utils.AppUtils;

import java.io.Serializable;

public class UserSignProtocolSubmitBean implements Serializable {
    /**
     * The boxed Integer fields stay null until set, while the primitive IsSignAll defaults to
     * false.
     */
    public Integer UnlockType;
    public String key = AppUtils.getLoginSign();
    /**
     * true：全部签协议，false：提交当前签协议
     */
    public boolean IsSignAll;
    public Integer status;
    public String Id;
    public String[] ProductsId;
    public String UserSign;
    public String RealName;
    public String username = AppUtils.getUsername();
    public String SysClassId = AppUtils.getAppId();
    /**
     * 产品类型：1=课程、3=雅题 、8=题库、12=直播、14=递增产品
     */
    public Integer ProductsType;// 产品类型
    /**
     * 标签ID 0：最优组合，1：其它购买方式，2组合购买方式
     */
    public Integer TagID;
    /**
     * 是否为他人购买 0为否，1为是
     */
    public Integer IsByOther;


}

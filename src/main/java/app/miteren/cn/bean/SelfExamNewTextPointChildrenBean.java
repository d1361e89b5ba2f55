/*
 * Holds ResultCode, Message and a list of catalog entries of the SelfExamNewTextPointCatalog type.
 */
package app.miteren.cn.bean;

import java.util.List;

public class SelfExamNewTextPointChildrenBean {
    public int ResultCode;
    public String Message;
    public List<SelfExamNewTextPointBean.SelfExamNewTextPointData.SelfExamNewTextPointCatalog > Data;
}

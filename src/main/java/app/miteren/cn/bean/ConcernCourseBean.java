/*
 * Reply whose Data is a list of the ConCernData records declared in ConCern.
 */
package app.miteren.cn.bean;

import java.util.List;

public class ConcernCourseBean {
    public int ResultCode;
    public String Message;
    public List<ConCern.ConCernData>Data;
}

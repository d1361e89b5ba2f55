/*
 * Reply whose Data list reuses CourseAllBean's SysClassTaocan as its item type.
 */
package app.miteren.cn.bean;

import java.util.List;

public class ComboAllBean {
    public int ResultCode;

    public String Message;

    public List<CourseAllBean.CourseAllData.SysClassTaocan> Data;
}

/*
 * Plain query fields: a device type plus exam, product and class ids.
 */
package app.miteren.cn.bean;

public class CheckExamOrApp {
    public int DeviceType;

    public String ExamId;

    public String ProductsId;

    public String SysClassId;
}

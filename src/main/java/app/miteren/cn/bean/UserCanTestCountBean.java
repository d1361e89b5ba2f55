/*
 * A flat reply with a test count and upgrade fields: a start flag and two int type codes.
 */
package app.miteren.cn.bean;

public class UserCanTestCountBean{
    public int ResultCode;
    public String Message;
    public int TestCount;
    public boolean IsStartUpGrades;
    public int UpGradesType;
    public int UpGradesUserType;
}

/*
 * Request with an array of exam ids, a String status and a username.
 */
package app.miteren.cn.bean;

public class ConcernThisExamPost {

    public Object[] ExamIds;
    public String Status;
    public String Username;

}

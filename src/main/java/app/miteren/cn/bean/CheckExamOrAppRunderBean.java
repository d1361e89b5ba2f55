/*
 * Reply with a result code, a message and an inner Data class naming the exam, the class and its
 * type, the app name, package and URLs, and a status. Data can only be created through an
 * enclosing instance.
 */
package app.miteren.cn.bean;

public class CheckExamOrAppRunderBean {
    public Data Data;
    public int ResultCode;
    public String Message;

    public class Data{
        public String ExamId;
        public String ExamName;
        public String SysClassId;
        public String SysClassName;
        public int ClassType;
        public String AppName ;
        public String PackageName;
        public String AppDownLoadUrl;
        public String AppUrl;
        public int Status;
    }
}

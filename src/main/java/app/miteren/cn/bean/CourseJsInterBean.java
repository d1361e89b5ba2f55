/*
 * Serializable message with integer Type and TypeAction fields and a static Data block. The Data
 * block holds string ids, titles and a URL, plus an integer appcart_payfor.
 */
package app.miteren.cn.bean;

import java.io.Serializable;

public class CourseJsInterBean implements Serializable {


    public int Type;
    public int TypeAction;
    public Data Data;

    public static class Data implements Serializable{
        public String DataType;
        public String SubjectId;
        public String SysClassName;
        public String Title;
        public String ProductId;
        public String SectionID;
        public String ChapterID;

        public int appcart_payfor;
        public String ID;
        public String TagID;
        public String url;

    }
}

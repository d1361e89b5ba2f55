/*
 * Request envelope made of a system code, a token and a Data block. The Data block holds string
 * ids and a user name, plus integer IsLevel, ProductsType and UnlockType fields that are 0 unless
 * set.
 */
package app.miteren.cn.bean;

public class ChapterNewBean {
    public String SystemCode;
    public String Token;
    public ChapterNewBeanBeanData Data;

    public static class ChapterNewBeanBeanData{
       public String TagID;
       public String ID;
       public String SysClassId;
       public String SpreadId;
       public String ApplicationID;
       public String username;
       public String ExamId;
       public int IsLevel;
       public int ProductsType;
       public int UnlockType;
    }


}

/*
 * One answer option of a question: ID, name, content, IsRight flag, select count, and question and
 * exam IDs.
 */
package app.miteren.cn.bean;

import java.io.Serializable;

public class Options implements Serializable {

    public String ID;
    public String Name;
    public String Content;
    public int IsRight;

    public int SelectCount;

    public String QuestionID;
    public String ExamID;
}

/*
 * Holds one pushed item. It carries its id, data type, content, title and push time, a type and
 * action, and links. It also names the tag, live activity, chapter, section, product and exam it
 * points to, with a list of PushData.Button entries. The int fields read 0 when absent.
 */
package app.miteren.cn.bean;

import java.io.Serializable;
import java.util.List;

public class LivingGetQuestionBean implements Serializable{

    public String ID;
    public String DataType;
    public String Content;
    public int MyProperty;
    public String PushTime;
    public String Type;
    public String TypeAction;
    public String Url;
    public String TagID;
    public String LiveActivityId;
    public String ChapterID;
    public String SectionID;
    public int ring;
    public String Title;
    public String ProductId;
    public String ExamId;
    public String ExamName;
    /**
     * Separate from Url above: Java names are case-sensitive, so each field binds to its own key.
     */
    public String url;
    public int Position;
    public List<PushData.Button> Button;
    public int appcart_payfor;
}

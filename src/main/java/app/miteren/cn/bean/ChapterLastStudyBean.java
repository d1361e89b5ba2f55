/*
 * Holds the last studied item's id, title and status; setEmpty resets them to empty strings and
 * zero rather than null.
 */
package app.miteren.cn.bean;

public class ChapterLastStudyBean {
    public String lastStudyId;
    public String lastTitle;
    public int status;

    public void setEmpty(){
        lastStudyId = "";
        lastTitle = "";
        status = 0;
    }
}

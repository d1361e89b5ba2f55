/*
 * Pairs a subject ID with its name; the constructor sets both together.
 */
package app.miteren.cn.bean;

public class MultSubjectSaveBean {

    public MultSubjectSaveBean(String subjectId, String subjectName) {
        this.subjectId = subjectId;
        this.subjectName = subjectName;
    }

    public String subjectId;
    public String subjectName;
}

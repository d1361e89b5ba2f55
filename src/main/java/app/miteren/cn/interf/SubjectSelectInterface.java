/*
 * Selection callback carrying exam name, code and type, subject code and name, and a position.
 */
package app.miteren.cn.interf;

/**
 * 选科切换考试接口
 */
public interface SubjectSelectInterface {

    void onItemSelectClick(String examName, String  examCode, int examType, String subjectCode, String subjectName, int pos);

}

/*
 * Request body naming the exam, subject and user, nested under a lowercase data field.
 */
package app.miteren.cn.bean;

public class GetUpGradesBean {

    public GetUpGradesData data;

    public static class GetUpGradesData {

        public String ExamID;
        public String SubjectID;
        public String Username;
    }
}

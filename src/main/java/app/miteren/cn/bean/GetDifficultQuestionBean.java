/*
 * Holds the same fields as GetDifficultBean in a separately named class, so values must be copied
 * field by field to move between the two.
 */
package app.miteren.cn.bean;

public class GetDifficultQuestionBean {

    public String SystemCode;
    public String Token;
    public GetDifficultQuestionBeanData Data;

    public static class GetDifficultQuestionBeanData {

        public int count;
        public String username;
        public String SubjectID;
        public String SysClassId;
        public int QuerySubjectiveStatus;
        public int IsEmpty;
        public int DifficultyRate;
        public int DifficultType;
        public int DifficultError;
    }
}

/*
 * Request wrapper for difficult questions: a system code, a token, and data with count, user,
 * subject, class and difficulty settings, whose ints default to zero.
 */
package app.miteren.cn.bean;

public class GetDifficultBean {

    public String SystemCode;
    public String Token;
    public GetDifficultBeanData Data;

    public static class GetDifficultBeanData {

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

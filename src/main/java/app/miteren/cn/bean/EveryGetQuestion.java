/*
 * Carries one daily-question record under data; Day and DoCount are boxed Integers, so they stay
 * null when unset rather than zero.
 */
package app.miteren.cn.bean;

public class EveryGetQuestion {

    public EveryGetQuestionData data;

    public static class EveryGetQuestionData {
        public String QuestionsID;
        public String SubjectID;
        public String SubjectName;
        public Integer Day;
        public String ExamID;
        public String SysClassId;
        public String Username;
        public Integer DoCount;
    }
}

/*
 * Request body for unlocking an exercise test: a system code, a token, and data naming the user,
 * the unlock type and the way; unset ints default to zero.
 */
package app.miteren.cn.bean;

public class ExerciseTestUnlockBean {

    public String SystemCode;
    public String Token;
    public ExerciseTestUnlockBeanData Data;

    public static class ExerciseTestUnlockBeanData {

        public String ID;
        public String username;
        public int UnlockType;
        public int UnlockWay;
        public String creatTime;
        public String ApplicationID;
    }
}

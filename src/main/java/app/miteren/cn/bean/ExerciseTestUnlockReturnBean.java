/*
 * Reply to an unlock request, carrying only a result code and a message.
 */
package app.miteren.cn.bean;

public class ExerciseTestUnlockReturnBean {

    public int ResultCode;
    public String Message;
}

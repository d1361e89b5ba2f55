/*
 * Request body with a system code and a token beside Data, which names an ID and a StartTime
 * string.
 */
package app.miteren.cn.bean;

public class LivingGetAnswerBean {

    public String SystemCode;
    public LivingGetAnswerData Data;
    public String Token;

    public static class LivingGetAnswerData {

        public String StartTime;
        public String ID;
    }
}

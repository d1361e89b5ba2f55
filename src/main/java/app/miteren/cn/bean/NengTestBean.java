/*
 * Request body with a subject ID and username, plus SystemCode and Token.
 */
package app.miteren.cn.bean;

public class NengTestBean {

    public NengTestData Data;
    public String SystemCode;
    public String Token;

    public static class NengTestData {

        public String SubjectID;
        public String Username;

    }
}

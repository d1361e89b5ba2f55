/*
 * Request payload pairing a username with an exam ID.
 */
package app.miteren.cn.bean;

public class NLPGMainBean {
    public NLPGDate Data;
    public static class NLPGDate{
        public String Username;
        public String ExamID;
    }
}

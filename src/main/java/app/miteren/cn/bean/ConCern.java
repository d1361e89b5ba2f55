/*
 * Envelope with a result code, message, token and system code around one ConCernData record. The
 * no-argument constructor leaves Data null; the other one sets it.
 */
package app.miteren.cn.bean;

/**
 * Description :proctol实体类
 * PackageName : app.miteren.cn.bean
 */
public class ConCern {


    public ConCernData Data;
    public int ResultCode;
    public String Message;
    public String Token;
    public String SystemCode;

    public ConCern(){}

    public ConCern(ConCernData data) {
        this.Data = data;
    }

    public static class ConCernData {

        public int ConcernType;
        public String CreateTime;
        public String FKID;
        /**
         * The length and price values are held as Strings, so any arithmetic on them needs parsing
         * first.
         */
        public String HasStudyLength;
        public String Price;
        public String StasticsInfo;
        public String SubjectID;
        public String Url;
        public String VideoLength;
        public String content;
        public String username;
    }
}

/*
 * Request payload with a username, a subject ID and an IsQueryRank flag.
 */
package app.miteren.cn.bean;

public class NlPGCP_Bean {

    public NLPGCP_Detail Data;


    public static class NLPGCP_Detail {

        public String Username;
        public String SubjectID;
        public boolean IsQueryRank;

    }
}

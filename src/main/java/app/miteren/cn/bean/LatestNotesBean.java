/*
 * Decoded reply with the latest notes. Each entry carries the analysis id and content, the
 * author's nick and picture, approve and disapprove counts, an approve status, the question, and a
 * create time.
 */
package app.miteren.cn.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LatestNotesBean {

    public int ResultCode;
    public LatestNotesData Data;
    public String Message;

    public static class LatestNotesData {
        /**
         * Bound to an inner key named Data, so the reply nests one Data inside another.
         */
        @SerializedName("Data")
        public List<LatestNotesList> latestNotesListList;
        public boolean IsShowALL;

        public class LatestNotesList {

            public int ApproveCount;
            /**
             * Filled from the ApproveStatus key. An int, so it reads 0 when absent.
             */
            @SerializedName("ApproveStatus")
            public int Status;
            public String UserNick;
            public String QuestionContent;
            public String QuestionAnalysisId;
            public String HeadPic;
            public String QuestionAnalysisContent;
            public String QuestionID;
            public String CreateTime;
            public int NoApproveCount;
            /**
             * False after decoding unless the reply holds an isExpandText key.
             */
            public boolean isExpandText;
        }
    }
}

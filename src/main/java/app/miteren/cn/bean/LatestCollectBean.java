/*
 * Decoded reply with the latest collected questions. Each entry has collect time, question id,
 * content, type and class name. IsShowALL is a Boolean flag that stays null when absent.
 */
package app.miteren.cn.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LatestCollectBean {

    public int ResultCode;
    public LatestCollectData Data;
    public String Message;

    public class LatestCollectData {
        /**
         * Bound to the reply key List; the field itself is named collectLists.
         */
        @SerializedName("List")
        public List<LatestCollectList> collectLists;
        public Boolean IsShowALL;

        public class LatestCollectList {

            public String CollectTime;
            public String QuestionID;
            public String QuestionContent;
            public String QuestionType;
            public String ClassName;

        }
    }
}

/*
 * Request body for posting a rating. CommentDetail holds the user, text, category, module and
 * FKID, and CommentItemDetails gives one Score per ScoreItemID. Score and ModuleId are boxed, so
 * they stay null until set. RemarkSource and ScoreItemID are ints and default to 0.
 */
package app.miteren.cn.bean;

import java.util.List;

public class InsertEstimateBean {

    public InsertEstimateData Data;

    public static class InsertEstimateData {
        public CommentDetail CommentDetail;
        public List<CommentItemDetails> CommentItemDetails;

        public static class CommentItemDetails {
            public Double Score;
            public int ScoreItemID;
        }

        public static class CommentDetail {
            public String UserName;
            public String CommentContent;
            public String CategoryID;
            public Integer ModuleId;
            public String FKID;

            public int RemarkSource;//评论来源
        }
    }
}

/*
 * Paged query for analyses: the bean wraps GetAllAnalyData, built from page info and a query of
 * user, question id and content filters.
 */
package app.miteren.cn.bean;

public class GetAllAnalyBean {

    public String SystemCode;
    public String Token;
    public GetAllAnalyData Data;

    /**
     * Only Data is set; SystemCode and Token start null.
     */
    public GetAllAnalyBean(GetAllAnalyData data) {
        Data = data;
    }

    public static class GetAllAnalyData {
        public GetAllAnalyPageInfo PageInfo;
        public GetAllAnalyQuery Query;

        public static class GetAllAnalyQuery {
            public String username;
            public String QuestionID;
            public String content;

			public Boolean IsGetSimple;
        }
        /**
         * Primitive ints, so an unset page field is 0 rather than null.
         */
        public static class GetAllAnalyPageInfo {
            public int PageCount;
            public int PageSize;
            public int CurrentPage;
        }

        public GetAllAnalyData(GetAllAnalyPageInfo pageInfo, GetAllAnalyQuery query) {
            PageInfo = pageInfo;
            Query = query;
        }
    }
}

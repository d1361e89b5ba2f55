/*
 * Paged request for a user's analyses. A system code and a token sit beside Data, which holds the
 * page number in PageInfo and the username in Query. The nested types are static, so callers build
 * them without an outer instance.
 */
package app.miteren.cn.bean;

public class GetUserAnalysisPageBean {

    public String SystemCode;
    public GetUserAnalysisPageBeanData Data;
    public String Token;


    public static class GetUserAnalysisPageBeanData {
        public GetUserAnalysisPageBeanPageInfo PageInfo;
        public GetUserAnalysisPageBeanQuery Query;
    }

    public static class GetUserAnalysisPageBeanPageInfo {
        public int CurrentPage;
    }

    public static class GetUserAnalysisPageBeanQuery {
        public String username;

    }
}

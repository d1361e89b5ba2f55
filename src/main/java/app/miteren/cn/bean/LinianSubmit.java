/*
 * Request body for past papers, built by GsonTurnStringBean.module2TestData. The data field wraps
 * a query with exam, subject, paper type, user and application ids, and a pageInfo with page size
 * and current page. Each field name is its JSON key, including the lowercase data, query and
 * pageInfo. Unset query fields stay null and Gson leaves them out by default.
 */
package app.miteren.cn.bean;

public class LinianSubmit {

    public LinianInfo data;


    /**
     * Stores the given info as is; callers build the query and page info first.
     */
    public LinianSubmit(LinianInfo data) {
        this.data = data;
    }

    public static class LinianInfo {
        public LinianQuery query;
        public LinianPageInfo pageInfo;

        public LinianInfo(LinianQuery query, LinianPageInfo pageInfo) {
            this.query = query;
            this.pageInfo = pageInfo;
        }
    }

    public static class LinianQuery {

        /**
         * The key casing is mixed (examID beside UserName and ApplicationID), so each field must
         * keep its exact spelling to match its key.
         */
        public String examID;
        public String subjectID;
        public String paperType;
        public String year;
        public String SysClassId;
        public String UserName;
        public String ApplicationID;
        public String TagID;
        public Boolean TagIsDelete;
    }

    public static class LinianPageInfo {
        /**
         * Both page values are strings, so the JSON holds them quoted, for example "6" and "1".
         */
        public String pageSize;
        public String currentPage;

        public LinianPageInfo(String pageSize, String currentPage) {
            this.pageSize = pageSize;
            this.currentPage = currentPage;
        }
    }
}

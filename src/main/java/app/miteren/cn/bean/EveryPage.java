/*
 * Builds a paged query for daily questions: the outer object wraps EveryPageData, which pairs page
 * info with query filters and optional sort settings.
 */
package app.miteren.cn.bean;

public class EveryPage {

    public String Token;
    public String SystemCode;
    public EveryPageData Data;
    public static class EveryPageData {
        public Integer SortField;
        public Integer SortWay;

        /**
         * SortField and SortWay are not set here and remain null.
         */
        public EveryPageData(EveryPagePageInfo pageInfo, EveryPageQuery query) {
            PageInfo = pageInfo;
            Query = query;
        }

        public EveryPagePageInfo PageInfo;
        public EveryPageQuery Query;

        public static class EveryPageQuery {
            public Integer Day;
            public String SubjectID;
            public String ExamId;
            public String SysClassId;
            public Boolean IsGetSimple;
            /**
             * Unlike the boxed fields above, this primitive defaults to false and is never null.
             */
            public boolean IsNewVersion;
        }
        public static class EveryPagePageInfo {
            public Integer PageCount;
            public Integer PageSize;
            public Integer RowCount;
            public Integer CurrentPage;
        }
    }

    /**
     * Sets only Data; Token and SystemCode stay null until they are assigned directly.
     */
    public EveryPage(EveryPageData data) {
        Data = data;
    }
}

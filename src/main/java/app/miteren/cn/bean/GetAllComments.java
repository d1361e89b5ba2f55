/*
 * Paged comment query: data holds page info, sort settings and a query filtering by id, category,
 * foreign key, module, user and a creation-time range.
 */
package app.miteren.cn.bean;

public class GetAllComments {

    public String SystemCode;
    public String Token;
    public GetAllCommentsData Data;

    public static class GetAllCommentsData {
        public GetAllCommentsPageInfo PageInfo;
        public GetAllCommentsQuery Query;
        /**
         * Primitive ints, so sort fields default to 0 when not set.
         */
        public int SortField;
        public int SortWay;

        public static class GetAllCommentsQuery {

            public String ID;
            public String CategoryID;
            public String FKID;
            public int ModuleId;
            public String UserName;
            public CreateTime CreateTime;
            public Boolean IsGetSimple;

            /**
             * Non-static inner class of the static query class, so each CreateTime instance needs
             * an enclosing GetAllCommentsQuery.
             */
            public class CreateTime {
                public String Min;
                public String Max;
                public int Type;
            }
        }

        public static class GetAllCommentsPageInfo {

            public int PageCount;
            public int PageSize;
            public int RowCount;
            public int CurrentPage;
        }
    }
}

/*
 * Comment query with page info and a query that adds a username and a CreateTime range, whose type
 * is an int and whose min and max are strings. Every nested class here is an inner class, so each
 * must be created through an instance of the class that encloses it.
 */
package app.miteren.cn.bean;

/**
 * Description :发表评论data
 * PackageName : app.miteren.cn.bean
 */
public class EstimateCourseData {

    public Data Data;

    public class Data {
        public PageInfo PageInfo;
        public Query Query;

        public class Query {
            public String FKID;
            public int ModuleId;
            public Boolean IsGetSimple;
            public CreateTime CreateTime;
            public String UserName;
            public String CategoryID;

            public class CreateTime {
                public int Type;
                public String Min;
                public String Max;
            }
        }

        public class PageInfo {
            public int CurrentPage;
            public int RowCount;
            public int PageSize;
            public int PageCount;
        }
    }

}

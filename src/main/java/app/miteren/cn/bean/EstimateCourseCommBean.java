/*
 * Paged comment query in which static nested PageInfo and Query blocks sit inside Data. Query uses
 * a Boolean IsGetSimple that can be null, while ModuleId, as an int, defaults to 0.
 */
package app.miteren.cn.bean;

public class EstimateCourseCommBean {

    public EstimateCourseCommData Data;

    public static class EstimateCourseCommData {

        public EstimateCourseCommPageInfo PageInfo;
        public EstimateCourseCommQuery Query;

        public static class EstimateCourseCommPageInfo {

            public int CurrentPage;
            public int PageSize;
            public int PageCount;
            public int RowCount;
        }

        public static class EstimateCourseCommQuery {

            public String FKID;
            public int ModuleId;
            public Boolean IsGetSimple;
            public String CategoryID;
        }
    }
}

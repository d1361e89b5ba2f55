/*
 * Paged query request: the bean wraps a Data object that holds page info and filter fields. The
 * bean and Data each declare only a constructor that takes their inner parts, so neither can be
 * built empty with new.
 */
package app.miteren.cn.bean;

/**
 * Description :已关注bean
 * PackageName : app.miteren.cn.bean
 */
public class ConcernGetPageBean {

    public ConcernGetPageData Data;
    public String Token;
    public String SystemCode;

    public ConcernGetPageBean(ConcernGetPageBean.ConcernGetPageData data) {
        this.Data = data;
    }

    public static class ConcernGetPageData {

        public ConcernGetPagePageInfo PageInfo;
        public ConcernGetPageQuery Query;

        public ConcernGetPageData(ConcernGetPageBean.ConcernGetPageData.ConcernGetPagePageInfo pageInfo, ConcernGetPageBean.ConcernGetPageData.ConcernGetPageQuery query) {
            this.PageInfo = pageInfo;
            this.Query = query;
        }

        public static class ConcernGetPagePageInfo {
            public int CurrentPage;
            public int PageSize;
            public int PageCount;
            public int RowCount;

        }

        /**
         * The filter fields use Integer and Boolean, so they can be left null and an unset value
         * stays distinct from 0 or false.
         */
        public static class ConcernGetPageQuery {
            public String FKID;
            public Integer ConcernType;
            public String SysClassId;
            public Boolean IsGetSimple;
            public String username;
            public String key;
        }
    }
}

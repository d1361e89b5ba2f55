/*
 * Creates its query and page info objects on construction, so both are non-null and ready to fill.
 */
package app.miteren.cn.bean;

public class DataInfo {
    public Query query = new Query();
    public PageInfo pageInfo = new PageInfo();


    public class PageInfo {
        public int CurrentPage ;
        public int PageCount ;
        public int PageSize ;
        public int RowCount ;
    }

}

/*
 * A request body with SpecialtyId and a static PageInfo that uses PageIndex rather than
 * CurrentPage.
 */
package app.miteren.cn.bean;

public class SelectSelfCourseCommitBean {

    public String SpecialtyId ;

    public PageInfo PageInfo ;

    public static class PageInfo {
        public int PageSize ;
        public int PageIndex ;
        public int RecordCount ;
        public int PageCount ;
    }

}

/*
 * Holds one page of course items, reusing StudySelfRecommendBean.Data.Recommend as the element
 * type, with PageInfo counters for paging.
 */
package app.miteren.cn.bean;

import java.util.List;

public class SelectSelfCourseBean {
    public int ResultCode;

    public String Message;

    public PageInfo PageInfo;

    public List<StudySelfRecommendBean.Data.Recommend> Data;

    public class PageInfo {
        public int CurrentPage;

        public int RowCount;

        public int PageCount;

        public int PageSize;
    }
}

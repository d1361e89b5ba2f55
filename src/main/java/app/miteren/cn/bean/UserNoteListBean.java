/*
 * Response with Message, ResultCode, a page of note items and paging counters; the item type is
 * borrowed from LatestNotesBean, so changes there change this list's shape.
 */
package app.miteren.cn.bean;

import java.util.List;

public class UserNoteListBean {
    public String Message;
    public int ResultCode;
    public List<LatestNotesBean.LatestNotesData.LatestNotesList> Data;
    public UserNoteListBean.PageInfo PageInfo;
    public class PageInfo{
        public int CurrentPage;
        public int RowCount;
        public int PageCount;
        public int PageSize;
    }
}

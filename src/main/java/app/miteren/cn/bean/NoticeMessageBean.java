/*
 * Returns one page of notice messages, with PageInfo giving current page, page size, row count and
 * page count.
 */
package app.miteren.cn.bean;

import java.util.List;

public class NoticeMessageBean {

    public List<NoticeMessageData> Data;
    public PageInfo PageInfo;
    public int ResultCode;
    public String Message;

    public class NoticeMessageData{
        public String Id;
        public String SysClassId;
        public String Username;
        public String MessageId;
        public String MessageCreateTime;
        public String MessContent;
        public String Title;
        public int IsRead;
        public int Type;
        public String CreateTime;
        public int Status;
    }

    /**
     * PageCount is read from the data, not computed here; for example, 45 rows at PageSize 20
     * would fill 3 pages.
     */
    public class PageInfo{
        public int CurrentPage;
        public int PageSize;
        public int RowCount;
        public int PageCount;
    }
}

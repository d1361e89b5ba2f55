/*
 * Paged comment reply. PageInfo gives the current page, row count, page size and page count. Data
 * lists comments with ids, module, content, category, user name, head picture, creation time and
 * remark source.
 */
package app.miteren.cn.bean;

import java.util.List;

/**
 * Description :评论bean
 * PackageName : app.miteren.cn.bean
 */
public class EstimateCommentBean {

    public PageInfo PageInfo;
    public List<Data>Data;
    public int ResultCode;
    public String Message;

    public class Data{
        public String ID;
        public int ModuleId;
        public String FKID;
        public String CommentContent;
        public String CategoryID;
        public String HeadPic;
        public String UserName;
        public String CreateTime;
        public int RemarkSource;

    }

    public class PageInfo{
        public int CurrentPage;
        public int RowCount;
        public int PageSize;
        public int PageCount;
    }

}

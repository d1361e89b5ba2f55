/*
 * Holds one page of RankOfAllGetData rows with ResultCode, Message and the PageInfo paging
 * counters.
 */
package app.miteren.cn.bean;

import java.util.List;

public class RankOfAllGetDataInfo {
    /**
     *结果代码
     */
    public int ResultCode ;
    /**
     *返回的消息说明
     */
    public String Message ;
    /**
     * 数据
     */
    public List<RankOfAllGetData> Data ;

    /**
     * 分页信息
     */
    public PageInfo PageInfo ;
    /**
     * PageInfo is a non-static inner class, so direct construction needs an enclosing
     * RankOfAllGetDataInfo instance.
     */
    public class PageInfo {


        /**
         * 当前页码
         */
        public int CurrentPage ;
        /**
         * 页码数
         */
        public int PageCount ;
        /**
         * 每一页条数
         */
        public int PageSize ;
        /**
         * 总记录数
         */
        public int RowCount ;
    }
}

/*
 * Builds a ranking query. Callers create RankOfAllPageInfo and RankOfAllQuery, pass them to
 * RankOfAllData, then wrap that in RankOfAllInfo. SystemCode and Token are not set by the
 * constructor and stay null until assigned.
 */
package app.miteren.cn.bean;

public class RankOfAllInfo {
    /**
     *返回的结果数据
     */
    public RankOfAllData Data;

    /**
     * 系统认证码，每个系统唯一
     */
    public String SystemCode ;

    /**
     * Token认证码
     */
    public String Token ;

    public RankOfAllInfo ( RankOfAllData data){
        Data = data;
    }

    /**
     * The nested classes are static, so each can be created on its own without an outer instance.
     */
    public static class RankOfAllData {
        /**
         *排序字段，默认是RightRate, 答题用户名=1,试题答题总数=2,正确答题数=3,错误答题数=4,正确率=5
         */
        public Integer SortField ;
        /**
         *排序方式，默认是DESC 0，ASC = 1，DESC = 0
         */
        public Integer SortWay ;
        /**
         * 分页信息
         */
        public RankOfAllPageInfo PageInfo ;
        /**
         *查询条件
         */
        public RankOfAllQuery Query ;

        /**
         * SortField and SortWay are Integer wrappers that this constructor leaves null, so an
         * unset value differs from an explicit 0, which for SortWay means DESC.
         */
        public RankOfAllData( RankOfAllPageInfo pageInfo, RankOfAllQuery query){
            PageInfo = pageInfo;
            Query = query;
        }


        public static class RankOfAllPageInfo {
            /**
             * 页码
             */
            public Integer CurrentPage ;
            public Integer PageCount ;
            /**
             * 每页条数
             */
            public Integer PageSize ;
            public Integer RowCount ;
        }

        public static class RankOfAllQuery {
            /**
             * 答题统计时间(yyyy-MM-dd)
             */
            public String Day ;
            /**
             *试卷ID
             */
            public String ExamID ;
            /**
             * 获取简易排行，默认为false，true=1,false=0（如果Username为null则不生效）
             */
            public Boolean IsGetSimple ;
            /**
             * 用户名称
             */
            public String Username ;
        }
    }
}

package app.miteren.cn.bean;

import java.util.List;

/*
 * 运营
 * 首页数据
 */
public class PPLiveHomePageInfo {
	public int State ;

    /**
     * Data may be null or empty; unlike most other responses there is no Message field.
     */
    public List<PPLiveHomePageData> Data ;
    /**
     * Static, so entries can be built without an enclosing PPLiveHomePageInfo.
     */
    public static class PPLiveHomePageData {
        // 	活动id
        public String ID ;
        // 开播时间
        public String BeginTime ;
        // 	结束时间
        public String EndTime ;
        // 	直播类型 ppt 语音 图片 视频 链接
        public String HandOut ;
        // 	直播间Id
        public String LiveCourseID ;
        // 模板 1.左右,2左中右,3全图
        public String TemplateId ;
        // 	活动封面图片
        public String ActivityCover ;
        // 	活动标题
        public String ActivityTitle ;
        // 	活动描述
        public String ActivityDescription ;
        // 	老师id
        public String TeacherId ;
        // 	老师姓名
        public String TeacherName ;
        // 	老师头像
        public String TeacherPortrait ;
        // 	创建时间
        public String CreateTime ;
        // 	0:没有回放 1:有回放 2:回放转码中
        public int IsRecord ;
        // 	0:开播中,1:未开播,2:已经结束,3预告
        public int LiveStatus ;

        public int Sort;

        /**
         * VideoInfo and Status carry no documented codes; BeginTime and EndTime are kept as
         * strings, not dates.
         */
        public String VideoInfo ;
        public int Status;

    }
}

package app.miteren.cn.api2;

import app.miteren.cn.bean.AppConfigBean;
import app.miteren.cn.bean.AppointmentInfo;
import app.miteren.cn.bean.CLiveNewBean;
import app.miteren.cn.bean.CartBuyBean;
import app.miteren.cn.bean.CartMessBean;
import app.miteren.cn.bean.CartStatusBean;
import app.miteren.cn.bean.ChapterBreakBean;
import app.miteren.cn.bean.ChapterDetailBean;
import app.miteren.cn.bean.ClearSingleGoodsBean;
import app.miteren.cn.bean.CourseAllBean;
import app.miteren.cn.bean.CourseLiveBuyBean;
import app.miteren.cn.bean.EstimateCommentBean;
import app.miteren.cn.bean.EstimateCourseCommBean;
import app.miteren.cn.bean.EstimateStarDataBean;
import app.miteren.cn.bean.EveryGetQuestion;
import app.miteren.cn.bean.EveryPage;
import app.miteren.cn.bean.GetEveryDayInfo;
import app.miteren.cn.bean.GetExeciseAllTest;
import app.miteren.cn.bean.HandouBean;
import app.miteren.cn.bean.InsertUserZoneBean;
import app.miteren.cn.bean.IsPaySuccessBean;
import app.miteren.cn.bean.LiveAQNewBean;
import app.miteren.cn.bean.LiveNewBean;
import app.miteren.cn.bean.LiveZNewBean;
import app.miteren.cn.bean.LivingInfo;
import app.miteren.cn.bean.NewSubjectGetBean;
import app.miteren.cn.bean.OldUserSelectBean;
import app.miteren.cn.bean.SZhangjiekeIndexBean;
import app.miteren.cn.bean.StudyADBean;
import app.miteren.cn.bean.TouristLoginBean;
import app.miteren.cn.bean.UserCommitOrderBean;
import app.miteren.cn.bean.UserSignProtocolSubmitBean;
import app.miteren.cn.bean.UserSignResultBean;
import app.miteren.cn.bean.VivoPayBean;
import app.miteren.cn.bean.ZhenMainHomePageBean;
import app.miteren.cn.bean.ZhenMainStudyZhangJieBean;
import app.miteren.cn.bean.ZhenZhangjieLastStudyBean;
import app.miteren.cn.bean.ZoneDataBean;

import c.g_2;

import java.util.Map;

import retrofit2.adapter.rxjava.Result;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface StudyApiService {

    //知识树获取请求题数
    @POST("QuestionAnalysis/GetCategoryGroupCount")
    g_2<Result<String>> getQuestionCategoryGroupCount(@Body String encryptedBody);

    //获取章节信息
    @FormUrlEncoded
    @POST("STExams/GetKnowledgeCatalog")
    g_2<Result<String>> getKnowledgeCatalog(@FieldMap Map<String, String> paramsMap);

    @POST("QuestionAnalysis/GetRecently")
    g_2<Result<String>> getRecentQuestionAnalysis(@Body String encryptedBody);

    @FormUrlEncoded
    @POST("STExams/GetKnowledgeChidrenCatalog")
    g_2<Result<String>> getKnowledgeChildCatalog(@FieldMap Map<String, String> paramsMap);

    @POST("QuestionAnalysis/GetList")
    g_2<Result<String>> getQuestionAnalysisList(@Body String encryptedBody);

    //点赞
    @POST("Approve/Approve")
    g_2<Result<String>> approve(@Body String encryptedBody);

    //查配置项
    @GET("GetAppConfigs")
    g_2<Result<AppConfigBean>> getAppConfig(@QueryMap Map<String, String> paramsMap);

    @POST("QuestionHistory/DealVideoAnalysis")
    g_2<Result<String>> getUserQuestionVideoAnalysis(@Body String encryptedBody);

    @GET("GetAppVersion")
    g_2<Result<String>> getAppVersion(@QueryMap Map<String, String> paramsMap);

    @POST("User/InsertUserContactsData")
    g_2<Result<String>> insertUserContactsData(@Body String encryptedBody);

    /**
     * 游客登录
     */
    @FormUrlEncoded
    @POST("user.ashx")
    g_2<Result<TouristLoginBean>> getTouristLoginId(@FieldMap Map<String, String> paramsMap);


    @GET("PayVivo/CreateVivoOrder.aspx")
    g_2<Result<VivoPayBean>> getVivoOrder(@Query("ordernumber") String s);

    //获取广告
    @FormUrlEncoded
    @POST("ad.ashx")
    g_2<Result<String>> getAdInfo(@FieldMap Map<String, String> paramsMap);

    //分享配置
    @GET("GetShareConfig")
    g_2<Result<String>> getShareConfig(@QueryMap Map<String, String> paramsMap);

    @FormUrlEncoded
    @POST("SysClass/CheckIsConcernExam")
    g_2<Result<String>> checkIsConcernExam(@FieldMap Map<String, String> paramsMap);

    /**
     * Form-field variant of MatrixApiService.concernExam, on the same path.
     */
    @FormUrlEncoded
    @POST("SysClass/ConcernExam")
    g_2<Result<String>> concernExam(@FieldMap Map<String, String> paramsMap);

    @FormUrlEncoded
    @POST("SysClass/GetUserConcernExam")
    g_2<Result<String>> getUserConcernExam(@FieldMap Map<String, String> paramsMap);

    /**
     * user.ashx is also posted by getTouristLoginId, getOldUserTM, getUserAskProfile and
     * getTPUserInfo. The declared type only changes how the reply is parsed, so it has to match
     * what the sent parameters return.
     */
    @FormUrlEncoded
    @POST("user.ashx")
    g_2<Result<String>> getUserSetting(@FieldMap Map<String, String> paramsMap);

    @FormUrlEncoded
    @POST("STExams/GetOrderPayFunc")
    g_2<Result<String>> getOrderPayFunc(@FieldMap Map<String, String> paramsMap);

    //匹配老用户
    @FormUrlEncoded
    @POST("user.ashx")
    g_2<Result<OldUserSelectBean>> getOldUserTM(@FieldMap Map<String, String> paramsMap);

    //直播详情
    @GET("LiveActivity.ashx")
    g_2<Result<LivingInfo>> getLiveInfo(@QueryMap Map<String, String> paramsMap);

    //预约直播课程
    @FormUrlEncoded
    @POST("LiveActivityAppointment.ashx")
    g_2<Result<AppointmentInfo>> liveActivityAppointment(@FieldMap Map<String, String> paramsMap);

    @FormUrlEncoded
    @POST("Course/GetLiveList")
    g_2<Result<LiveNewBean>> getLiveList(@FieldMap Map<String, String> paramsMap);

    //购物车结购
    @GET("cart.ashx")
    g_2<Result<CartBuyBean>> getCartBuy(@QueryMap Map<String, String> options);


    //单品移除
    @GET("cart.ashx")
    g_2<Result<ClearSingleGoodsBean>> delortmull(@QueryMap Map<String, String> paramsMap);

    //生成订单
    @FormUrlEncoded
    @POST("CreateOrder.ashx")
    g_2<Result<UserCommitOrderBean>> commitCourse(@FieldMap Map<String, String> paramsMap);

    @POST("Protocol/GetProductsProtocol")
    g_2<Result<UserSignResultBean>> getProductsProtocol(@Body Map<String, String> params);

    //预约
    @FormUrlEncoded
    @POST("CreateOrder.ashx")
    g_2<Result<AppointmentInfo>> getUserYuyueCard(@FieldMap Map<String, String> paramsMap);

    //核对用户以购买
    @FormUrlEncoded
    @POST("course/CheckHasPower")
    g_2<Result<CourseLiveBuyBean>> getCourseLiveBuyState(@FieldMap Map<String, String> paramsMap);

    //矩阵课程详情
    @GET("course/Index")
    g_2<Result<CourseAllBean>> getCourseAllInfoNew(@QueryMap Map<String, String> paramsMap);


    //首页广告轮播大图
    @FormUrlEncoded
    @POST("ad.ashx")
    g_2<Result<StudyADBean>> getStudyAD(@FieldMap Map<String, String> paramsMap);

    /**
     * cart.ashx is also fetched by getCartBuy, delortmull and getCartDatas, each with its own
     * result type. The request is built the same way and only the parsing differs.
     */
    @GET("cart.ashx")
    g_2<Result<CartMessBean>> cartgetot(@QueryMap Map<String, String> options);

    @GET("User/GetDegreeList")
    g_2<Result<String>> getDegreeList();

    //课程评价的总评价
    @POST("Comment/GetChapterSectionCommentsSummary")
    g_2<Result<EstimateStarDataBean>> getCourseEvalutionStarData(@Body EstimateCourseCommBean estimateCourseCommBean);


    /**
     * 获取每日练习中的问题
     */
    @POST("EverydayTest/GetQuestions")
    g_2<Result<GetExeciseAllTest>> getEveryDayQuestion(@Body EveryGetQuestion getQuestion);

    /**
     * 获取每日练习中的切换大列表
     */
    @POST("EverydayTest/GetPage")
    g_2<Result<GetEveryDayInfo>> getEveryDayInfo(@Body EveryPage everyPage);


    /**
     * Result<Object> leaves the reply untyped, so callers get whatever structure the converter
     * produces.
     */
    @POST("ApplyArea/InsertOrUpdate")
    g_2<Result<Object>> insertOrUpdate(@Body InsertUserZoneBean params);

    @POST("Protocol/UserProtocol")
    g_2<Result<String>> userProtocol(@Body UserSignProtocolSubmitBean body);


    /**
     * Either argument may be null. Retrofit then leaves that parameter out of the query string
     * instead of sending it empty.
     */
    @GET("TimeNode/GetTimeNodes")
    g_2<Result<String>> getUnlockHistoryList(@Query("ClassHoursId") String classHoursId, @Query("username") String username);

    @POST("UnlockHistory/Insert")
    g_2<Result<String>> insertStatus(@Body String encryptedBody);

    @FormUrlEncoded
    @POST("third.ashx")
    g_2<Result<String>> buycourse(@FieldMap Map<String, String> paramsMap);

    @GET("LiveActivity.ashx")
    g_2<Result<LivingInfo>> getLivingInfoDetail(@QueryMap Map<String, String> paramsMap);

    //获得讲义
    @GET("ZhangJieKeService/GetGrasp")
    g_2<Result<HandouBean>> getGrasp(@QueryMap Map<String, String> paramsMap);

    @GET("ZhangJieKeService/UpdateGrasp")
    g_2<Result<CartMessBean>> updateGrasp(@QueryMap Map<String, String> paramsMap);


    @FormUrlEncoded
    @POST("Course/ActivityAppointment")
    g_2<Result<CartStatusBean>> activityAppointment(@FieldMap Map<String, String> paramsMap);

    @GET("Category/GetSubjects")
    g_2<Result<NewSubjectGetBean>> getSubjects(@QueryMap Map<String, String> paramsMap);

    @FormUrlEncoded
    @POST("MatrixAPP/ZIndex")
    g_2<Result<ZhenMainHomePageBean>> getZhenMainHomePage(@FieldMap Map<String, String> paramsMap);


    @POST("MatrixAPP/ZStudy")
    g_2<Result<ZhenMainStudyZhangJieBean>> getZhenMainStudyZhangJie(@Body Map<String, String> params);

    @POST("MatrixAPP/ZLastStudy")
    g_2<Result<ZhenZhangjieLastStudyBean>> getLastStudyMessage(@Body Map<String, String> params);

    @FormUrlEncoded
    @POST("SysArea/GetsArea")
    g_2<Result<ZoneDataBean>> GetsArea(@FieldMap Map<String, String> paramsMap);

    @FormUrlEncoded
    @POST("order.ashx")
    g_2<Result<IsPaySuccessBean>> getIspaySuccess(@FieldMap Map<String, String> paramsMap);

    @POST("MatrixAPP/XLive")
    g_2<Result<CLiveNewBean>> getXLive(@Body Map<String, String> params);

    @POST("MatrixAPP/SLive")
    g_2<Result<LiveZNewBean>> getSLive(@Body Map<String, String> params);

    @POST("MatrixAPP/AQLive")
    g_2<Result<LiveAQNewBean>> getAQLive(@Body Map<String, String> params);

    @POST("MatrixAPP/SZhangjiekeIndex")
    g_2<Result<SZhangjiekeIndexBean>> getSZhangjieKeIndex(@Body Map<String, String> params);

    @POST("MatrixAPP/SClasshourDestory")
    g_2<Result<ChapterBreakBean>> getSClasshourDestroy(@Body Map<String, String> params);

    @POST("MatrixAPP/SClasshourList")
    g_2<Result<ChapterDetailBean>> getChapterDetailInfo(@Body Map<String, String> params);

    //获得具体评价列表
    @POST("Comment/GetPageChapterSectionComments")
    g_2<Result<EstimateCommentBean>> getEstimateComment(@Body EstimateCourseCommBean estimateCourseCommBean);

    @POST("Concern/Delete")
    g_2<Result<String>> postConcernDelete(@Body String encryptedBody);

    @FormUrlEncoded
    @POST("user.ashx")
    g_2<Result<String>> getUserAskProfile(@FieldMap Map<String, String> paramsMap);

    @POST("Concern/Insert")
    g_2<Result<String>> getConcernInsert(@Body String encryptedBody);

    @FormUrlEncoded
    @POST("app/JPushTags.ashx")
    g_2<Result<String>> getJPushTagsInfo(@FieldMap Map<String, String> paramsMap);

    @POST("Concern/Get")
    g_2<Result<String>> getConcern(@Body String encryptedBody);

    @GET("user.ashx")
    g_2<Result<String>> getUserQuery(@QueryMap Map<String, String> paramsMap);

    @POST("Protocol/GetProductsProtocol")
    g_2<Result<String>> getProtocol(@Body String encryptedBody);

    @POST("SysClassEstimate/GetUpGrades")
    g_2<Result<String>> getUpgrades(@Body String encryptedBody);

    @GET("user.ashx")
    g_2<Result<String>> getUserBasic(@QueryMap Map<String, String> paramsMap);


    @POST("Course/ProductsCarts")
    g_2<Result<String>> getProductsCarts(@Body String encryptedBody);

    @GET("STExams/GetProtocolHTML")
    g_2<Result<String>> getProtocolHTMLMethod(@QueryMap Map<String, String> paramsMap);

    /**
     * Same endpoint as MatrixApiService.getAppUserState, declared here to return the raw String
     * instead of AppUserStateResultBean.
     */
    @POST("AppUserState/GetAppUserState")
    g_2<Result<String>> getAppUserState(@Body String encryptedBody);

    @GET("user.ashx")
    g_2<Result<String>> mineUserBasic(@QueryMap Map<String, String> paramsMap);

    @GET("user.ashx")
    g_2<Result<String>> getUserDetail(@QueryMap Map<String, String> paramsMap);

    @POST("QuestionHistory/UpdateUserQuestionHistory")
    g_2<Result<String>> setUserQuestionHistory(@Body String encryptedBody);

    @FormUrlEncoded
    @POST("user.ashx")
    g_2<Result<String>> getTPUserInfo(@FieldMap Map<String, String> paramsMap);

    @POST("UserCollect/Get")
    g_2<Result<String>> getUserCollect(@Body String encryptedBody);

    @GET("ZhangJieKeService/GetClassHours")
    g_2<Result<String>> getClassHours(@QueryMap Map<String, String> paramsMap);

    @POST("UserCollect/Delete")
    g_2<Result<String>> userCollectDelete(@Body String encryptedBody);

    @GET("ZhangJieKeService/UpdateClassHoursHistory")
    g_2<Result<String>> updateClassHoursHistory(@QueryMap Map<String, String> paramsMap);

    //收藏
    @POST("UserCollect/Insert")
    g_2<Result<String>> userCollectInsert(@Body String encryptedBody);

    @POST(" ")
    g_2<Result<String>> postRootRequest(@Body String body);


    @FormUrlEncoded
    @POST("letv.ashx")
    g_2<Result<String>> getLetvVideoV2(@FieldMap Map<String, String> paramMap);

    @POST("PaperHistory/Update")
    g_2<Result<String>> switchPaper(@Body String paperId);

    @POST("PaperHistory/Submit")
    g_2<Result<String>> submitPaper(@Body String encryptedBody);

    //课程详情
    @FormUrlEncoded
    @POST("Course/Detail")
    g_2<Result<String>> getCourseAllInfo(@FieldMap Map<String, String> paramsMap);

    /**
     * commitCourse and getUserYuyueCard also post to CreateOrder.ashx, with typed beans. This one
     * returns the raw String.
     */
    @FormUrlEncoded
    @POST("CreateOrder.ashx")
    g_2<Result<String>> hasPayResult(@FieldMap Map<String, String> paramsMap);

    @FormUrlEncoded
    @POST("Course/BuyProducts")
    g_2<Result<String>> buyProductCourse(@FieldMap Map<String, String> paramsMap);

    @POST("SysClassEstimate/GetUserCanTestQuestion")
    g_2<Result<String>> getUserCanTestQuestion(@Body String encryptedBody);

    @GET("cart.ashx")
    g_2<Result<String>> getCartDatas(@QueryMap Map<String, String> paramsMap);

    @FormUrlEncoded
    @POST("Course/BuyClassHours")
    g_2<Result<String>> getBuyClassHoursList(@FieldMap Map<String, String> paramsMap);

    @POST("QuestionCorrectChapterSection/Get")
    g_2<Result<String>> getQuestionCorrectChapterSection(@Body String encryptedBody);

    @FormUrlEncoded
    @POST("Course/GetDownloadClassHours")
    g_2<Result<String>> getDownloadClassHours(@FieldMap Map<String, String> paramsMap);

    @POST("Protocol/GetProtocol")
    g_2<Result<String>> getProtocolInfo(@Body String encryptedBody);

    /**
     * Identical to getLiveActivityData apart from the name. getLiveInfo and getLivingInfoDetail
     * hit the same path but parse into LivingInfo.
     */
    @GET("LiveActivity.ashx")
    g_2<Result<String>> getLiveActivity(@QueryMap Map<String, String> paramsMap);

    @GET("LiveActivity.ashx")
    g_2<Result<String>> getLiveActivityData(@QueryMap Map<String, String> paramsMap);

    /**
     * Same endpoint as MatrixApiService.getUserSubjectStatistics, returning the raw String.
     * Because the path has no leading slash, "api/" is appended to the base URL's own path.
     */
    @POST("api/UserSubjectStatistics/GetUserSubjectStatistics")
    g_2<Result<String>> getAbilityData(@Body String encryptedBody);

    @FormUrlEncoded
    @POST("BKCodeReceive.ashx")
    g_2<Result<String>> receiveBKCode(@FieldMap Map<String, String> paramsMap);

    @POST("TestPaper/GetPage")
    g_2<Result<String>> getTestPaperPage(@Body String encryptedBody);

    @FormUrlEncoded
    @POST("BKCode/GetBKProductsList")
    g_2<Result<String>> getBKProductsList(@FieldMap Map<String, String> paramsMap);

    @POST("UserCollect/GetRecently")
    g_2<Result<String>> getRecentUserCollect(@Body String encryptedBody);

    @POST("Question/GetOne")
    g_2<Result<String>> getQuestionListInfo(@Body String encryptedBody);

    /**
     * Same GET as getSubjects, but the reply is left as a String instead of a NewSubjectGetBean.
     */
    @GET("Category/GetSubjects")
    g_2<Result<String>> getSubjectsJson(@QueryMap Map<String, String> paramMap);

    @POST("UserCollect/GetCategoryGroupCount")
    g_2<Result<String>> getCollectCategoryGroupCount(@Body String encryptedBody);

    @GET("ZhangJieKeService/GetClassHoursCart")
    g_2<Result<String>> getClassHoursCart(@QueryMap Map<String, String> paramsMap);

    @POST("UserError/GetCategoryGroupCount")
    g_2<Result<String>> getErrorCategoryGroupCount(@Body String encryptedBody);

    @FormUrlEncoded
    @POST("Course/GetAPPRelatedConfiguration")
    g_2<Result<String>> getAppRelatedConfiguration(@FieldMap Map<String, String> paramsMap);

    @POST("UserCollect/GetPageQuestion")
    g_2<Result<String>> getCollectPageQuestion(@Body String encryptedBody);

    /**
     * Builds the same request as getStudyAD and parses it into the same bean.
     */
    @FormUrlEncoded
    @POST("ad.ashx")
    g_2<Result<StudyADBean>> getAdBanner(@FieldMap Map<String, String> paramsMap);

    @POST("UserError/GetPageQuestion")
    g_2<Result<String>> getErrorPageQuestion(@Body String encryptedBody);

    @GET("JF/JFTaskFinish")
    g_2<Result<String>> finishJFTask(@QueryMap Map<String, String> paramsMap);

}

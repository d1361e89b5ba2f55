/*
 * Declares the study, question-bank, course, cart, order, live and protocol endpoints as Retrofit
 * methods. Each returns an RxJava Observable of retrofit2 Result, so network failures and non-2xx
 * replies alike arrive as values the subscriber has to inspect. Requests are built as form fields
 * from a map, as query parameters from a map or single @Query values, as one body object (String,
 * Map or bean) run through the configured converters, or sent to a full address the caller passes
 * via @Url. The interface holds no state. Many methods reuse one path, such as user.ashx,
 * cart.ashx, CreateOrder.ashx and LiveActivity.ashx, so the caller's parameters alone choose the
 * server action, while the declared result type changes only how the reply is converted.
 */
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

import rx.Observable;

import java.util.Map;

import retrofit2.adapter.rxjava.Result;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * Several endpoints here also appear in MatrixApiService, among them GetAppConfigs, GetAppVersion,
 * cart.ashx, AppUserState/GetAppUserState, STExams/GetOrderList and STExams/GetOrderInfo. Some
 * differ in result type or body encoding, so the choice of interface decides how a reply is
 * parsed, not which server path is hit.
 */
public interface StudyApiService {

    //知识树获取请求题数
    @POST("QuestionAnalysis/GetCategoryGroupCount")
    Observable<Result<String>> getQuestionCategoryGroupCount(@Body String encryptedBody);

    //获取章节信息
    @FormUrlEncoded
    @POST("STExams/GetKnowledgeCatalog")
    Observable<Result<String>> getKnowledgeCatalog(@FieldMap Map<String, String> paramsMap);

    /**
     * Like most QuestionAnalysis calls, this one sends a single String as the entire body. The
     * wire format, plain text or a JSON string literal, therefore depends on which converter
     * factory the Retrofit instance registers.
     */
    @POST("QuestionAnalysis/GetRecently")
    Observable<Result<String>> getRecentQuestionAnalysis(@Body String encryptedBody);

    @FormUrlEncoded
    @POST("STExams/GetKnowledgeChidrenCatalog")
    Observable<Result<String>> getKnowledgeChildCatalog(@FieldMap Map<String, String> paramsMap);

    @POST("QuestionAnalysis/GetList")
    Observable<Result<String>> getQuestionAnalysisList(@Body String encryptedBody);

    //点赞
    @POST("Approve/Approve")
    Observable<Result<String>> approve(@Body String encryptedBody);

    //查配置项
    @GET("GetAppConfigs")
    Observable<Result<AppConfigBean>> getAppConfig(@QueryMap Map<String, String> paramsMap);

    @POST("QuestionHistory/DealVideoAnalysis")
    Observable<Result<String>> getUserQuestionVideoAnalysis(@Body String encryptedBody);

    /**
     * MatrixApiService.checkAppVersion issues the same GET. This variant restricts map values to
     * String, so numbers must be converted before they are put in the map.
     */
    @GET("GetAppVersion")
    Observable<Result<String>> getAppVersion(@QueryMap Map<String, String> paramsMap);

    @POST("User/InsertUserContactsData")
    Observable<Result<String>> insertUserContactsData(@Body String encryptedBody);

    /**
     * 游客登录
     */
    @FormUrlEncoded
    @POST("user.ashx")
    Observable<Result<TouristLoginBean>> getTouristLoginId(@FieldMap Map<String, String> paramsMap);


    @GET("PayVivo/CreateVivoOrder.aspx")
    Observable<Result<VivoPayBean>> getVivoOrder(@Query("ordernumber") String s);

    //获取广告
    @FormUrlEncoded
    @POST("ad.ashx")
    Observable<Result<String>> getAdInfo(@FieldMap Map<String, String> paramsMap);

    //分享配置
    @GET("GetShareConfig")
    Observable<Result<String>> getShareConfig(@QueryMap Map<String, String> paramsMap);

    @FormUrlEncoded
    @POST("SysClass/CheckIsConcernExam")
    Observable<Result<String>> checkIsConcernExam(@FieldMap Map<String, String> paramsMap);

    /**
     * MatrixApiService.concernExam posts to this same path with one String body. This one sends
     * application/x-www-form-urlencoded fields, so the endpoint receives two different content
     * types depending on which interface the caller uses.
     */
    @FormUrlEncoded
    @POST("SysClass/ConcernExam")
    Observable<Result<String>> concernExam(@FieldMap Map<String, String> paramsMap);

    @FormUrlEncoded
    @POST("SysClass/GetUserConcernExam")
    Observable<Result<String>> getUserConcernExam(@FieldMap Map<String, String> paramsMap);

    /**
     * user.ashx is posted form-encoded by getTouristLoginId, getOldUserTM, this method,
     * getUserAskProfile and getTPUserInfo, with result types that vary. Which server action runs
     * is decided only by the fields in the map.
     */
    @FormUrlEncoded
    @POST("user.ashx")
    Observable<Result<String>> getUserSetting(@FieldMap Map<String, String> paramsMap);

    @FormUrlEncoded
    @POST("STExams/GetOrderPayFunc")
    Observable<Result<String>> getOrderPayFunc(@FieldMap Map<String, String> paramsMap);

    //匹配老用户
    @FormUrlEncoded
    @POST("user.ashx")
    Observable<Result<OldUserSelectBean>> getOldUserTM(@FieldMap Map<String, String> paramsMap);

    //直播详情
    @GET("LiveActivity.ashx")
    Observable<Result<LivingInfo>> getLiveInfo(@QueryMap Map<String, String> paramsMap);

    //预约直播课程
    @FormUrlEncoded
    @POST("LiveActivityAppointment.ashx")
    Observable<Result<AppointmentInfo>> liveActivityAppointment(@FieldMap Map<String, String> paramsMap);

    /**
     * This posts to Course/GetLiveList, a different path from MatrixAPP/ZLiveList, even though
     * MatrixApiService has a method with the same name.
     */
    @FormUrlEncoded
    @POST("Course/GetLiveList")
    Observable<Result<LiveNewBean>> getLiveList(@FieldMap Map<String, String> paramsMap);

    //购物车结购
    @GET("cart.ashx")
    Observable<Result<CartBuyBean>> getCartBuy(@QueryMap Map<String, String> options);


    //单品移除
    @GET("cart.ashx")
    Observable<Result<ClearSingleGoodsBean>> delortmull(@QueryMap Map<String, String> paramsMap);

    //生成订单
    @FormUrlEncoded
    @POST("CreateOrder.ashx")
    Observable<Result<UserCommitOrderBean>> commitCourse(@FieldMap Map<String, String> paramsMap);

    @POST("Protocol/GetProductsProtocol")
    Observable<Result<UserSignResultBean>> getProductsProtocol(@Body Map<String, String> params);

    //预约
    @FormUrlEncoded
    @POST("CreateOrder.ashx")
    Observable<Result<AppointmentInfo>> getUserYuyueCard(@FieldMap Map<String, String> paramsMap);

    //核对用户以购买
    @FormUrlEncoded
    @POST("course/CheckHasPower")
    Observable<Result<CourseLiveBuyBean>> getCourseLiveBuyState(@FieldMap Map<String, String> paramsMap);

    //矩阵课程详情
    @GET("course/Index")
    Observable<Result<CourseAllBean>> getCourseAllInfoNew(@QueryMap Map<String, String> paramsMap);


    //首页广告轮播大图
    @FormUrlEncoded
    @POST("ad.ashx")
    Observable<Result<StudyADBean>> getStudyAD(@FieldMap Map<String, String> paramsMap);

    /**
     * cart.ashx is reached by GET from several methods here, with CartBuyBean,
     * ClearSingleGoodsBean, CartMessBean and String results. The query map is the only thing that
     * tells the server which cart operation to perform.
     */
    @GET("cart.ashx")
    Observable<Result<CartMessBean>> cartgetot(@QueryMap Map<String, String> options);

    /**
     * With no parameters at all, every subscription sends the same bare GET.
     */
    @GET("User/GetDegreeList")
    Observable<Result<String>> getDegreeList();

    //课程评价的总评价
    @POST("Comment/GetChapterSectionCommentsSummary")
    Observable<Result<EstimateStarDataBean>> getCourseEvalutionStarData(@Body EstimateCourseCommBean estimateCourseCommBean);


    /**
     * 获取每日练习中的问题
     */
    @POST("EverydayTest/GetQuestions")
    Observable<Result<GetExeciseAllTest>> getEveryDayQuestion(@Body EveryGetQuestion getQuestion);

    /**
     * 获取每日练习中的切换大列表
     */
    @POST("EverydayTest/GetPage")
    Observable<Result<GetEveryDayInfo>> getEveryDayInfo(@Body EveryPage everyPage);


    /**
     * Result<Object> leaves the reply type open. What the body becomes depends on how the
     * converter handles Object; with a JSON converter that means generic maps, lists or
     * primitives.
     */
    @POST("ApplyArea/InsertOrUpdate")
    Observable<Result<Object>> insertOrUpdate(@Body InsertUserZoneBean params);

    @POST("Protocol/UserProtocol")
    Observable<Result<String>> userProtocol(@Body UserSignProtocolSubmitBean body);


    @GET("TimeNode/GetTimeNodes")
    Observable<Result<String>> getUnlockHistoryList(@Query("ClassHoursId") String classHoursId, @Query("username") String username);

    @POST("UnlockHistory/Insert")
    Observable<Result<String>> insertStatus(@Body String encryptedBody);

    @FormUrlEncoded
    @POST("third.ashx")
    Observable<Result<String>> buycourse(@FieldMap Map<String, String> paramsMap);

    /**
     * This is the same GET to LiveActivity.ashx with the same LivingInfo result as getLiveInfo.
     * getLiveActivity and getLiveActivityData send the same request shape but keep the reply as a
     * String.
     */
    @GET("LiveActivity.ashx")
    Observable<Result<LivingInfo>> getLivingInfoDetail(@QueryMap Map<String, String> paramsMap);

    //获得讲义
    @GET("ZhangJieKeService/GetGrasp")
    Observable<Result<HandouBean>> getGrasp(@QueryMap Map<String, String> paramsMap);

    @GET("ZhangJieKeService/UpdateGrasp")
    Observable<Result<CartMessBean>> updateGrasp(@QueryMap Map<String, String> paramsMap);


    /**
     * The request body is form fields here. submitAppointmentJson posts to the same
     * Course/ActivityAppointment path with a single String body instead.
     */
    @FormUrlEncoded
    @POST("Course/ActivityAppointment")
    Observable<Result<CartStatusBean>> activityAppointment(@FieldMap Map<String, String> paramsMap);

    /**
     * Category/GetSubjects is also declared as getSubjectsJson, which issues the same query-map
     * GET but delivers the reply as a String instead of NewSubjectGetBean.
     */
    @GET("Category/GetSubjects")
    Observable<Result<NewSubjectGetBean>> getSubjects(@QueryMap Map<String, String> paramsMap);

    @FormUrlEncoded
    @POST("MatrixAPP/ZIndex")
    Observable<Result<ZhenMainHomePageBean>> getZhenMainHomePage(@FieldMap Map<String, String> paramsMap);


    /**
     * The params map is serialized by the converter as the whole body. A key the server expects as
     * a form field would therefore not be seen as one here.
     */
    @POST("MatrixAPP/ZStudy")
    Observable<Result<ZhenMainStudyZhangJieBean>> getZhenMainStudyZhangJie(@Body Map<String, String> params);

    @POST("MatrixAPP/ZLastStudy")
    Observable<Result<ZhenZhangjieLastStudyBean>> getLastStudyMessage(@Body Map<String, String> params);

    @FormUrlEncoded
    @POST("SysArea/GetsArea")
    Observable<Result<ZoneDataBean>> GetsArea(@FieldMap Map<String, String> paramsMap);

    @FormUrlEncoded
    @POST("order.ashx")
    Observable<Result<IsPaySuccessBean>> getIspaySuccess(@FieldMap Map<String, String> paramsMap);

    @POST("MatrixAPP/XLive")
    Observable<Result<CLiveNewBean>> getXLive(@Body Map<String, String> params);

    @POST("MatrixAPP/SLive")
    Observable<Result<LiveZNewBean>> getSLive(@Body Map<String, String> params);

    @POST("MatrixAPP/AQLive")
    Observable<Result<LiveAQNewBean>> getAQLive(@Body Map<String, String> params);

    @POST("MatrixAPP/SZhangjiekeIndex")
    Observable<Result<SZhangjiekeIndexBean>> getSZhangjieKeIndex(@Body Map<String, String> params);

    @POST("MatrixAPP/SClasshourDestory")
    Observable<Result<ChapterBreakBean>> getSClasshourDestroy(@Body Map<String, String> params);

    @POST("MatrixAPP/SClasshourList")
    Observable<Result<ChapterDetailBean>> getChapterDetailInfo(@Body Map<String, String> params);

    //获得具体评价列表
    @POST("Comment/GetPageChapterSectionComments")
    Observable<Result<EstimateCommentBean>> getEstimateComment(@Body EstimateCourseCommBean estimateCourseCommBean);

    /**
     * Concern/Insert, Concern/Delete and Concern/Get all take one String body. The operation is
     * chosen only by the path, and the body carries the parameters.
     */
    @POST("Concern/Delete")
    Observable<Result<String>> postConcernDelete(@Body String encryptedBody);

    @FormUrlEncoded
    @POST("user.ashx")
    Observable<Result<String>> getUserAskProfile(@FieldMap Map<String, String> paramsMap);

    @POST("Concern/Insert")
    Observable<Result<String>> getConcernInsert(@Body String encryptedBody);

    @FormUrlEncoded
    @POST("app/JPushTags.ashx")
    Observable<Result<String>> getJPushTagsInfo(@FieldMap Map<String, String> paramsMap);

    @POST("Concern/Get")
    Observable<Result<String>> getConcern(@Body String encryptedBody);

    /**
     * getUserQuery, getUserBasic, mineUserBasic and getUserDetail each send a GET to user.ashx
     * with a String query map and return a String. Only the map the caller passes distinguishes
     * them.
     */
    @GET("user.ashx")
    Observable<Result<String>> getUserQuery(@QueryMap Map<String, String> paramsMap);

    @POST("Protocol/GetProductsProtocol")
    Observable<Result<String>> getProtocol(@Body String encryptedBody);

    @POST("SysClassEstimate/GetUpGrades")
    Observable<Result<String>> getUpgrades(@Body String encryptedBody);

    @GET("user.ashx")
    Observable<Result<String>> getUserBasic(@QueryMap Map<String, String> paramsMap);


    @POST("Course/ProductsCarts")
    Observable<Result<String>> getProductsCarts(@Body String encryptedBody);

    @GET("STExams/GetProtocolHTML")
    Observable<Result<String>> getProtocolHTMLMethod(@QueryMap Map<String, String> paramsMap);

    /**
     * MatrixApiService.getAppUserState posts the same String body to this path but converts the
     * reply into AppUserStateResultBean; here the caller receives it as a String.
     */
    @POST("AppUserState/GetAppUserState")
    Observable<Result<String>> getAppUserState(@Body String encryptedBody);

    @GET("user.ashx")
    Observable<Result<String>> mineUserBasic(@QueryMap Map<String, String> paramsMap);

    @GET("user.ashx")
    Observable<Result<String>> getUserDetail(@QueryMap Map<String, String> paramsMap);

    @POST("QuestionHistory/UpdateUserQuestionHistory")
    Observable<Result<String>> setUserQuestionHistory(@Body String encryptedBody);

    @FormUrlEncoded
    @POST("user.ashx")
    Observable<Result<String>> getTPUserInfo(@FieldMap Map<String, String> paramsMap);

    @POST("UserCollect/Get")
    Observable<Result<String>> getUserCollect(@Body String encryptedBody);

    @GET("ZhangJieKeService/GetClassHours")
    Observable<Result<String>> getClassHours(@QueryMap Map<String, String> paramsMap);

    @POST("UserCollect/Delete")
    Observable<Result<String>> userCollectDelete(@Body String encryptedBody);

    @GET("ZhangJieKeService/UpdateClassHoursHistory")
    Observable<Result<String>> updateClassHoursHistory(@QueryMap Map<String, String> paramsMap);

    //收藏
    @POST("UserCollect/Insert")
    Observable<Result<String>> userCollectInsert(@Body String encryptedBody);

    /**
     * The relative path is a single space, resolved against the base URL, so this call reaches the
     * base address itself instead of a named endpoint; the body is passed to the converters
     * unchanged in type.
     */
    @POST(" ")
    Observable<Result<String>> postRootRequest(@Body String body);


    @FormUrlEncoded
    @POST("letv.ashx")
    Observable<Result<String>> getLetvVideoV2(@FieldMap Map<String, String> paramMap);

    /**
     * Although the parameter is named paperId, the value is sent as the entire request body, not
     * as a field or query parameter.
     */
    @POST("PaperHistory/Update")
    Observable<Result<String>> switchPaper(@Body String paperId);

    @POST("PaperHistory/Submit")
    Observable<Result<String>> submitPaper(@Body String encryptedBody);

    //课程详情
    @FormUrlEncoded
    @POST("Course/Detail")
    Observable<Result<String>> getCourseAllInfo(@FieldMap Map<String, String> paramsMap);

    /**
     * commitCourse, getUserYuyueCard and this method all post form fields to CreateOrder.ashx,
     * converting the reply into UserCommitOrderBean, AppointmentInfo and String respectively.
     */
    @FormUrlEncoded
    @POST("CreateOrder.ashx")
    Observable<Result<String>> hasPayResult(@FieldMap Map<String, String> paramsMap);

    @FormUrlEncoded
    @POST("Course/BuyProducts")
    Observable<Result<String>> buyProductCourse(@FieldMap Map<String, String> paramsMap);

    @POST("SysClassEstimate/GetUserCanTestQuestion")
    Observable<Result<String>> getUserCanTestQuestion(@Body String encryptedBody);

    @GET("cart.ashx")
    Observable<Result<String>> getCartDatas(@QueryMap Map<String, String> paramsMap);

    @FormUrlEncoded
    @POST("Course/BuyClassHours")
    Observable<Result<String>> getBuyClassHoursList(@FieldMap Map<String, String> paramsMap);

    @POST("QuestionCorrectChapterSection/Get")
    Observable<Result<String>> getQuestionCorrectChapterSection(@Body String encryptedBody);

    @FormUrlEncoded
    @POST("Course/GetDownloadClassHours")
    Observable<Result<String>> getDownloadClassHours(@FieldMap Map<String, String> paramsMap);

    @POST("Protocol/GetProtocol")
    Observable<Result<String>> getProtocolInfo(@Body String encryptedBody);

    @GET("LiveActivity.ashx")
    Observable<Result<String>> getLiveActivity(@QueryMap Map<String, String> paramsMap);

    @GET("LiveActivity.ashx")
    Observable<Result<String>> getLiveActivityData(@QueryMap Map<String, String> paramsMap);

    /**
     * MatrixApiService.getUserSubjectStatistics posts to this same path but parses the reply into
     * AbilityGetDataBean. Because the path begins with api/ and has no leading slash, it is
     * appended under the base URL's current directory.
     */
    @POST("api/UserSubjectStatistics/GetUserSubjectStatistics")
    Observable<Result<String>> getAbilityData(@Body String encryptedBody);

    @FormUrlEncoded
    @POST("BKCodeReceive.ashx")
    Observable<Result<String>> receiveBKCode(@FieldMap Map<String, String> paramsMap);

    @POST("TestPaper/GetPage")
    Observable<Result<String>> getTestPaperPage(@Body String encryptedBody);

    @FormUrlEncoded
    @POST("BKCode/GetBKProductsList")
    Observable<Result<String>> getBKProductsList(@FieldMap Map<String, String> paramsMap);

    @POST("UserCollect/GetRecently")
    Observable<Result<String>> getRecentUserCollect(@Body String encryptedBody);

    @POST("Question/GetOne")
    Observable<Result<String>> getQuestionListInfo(@Body String encryptedBody);

    @GET("Category/GetSubjects")
    Observable<Result<String>> getSubjectsJson(@QueryMap Map<String, String> paramMap);

    @POST("UserCollect/GetCategoryGroupCount")
    Observable<Result<String>> getCollectCategoryGroupCount(@Body String encryptedBody);

    @GET("ZhangJieKeService/GetClassHoursCart")
    Observable<Result<String>> getClassHoursCart(@QueryMap Map<String, String> paramsMap);

    @POST("UserError/GetCategoryGroupCount")
    Observable<Result<String>> getErrorCategoryGroupCount(@Body String encryptedBody);

    @FormUrlEncoded
    @POST("Course/GetAPPRelatedConfiguration")
    Observable<Result<String>> getAppRelatedConfiguration(@FieldMap Map<String, String> paramsMap);

    @POST("UserCollect/GetPageQuestion")
    Observable<Result<String>> getCollectPageQuestion(@Body String encryptedBody);

    /**
     * getStudyAD posts the same form-encoded request to ad.ashx with the same StudyADBean result,
     * so the two methods build identical requests. getAdInfo reaches the same path but returns a
     * String.
     */
    @FormUrlEncoded
    @POST("ad.ashx")
    Observable<Result<StudyADBean>> getAdBanner(@FieldMap Map<String, String> paramsMap);

    @POST("UserError/GetPageQuestion")
    Observable<Result<String>> getErrorPageQuestion(@Body String encryptedBody);

    @GET("JF/JFTaskFinish")
    Observable<Result<String>> finishJFTask(@QueryMap Map<String, String> paramsMap);

    @FormUrlEncoded
    @POST("Course/GetClassHoursList")
    Observable<Result<String>> getLiveVodPlayInfo(@FieldMap Map<String, String> paramsMap);

    @POST("Protocol/SignUserProtocol")
    Observable<Result<String>> submitSignProtocol(@Body String encryptedBody);

    @POST("Protocol/SignProtocol")
    Observable<Result<String>> getCourseSignInfo(@Body String encryptedBody);

    /**
     * This request is identical to MatrixApiService.getOrderList: same path, form encoding and
     * String result.
     */
    @FormUrlEncoded
    @POST("STExams/GetOrderList")
    Observable<Result<String>> queryOrders(@FieldMap Map<String, String> paramsMap);

    @FormUrlEncoded
    @POST("STExams/GetOrderInfo")
    Observable<Result<String>> getOrderStatus(@FieldMap Map<String, String> paramsMap);

    //模拟考试列表，地址由调用方给出
    @GET
    Observable<Result<String>> getExamPaper(@Url String url);

    /**
     * getCourseAllInfo posts form fields to Course/Detail, while this variant sends one String
     * body, so the server receives a different content type at the same path.
     */
    @POST("Course/Detail")
    Observable<Result<String>> getLessonInfo(@Body String encryptedBody);

    @FormUrlEncoded
    @POST("CourseHour.ashx")
    Observable<Result<String>> getClassHoursStatus(@FieldMap Map<String, String> paramsMap);

    @POST("Course/ActivityAppointment")
    Observable<Result<String>> submitAppointmentJson(@Body String encryptedBody);

    @GET("Question/GetQuestionStatistics")
    Observable<Result<String>> getQuestionRecords(@Query("QuestionId") String questionId, @Query("username") String username);

    //分页题目，地址由调用方给出
    @POST
    Observable<Result<String>> getNextPageQuestions(@Url String url, @Body String encryptedBody);

    @POST("QuestionCorrection/Insert")
    Observable<Result<String>> reportQuestion(@Body String encryptedBody);

    /**
     * Posts one String body to UserMark/Get and returns the reply as a String, the same shape as
     * reportQuestion above.
     */
    @POST("UserMark/Get")
    Observable<Result<String>> markQuestion(@Body String encryptedBody);

}

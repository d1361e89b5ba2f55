/*
 * Declares Retrofit endpoints. Each call returns an RxJava Observable wrapping a retrofit2 Result,
 * so the subscriber receives either the HTTP response or the transport error as a value instead of
 * through onError. Relative paths resolve against the base URL of whichever Retrofit instance
 * builds the implementation, and no request is sent until the Observable is subscribed. A request
 * takes one of three shapes: form fields from a map, query parameters from a map on GET, or a
 * single body object passed to the configured converters. Several methods share a path, and only
 * the caller's map and the declared result type set them apart.
 */
package app.miteren.cn.api2;

import app.miteren.cn.bean.AbilityGetDataBean;
import app.miteren.cn.bean.AppUserStateResultBean;
import app.miteren.cn.bean.AppointmentInfo;
import app.miteren.cn.bean.CartBuyBean;
import app.miteren.cn.bean.CartMessBean;
import app.miteren.cn.bean.ComboAllBean;
import app.miteren.cn.bean.CourseXBean;
import app.miteren.cn.bean.DefiniteBean;
import app.miteren.cn.bean.GetChapterCountNew;
import app.miteren.cn.bean.GetRecommendCourseBean;
import app.miteren.cn.bean.GetUserStatisticsBean;
import app.miteren.cn.bean.LiveAbBean;
import app.miteren.cn.bean.MyouCouponsBean;
import app.miteren.cn.bean.ShgMainIndexBean;
import app.miteren.cn.bean.UserAllInfoBean;
import app.miteren.cn.bean.UserInfoHeadBean;
import app.miteren.cn.bean.WeixinPayBean;
import app.miteren.cn.bean.ZLiveListBean;

import rx.Observable;

import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.adapter.rxjava.Result;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * The type inside Result decides what the configured converter factories must produce from the
 * reply. For most methods that is a bean class; for the rest it is a plain String.
 */
public interface MatrixApiService {
    //直播间列表
    @FormUrlEncoded
    @POST("MatrixAPP/ZLiveList")
    Observable<Result<ZLiveListBean>> getLiveList(@FieldMap Map<String, String> paramsMap);

    //查询矩阵用户状态
    @FormUrlEncoded
    @POST("MatrixAPP/GetAppUserState")
    Observable<Result<AppUserStateResultBean>> getMatrixUserState(@FieldMap Map<String, String> paramsMap);

    /**
     * Each query-map entry becomes a URL-encoded query parameter. A null key or value in the map
     * makes Retrofit fail the request with an IllegalArgumentException, which reaches the
     * subscriber as an error Result.
     */
    @GET("cart.ashx")
    Observable<Result<CartBuyBean>> getCartBuy(@QueryMap Map<String, String> options);

    @GET("WeiXinGetPara.aspx")
    Observable<Result<WeixinPayBean>> getWeixinPayParams(@QueryMap Map<String, String> options);

    //优惠券
    @FormUrlEncoded
    @POST("YHCard.ashx")
    Observable<Result<MyouCouponsBean>> getCoupons(@FieldMap Map<String, String> paramsMap);

    @FormUrlEncoded
    @POST("AppUserMessage/GetDetail")
    Observable<Result<String>> getMessageDetail(@FieldMap Map<String, String> paramsMap);

    //获取用户所有数据
    @FormUrlEncoded
    @POST("user.ashx")
    Observable<Result<UserAllInfoBean>> getUserAllInfo(@FieldMap Map<String, String> paramsMap);

    //推荐课程
    @FormUrlEncoded
    @POST("Course/GetRecommendCourse")
    Observable<Result<GetRecommendCourseBean>> getRecommendCourses(@FieldMap Map<String, String> paramsMap);

    //购物车
    @FormUrlEncoded
    @POST("user.ashx")
    Observable<Result<CartMessBean>> getUserCart(@FieldMap Map<String, String> paramsMap);

    @GET("custom/index")
    Observable<Result<DefiniteBean>> getCustomIndex(@QueryMap Map<String, String> options);

    /**
     * The path is relative, so it is resolved against this service's base URL rather than any
     * fixed host.
     */
    @GET("sns/userinfo")
    Observable<Result<String>> getSnsUserInfo(@QueryMap Map<String, String> options);

    /**
     * This method and the next one build identical requests, with the same path, form encoding and
     * AppointmentInfo result. Any difference in what the server returns comes only from the field
     * map the caller supplies; getUserCart and getUserCartItems are paired the same way.
     */
    @FormUrlEncoded
    @POST("user.ashx")
    Observable<Result<AppointmentInfo>> getUserAppointment(@FieldMap Map<String, String> paramsMap);

    @FormUrlEncoded
    @POST("user.ashx")
    Observable<Result<AppointmentInfo>> getUserAppointments(@FieldMap Map<String, String> paramsMap);

    //购物车
    @FormUrlEncoded
    @POST("user.ashx")
    Observable<Result<CartMessBean>> getUserCartItems(@FieldMap Map<String, String> paramsMap);

    @POST("MatrixAPP/XCoureIndex")
    @FormUrlEncoded
    Observable<Result<CourseXBean>> getCourseIndex(@FieldMap Map<String, String> paramsMap);

    @POST("MatrixAPP/XTikuLive")
    @FormUrlEncoded
    Observable<Result<LiveAbBean>> getTikuLive(@FieldMap Map<String, String> paramsMap);

    @POST("MatrixAPP/SSysClassTaocan")
    @FormUrlEncoded
    Observable<Result<ComboAllBean>> getClassComboList(@FieldMap Map<String, String> paramsMap);

    //獲取題庫數據
    @POST("MatrixAPP/STikuIndex")
    @FormUrlEncoded
    Observable<Result<ShgMainIndexBean>> getTikuIndex(@FieldMap Map<String, String> paramsMap);

    /**
     * One String is sent as the whole request body through the converter factories, so its wire
     * form depends on which converter is registered. StudyApiService.concernExam posts to this
     * same path as form fields instead.
     */
    @POST("SysClass/ConcernExam")
    Observable<Result<String>> concernExam(@Body String encryptedBody);

    @POST("STExams/GetOrderList")
    @FormUrlEncoded
    Observable<Result<String>> getOrderList(@FieldMap Map<String, String> paramsMap);

    //上传头像图片
    @POST("HeadPic.ashx")
    Observable<Result<UserInfoHeadBean>> uploadHeadPic(@Body MultipartBody file);

    @POST("PaperHistory/GetPaperHistory")
    Observable<Result<String>> getPaperHistory(@Body String encryptedBody);

    /**
     * Map values are Object here, and Retrofit turns each one into a query string through its
     * string converter, which defaults to toString. For example, an Integer 3 is sent as 3.
     */
    @GET("GetAppConfigs")
    Observable<Result<String>> getAppConfigs(@QueryMap Map<String, Object> options);

    @POST("PaperHistory/GetDetail")
    Observable<Result<String>> getPaperDetail(@Body String encryptedBody);

    @GET("STExams/GetSTExamsSysClass")
    Observable<Result<String>> getExamSysClass(@QueryMap Map<String, String> options);

    @POST("TestPaper/GetPaperRuleQuestions")
    Observable<Result<String>> getPaperRuleQuestions(@Body String encryptedBody);

    // ---------- 课程 ----------

    @FormUrlEncoded
    @POST("Course/GetUserCourse")
    Observable<Result<String>> getUserCourses(@FieldMap Map<String, String> paramsMap);

    // ---------- 用户状态 ----------

    @POST("AppUserState/GetAppUserState")
    Observable<Result<AppUserStateResultBean>> getAppUserState(@Body String encryptedBody);

    // ---------- 用户信息 ----------

    @FormUrlEncoded
    @POST("user.ashx")
    Observable<Result<String>> getUserProfile(@FieldMap Map<String, String> paramsMap);

    @POST("UserSubjectStatistics/GetUserStatistics")
    Observable<Result<GetUserStatisticsBean>> getUserStatistics(@Body String encryptedBody);

    // ---------- 账户记录 ----------

    @FormUrlEncoded
    @POST("AccountRecord.ashx")
    Observable<Result<String>> getAccountRecords(@FieldMap Map<String, String> paramsMap);

    // ---------- 用户测评 ----------

    @POST("api/UserSubjectStatistics/GetUserSubjectStatistics")
    Observable<Result<AbilityGetDataBean>> getUserSubjectStatistics(@Body String encryptedBody);

    // ---------- 题库类别 ----------

    @FormUrlEncoded
    @POST("SysClass/GetConcernSysClass")
    Observable<Result<String>> getConcernSysClasses(@FieldMap Map<String, String> paramsMap);

    // ---------- 章节 ----------

    @POST("UnlockConfig/GetSections")
    Observable<Result<GetChapterCountNew>> getSections(@Body String encryptedBody);

    // ---------- 筹单 ----------

    @FormUrlEncoded
    @POST("Crowdfunding/CreateCFProject")
    Observable<Result<String>> createCrowdfundingProject(@FieldMap Map<String, String> paramsMap);

    /**
     * Both crowdfunding calls share the Crowdfunding prefix and form encoding. Only the last path
     * segment selects between creating a project and reading its creation info.
     */
    @FormUrlEncoded
    @POST("Crowdfunding/GetCreateCFProjectInfo")
    Observable<Result<String>> getCrowdfundingProjectInfo(@FieldMap Map<String, String> paramsMap);

    // ---------- 老师 ----------

    @FormUrlEncoded
    @POST("User/GetUserTeacher")
    Observable<Result<String>> getUserTeacher(@FieldMap Map<String, String> paramsMap);

    // ---------- 分销 ----------

    @FormUrlEncoded
    @POST("User/GetDistributeMaster")
    Observable<Result<String>> getDistributeMaster(@FieldMap Map<String, String> paramsMap);

    // ---------- 微信展示 ----------

    @FormUrlEncoded
    @POST("User/GetUserShowWchat")
    Observable<Result<String>> getUserWechatDisplay(@FieldMap Map<String, String> paramsMap);

    /**
     * StudyApiService.getAppVersion issues the same GET but requires String values. This variant
     * accepts any Object and relies on toString conversion.
     */
    @GET("GetAppVersion")
    Observable<Result<String>> checkAppVersion(@QueryMap Map<String, Object> options);

    @FormUrlEncoded
    @POST("STExams/GetStudyPage")
    Observable<Result<String>> getExamSubjectInfo(@FieldMap Map<String, String> paramsMap);

    /**
     * This request is identical to StudyApiService.getOrderStatus: same path, form encoding and
     * String result.
     */
    @FormUrlEncoded
    @POST("STExams/GetOrderInfo")
    Observable<Result<String>> getOrderDetail(@FieldMap Map<String, String> paramsMap);

}

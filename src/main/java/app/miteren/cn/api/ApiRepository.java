/*
 * Builds request parameters for the app's backend calls and hands them to the service clients from
 * ApiClients, returning each call as an Observable. Each method reads the current username, login
 * sign, app id, exam id or subject id from AppUtils at call time. It packs them, with its own
 * arguments, into a form map, a Gson-serialized JSON string or a multipart body, then picks one
 * service client. Every returned Observable does its network work on the io scheduler and delivers
 * on the Android main thread, so subscribers can touch views directly. Results come wrapped in
 * Retrofit's Result, which carries either a response or an error.
 */
package app.miteren.cn.api;

import android.text.TextUtils;

import app.miteren.cn.converter.gson.ApiClients;
import app.miteren.cn.bean.AbilityGetDataBean;
import app.miteren.cn.bean.AppUserStateBean;
import app.miteren.cn.bean.AppUserStateResultBean;
import app.miteren.cn.bean.AppointmentInfo;
import app.miteren.cn.bean.CartBuyBean;
import app.miteren.cn.bean.CartMessBean;
import app.miteren.cn.bean.ChapterNewBean;
import app.miteren.cn.bean.ComboAllBean;
import app.miteren.cn.bean.ConcernThisExamPost;
import app.miteren.cn.bean.CourseXBean;
import app.miteren.cn.bean.DefiniteBean;
import app.miteren.cn.bean.GetChapterCountNew;
import app.miteren.cn.bean.GetRecommendCourseBean;
import app.miteren.cn.bean.GetUserStatisticsBean;
import app.miteren.cn.bean.HistoryJiXuStudGetBean;
import app.miteren.cn.bean.HistroyListBean;
import app.miteren.cn.bean.LiveAbBean;
import app.miteren.cn.bean.MyouCouponsBean;
import app.miteren.cn.bean.NLPGMainBean;
import app.miteren.cn.bean.NlPGCP_Bean;
import app.miteren.cn.bean.ShgMainIndexBean;
import app.miteren.cn.bean.TestDetailInfoBean;
import app.miteren.cn.bean.UserAllInfoBean;
import app.miteren.cn.bean.UserInfoHeadBean;
import app.miteren.cn.bean.WeixinPayBean;
import app.miteren.cn.bean.ZLiveListBean;
import app.miteren.cn.utils.ApiEndpoints;
import app.miteren.cn.utils.AppUtils;
import app.miteren.cn.utils.LogUtils;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import com.google.gson.Gson;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.adapter.rxjava.Result;

public class ApiRepository {

    /**
     * Shared starting map of the username, the login sign under "key" and the app id under
     * lower-case "sysClassId". Each call returns a new HashMap, so callers may add or overwrite
     * keys freely. Map keys are case-sensitive, so "sysClassId" here is a different key from the
     * "SysClassId" that other methods use.
     */
    public static Map getBaseParams() {
        Map map = new HashMap();
        map.put("username", AppUtils.getUsername());
        map.put("key", AppUtils.getLoginSign());
        map.put("sysClassId", AppUtils.getAppId());
        return map;
    }

    /**
     * 获取首页订单状态以及数量
     */
    public static Observable<Result<String>> getOrders(String sysClassId,String orderStatus,String orderType,String fundStatus) {
        Map<String, String> params = new HashMap<>();
        // The class id comes from the caller here instead of AppUtils.getAppId(), and the three
        // filters are forwarded exactly as given.
        params.put("SysClassId", sysClassId);
        params.put("OrderType", orderType);
        params.put("FundStatus", fundStatus);
        params.put("OrderStatus", orderStatus);
        params.put("username", AppUtils.getUsername());
        params.put("key", AppUtils.getLoginSign());

        // subscribeOn puts the request on the io scheduler and observeOn moves delivery to the
        // main thread; every method below ends with this same pair.
        return ApiClients.tertiaryService().getOrderList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 版本更新
     */
    public static Observable<Result<String>> checkAppVersion(){
        Map<String, Object> params = new HashMap<>();
        // The class id is a fixed literal rather than the current app id, deviceType is sent as an
        // integer (hence the Object-valued map), and the installed version name read from the app
        // context goes in versionNo.
        params.put("classID", "11111111-1111-1111-1111-111111111111");
        params.put("deviceType", 0);
        params.put("versionNo", AppUtils.getVersionName(AppUtils.getAppContext()));

        return ApiClients.senarySevice().checkAppVersion(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取首页学习目标
     */
    public static Observable<Result<String>> getStudyGoal() {
        Map<String, String> params = new HashMap<>();
        // Uses the same fixed class id as checkAppVersion, not the current app id, and sends no
        // user fields at all.
        params.put("SysClassId", "11111111-1111-1111-1111-111111111111");
        LogUtils.log("学习目标SysClassId是自考Id：：11111111-1111-1111-1111-111111111111");

        return ApiClients.tertiaryService().getExamSysClass(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 我的课程列表
     */
    public static Observable<Result<String>> getMyCourses() {
        Map<String, String> params = new HashMap<>();
        // These are the same three identity fields as in getBaseParams, but the app id goes under
        // the capitalised "SysClassId" key.
        params.put("SysClassId", AppUtils.getAppId());
        params.put("username", AppUtils.getUsername());
        params.put("key", AppUtils.getLoginSign());
        LogUtils.log("我的课程列表:" + AppUtils.getAppId() + "：username：" + AppUtils.getUsername());

        return ApiClients.tertiaryService().getUserCourses(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取用户详细信息
     */
    public static Observable<Result<String>> getUserDetail() {
        Map<String, String> params = new HashMap<>();
        // The "t" field varies per method on the primary service (getdetail, list, modify, bind,
        // unbind, gets, modifypassword). Unlike getUserAllInfo, this call sends no key.
        params.put("t", "getdetail");
        params.put("username", AppUtils.getUsername());

        return ApiClients.primaryService().getUserProfile(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 列表分页获取
     */
    public static Observable<Result<String>> getListByPage(String page) {
        Map<String, String> params = new HashMap<>();
        params.put("t", "list");
        params.put("username", AppUtils.getUsername());
        // The page index is passed through as the caller's string with no bounds or format check.
        params.put("PageIndex", page);

        return ApiClients.primaryService().getAccountRecords(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 返回需要联网检索的考试id
     * */
    public static Observable<Result<String>> getCourseSet() {
        Map<String, String> params = new HashMap<>();
        params.put("SysClassId", AppUtils.getAppId());
        params.put("username", AppUtils.getUsername());
        params.put("key", AppUtils.getLoginSign());

        return ApiClients.tertiaryService().getConcernSysClasses(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 异步修改已经关注的其余考试
     */

    public static Observable<Result<String>> concernExams(Set<String> set) {
        ConcernThisExamPost bean = new ConcernThisExamPost();
        // Set.toArray yields an Object[] in the set's iteration order, and Gson writes it as a
        // JSON array; an empty set sends an empty array. The whole bean goes as one JSON string,
        // not a form map.
        bean.ExamIds = set.toArray();
        bean.Username = AppUtils.getUsername();
        bean.Status = "1";
        String json = new Gson().toJson(bean);
        return ApiClients.tertiaryService().concernExam(json)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 统计
     */
    public static Observable<Result<String>> submitData(String data) {
        Map<String, String> params = new HashMap<String, String>();
        // The caller's string is sent verbatim under "Data", with no user fields or sign added.
        params.put("Data", data);
        return ApiClients.statisticsService().getMessageDetail(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取分校表详情
     */
    public static Observable<Result<String>> getSysClassInfo() {
        Map<String, String> params = new HashMap<>();
        params.put("username", AppUtils.getUsername());
        params.put("key", AppUtils.getLoginSign());
        params.put("SysClassId", AppUtils.getAppId());

        return ApiClients.tertiaryService().getCrowdfundingProjectInfo(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 提交订单信息
     */
    public static Observable<Result<String>> submitOrderInfo(String orderNumber,String projectType,String explain,String expireTime,String userRealName) {
        Map<String, String> params = new HashMap<>();
        params.put("username", AppUtils.getUsername());
        params.put("key", AppUtils.getLoginSign());
        params.put("SysClassId", AppUtils.getAppId());
        params.put("OrderNumber", orderNumber);
        params.put("ProjectType", projectType);

        //选填
        if(!TextUtils.isEmpty(userRealName)) {
            params.put("UserRealName",userRealName);
        }
        if(!TextUtils.isEmpty(explain)) {
            params.put("Explain",explain);
        }
        if(!TextUtils.isEmpty(expireTime)) {
            params.put("ExpireTime",expireTime);
        }

        return ApiClients.tertiaryService().createCrowdfundingProject(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 历史记录接口
     */
    public static Observable<Result<String>> getHistoryList(String subjectId,int currentPage,int pageSize) {

        HistroyListBean bean = new HistroyListBean();
        // These assignments assume the HistroyListBean constructor has already created Data, its
        // query and its pageInfo. If any of them were null, this would throw NullPointerException
        // before any request is made.
        bean.Data.query.Username = AppUtils.getUsername();
        bean.Data.query.SubjectID = subjectId;
        bean.Data.pageInfo.CurrentPage = currentPage;
        bean.Data.pageInfo.PageSize = pageSize;
        String json = new Gson().toJson(bean);
        LogUtils.log("历史json："+json);
        return ApiClients.statisticsService().getPaperHistory(json)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
    /**
     * 历史记录继续上次学习接口
     */
    public static Observable<Result<String>> getLastStudy(String id) {

        HistoryJiXuStudGetBean.HistoryJiXuStudData data = new HistoryJiXuStudGetBean.HistoryJiXuStudData();
        HistoryJiXuStudGetBean bean = new HistoryJiXuStudGetBean(data);
        data.Username = AppUtils.getUsername();
        data.ID = id;
        bean.IsQueryStastics = 1;
        String json = new Gson().toJson(bean);
        LogUtils.log("继续上次学习json："+json);
        return ApiClients.statisticsService().getPaperDetail(json)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
    /**
     * 历史记录继续上次学习获取试卷接口
     */
    public static Observable<Result<String>> getTestPaper(String id, String subjectId) {

        TestDetailInfoBean bean = new TestDetailInfoBean();
        TestDetailInfoBean.TestDetailID data = new TestDetailInfoBean.TestDetailID();
        data.id = id;
        // The stored exam id is combined with the caller's paper id and subject id, and the
        // username goes under lower-case "username".
        data.ExamID= AppUtils.getExamId();
        data.SubjectID = subjectId;
        data.username = AppUtils.getUsername();
        bean.data = data;
        String json = new Gson().toJson(bean);
        LogUtils.log("继续上次学习获取试卷json："+json);
        return ApiClients.statisticsService().getPaperRuleQuestions(json)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 拿到章节测试科目信息
     */
    public static Observable<Result<String>> getExamSubjectInfo() {
        Map<String, String> params = new HashMap<>();
        // All five values are read from AppUtils when the method runs, so the request reflects
        // whichever exam and subject are current at that moment.
        params.put("key", AppUtils.getLoginSign());
        params.put("SysClassId", AppUtils.getAppId());
        params.put("username", AppUtils.getUsername());
        params.put("ExamID", AppUtils.getExamId());
        params.put("SubjectID", AppUtils.getSubjectId());

        return ApiClients.tertiaryService().getExamSubjectInfo(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
    /**
     * 订单详情接口
     */
    public static Observable<Result<String>> getOrderDetail(String orderNumber) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("key", AppUtils.getLoginSign());
        params.put("SysClassId", AppUtils.getAppId());
        params.put("username", AppUtils.getUsername());
        params.put("OrderNumber", orderNumber);
        return ApiClients.tertiaryService().getOrderDetail(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 历史成绩接口
     */
    public static Observable<Result<String>> getExamRecords(int from) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("ExamID", AppUtils.getExamId());
        params.put("SubjectID", AppUtils.getSubjectId());
        // From is turned into text by string concatenation; for example, from = 2 is sent as "2".
        params.put("From", ""+from);
        params.put("key", AppUtils.getLoginSign());
        params.put("SysClassId", AppUtils.getAppId());
        params.put("username", AppUtils.getUsername());
        return ApiClients.tertiaryService().getUserWechatDisplay(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取用户信息
     */
    public static Observable<Result<UserAllInfoBean>> getUserAllInfo() {
        Map<String, String> params = new HashMap<>();
        params.put("t", "getdetail");
        params.put("username", AppUtils.getUsername());
        params.put("key", AppUtils.getLoginSign());

        // Sends the same fields as getUserDetail plus the login key, but the result is typed as
        // UserAllInfoBean instead of a raw String.
        return ApiClients.primaryService().getUserAllInfo(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 未读消息
     */
    public static Observable<Result<AppUserStateResultBean>> getUnreadMessageCount() {

        AppUserStateBean bean = new AppUserStateBean();
        AppUserStateBean.AppUserStateBeanData data = new AppUserStateBean.AppUserStateBeanData();
        // SysClassId is filled from the current exam id, not from getAppId as in the form-map
        // calls.
        data.SysClassId = AppUtils.getExamId();
        data.UserName = AppUtils.getUsername();
        bean.Data = data;
        // The bean is serialized twice, once for the log and once, trimmed, for the request body;
        // nothing changes in between, so both strings match.
        LogUtils.log("未读消息数量::"+new Gson().toJson(bean));

        return ApiClients.statisticsService().getAppUserState(new Gson().toJson(bean).trim())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取用户全部统计信息
     */
    public static Observable<Result<AppUserStateResultBean>> getUserStateResult() {

        // Sends only the base identity map, with no extra fields.
        return ApiClients.tertiaryService().getMatrixUserState(getBaseParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * 获取统计的考试信息
     */
    public static Observable<Result<DefiniteBean>> getDefiniteInfo() {

        Map<String, String> params = new HashMap<>();
        // Only the app id is sent, under the all-lower-case key "sysclassid".
        params.put("sysclassid", AppUtils.getAppId());

        return ApiClients.statisticsService().getCustomIndex(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取用户统计信息
     */
    public static Observable<Result<GetUserStatisticsBean>> getStatistics() {
        NLPGMainBean bean = new NLPGMainBean();
        NLPGMainBean.NLPGDate date = new NLPGMainBean.NLPGDate();
        // The exam id and username travel inside a nested Data object that is serialized to one
        // JSON string.
        date.ExamID = AppUtils.getExamId();
        date.Username = AppUtils.getUsername();
        bean.Data = date;

        return ApiClients.statisticsService().getUserStatistics(new Gson().toJson(bean))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 显示默认考试的获取考试推荐列表
     * @param ifChange 是否又切换到其余考试界面 1:切换，2：默认
     */
    public static Observable<Result<GetRecommendCourseBean>> getRecommendCourses(int ifChange, String type) {
        Map<String, String> params = new HashMap<>();

        String changeexamid ;
        // Any ifChange other than 1, not only 2, takes the else branch. For example, ifChange = 1
        // sends the stored exam id, while ifChange = 2 with type "abc" sends "abc" as SysClassId.
        if (ifChange == 1){
            changeexamid = AppUtils.getExamId();
        }else {
            changeexamid = type;
        }

        params.put("SysClassId",changeexamid);
        params.put("username", AppUtils.getUsername());

        return ApiClients.tertiaryService().getRecommendCourses(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 能力报告  new
     */
    public static Observable<Result<AbilityGetDataBean>> getAbilityData(String SubjectID, String IsQueryRank) {
        NlPGCP_Bean bean = new NlPGCP_Bean();
        NlPGCP_Bean.NLPGCP_Detail detail = new NlPGCP_Bean.NLPGCP_Detail();
        detail.SubjectID = SubjectID;
        detail.Username = AppUtils.getUsername();
        // Any non-empty string, including "false", turns rank querying on; null or "" leaves
        // IsQueryRank at whatever value the bean starts with.
        if (!TextUtils.isEmpty(IsQueryRank)){
            detail.IsQueryRank = true;
        }
        bean.Data = detail;

        return ApiClients.abilityService().getUserSubjectStatistics(new Gson().toJson(bean))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 收藏  错题信息
     * @param mID 章节id
     */
    public static Observable<Result<GetChapterCountNew>> getChapterCount(String mID){
        ChapterNewBean bean = new ChapterNewBean();
        ChapterNewBean.ChapterNewBeanBeanData data = new ChapterNewBean.ChapterNewBeanBeanData();
        data.username = AppUtils.getUsername();
        // UnlockType 2 and IsLevel 1 are fixed for every request; only the username and the
        // chapter id vary.
        data.UnlockType = 2;

        // Both conditions compare constant literals, so the first is always false and the second
        // always true. ApplicationID therefore always gets the second branch's string.
        if ("1".equals("2")){
            data.ApplicationID = "11111111-1111-1111-1111-111111111111";
        }else if ("1".equals("1")){
            data.ApplicationID = "YOUR_APPLICATION_ID";
        }
        data.IsLevel = 1;
        data.ID = mID;  //获取对应章节的ID
        bean.Data = data;

        return ApiClients.statisticsService().getSections(new Gson().toJson(bean))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * 修改性别
     */
    public static Observable<Result<CartMessBean>> modifySex(String sex) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("t", "modify");
        params.put("username", AppUtils.getUsername());
        params.put("Sex", sex);
        // Unlike most calls, this one uses AppUtils.buildSign() rather than the stored login sign
        // for "key".
        params.put("key", AppUtils.buildSign());
        return ApiClients.primaryService().getUserCart(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * 第三方微信 绑定用户信息
     */
    public static Observable<Result<AppointmentInfo>> bindThirdAccount(String username, String userId, String accessToken, String unionid) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("t", "bind");
        // The current user goes under the capitalised "Username", while the caller's third-party
        // display name goes under ThUserName; ThirdSign is fixed to "qqweixin".
        params.put("Username", AppUtils.getUsername());
        params.put("ThUserName", username);
        params.put("ThAccount", userId);
        params.put("ThAccessToken", accessToken);
        params.put("unionid", unionid);
        params.put("ThirdSign", "qqweixin");
        params.put("sysClassId", AppUtils.getAppId());
        params.put("key", AppUtils.getLoginSign());

        LogUtils.log("username:" + AppUtils.getUsername() + ";weixinName:" + username
                + ";openid:" + userId + ";sysClassId:" + AppUtils.getAppId());

        return ApiClients.primaryService().getUserAppointment(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 调用微信提供的接口获取用户信息
     */
    public static Observable<Result<String>> getThirdUserInfo(String accessToken, String openId) {
        Map<String, String> params = new HashMap<String, String>();
        // Only the access token and open id are sent, with no app identity fields. This call goes
        // through weixinService, not the primary, tertiary or statistics clients.
        params.put("access_token", accessToken);  // 获取的的AccessToken
        params.put("openid", openId);  //获取的openid


        return ApiClients.weixinService().getSnsUserInfo(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 第三方 微信登录  解绑用户信息
     */
    public static Observable<Result<AppointmentInfo>> unbindThird() {
        String url = ApiEndpoints.apiAppBaseUrl + "user.ashx";

        Map<String, String> params = new HashMap<String, String>();
        // Sends the same identity fields as bindThirdAccount but none of the third-party account
        // details; only the current user and the fixed ThirdSign are sent with "unbind".
        params.put("t", "unbind");
        params.put("Username", AppUtils.getUsername());
        params.put("ThirdSign", "qqweixin");
        params.put("sysClassId", AppUtils.getAppId());
        params.put("key", AppUtils.getLoginSign());

        return ApiClients.primaryService().getUserAppointments(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * 头像上传
     */
    public static Observable<Result<UserInfoHeadBean>> uploadAvatar(File file) {
        // OkHttp reads the file when the request body is written, not here, so the file must still
        // exist when the Observable is subscribed.
        RequestBody fileBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        builder.addFormDataPart("username", AppUtils.getUsername());
        // The part is always named mFile with the fixed filename ytt.png, whatever the local
        // file's actual name or format.
        builder.addPart(Headers.of("Content-Disposition", "form-data; name=\"mFile\"; filename=\"ytt.png\""), fileBody);
        MultipartBody multipartBody = builder.build();

        return ApiClients.primaryService().uploadHeadPic(multipartBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 修改用户信息
     *
     * @param type 1 为修改密码，其余为修改昵称
     */
    public static Observable<Result<CartMessBean>> modifyUserInfo(int type, String... params) {
        Map<String, String> map = new HashMap<String, String>();
        // When type is 1, params must hold at least three values (old, new and repeated password);
        // otherwise it needs at least one (the nickname). Fewer values throw
        // ArrayIndexOutOfBoundsException. The password branch adds no key field.
        if (type == 1) {
            map.put("t", "modifypassword");
            map.put("oldpassword", params[0]);
            map.put("newpassword", params[1]);
            map.put("newpassword2", params[2]);
        } else {
            map.put("t", "modify");
            map.put("NickName", params[0]);
            map.put("key", AppUtils.buildSign());
        }

        // The username is added after the branch, so both kinds of request carry it.
        map.put("username", AppUtils.getUsername());

        return ApiClients.primaryService().getUserCartItems(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 创建微信支付订单
     */
    public static Observable<Result<WeixinPayBean>> createWeixinPay(String productPrice) {
        Map<String, String> map = new HashMap<>();
        map.put("username", AppUtils.getUsername());
        // The price string is forwarded unchanged as "money", and the payment client receives no
        // login key.
        map.put("money", productPrice);
        map.put("classid", AppUtils.getAppId());

        return ApiClients.payService().getWeixinPayParams(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取用户优惠券
     */
    public static Observable<Result<MyouCouponsBean>> getCoupons(String useState) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("t", "list");
        map.put("UseState", useState);
        // The version is pinned to "2.0", and the key comes from buildSign(), as in modifySex.
        map.put("version", "2.0");
        map.put("username", AppUtils.getUsername());
        map.put("key", AppUtils.buildSign());

        return ApiClients.primaryService().getCoupons(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取专享直播列表
     */
    public static Observable<Result<ZLiveListBean>> getZLiveList() {
        // Starts from getBaseParams() so the identity fields are included, then adds the stored
        // exam and subject ids. The raw Map type is what lets these puts mix freely with the base
        // map.
        Map map = getBaseParams();
        map.put("ExamID", AppUtils.getExamId());
        map.put("SubjectID", AppUtils.getSubjectId());

        return ApiClients.tertiaryService().getLiveList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取购物车中的数据
     */
    public static Observable<Result<CartBuyBean>> getCartList() {
        Map map = getBaseParams();
        map.put("t", "gets");
        // username is already in the base map, so this put replaces it with the same value and
        // leaves a single entry.
        map.put("username", AppUtils.getUsername());

        return ApiClients.primaryService().getCartBuy(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取点播课程列表
     */
    public static Observable<Result<CourseXBean>> getCourseList() {
        Map map = getBaseParams();
        // SubjectId is spelled here with a lower-case d, unlike the "SubjectID" key in
        // getZLiveList; getLiveAbility, getComboList and getShgMainIndex repeat this same pair.
        map.put("SubjectId", AppUtils.getSubjectId());
        map.put("ExamID", AppUtils.getExamId());

        return ApiClients.tertiaryService().getCourseIndex(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取能力列表
     */
    public static Observable<Result<LiveAbBean>> getLiveAbility() {
        Map map = getBaseParams();
        map.put("SubjectId", AppUtils.getSubjectId());
        map.put("ExamID", AppUtils.getExamId());

        return ApiClients.tertiaryService().getTikuLive(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取combo 所有数据
     */
    public static Observable<Result<ComboAllBean>> getComboList() {
        Map map = getBaseParams();
        map.put("SubjectId", AppUtils.getSubjectId());
        map.put("ExamID", AppUtils.getExamId());

        return ApiClients.tertiaryService().getClassComboList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 学习目标 和 开通中的课程
     */
    public static Observable<Result<ShgMainIndexBean>> getShgMainIndex() {
        Map map = getBaseParams();
        map.put("SubjectId", AppUtils.getSubjectId());
        map.put("ExamID", AppUtils.getExamId());

        return ApiClients.tertiaryService().getTikuIndex(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 专属老师
     */
    public static Observable<Result<String>> getZhuanShuTeach() {
        // Passes the base identity map with nothing added.
        return ApiClients.tertiaryService().getUserTeacher(getBaseParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

}

/*
 * Builds the parameters for the app's server calls and returns each call as an RxJava Observable
 * that wraps a retrofit2 Result. Most methods fill a HashMap of form fields, often starting from
 * getCommonParams (username, login sign, app id). Others fill a bean and serialize it with Gson,
 * or pass a caller-built string or bean straight through, before handing it to one of the
 * RetrofitClients services. Identity values are read from AppUtils when the method is called, not
 * when the Observable is subscribed. A few calls also read SpUtils preferences, JPush state,
 * device location or the static NewTestPaperActivity.testMode. Every Observable returned here
 * subscribes on the io scheduler; only some also observe on the Android main thread, so the others
 * deliver results on a background thread unless the caller adds observeOn.
 */
package app.miteren.cn.api;

import android.os.Build;
import android.text.TextUtils;

import app.miteren.cn.bean.AddCartNewBean;
import app.miteren.cn.bean.AppConfigBean;
import app.miteren.cn.bean.AppUserStateBean;
import app.miteren.cn.bean.AppointmentInfo;
import app.miteren.cn.bean.CLiveNewBean;
import app.miteren.cn.bean.CartBuyBean;
import app.miteren.cn.bean.CartMessBean;
import app.miteren.cn.bean.CartStatusBean;
import app.miteren.cn.bean.ChapterBreakBean;
import app.miteren.cn.bean.ChapterDetailBean;
import app.miteren.cn.bean.ClearSingleGoodsBean;
import app.miteren.cn.bean.ConCern;
import app.miteren.cn.bean.CourseAllBean;
import app.miteren.cn.bean.CourseLiveBuyBean;
import app.miteren.cn.bean.DealVideoAnalysisBean;
import app.miteren.cn.bean.EstimateCommentBean;
import app.miteren.cn.bean.EstimateCourseCommBean;
import app.miteren.cn.bean.EstimateStarDataBean;
import app.miteren.cn.bean.EveryGetQuestion;
import app.miteren.cn.bean.EveryPage;
import app.miteren.cn.bean.GetEveryDayInfo;
import app.miteren.cn.bean.GetExeciseAllTest;
import app.miteren.cn.bean.GetLastDetail;
import app.miteren.cn.bean.GetUpGradesBean;
import app.miteren.cn.bean.HandouBean;
import app.miteren.cn.bean.InsertUserZoneBean;
import app.miteren.cn.bean.IsPaySuccessBean;
import app.miteren.cn.bean.LiveAQNewBean;
import app.miteren.cn.bean.LiveNewBean;
import app.miteren.cn.bean.LiveZNewBean;
import app.miteren.cn.bean.LivingInfo;
import app.miteren.cn.bean.NewSubjectGetBean;
import app.miteren.cn.bean.NewTestPaperUserBean;
import app.miteren.cn.bean.OldUserSelectBean;
import app.miteren.cn.bean.PaperNext;
import app.miteren.cn.bean.SZhangjiekeIndexBean;
import app.miteren.cn.bean.StudyADBean;
import app.miteren.cn.bean.SubmitLockWay;
import app.miteren.cn.bean.TouristLoginBean;
import app.miteren.cn.bean.UpdateUserQuestionData;
import app.miteren.cn.bean.UpdateUserQuestionHistory;
import app.miteren.cn.bean.UserCollectGet;
import app.miteren.cn.bean.UserCommitOrderBean;
import app.miteren.cn.bean.UserSignProtocolSubmitBean;
import app.miteren.cn.bean.UserSignResultBean;
import app.miteren.cn.bean.VivoPayBean;
import app.miteren.cn.bean.ZhenMainHomePageBean;
import app.miteren.cn.bean.ZhenMainStudyZhangJieBean;
import app.miteren.cn.bean.ZhenZhangjieLastStudyBean;
import app.miteren.cn.bean.ZoneDataBean;
import app.miteren.cn.converter.gson.RetrofitClients;
import app.miteren.cn.mode.PracticeType;
import app.miteren.cn.page_module.study.testpaper.NewTestPaperActivity;
import app.miteren.cn.utils.AppUtils;
import app.miteren.cn.utils.LocationUtils;
import app.miteren.cn.utils.LogUtils;
import app.miteren.cn.utils.SpUtils;

import rx.Observable;

import rx.android.schedulers.AndroidSchedulers;

import rx.schedulers.Schedulers;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import retrofit2.adapter.rxjava.Result;

/**
 * Has only static methods and no fields. Each call builds its own map or bean, so calls share no
 * mutable state here beyond what AppUtils, SpUtils and NewTestPaperActivity hold.
 */
public class ApiRequests {

    /**
     * Returns a new HashMap on every call, so callers may add or overwrite keys without affecting
     * other requests. The keys are lowercase "username" and "key" plus "sysClassId". HashMap keys
     * are case-sensitive, so a caller that later puts "Username" or "SysClassId" sends both
     * spellings side by side instead of replacing the entry.
     */
    public static Map<String, String> getCommonParams() {
        Map<String, String> params = new HashMap<>();
        params.put("username", AppUtils.getUsername());
        params.put("key", AppUtils.getLoginSign());
        params.put("sysClassId", AppUtils.getAppId());
        return params;
    }

    /**
     * 第三方登录
     * @param thirdPartyLogin 1 绑定（bind），2 登录（login）
     * @param name 用户名
     * @param psw 密码
     * @param third 第三方平台
     * @param thirdId 第三方id
     * @param unionId 微信的unionId
     */
    public static Observable<Result<String>> thirdPartyLogin(int thirdPartyLogin,String name, String psw, String third, String thirdId, String unionId) {
        // Starts from an empty map rather than getCommonParams, so no login sign "key" and no
        // lowercase "username" are sent. The account goes under capitalized "Username" and
        // "Password" instead.
        Map<String, String> map = new HashMap<>();
        // A mode other than 1 or 2 falls through both branches and sends the request with no "t"
        // field at all.
        if (thirdPartyLogin == 1){
            map.put("t", "bind");
        }else if (thirdPartyLogin == 2){
            map.put("t", "login");
        }
        map.put("Username", name);
        map.put("Password", psw);
        map.put("ThAccount", third);
        map.put("ThAccessToken", thirdId);
        // The thirdId argument is stored first and then, when it is null or empty, overwritten
        // here with a fixed literal. HashMap.put replaces the earlier entry, so the request
        // carries exactly one ThAccessToken.
        if (TextUtils.isEmpty(thirdId)){
            map.put("ThAccessToken", "123456");
        }
        // unionid is added only when a non-empty value is passed; otherwise the key is absent
        // rather than sent empty.
        if(!TextUtils.isEmpty(unionId)){
            map.put("unionid", unionId);
        }
        // ThirdSign is read from SpUtils preferences with a default, so the key is always present
        // even when nothing has been stored. The cast assumes the stored value is a String.
        map.put("ThirdSign" , (String)SpUtils.get(AppUtils.getAppContext(),"ThirdSign",""));
        map.put("sysClassId", AppUtils.getAppId());
        return RetrofitClients.primaryPayService().getTPUserInfo(map)
                .subscribeOn(Schedulers.io());
    }

    /**
     * 用户登录
     *
     * @param username 用户名
     * @param password 密码
     */
    public static Observable<Result<String>> login(String username, String password) {
        // Matches the shape of getCommonParams except that username and password come from the
        // arguments instead of the stored account.
        Map<String, String> map = new HashMap<>();
        map.put("t", "login");
        map.put("username", username);
        map.put("password", password);
        map.put("sysClassId", AppUtils.getAppId());
        map.put("key", AppUtils.getLoginSign());
        // getUserSetting serves most account calls in this class (login, captcha check, mobile
        // login, code sending, password reset, visitor registration, education and address
        // changes); the calls differ in the "t" value and extra fields they send.
        return RetrofitClients.primaryPayService().getUserSetting(map)
                .subscribeOn(Schedulers.io());
    }

    /**
     * 注册设备信息
     */
    public static Observable<Result<String>> registerPushDevice() {
        // The connection state is read only for the log line; just the registration id is sent,
        // whatever value the SDK returns at this moment.
        boolean connectionState = JPushInterface.getConnectionState(AppUtils.getAppContext());
        String registrationID = JPushInterface.getRegistrationID(AppUtils.getAppContext());
        LogUtils.log("connectionState:" + connectionState + ";registrationID:" + registrationID);
        // location is indexed at 0 and 1 below, so getLocation must return at least two elements
        // whenever the first one is positive.
        double[] location = LocationUtils.getLocation();
        // Common params come first, then the fixed fields and the stored exam id as SysClassIds,
        // so none of the later keys collide with the common ones.
        Map<String, String> map = getCommonParams();
        map.put("t", "add");
        map.put("AppFromType", "0");
        map.put("SysClassIds", AppUtils.getExamId());
        map.put("RegistrationID", registrationID);
        // Coordinates are sent only when the first value is strictly positive, so the two keys are
        // always present together or both absent. For example {0.0, 0.0} or a negative first value
        // sends neither, while 31.5 is sent as the string "31.5" through concatenation.
        if (location[0] > 0) {
            map.put("Latitude", location[0] + "");
            map.put("Longitude", location[1] + "");
        }
        // Goes to secondaryPayService, unlike the account calls above, which use
        // primaryPayService.
        return RetrofitClients.secondaryPayService().getJPushTagsInfo(map)
                .subscribeOn(Schedulers.io());
    }

    /**
     * 根据用户名获取是否使用图形验证的配置
     */
    public static Observable<Result<String>> isGraphicCaptchaRequired() {
        // Sends only the stored username as validatekey, with no app id or login sign attached.
        Map<String, String> params = new HashMap<>();
        params.put("t", "checkisusegraphiccaptcha");
        params.put("validatekey", AppUtils.getUsername());
        return RetrofitClients.primaryPayService().getUserSetting(params)
                .subscribeOn(Schedulers.io());
    }

    /**
     * 手机号+密码登录
     *
     * @param mobile   手机号码
     * @param password 密码
     */
    public static Observable<Result<String>> mobileLogin(
            String mobile, String code, String password) {
        // The username inside the common params is the currently stored account, not the mobile
        // number being logged in with; the mobile, code and password travel as separate fields.
        Map<String, String> map = getCommonParams();
        map.put("t", "mobilelogin");
        // The exam sign goes under "sign" alongside the login sign already under "key", so two
        // different signatures are sent.
        map.put("sign", AppUtils.getExamSign());
        map.put("mobile", mobile);
        map.put("code", code);
        map.put("password", password);
        // The same fixed "from" literal is also sent by touristLogin.
        map.put("from", "zhuntiku_android");
        return RetrofitClients.primaryPayService().getUserSetting(map)
                .subscribeOn(Schedulers.io());
    }

    /**
     * 手机快捷登录
     */
    public static Observable<Result<String>> mobileLoginByCode(
            String mobile, String... params) {
        // The mobile argument is never sent as "mobile"; params[0] is. The mobile argument only
        // decides whether a captcha pair goes along: when non-empty, it becomes validatekey and
        // params[1] becomes validatecode.
        Map<String, String> map = new HashMap<>();
        map.put("t", "mobilelogincode");
        // params must hold at least one element, and two when mobile is non-empty. Otherwise array
        // indexing throws ArrayIndexOutOfBoundsException before any request is built.
        map.put("mobile", params[0]);
        if (!TextUtils.isEmpty(mobile)) {
            map.put("validatekey", mobile);
            map.put("validatecode", params[1]);
        }
        return RetrofitClients.primaryPayService().getUserSetting(map).subscribeOn(
                Schedulers.io());
    }

    /**
     * 获取用户信息
     */
    public static Observable<Result<String>> getUserDetail() {
        // Sends only the app id under capitalized "SysClassId" and the protocol id from AppUtils
        // as "id"; no username or login sign is included.
        Map<String, String> params = new HashMap<>();
        params.put("SysClassId", AppUtils.getAppId());
        params.put("id", AppUtils.getProtocolId());

        return RetrofitClients.classService().getUserDetail(params).subscribeOn(Schedulers.io());
    }

    /*
     * 提交个人信息
     */
    public static Observable<Result<String>> submitMap(Map<String, String> map) {
        // Sends the caller's map unchanged, with no common params merged. The caller must
        // therefore include "t" and every identity field the action needs.
        return RetrofitClients.primaryPayService().getUserSetting(map).subscribeOn(
                Schedulers.io());
    }

    /**
     * 手机号发送验证码
     *
     * @param flag       0==>发送找回密码验证码
     */
    public static Observable<Result<String>> sendMobileCode(
            String flag, String mobileText, String... params) {
        Map<String, String> map = getCommonParams();
        // Only the exact string "0" selects the password-recovery branch. null, empty or any other
        // flag, for example "1", takes the else branch and sends t=getcode with type=bind.
        if (!TextUtils.isEmpty(flag) && flag.equals("0")) {
            map.put("t", "getbackpasswordcode");
        } else {
            map.put("t", "getcode");
            map.put("type", "bind");
        }
        // Follows the same varargs contract as mobileLoginByCode: params[0] is always read as the
        // number, and params[1] only when mobileText is non-empty, so short arrays throw before
        // the request exists.
        map.put("mobile", params[0]);
        // mobileText acts as the captcha key; when it is empty, neither validatecode nor
        // validatekey is sent.
        if (!TextUtils.isEmpty(mobileText)) {
            map.put("validatecode", params[1]);
            map.put("validatekey", mobileText);
        }
        return RetrofitClients.primaryPayService().getUserSetting(map)
                .subscribeOn(Schedulers.io());
    }

    /**
     * 重置密码
     */
    public static Observable<Result<String>> resetPassword(
            String mobile, String code, String pwd) {
        // Adds the mobile, code and new password to the common params exactly as given; nothing is
        // checked or trimmed here.
        Map<String, String> map = getCommonParams();
        map.put("t", "getbackpassword");
        map.put("mobile", mobile);
        map.put("code", code);
        map.put("password", pwd);
        return RetrofitClients.primaryPayService().getUserSetting(map)
                .subscribeOn(Schedulers.io());
    }

    /**
     * 游客注册
     */
    public static Observable<Result<String>> visitorRegister(
            int type, String mobile, String code, String pwd) {
        // Sends the stored exam id under lowercase "examid", while touristLogin uses that same key
        // for the app id.
        Map<String, String> map = getCommonParams();
        map.put("t", "visitorreg");
        map.put("mobile", mobile);
        map.put("code", code);
        map.put("examid", AppUtils.getExamId());
        // Only type 2 omits the password. For example, type 0 or 1 sends password=pwd, while type
        // 2 registers with mobile and code alone.
        if (type != 2) {
            map.put("password", pwd);
        }
        return RetrofitClients.primaryPayService().getUserSetting(map)
                .subscribeOn(Schedulers.io());
    }

    /**
     * 视频播放接口
     */
    public static Observable<Result<String>> getClassHoursInfo(
            String classHoursId, String subjectId) {
        // The subject comes from the argument, while the exam id is always the stored one.
        // getHandout, by contrast, takes the subject from AppUtils.
        Map<String, String> map = getCommonParams();
        map.put("ClassHoursId", classHoursId);
        map.put("subjectId", subjectId);
        map.put("ExamId", AppUtils.getExamId());
        return RetrofitClients.studyService().getLetvVideoV2(map).subscribeOn(Schedulers.io());
    }

    /**
     * 上报用户的学习时长
     */
    public static Observable<Result<String>> reportStudyTime(String classHoursId, long Time) {
        // The long is sent as its decimal string, for example 125 becomes "125". No unit
        // conversion happens here, so the server receives the caller's unit.
        Map<String, String> map = getCommonParams();
        map.put("ClassHoursId", classHoursId);
        map.put("Time", Time + "");
        return RetrofitClients.studyService().updateClassHoursHistory(map).subscribeOn(Schedulers.io());
    }

    /**
     * 获取课时的状态
     */
    public static Observable<Result<String>> getClassHoursStatus(String classHoursId) {
        // Uses the lowercase key "classHoursId", where the other class-hour calls in this class
        // send "ClassHoursId".
        Map<String, String> map = getCommonParams();
        map.put("classHoursId", classHoursId);
        return RetrofitClients.primaryPayService().getClassHoursStatus(map).subscribeOn(Schedulers.io());
    }

    /**
     * 提交解锁方式
     */
    public static Observable<Result<String>> submitUnlock(String ProductsDetailId, int UnlockType, int UnlockWay) {

        // The inner data object is wrapped before its fields are filled. This works because
        // SubmitLockWay keeps the same reference and Gson reads the fields only at toJson time
        // below.
        SubmitLockWay.SubmitLockWayData result = new SubmitLockWay.SubmitLockWayData();
        SubmitLockWay data = new SubmitLockWay(result);
        result.ID = ProductsDetailId;
        result.UnlockType = UnlockType;
        result.UnlockWay = UnlockWay;
        result.username = AppUtils.getUsername();
        // UnlockWay为4时ApplicationID为examID，其他情况均为sysclassID
        if (UnlockWay == 4) {
            result.ApplicationID = AppUtils.getExamId();
        } else {
            result.ApplicationID = AppUtils.getAppId();
        }
        // The JSON string, not the bean, is handed to the service, so the wire shape follows the
        // field names of SubmitLockWay and its data class as Gson writes them.
        String json = new Gson().toJson(data);
        return RetrofitClients.jsonService().insertStatus(json).subscribeOn(Schedulers.io());
    }

    /**
     * 票圈关注添加
     */
    public static Observable<Result<String>> addConcern(String FKId, String content) {
        // Adding, cancelling and updating a concern all build an identical payload through
        // buildConcernJson; they differ only in the jsonService endpoint they call.
        String json = buildConcernJson(FKId, content);
        return RetrofitClients.jsonService().getConcernInsert(json).subscribeOn(Schedulers.io());
    }

    /**
     * 票圈关注取消
     */
    public static Observable<Result<String>> cancelConcern(String FKId, String content) {

        String json = buildConcernJson(FKId, content);

        return RetrofitClients.jsonService().postConcernDelete(json).subscribeOn(Schedulers.io());
    }

    /**
     * 构建关注Json
     */
    private static String buildConcernJson(String FKId, String content) {

        // Follows the same wrap-then-fill order as submitUnlock, which is fine because Gson
        // serializes only after every field is set.
        ConCern.ConCernData result = new ConCern.ConCernData();

        ConCern data = new ConCern(result);
        result.username = AppUtils.getUsername();
        result.FKID = FKId;
        // ConcernType is fixed at 0 for all three operations, so callers cannot pick another type
        // through these methods.
        result.ConcernType = 0;
        result.content = content;

        // The bean is serialized twice, once for the log line and once for the return value. Both
        // produce the same text because nothing changes between the two calls.
        String s = "关注json：" + new Gson().toJson(data);
        LogUtils.log(s);

        return new Gson().toJson(data);
    }

    /**
     * 修改票圈关注
     */
    public static Observable<Result<String>> updateConcern(String FKId, String content) {

        String json = buildConcernJson(FKId, content);

        return RetrofitClients.jsonService().getConcern(json).subscribeOn(Schedulers.io());
    }

    /**
     * 直播转点播相关
     *
     * @param LiveToVod  为1时是直播转点播
     * @param IsFromRate 作为IsFromUserCenter提交
     * @param ID         不为空时作为Id提交
     */
    public static Observable<Result<String>> getLiveVodPlayInfo(String productId, int LiveToVod, int IsFromRate, String ID) {
        Map<String, String> map = getCommonParams();
        if (!TextUtils.isEmpty(ID))
            map.put("Id", ID);
        // Any value other than 1, including 0, leaves APPLiveToVod out instead of sending 0.
        if (LiveToVod == 1) {
            map.put("APPLiveToVod", "1");
        }
        // ProductsId and the stored exam id are always sent, whatever the other flags are.
        map.put("ProductsId", productId);
        map.put("ExamID", AppUtils.getExamId());
        map.put("IsFromUserCenter", IsFromRate + "");
        return RetrofitClients.classService().getLiveVodPlayInfo(map).subscribeOn(Schedulers.io());
    }

    /**
     * 用户签订电子协议
     */
    public static Observable<Result<String>> submitSignProtocol(String productId) {

        // Wraps the single id in a one-element array, so the JSON carries ProductsId as a list;
        // for example "p1" becomes ["p1"].
        UserSignProtocolSubmitBean bean = new UserSignProtocolSubmitBean();
        String[] productIds = {productId};
        bean.ProductsId = productIds;

        // Sends a JSON string to submitSignProtocol, whereas submitSignProtocolBean passes a bean
        // to userProtocol.
        return RetrofitClients.classService().submitSignProtocol(new Gson().toJson(bean)).subscribeOn(Schedulers.io());

    }

    /*
     * 发送预付单
     */
    public static Observable<Result<String>> createOrder(String productsId) {
        // Sends the same product fields as prepareOrder (OrderFromType 1, the AppSign key and the
        // app id again as AppSysClassID); prepareOrder differs by adding the order id and calling
        // getOrderPayFunc.
        Map<String, String> map = getCommonParams();
        map.put("ProductsId", productsId);
        map.put("OrderFromType", "1");
        map.put("AppSign", AppUtils.getSignKey());
        map.put("AppSysClassID", AppUtils.getAppId());
        // Overwrites the username from getCommonParams with the same AppUtils value, so the map
        // still holds a single "username" entry.
        map.put("username", AppUtils.getUsername());
        return RetrofitClients.classService().buyProductCourse(map).subscribeOn(Schedulers.io());
    }

    /**
     * 添加至购物车
     */
    public static Observable<Result<String>> addProductToCart(String productId) {
        // Built from scratch with only t, productid and username, so no login sign or app id is
        // sent. addCartMessage sends the same t and productid on top of common params to
        // cartgetot.
        Map<String, String> map = new HashMap<>();
        map.put("t", "add");
        map.put("productid", productId);
        map.put("username", AppUtils.getUsername());
        return RetrofitClients.primaryPayService().getCartDatas(map).subscribeOn(Schedulers.io());
    }

    /**
     * 商户预支付
     */
    public static Observable<Result<String>> prepareOrder(String productsId, String orderId) {
        // The order id goes under "Id" next to ProductsId, so both must refer to the same purchase
        // for the server to match them.
        Map<String, String> map = getCommonParams();
        map.put("Id", orderId);
        map.put("ProductsId", productsId);
        map.put("OrderFromType", "1");
        map.put("AppSign", AppUtils.getSignKey());
        map.put("AppSysClassID", AppUtils.getAppId());
        return RetrofitClients.classService().getOrderPayFunc(map).subscribeOn(Schedulers.io());
    }

    /**
     * 查询订单
     */
    public static Observable<Result<String>> queryOrdersByIds(String ids) {
        // The ids string is passed through unchanged; any joining of several ids must be done by
        // the caller.
        Map<String, String> map = getCommonParams();
        map.put("Ids", ids);
        return RetrofitClients.classService().queryOrders(map).subscribeOn(Schedulers.io());
    }

    /**
     * Sends the same t=detail, ClassID and IsNewVersion fields as getCourseDetail, but without
     * common params. It also puts ProductsId unconditionally, whereas getCourseDetail adds it only
     * when non-empty.
     */
    public static Observable<Result<String>> getProductDetail(String id, String productsId) {
        Map<String, String> map = new HashMap<>();
        map.put("t", "detail");
        map.put("id", id);
        map.put("username", AppUtils.getUsername());
        map.put("ClassID", AppUtils.getExamId());
        map.put("IsNewVersion", "1");
        map.put("ProductsId", productsId);
        return RetrofitClients.productService().getLiveActivity(map).subscribeOn(Schedulers.io());
    }


    /**
     * 验证优惠码
     */
    public static Observable<Result<String>> verifyCode(String code) {
        // Sends only the username, code and login sign to primaryPayService.receiveBKCode, with no
        // app id.
        Map<String, String> map = new HashMap<>();
        map.put("username", AppUtils.getUsername());
        map.put("code", code);
        map.put("key", AppUtils.getLoginSign());
        return RetrofitClients.primaryPayService().receiveBKCode(map).subscribeOn(Schedulers.io());
    }

    /**
     * 兑换优惠码
     */
    public static Observable<Result<String>> redeemCode(String code) {
        // Uses capitalized "Code" and "SysClassId" and goes to classService.getBKProductsList,
        // while verifyCode uses lowercase "code" on another service.
        Map<String, String> map = new HashMap<>();
        map.put("Code", code);
        map.put("username", AppUtils.getUsername());
        map.put("SysClassId", AppUtils.getAppId());
        map.put("key", AppUtils.getLoginSign());
        return RetrofitClients.classService().getBKProductsList(map).subscribeOn(Schedulers.io());
    }

    /**
     * 保存用户的收货地址
     */
    public static Observable<Result<String>> saveDeliveryAddress(String userName,
                                                                 String mobile,
                                                                 String addressText,
                                                                 String districtId,
                                                                 String postCode
    ) {

        // userName is the consignee written on the address, not the account; the account always
        // comes from AppUtils under "username". districtId is sent as SysAreaId.
        Map<String, String> map = new HashMap<>();
        map.put("t", "saveAddress");
        map.put("Consignee", userName);
        map.put("username", AppUtils.getUsername());
        map.put("Mobile", mobile);
        map.put("Address", addressText);
        map.put("SysAreaId", districtId);
        map.put("Postcode", postCode);
        return RetrofitClients.primaryPayService().getUserSetting(map).subscribeOn(Schedulers.io());
    }

    /**
     * 考试介绍信息
     */
    public static Observable<Result<String>> getExamDetail() {
        // getExamDetail, getExamDetailOnMain and getExamLevelDetail all call getSubjectsJson. They
        // differ in the id sent (the stored exam id or the caller's subject id), the extra level
        // field, and whether results are moved to the main thread.
        Map<String, String> map = new HashMap<>();
        map.put("id", AppUtils.getExamId());
        return RetrofitClients.examService().getSubjectsJson(map).subscribeOn(Schedulers.io());
    }

    /**
     * 获取考试详情
     */
    public static Observable<Result<String>> getExamDetailOnMain(String subjectId) {
        Map<String, String> map = new HashMap<>();
        map.put("id", subjectId);
        return RetrofitClients.examService().getSubjectsJson(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取考试HTML课程子分类信息
     */
    public static Observable<Result<String>> getExamLevelDetail(Integer level) {
        Map<String, String> map = new HashMap<>();
        map.put("id", AppUtils.getExamId());
        // level.toString() is called directly, so a null Integer throws NullPointerException here;
        // a level of 2 is sent as "2".
        map.put("level", level.toString());
        return RetrofitClients.examService().getSubjectsJson(map).subscribeOn(Schedulers.io());
    }

    /**
     * 获取真题列表信息
     */
    public static Observable<Result<String>> getYearPapers(int year) {
        // The year becomes a decimal string, for example 2019 is sent as "2019", while exam and
        // subject come from the stored values.
        Map<String, String> map = getCommonParams();
        map.put("ExamId", AppUtils.getExamId());
        map.put("subjectId", AppUtils.getSubjectId());
        map.put("year", year + "");
        return RetrofitClients.studyService().getClassHours(map).subscribeOn(Schedulers.io());
    }

    /**
     * 获取用户所有subjectId
     */
    public static Observable<Result<String>> getSubjectList() {
        // Sends only the stored subject id and app id, without username or login sign.
        Map<String, String> map = new HashMap<>();
        map.put("SubjectId", AppUtils.getSubjectId());
        map.put("SysClassId", AppUtils.getAppId());
        return RetrofitClients.classService().getAppRelatedConfiguration(map).subscribeOn(Schedulers.io());
    }

    /**
     * 获取用户升级考试班信息
     */
    public static Observable<Result<String>> getUpgradeInfo() {
        // Unlike submitUnlock, the inner object is attached to the wrapper after it is filled.
        // Either order works, because Gson reads the fields only at toJson.
        GetUpGradesBean gei = new GetUpGradesBean();
        GetUpGradesBean.GetUpGradesData gegr = new GetUpGradesBean.GetUpGradesData();
        gegr.ExamID = AppUtils.getExamId();
        gegr.SubjectID = AppUtils.getSubjectId();
        gegr.Username = AppUtils.getUsername();
        gei.data = gegr;
        String json = new Gson().toJson(gei);
        return RetrofitClients.jsonService().getUpgrades(json).subscribeOn(Schedulers.io());
    }

    /**
     * 根据类型值获取学习首页广告
     */
    public static Observable<Result<StudyADBean>> getStudyAdByType(String typeId) {
        // Puts "key" again with the same login sign that getCommonParams already stored, so one
        // entry remains. getStudyBanner sends the same fields to getAdBanner and observes on the
        // main thread.
        Map<String, String> map = getCommonParams();
        map.put("sign", AppUtils.getExamSign());
        map.put("adtypeid", typeId);
        map.put("key", AppUtils.getLoginSign());
        return RetrofitClients.primaryPayService().getStudyAD(map).subscribeOn(Schedulers.io());
    }

    /**
     * 获取分享相关信息
     */
    public static Observable<Result<String>> getShareInfo() {
        // Only type=share is added to the common params before calling finishJFTask.
        Map<String, String> map = getCommonParams();
        map.put("type", "share");
        return RetrofitClients.studyService().finishJFTask(map).subscribeOn(Schedulers.io());
    }

    /**
     * 获取产品包详情
     */
    public static Observable<Result<String>> getProductCourses(String productsId, String subId) {
        // Each id is added only when non-empty, so with both empty the request carries just the
        // common params.
        Map<String, String> map = getCommonParams();
        if (!TextUtils.isEmpty(productsId))
            map.put("ProductsId", productsId);
        if (!TextUtils.isEmpty(subId))
            map.put("SubjectId", subId);
        return RetrofitClients.classService().getKnowledgeCatalog(map).subscribeOn(Schedulers.io());
    }

    /**
     * 获取升级考试班班级列表
     */
    public static Observable<Result<String>> getClassProducts(String productsId, String gradeCategoryId) {
        // Arguments map to keys crosswise: productsId is sent as ClassId and gradeCategoryId as
        // ProductsId. Keep this mapping in mind when changing callers.
        Map<String, String> map = getCommonParams();
        map.put("ClassId", productsId);
        map.put("ProductsId", gradeCategoryId);
        return RetrofitClients.classService().getKnowledgeChildCatalog(map).subscribeOn(Schedulers.io());
    }

    /**
     * 添加产品至购物车
     *
     * @param productsId 以逗号分隔的产品ID
     */
    public static Observable<Result<String>> addCartProducts(String productsId, int action) {

        AddCartNewBean data = new AddCartNewBean();
        data.Action = action;
        // String.split(",") turns "a,b,c" into three ids and "a" into one. Trailing empty pieces
        // are dropped ("a,b," gives two), an empty string gives one empty id, and a null
        // productsId throws NullPointerException before any request.
        data.ProductsIds = productsId.split(",");
        data.username = AppUtils.getUsername();

        String json = new Gson().toJson(data);

        // Unlike most string-returning calls here, this one already observes on the main thread,
        // so callers can touch views directly in their handlers.
        return RetrofitClients.classService().getProductsCarts(json)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取课程详情
     */
    public static Observable<Result<String>> getCourseDetail(String productId, String pId) {
        // Optional pId is added only when non-empty; ClassID carries the exam id while SubjectId
        // carries the stored subject.
        Map<String, String> map = getCommonParams();
        map.put("t", "detail");
        map.put("id", productId);
        map.put("ClassID", AppUtils.getExamId());
        map.put("IsNewVersion", "1");
        if (!TextUtils.isEmpty(pId))
            map.put("ProductsId", pId);
        map.put("SubjectId", AppUtils.getSubjectId());
        return RetrofitClients.productService().getLiveActivity(map).subscribeOn(Schedulers.io());
    }

    /**
     * 获取用户是否可以登录
     */
    public static Observable<Result<String>> getUserState() {
        // SysClassId is filled with the exam id, not the app id, as in insertUserZone.
        AppUserStateBean bean = new AppUserStateBean();
        AppUserStateBean.AppUserStateBeanData result = new AppUserStateBean.AppUserStateBeanData();
        result.SysClassId = AppUtils.getExamId();
        result.UserName = AppUtils.getUsername();

        bean.Data = result;
        String json = new Gson().toJson(bean);

        return RetrofitClients.jsonService().getAppUserState(json).subscribeOn(Schedulers.io());
    }


    /**
     * 设备信息上报
     */
    public static Observable<Result<String>> reportDeviceInfo() {
        // Built without common params, so no login sign is sent. It uses lowercase "devicetype",
        // while getAppConfig sends "deviceType".
        Map<String, String> map = new HashMap<>();

        map.put("ClassId", AppUtils.getAppId());
        map.put("devicetype", "0");
        map.put("versionNo", AppUtils.getVersionName(AppUtils.getAppContext()));
        map.put("username", AppUtils.getUsername());
        LogUtils.log("设备型号:" + Build.BRAND + " " + Build.MODEL);
        // mobileBrand joins Build.BRAND and Build.MODEL with one space. The repeated put below
        // writes the same key and value again, so one entry remains.
        map.put("mobileBrand", Build.BRAND + " " + Build.MODEL);
        LogUtils.log("设备型号:" + Build.BRAND + " " + Build.MODEL);
        map.put("mobileBrand", Build.BRAND + " " + Build.MODEL);
        // Build.VERSION.RELEASE is the user-visible Android version string, not the numeric API
        // level.
        map.put("systemVersion", Build.VERSION.RELEASE);
        return RetrofitClients.configService().getAppVersion(map).subscribeOn(Schedulers.io());
    }

    /**
     * 游客登录
     */
    public static Observable<Result<TouristLoginBean>> touristLogin() {
        // Sends the app id under lowercase "examid", while visitorRegister and getUserApplyArea
        // put the exam id under that key.
        Map<String, String> map = new HashMap<>();
        map.put("t", "visitorlogin");
        map.put("from", "zhuntiku_android");
        map.put("examid", AppUtils.getAppId());
        map.put("key", AppUtils.getLoginSign());

        // Only these two exact app ids add an agentname; every other app id sends none. equals is
        // called on getAppId's result, so a null app id would throw here.
        if (AppUtils.getAppId().equals("1bc1b4dc-cd10-4c7d-a6bb-5321d561f0ed")) {
            map.put("agentname", "northagent");
        } else if (AppUtils.getAppId().equals("df9c97f1-4012-46d0-bcfe-4db819c811ef")) {
            map.put("agentname", "southagent");
        }

        // Returns a typed TouristLoginBean result already on the main thread, unlike the
        // string-returning login calls above.
        return RetrofitClients.primaryPayService().getTouristLoginId(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取引导注册页广告
     */
    public static Observable<Result<String>> getAdByType(String type) {
        Map<String, String> map = new HashMap<>();
        map.put("sign", AppUtils.getExamSign());
        // equals is called on type, so it must not be null. "study" selects the first ad type id;
        // any other value, including a differently cased "Study", selects the second.
        if (type.equals("study")) {
            map.put("adtypeid", "20161210101834710");
        } else {
            map.put("adtypeid", "20161210101843602");
        }
        map.put("key", AppUtils.getLoginSign());
        return RetrofitClients.primaryPayService().getAdInfo(map).subscribeOn(Schedulers.io());
    }

    /**
     * 获取考试班级配置项
     */
    public static Observable<Result<String>> getClassConfig() {
        // Sends only the stored exam id as ClassID, with no username or sign.
        Map<String, String> map = new HashMap<>();
        map.put("ClassID", AppUtils.getExamId());
        return RetrofitClients.configService().getShareConfig(map).subscribeOn(Schedulers.io());
    }

    /**
     * 通过questionId上传答案
     */
    public static Observable<Result<String>> uploadAnswer
    (String CourseID, String subjectId, NewTestPaperUserBean newTestPaperUserBean, int cate, String paperHistoryId) {

        UpdateUserQuestionData ud = new UpdateUserQuestionData();
        UpdateUserQuestionHistory uq = new UpdateUserQuestionHistory(ud);
        ud.Username = AppUtils.getUsername();
        // Only null falls back to the stored ids; an empty string is kept and sent as is.
        ud.SubjectID = subjectId == null ? AppUtils.getSubjectId() : subjectId;
        ud.ExamID = CourseID == null ? AppUtils.getExamId() : CourseID;

        // cate is sent as its decimal string, for example 3 becomes "3".
        ud.Source = String.valueOf(cate);
        // PaperHistoryID stays unset when the argument is null or empty.
        if (!TextUtils.isEmpty(paperHistoryId))
            ud.PaperHistoryID = paperHistoryId;

        // newTestPaperUserBean and its getQuestions() result must both be non-null, since ID is
        // read directly.
        ud.QuestionID = newTestPaperUserBean.getQuestions().ID;
        ud.UserOptionsName = newTestPaperUserBean.getUserChoice();
        ud.UserOptionsID = newTestPaperUserBean.getUserChoiceID();
        // Normalizes the flag to 0 or 1: getIsRight of 1 gives 1, and any other value such as 0, 2
        // or -1 gives 0.
        ud.IsRight = newTestPaperUserBean.getIsRight() == 1 ? 1 : 0;
        return RetrofitClients.jsonService().setUserQuestionHistory(new Gson().toJson(uq)).subscribeOn(Schedulers.io());
    }


    /**
     * 增加用户收藏
     */
    public static Observable<Result<String>> addCollect(String QuestionId) {
        // Builds a payload of the same shape as getCollectStatus; the JSON is produced twice, once
        // for the log and once for the request.
        UserCollectGet uc = new UserCollectGet(new UserCollectGet.UserCollectGetData());
        uc.Data.Username = AppUtils.getUsername();
        uc.Data.QuestionID = QuestionId;

        LogUtils.log("用户收藏:" + new Gson().toJson(uc));
        return RetrofitClients.jsonService().userCollectInsert(new Gson().toJson(uc)).subscribeOn(Schedulers.io());
    }

    /**
     * 更新用户的收藏信息
     */
    public static Observable<Result<String>> updateCollect(int IsFromCollect, UserCollectGet uc) {
        // 2 (already collected) removes the collect, and every other value adds it. uc is
        // serialized as given.
        if (IsFromCollect == 2) {
            return RetrofitClients.jsonService().userCollectDelete(new Gson().toJson(uc)).subscribeOn(Schedulers.io());
        } else {
            return RetrofitClients.jsonService().userCollectInsert(new Gson().toJson(uc)).subscribeOn(Schedulers.io());
        }
    }

    /**
     * 提交做到第几题
     */
    public static Observable<Result<String>> submitPaperProgress(GetLastDetail paperInfo, int lastQuestionIndex, int usetime) {

        PaperNext pn = new PaperNext(new PaperNext.PaperNextData());
        // A null paperInfo is skipped by the check. A paperInfo whose Data is null throws
        // NullPointerException inside the try, which is swallowed. In both cases the request still
        // goes out with ID at PaperNextData's default.
        try {
            if (paperInfo != null)
                pn.Data.ID = paperInfo.Data.ID;
        } catch (Exception ignored) {

        }
        // The question index is always sent, whatever the test mode.
        pn.Data.LastQuestionIndex = lastQuestionIndex;
        // Reads the static NewTestPaperActivity.testMode when this method runs, so it must already
        // hold the current mode. Only EXAMINE sends UsedSeconds; other modes leave it at its
        // default.
        if (NewTestPaperActivity.testMode == PracticeType.EXAMINE)
            pn.Data.UsedSeconds = usetime;
        return RetrofitClients.jsonService().switchPaper(new Gson().toJson(pn)).subscribeOn(Schedulers.io());
    }

    /**
     * 提交预约信息
     */
    public static Observable<Result<String>> submitAppointmentJson(String json) {
        // Passes the caller's JSON through unchanged, with no identity fields added.
        return RetrofitClients.jsonService().submitAppointmentJson(json).subscribeOn(Schedulers.io());
    }


    /**
     * 提交用户信息
     */
    public static Observable<Result<String>> submitUserJson(String json) {
        // Passes the caller's JSON through unchanged to insertUserContactsData.
        return RetrofitClients.jsonService().insertUserContactsData(json).subscribeOn(Schedulers.io());
    }

    /**
     * 根据推广码获取试卷或者套卷的信息
     */
    public static Observable<Result<String>> queryPaperInfo(String code, String baseUrl) {
        // Gets a client for the given baseUrl on every call and passes the code as the only
        // argument of postRootRequest.
        return RetrofitClients.payServiceFor(baseUrl).postRootRequest(code).subscribeOn(Schedulers.io());
    }

    /**
     * 获取评分以及论文的试题和试题类型
     */
    public static Observable<Result<String>> getQuestionCategory(String json) {
        // Uses the same endpoint that getCollectByType picks for types 3 and 4.
        return RetrofitClients.jsonService().getQuestionCategoryGroupCount(json).subscribeOn(Schedulers.io());
    }

    /**
     * 根据用户ID提交电子协议
     */
    public static Observable<Result<String>> submitSignProtocolBean(UserSignProtocolSubmitBean bean) {
        // Hands the bean itself to classService.userProtocol; submitSignProtocol builds and
        // serializes its own bean instead.
        return RetrofitClients.classService().userProtocol(bean).subscribeOn(Schedulers.io());
    }

    /**
     * 获取模拟考试列表
     */
    public static Observable<Result<String>> getExamPaper(String moniUrl) {
        // The moniUrl argument is passed as given to getExamPaper.
        return RetrofitClients.classService().getExamPaper(moniUrl).subscribeOn(Schedulers.io());
    }


    /**
     * 获取考试科目信息
     */
    public static Observable<Result<String>> getExamSubjectInfo() {

        Map<String, String> params = new HashMap<>();

        params.put("Username", AppUtils.getUsername());
        // A stored non-empty subjectGroupId replaces the stored exam id as ExamId, so once a group
        // id has been saved the AppUtils exam id is not sent at all.
        String subjectGroupId = (String) SpUtils.get(AppUtils.getAppContext(), "subjectGroupId", "");
        if (!TextUtils.isEmpty(subjectGroupId)) {
            params.put("ExamId", subjectGroupId);
        } else {
            params.put("ExamId", AppUtils.getExamId());
        }
        params.put("SubjectId", AppUtils.getSubjectId());

        return RetrofitClients.classService().checkIsConcernExam(params).subscribeOn(Schedulers.io());
    }

    /**
     * 更新用户的学习状态
     *
     * @param status 0为学习中 1为已通过 2为未通过
     */
    public static Observable<Result<String>> updateStudyStatus(int status, String examId) {
        // Takes the exam id from the caller rather than AppUtils and sends the status as its
        // decimal string.
        Map<String, String> params = new HashMap<>();

        params.put("Username", AppUtils.getUsername());
        params.put("ExamId", examId);
        params.put("Status", String.valueOf(status));

        return RetrofitClients.classService().concernExam(params).subscribeOn(Schedulers.io());
    }

    /**
     * 获取学历列表
     */
    public static Observable<Result<String>> getPromoList() {
        // Takes no parameters; the request depends only on classService.getDegreeList.
        return RetrofitClients.classService().getDegreeList().subscribeOn(Schedulers.io());
    }

    /**
     * 根据试题ID获取答案和解析
     */
    public static Observable<Result<String>> getQuestionAnswer(String questionId) {
        // Calls questionService.getQuestionListInfo, whereas getQuestionById and getCollectDetail
        // call the jsonService method of the same name.
        return RetrofitClients.questionService().getQuestionListInfo(questionId).subscribeOn(Schedulers.io());
    }

    /**
     * 根据试题ID获取做题记录历史接口
     */
    public static Observable<Result<String>> getQuestionRecords(String questionId) {
        // The stored username is passed as a second argument after the question id.
        return RetrofitClients.studyService().getQuestionRecords(questionId, AppUtils.getUsername()).subscribeOn(Schedulers.io());
    }

    /**
     * 日历获取用户学习计划信息及相关打卡
     */
    public static Observable<Result<String>> getCourseSignInfo(String query) {
        // The query string is passed through unchanged.
        return RetrofitClients.jsonService().getCourseSignInfo(query).subscribeOn(Schedulers.io());
    }

    /**
     * 获取收藏题的问题
     */
    public static Observable<Result<String>> getQuestionById(String questionId) {
        return RetrofitClients.jsonService().getQuestionListInfo(questionId).subscribeOn(Schedulers.io());
    }

    /**
     * 获取收藏分类的数据
     */
    public static Observable<Result<String>> getCollectByType(String tabType, int type) {
        // The tabType string is logged and then passed unchanged as the request argument.
        LogUtils.log("收藏分类json：" + tabType);
        // Type 1 reads collect counts, 2 reads error counts, and 3 and 4 share the
        // question-category count. Any other type returns null without subscribeOn, so callers
        // must null-check before subscribing.
        if (type == 1) {
            return RetrofitClients.jsonService().getCollectCategoryGroupCount(tabType).subscribeOn(Schedulers.io());
        } else if (type == 2) {
            return RetrofitClients.jsonService().getErrorCategoryGroupCount(tabType).subscribeOn(Schedulers.io());
        } else if (type == 3 || type == 4) {
            return RetrofitClients.jsonService().getQuestionCategoryGroupCount(tabType).subscribeOn(Schedulers.io());
        }
        return null;
    }

    /**
     * 根据状态值获取收藏列表
     */
    public static Observable<Result<String>> getCollectByStatus(String searchJson, int status) {
        // Only status 1 selects collect pages; every other status, including 0 and 2, reads error
        // pages.
        if (status == 1) {
            return RetrofitClients.jsonService().getCollectPageQuestion(searchJson).subscribeOn(Schedulers.io());
        } else {
            return RetrofitClients.jsonService().getErrorPageQuestion(searchJson).subscribeOn(Schedulers.io());
        }

    }

    /**
     * 获取用户学习记录
     */
    public static Observable<Result<String>> getUserLearnRecord(String classHoursId) {
        // Passes the class hour id and the stored username as separate arguments.
        return RetrofitClients.classService().getUnlockHistoryList(classHoursId, AppUtils.getUsername()).subscribeOn(Schedulers.io());
    }

    /**
     * Passes the caller's search JSON unchanged to getRecentUserCollect.
     */
    public static Observable<Result<String>> getCollectList(String searchJson) {
        return RetrofitClients.jsonService().getRecentUserCollect(searchJson).subscribeOn(Schedulers.io());
    }

    /**
     * Calls the same endpoint as getQuestionById.
     */
    public static Observable<Result<String>> getCollectDetail(String q) {
        return RetrofitClients.jsonService().getQuestionListInfo(q).subscribeOn(Schedulers.io());
    }

    /**
     * 获取收藏试题的做题记录
     */
    public static Observable<Result<String>> getQuestionStatistics(String q) {
        // The caller's string goes unchanged to the approve endpoint.
        return RetrofitClients.jsonService().approve(q).subscribeOn(Schedulers.io());
    }

    /**
     * 设置临时用户的学历
     */
    public static Observable<Result<String>> modifyEducation(int study) {
        Map<String, String> map = getCommonParams();
        map.put("t", "modify");
        // The int becomes a string through concatenation, for example 3 is sent as "3".
        map.put("education", "" + study);
        return RetrofitClients.primaryPayService().getUserSetting(map).subscribeOn(Schedulers.io());
    }

    /**
     * 获取应用配置
     *
     * @param classType 为0时使用sysClassId，否则使用examId
     */
    public static Observable<Result<AppConfigBean>> getAppConfig(int classType) {
        Map<String, String> map = new HashMap<>();
        map.put("classID", classType == 0 ? AppUtils.getAppId() : AppUtils.getExamId());
        map.put("deviceType", "0");
        // The version name comes from the same AppUtils call that reportDeviceInfo uses, so both
        // report the same installed version.
        map.put("versionNo", AppUtils.getVersionName(AppUtils.getAppContext()));

        return RetrofitClients.configService().getAppConfig(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取订单状态
     */
    public static Observable<Result<String>> getOrderStatus(String orderNumber) {
        Map<String, String> map = getCommonParams();
        // The order number is added to the common params unchanged.
        map.put("OrderNumber", orderNumber);
        return RetrofitClients.classService().getOrderStatus(map).subscribeOn(Schedulers.io());
    }

    /**
     * 获取旧用户选择的行政区
     */
    public static Observable<Result<OldUserSelectBean>> getUserApplyArea() {
        Map<String, String> map = getCommonParams();
        // examid here carries the exam id, while touristLogin sends the app id under the same key.
        map.put("t", "getUserApplyAreaAndEducation");
        map.put("examid", AppUtils.getExamId());
        return RetrofitClients.primaryPayService().getOldUserTM(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 提交视频解析
     */
    public static Observable<Result<String>> submitVideoAnalysis(String problemID, String QuestionID, String VideoAnswerTimeInOut) {
        // The bean is built through its constructor from the three strings and serialized twice,
        // once for the log and once for the request.
        DealVideoAnalysisBean bean = new DealVideoAnalysisBean(problemID, QuestionID, VideoAnswerTimeInOut);
        LogUtils.log("视频解析json:" + new Gson().toJson(bean));
        return RetrofitClients.jsonService().getUserQuestionVideoAnalysis(new Gson().toJson(bean)).subscribeOn(Schedulers.io());
    }

    public static Observable<Result<String>> getLessonInfo(String json) {
        // Passes the caller's JSON straight to classService.getLessonInfo.
        return RetrofitClients.classService().getLessonInfo(json).subscribeOn(Schedulers.io());
    }

    /**
     * 直播详情
     */
    public static Observable<Result<LivingInfo>> getLivingInfo(String productsId) {
        // Sends the same fields as getCourseDetail minus ProductsId, to getLiveInfo, and returns a
        // typed LivingInfo on the main thread.
        Map<String, String> map = getCommonParams();
        map.put("t", "detail");
        map.put("id", productsId);
        map.put("ClassID", AppUtils.getExamId());
        map.put("IsNewVersion", "1");
        map.put("SubjectId", AppUtils.getSubjectId());
        return RetrofitClients.productService().getLiveInfo(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 直播切换预约
     *
     * @param toggleStatus 0为添加，其他为删除
     */
    public static Observable<Result<AppointmentInfo>> toggleAppointment(int toggleStatus, String activityId) {
        Map<String, String> map = getCommonParams();
        map.put("t", toggleStatus == 0 ? "add" : "delete");
        map.put("ActivityID", activityId);
        return RetrofitClients.productService().liveActivityAppointment(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取直播列表
     */
    public static Observable<Result<LiveNewBean>> getLiveList() {
        // getLiveList, getLiveZoneList and getLiveAnswerList send identical params (common plus
        // stored subject id); they differ only in endpoint and result type.
        Map<String, String> map = getCommonParams();
        map.put("SubjectId", AppUtils.getSubjectId());
        return RetrofitClients.classService().getLiveList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取直播专区列表
     */
    public static Observable<Result<LiveZNewBean>> getLiveZoneList() {
        Map<String, String> map = getCommonParams();
        map.put("SubjectId", AppUtils.getSubjectId());
        return RetrofitClients.classService().getSLive(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取直播答疑列表
     */
    public static Observable<Result<LiveAQNewBean>> getLiveAnswerList() {
        Map<String, String> map = getCommonParams();
        map.put("SubjectId", AppUtils.getSubjectId());
        return RetrofitClients.classService().getAQLive(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取购物车列表
     */
    public static Observable<Result<CartBuyBean>> getCartList(String type) {
        Map<String, String> map = getCommonParams();
        map.put("t", "gets");
        // Only the exact string "1" adds appcart_payfor; null or any other value sends only
        // t=gets.
        if (!TextUtils.isEmpty(type) && type.equals("1")) {
            map.put("appcart_payfor", "1");
        }
        return RetrofitClients.primaryPayService().getCartBuy(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 移除购物车课程
     *
     * @param type 0为清空，1为删除单个
     */
    public static Observable<Result<ClearSingleGoodsBean>> removeCartItem(int type, CartBuyBean.CartBuyData bean) {
        Map<String, String> map = getCommonParams();
        // Any type other than 0 sends "del", but productid is added only when type is exactly 1,
        // so type 2 would send del without a product. bean is read only for type 1; there it must
        // be non-null.
        map.put("t", type == 0 ? "clear" : "del");
        if (type == 1) {
            map.put("productid", bean.ProductId);
        }
        return RetrofitClients.primaryPayService().delortmull(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取结算信息
     */
    public static Observable<Result<UserCommitOrderBean>> getCheckoutInfo() {
        Map<String, String> map = getCommonParams();
        map.put("t", "gets");
        // The version is the fixed string "2.0" sent with t=gets.
        map.put("version", "2.0");
        return RetrofitClients.primaryPayService().commitCourse(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取用户签协议结果
     */
    public static Observable<Result<UserSignResultBean>> getSignResult() {
        // Sends only the common params, so the result depends on the stored account and app id.
        Map<String, String> map = getCommonParams();
        return RetrofitClients.classService().getProductsProtocol(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 提交课程预约接口
     */
    public static Observable<Result<AppointmentInfo>> submitAppointment(Map<String, String> map) {
        // The caller's map is sent as is, with no common params merged.
        return RetrofitClients.primaryPayService().getUserYuyueCard(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取每日一练列表页面
     */
    public static Observable<Result<GetEveryDayInfo>> getDailyPractice() {

        Date date = new Date();
        String datePattern = "yyyyMMdd";
        // SimpleDateFormat uses the device's default time zone, so the day changes at local
        // midnight. The pattern yields eight digits (year, month, day), which parseInt turns into
        // an int well inside the int range.
        SimpleDateFormat sdf = new SimpleDateFormat(datePattern);
        // 这个是现在的日期
        String format = sdf.format(date);
        // The page info object is left with its default field values; only the query is filled
        // here.
        EveryPage.EveryPageData.EveryPagePageInfo ep = new EveryPage.EveryPageData.EveryPagePageInfo();
        EveryPage.EveryPageData.EveryPageQuery eq = new EveryPage.EveryPageData.EveryPageQuery();
        eq.Day = Integer.parseInt(format);
        eq.ExamId = AppUtils.getExamId();
        eq.SubjectID = AppUtils.getSubjectId();
        eq.IsNewVersion = true;
        eq.SysClassId = AppUtils.getAppId();
        // The wrapper is built inside-out: data from ep and eq, then EveryPage from data. Each
        // object is passed to the next constructor, not copied here.
        EveryPage.EveryPageData everyPageData = new EveryPage.EveryPageData(ep, eq);
        EveryPage everyPage = new EveryPage(everyPageData);
        // Passes the bean itself rather than a JSON string, so the service's converter does the
        // serialization.
        return RetrofitClients.jsonService().getEveryDayInfo(everyPage)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取每日一练试题数据
     */
    public static Observable<Result<GetExeciseAllTest>> getDailyExercises(Integer day) {
        EveryGetQuestion everyGetQuestion = new EveryGetQuestion();
        EveryGetQuestion.EveryGetQuestionData data = new EveryGetQuestion.EveryGetQuestionData();
        // data is attached before its fields are set; the wrapper holds the same reference, so the
        // later assignments are still sent.
        everyGetQuestion.data = data;
        data.Username = AppUtils.getUsername();
        data.SubjectID = AppUtils.getSubjectId();
        data.Day = day;
        data.SysClassId = AppUtils.getAppId();
        return RetrofitClients.jsonService().getEveryDayQuestion(everyGetQuestion)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 课程直播购买内部获取课程数据
     */
    public static Observable<Result<CourseLiveBuyBean>> getLiveBuyInfo(String id) {
        Map<String, String> map = getCommonParams();
        // Sends the id under lowercase "id" on top of the common params.
        map.put("id", id);
        return RetrofitClients.classService().getCourseLiveBuyState(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 课程直播内部获取所有课程信息
     */
    public static Observable<Result<CourseAllBean>> getCourseList() {
        Map<String, String> map = getCommonParams();
        // Both stored ids are sent, exam under ExamID and subject under SubjectID.
        map.put("ExamID", AppUtils.getExamId());
        map.put("SubjectID", AppUtils.getSubjectId());
        return RetrofitClients.classService().getCourseAllInfoNew(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 根据类型值获取学习首页广告
     */
    public static Observable<Result<StudyADBean>> getStudyBanner(String typeId) {
        // Sends the same fields as getStudyAdByType except the repeated key, to getAdBanner, and
        // observes on the main thread.
        Map<String, String> map = getCommonParams();
        map.put("sign", AppUtils.getExamSign());
        map.put("adtypeid", typeId);
        return RetrofitClients.primaryPayService().getAdBanner(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 新版本提交购物车消息
     */
    public static Observable<Result<CartMessBean>> addCartMessage(String productId) {
        // Sends common params plus t=add and productid to cartgetot, unlike addProductToCart,
        // which sends a minimal map to getCartDatas.
        Map<String, String> map = getCommonParams();
        map.put("t", "add");
        map.put("productid", productId);
        return RetrofitClients.primaryPayService().cartgetot(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 根据产品ID获取该课程的详细信息
     */
    public static Observable<Result<LivingInfo>> getLivingProductInfo(String productId, String projectID) {
        // Sends the same detail fields as getProductDetail on top of common params, putting
        // ProductsId unconditionally, and calls getLivingInfoDetail.
        Map<String, String> map = getCommonParams();
        map.put("t", "detail");
        map.put("id", productId);
        map.put("ClassID", AppUtils.getExamId());
        map.put("IsNewVersion", "1");
        map.put("ProductsId", projectID);
        return RetrofitClients.productService().getLivingInfoDetail(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取课程Handou
     */
    public static Observable<Result<HandouBean>> getHandout(String classHoursId) {
        Map<String, String> map = getCommonParams();
        // The subject comes from AppUtils, while getClassHoursInfo takes it from its caller.
        map.put("subjectId", AppUtils.getSubjectId());
        map.put("ClassHoursId", classHoursId);
        return RetrofitClients.studyService().getGrasp(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取课程讲义
     */
    public static Observable<Result<CartMessBean>> getClassHoursNotes(String classHoursId) {
        // Sends the same params as getHandout but to notesService.updateGrasp, and types the
        // result as CartMessBean.
        Map<String, String> map = getCommonParams();
        map.put("subjectId", AppUtils.getSubjectId());
        map.put("ClassHoursId", classHoursId);

        return RetrofitClients.notesService().updateGrasp(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 更新用户是否已购买的状态
     */
    public static Observable<Result<CartStatusBean>> updateCartStatus(int status, String productId) {
        Map<String, String> map = getCommonParams();
        map.put("ProductsId", productId);
        // Common params already hold lowercase "username", so the map carries both "username" and
        // "Username" with the same value; the status goes as a decimal string.
        map.put("Username", AppUtils.getUsername());
        map.put("Status", status + "");

        return RetrofitClients.classService().activityAppointment(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 提交课程评价
     */
    public static Observable<Result<EstimateStarDataBean>> submitCourseEvaluation(EstimateCourseCommBean bean) {
        // Takes the same bean type as getCourseEvaluation and passes it unserialized to the
        // service.
        return RetrofitClients.jsonService().getCourseEvalutionStarData(bean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取课程评价列表
     */
    public static Observable<Result<EstimateCommentBean>> getCourseEvaluation(EstimateCourseCommBean bean) {
        // Reuses EstimateCourseCommBean as the query, so one bean shape serves both submitting and
        // listing evaluations.
        return RetrofitClients.jsonService().getEstimateComment(bean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取新闻详情信息
     */
    public static Observable<Result<NewSubjectGetBean>> getNewSubject(String id) {
        // Sends only the id; examService.getSubjects is the typed counterpart of getSubjectsJson
        // used above.
        Map<String, String> map = new HashMap<>();
        map.put("id", id);
        return RetrofitClients.examService().getSubjects(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取分类真题首页
     */
    public static Observable<Result<ZhenMainHomePageBean>> getZhenHomePage() {
        Map<String, String> map = getCommonParams();
        // Both stored ids are sent, unlike the chapter and last-study calls below, which send only
        // the subject.
        map.put("SubjectId", AppUtils.getSubjectId());
        map.put("ExamID", AppUtils.getExamId());
        return RetrofitClients.classService().getZhenMainHomePage(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取分类真题的学习章节内容
     */
    public static Observable<Result<ZhenMainStudyZhangJieBean>> getZhenChapterStudy() {
        // Sends the same params as getZhenLastStudy; the two differ only in endpoint and result
        // type.
        Map<String, String> map = getCommonParams();
        map.put("SubjectId", AppUtils.getSubjectId());
        return RetrofitClients.classService().getZhenMainStudyZhangJie(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取分类真题的学习章节内容的上次学习记录
     */
    public static Observable<Result<ZhenZhangjieLastStudyBean>> getZhenLastStudy() {
        Map<String, String> map = getCommonParams();
        map.put("SubjectId", AppUtils.getSubjectId());
        return RetrofitClients.classService().getLastStudyMessage(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取地区数据
     */
    public static Observable<Result<ZoneDataBean>> getZoneData() {

        // Passes a new common-params map directly as the request argument.
        return RetrofitClients.jsonService().GetsArea(getCommonParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 插入用户个人选择所在的地区
     */
    public static Observable<Result<Object>> insertUserZone(
            int provinceId, int cityId, String areaName) {

        InsertUserZoneBean result = new InsertUserZoneBean();
        InsertUserZoneBean.InsertUserZoneData data = new InsertUserZoneBean.InsertUserZoneData();
        data.UserName = AppUtils.getUsername();
        // cityId fills both AreaId and CityId. For example (11, 1101, "X") sends AreaId 1101,
        // CityId 1101 and ProviceId 11.
        data.AreaId = cityId;
        data.AreaName = areaName;
        // SysClassId is filled with the exam id, as in getUserState.
        data.SysClassId = AppUtils.getExamId();
        data.CityId = cityId;
        data.ProviceId = provinceId;

        result.Data = data;

        return RetrofitClients.jsonService().insertOrUpdate(result)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取VIVO支付的具体信息
     */
    public static Observable<Result<VivoPayBean>> getVivoPayInfo(String json) {
        // Sends the caller-built JSON through unchanged and observes on the main thread.
        return RetrofitClients.vivoPayService().getVivoOrder(json)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 检查是否支付成功
     */
    public static Observable<Result<IsPaySuccessBean>> checkPaySuccess(String ot) {
        Map<String, String> map = getCommonParams();
        map.put("t", "list");
        map.put("ordernumber", ot);
        // PayStatus is always "1" together with t=list and the lowercase ordernumber, so every
        // check sends the same status filter.
        map.put("PayStatus", "1");

        return RetrofitClients.primaryPayService().getIspaySuccess(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<Result<CLiveNewBean>> getCLiveList() {
        // Unlike the other live lists, it also sends ExamID and calls getXLive.
        Map<String, String> map = getCommonParams();
        map.put("SubjectId", AppUtils.getSubjectId());
        map.put("ExamID", AppUtils.getExamId());
        return RetrofitClients.classService().getXLive(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取真题和章节课的目录
     */
    public static Observable<Result<SZhangjiekeIndexBean>> getChapterIndex(
            int year) {
        Map<String, String> map = getCommonParams();
        map.put("SubjectId", AppUtils.getSubjectId());
        // The year becomes a decimal string next to the stored subject id.
        map.put("Year", year + "");
        return RetrofitClients.classService().getSZhangjieKeIndex(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 分类真题和章节课获取试卷Break信息
     */
    public static Observable<Result<ChapterBreakBean>> getChapterBreak(String paperInfoId) {
        Map<String, String> map = getCommonParams();
        // The paper id goes under "Id", the same key getChapterDetail uses.
        map.put("Id", paperInfoId);

        return RetrofitClients.classService().getSClasshourDestroy(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 章节课真题页面获取试题信息
     */
    public static Observable<Result<ChapterDetailBean>> getChapterDetail(String paperInfoId) {
        // Sends the same "Id" as getChapterBreak plus both stored ids.
        Map<String, String> map = getCommonParams();
        map.put("ExamId", AppUtils.getExamId());
        map.put("SubjectId", AppUtils.getSubjectId());
        map.put("Id", paperInfoId);
        return RetrofitClients.classService().getChapterDetailInfo(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取试题收藏状态
     */
    public static Observable<Result<String>> getCollectStatus(String questionId) {
        // Builds the same payload shape as addCollect but sends it to getUserCollect to read the
        // state instead of changing it.
        UserCollectGet uc = new UserCollectGet(new UserCollectGet.UserCollectGetData());
        uc.Data.Username = AppUtils.getUsername();
        uc.Data.QuestionID = questionId;
        return RetrofitClients.jsonService().getUserCollect(new Gson().toJson(uc)).subscribeOn(Schedulers.io());
    }

    /**
     * 标记试题
     */
    public static Observable<Result<String>> markQuestion(String json) {
        // Passes the caller's JSON through unchanged.
        return RetrofitClients.jsonService().markQuestion(json).subscribeOn(Schedulers.io());
    }

    /**
     * 提交试卷并获取成绩
     */
    public static Observable<Result<String>> getExamResult(String json) {
        // The caller's JSON is the paper submission; the same call returns the result.
        return RetrofitClients.jsonService().submitPaper(json).subscribeOn(Schedulers.io());
    }

    /**
     * 重新请求可测试次数
     */
    public static Observable<Result<String>> resetExamine(String json) {
        // Passes the caller's JSON unchanged to getUserCanTestQuestion.
        return RetrofitClients.jsonService().getUserCanTestQuestion(json).subscribeOn(Schedulers.io());
    }

    /**
     * 获取下一页试题，json提交到首页题目的查询地址
     */
    public static Observable<Result<String>> getNextPageQuestions(String json, String queryUrl) {
        // The service receives queryUrl first and json second, the reverse of this method's
        // parameter order.
        return RetrofitClients.jsonService().getNextPageQuestions(queryUrl, json).subscribeOn(Schedulers.io());
    }

    /**
     * 试题纠错
     */
    public static Observable<Result<String>> reportQuestion(String questionId, String subjectId, String examId) {
        // Builds nested maps instead of a bean; Gson writes the outer map as an object with one
        // "Data" member holding the four string fields. The ids are sent as passed, with no
        // fallback to stored values as in uploadAnswer.
        Map<String, String> data = new HashMap<>();
        data.put("QuestionID", questionId);
        data.put("SubjectID", subjectId);
        data.put("ExamID", examId);
        data.put("Username", AppUtils.getUsername());
        Map<String, Object> body = new HashMap<>();
        body.put("Data", data);
        return RetrofitClients.jsonService().reportQuestion(new Gson().toJson(body)).subscribeOn(Schedulers.io());
    }

    /**
     * 获取笔记列表
     */
    public static Observable<Result<String>> getWrongQuestions(String json) {
        // Passes the caller's JSON to getQuestionAnalysisList.
        return RetrofitClients.jsonService().getQuestionAnalysisList(json).subscribeOn(Schedulers.io());
    }

    /**
     * 能力评估数据
     */
    public static Observable<Result<String>> getAbilityData(String json) {
        // The only call in this class that uses quinaryPayService; the JSON is passed through
        // unchanged.
        return RetrofitClients.quinaryPayService().getAbilityData(json).subscribeOn(Schedulers.io());
    }

    /**
     * 获取用户关注的考试列表
     */
    public static Observable<Result<String>> getUserCourseList() {
        // Sends only the common params, so the list follows the stored account and app id.
        return RetrofitClients.classService().getUserConcernExam(getCommonParams()).subscribeOn(Schedulers.io());
    }
}

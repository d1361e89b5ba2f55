/*
 * Static helpers used across the app: resource and unit lookups through the application context,
 * main-thread posting, regex validation, minute-based digests, Umeng share flows, routing of
 * configured targets to screens, and building and scoring exam paper data. User, exam and subject
 * values come from SpUtils and are read again on every call, so they reflect whatever was stored
 * last. Paper data passes through buildPaperMap, then applyUserAnswers, then countQuestionStatus,
 * and all three work on the same NewTestPaperUserBean object for each question. Some state is
 * static and shared between callers: the answer counters, the order item map and type list, and
 * the WeChat API object created when the class loads.
 */
package app.miteren.cn.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.Process;
import android.os.StatFs;
import android.os.storage.StorageManager;
import android.support.annotation.DrawableRes;
import android.support.design.widget.TabLayout;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StrikethroughSpan;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import app.miteren.cn.PullToRefresh.PullToRefreshBase;
import app.miteren.cn.ServerRequests;
import app.miteren.cn.activity.Activity_Login;
import app.miteren.cn.activity.AllUserRecordActivity;
import app.miteren.cn.activity.CourseNewDetailActivity;
import app.miteren.cn.activity.GaoPinActivity;
import app.miteren.cn.activity.LimitSecKillActivity;
import app.miteren.cn.activity.LivingShowPreActivity;
import app.miteren.cn.activity.NewPeopleOwnActivity;
import app.miteren.cn.activity.PPLiveVIPActivity;
import app.miteren.cn.activity.RecordPlayActivity;
import app.miteren.cn.activity.SelfExamCourseDetailActivity;
import app.miteren.cn.activity.SelfExamNewTestPointActivity;
import app.miteren.cn.activity.ShengJiSeverActivity;
import app.miteren.cn.activity.TestDetailActivity;
import app.miteren.cn.activity.TestPointActivity;
import app.miteren.cn.activity.TestPointDetailActivity;
import app.miteren.cn.activity.TongZhiDetails_Activity;
import app.miteren.cn.activity.WrongNewClassfiActivity;
import app.miteren.cn.activity.YaTiBookFirstActivity;
import app.miteren.cn.activity.ZhangJieDetailActivity;
import app.miteren.cn.activity.ZhentiActivity;
import app.miteren.cn.base.BaseView;
import app.miteren.cn.bean.GetLastDetail;
import app.miteren.cn.bean.GetPaperRuleQuestionsInfo;
import app.miteren.cn.bean.MultSubjectSaveBean;
import app.miteren.cn.bean.MyOrderZikaoBean;
import app.miteren.cn.bean.NewSubjectGetBean;
import app.miteren.cn.bean.NewTestPaPerMapBean;
import app.miteren.cn.bean.NewTestPaperTestCountStatusBean;
import app.miteren.cn.bean.NewTestPaperUserBean;
import app.miteren.cn.bean.Options;
import app.miteren.cn.bean.Questions;
import app.miteren.cn.bean.ShareBean;
import app.miteren.cn.page_module.MainActivity;
import app.miteren.cn.page_module.buy.activity.ShoppingCartActivity;
import app.miteren.cn.page_module.myself.activity.Activity_WebView;
import app.miteren.cn.page_module.myself.activity.MyDindanRecActivity;
import app.miteren.cn.page_module.myself.activity.NengliPingguDetailsActivity;
import app.miteren.cn.page_module.myself.activity.TongZhi_Activity;
import app.miteren.cn.page_module.study.activity.EveryDayExeciseActivity;

import cn.miteren.application.SysApplication;
import cn.miteren.sjjuzhentiku.R;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lecloud.sdk.download.control.DownloadCenter;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.ShareContent;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscription;

/**
 * 初始化相关实用方法
 */
public class AppUtils
{

    /**
     * stripHtml applies these patterns in declaration order. The lazy [\s\S]*? body stops at the
     * first closing tag, so two script blocks are removed one at a time and the text between them
     * is kept.
     */
    private static final String SCRIPT_TAG_REGEX = "<script[^>]*?>[\\s\\S]*?<\\/script>";
    private static final String STYLE_TAG_REGEX = "<style[^>]*?>[\\s\\S]*?<\\/style>";
    private static final String HTML_TAG_REGEX = "<[^>]+>";
    /**
     * The first alternative, \s*, matches every run of whitespace, so stripped text loses all
     * spaces: "a b" becomes "ab".
     */
    private static final String WHITESPACE_REGEX = "\\s*|\t|\r|\n";

    /**
     * 获取ApplicationContext
     *
     * @return
     */
    public static Context getAppContext()
    {
        // The resource getters below resolve through this application context, not through any
        // Activity theme.
        return SysApplication.getAppContext();
    }

    /**
     * Alias of getAppContext.
     */
    public static Context getContext()
    {
        return getAppContext();
    }

    /**
     * 获取主线程ID
     *
     * @return
     */
    public static int getAppCode()
    {
        // This is the main thread id that SysApplication recorded; isMainThread compares it with
        // Process.myTid.
        return SysApplication.getMainThreadId();
    }

    /**
     * 获取主线程
     *
     * @return
     */
    public static Thread getMainThread()
    {
        return SysApplication.getMainThread();
    }

    /**
     * 获取主线程Handler
     *
     * @return
     */
    public static Handler getMainHandler()
    {
        // runOnUiThread, postDelayed2 and removeCallbacks2 all use this one Handler, so
        // removeCallbacks2 can cancel a runnable posted by postDelayed2 if it is given the same
        // instance.
        return SysApplication.getMainHandler();
    }

    /**
     * 简单获取String
     *
     * @param resId
     * @return
     */
    public static String getString2(int resId)
    {
        return getAppContext().getResources().getString(resId);
    }

    public static String getString(int resId)
    {
        return getString2(resId);
    }


    /**
     * 简单获取Drawable
     *
     * @param resId
     * @return
     */
    public static Drawable getDrawable2(int resId)
    {

        // Bounds are set to the minimum size because setCompoundDrawables and spans draw with the
        // bounds as set and show nothing without them.
        Drawable drawable = getAppContext().getResources().getDrawable(resId);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                drawable.getMinimumHeight());
        return drawable;
    }

    /**
     * 简单获取String[]
     *
     * @param resId
     * @return
     */
    public static Drawable getDrawable(int resId)
    {
        return getDrawable2(resId);
    }

    public static String[] getStringArray2(int resId)
    {
        return getAppContext().getResources().getStringArray(resId);
    }

    /**
     * dp转px
     *
     * @return
     */
    public static int dpToPx(double dp)
    {
        // Adding 0.5 before the int cast rounds positive values to the nearest integer: 10dp at
        // density 3.0 gives 30.5 and becomes 30, and 1.3dp at density 1.5 gives 1.95 + 0.5 and
        // becomes 2.
        double scale = getAppContext().getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5);
    }

    public static int dip2px(double dp)
    {
        return dpToPx(dp);
    }

    /**
     * px转dp
     *
     * @return
     */
    public static int pxToDp(int px)
    {
        // Inverse of dpToPx with the same rounding: 45px at density 3.0 gives 15 + 0.5 and becomes
        // 15.
        final float scale = getAppContext().getResources().getDisplayMetrics().density;
        return (int) (px / scale + 0.5);
    }


    /**
     * sp转px
     *
     * @param sp
     * @return
     */
    public static int spToPx(float sp)
    {
        // scaledDensity includes the user's font scale, so the result follows the system font
        // setting: 14sp at 3.3 gives 46.2 + 0.5 and becomes 46.
        float scale = getAppContext().getResources().getDisplayMetrics().scaledDensity;
        return (int) (sp * scale + 0.5f);
    }

    /**
     * 是否在UI线程
     *
     * @return
     */
    public static boolean isMainThread()
    {
        // Process.myTid returns the calling thread's kernel id, so this holds only on the thread
        // whose tid SysApplication stored.
        return getAppCode() == Process.myTid();
    }

    /***
     * 根据Id 获取带有宽高的Drawable对象
     *
     * @param id
     * @return
     */
    public static Drawable getBoundedDrawable(int id)
    {
        // Gives the same bounded drawable that getDrawable2 returns for this id.
        Drawable drawable = getDrawable2(id);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        return drawable;
    }

    /**
     * 保证Runnable在主线程中执行
     *
     * @param runnable
     */
    public static void runOnUiThread(Runnable runnable)
    {
        // On the main thread the runnable runs synchronously before this returns; on any other
        // thread it is queued, so the caller cannot assume it has already run.
        if (isMainThread())
            runnable.run();
        else
            getMainHandler().post(runnable);
    }

    /**
     * 根据ID获取ColorStateList
     *
     * @param id
     * @return
     */
    public static ColorStateList getColorStateList2(int id)
    {
        return getAppContext().getResources().getColorStateList(id);
    }

    /**
     * 根据R.layout.xxx获取View,使用当前主题
     *
     * @param res
     * @return
     */
    public static View inflateWithTheme(int res)
    {

        // Wrapping the application context in the theme from StatusBarUtils lets ?attr references
        // in the layout resolve against the current app theme.
        Context wrapper = new ContextThemeWrapper(getAppContext(), StatusBarUtils.getThemeResId());
        // With a null root, the layout_ attributes of the inflated root are not applied, so
        // whoever adds the view must supply LayoutParams.
        return LayoutInflater.from(wrapper).inflate(res, null);
    }

    public static View inflate(int res)
    {
        return inflateWithTheme(res);
    }

    /**
     * 获取维度
     *
     * @param id
     * @return
     */
    public static int getDimensionPixelSize2(int id)
    {
        return getAppContext().getResources().getDimensionPixelSize(id);
    }

    /**
     * 延时发送消息
     *
     * @param runnable
     * @param delayMillis
     */
    public static void postDelayed2(Runnable runnable, long delayMillis)
    {
        // The runnable runs on the main looper after the delay and can be cancelled before then
        // with removeCallbacks2, passing the same instance.
        getMainHandler().postDelayed(runnable, delayMillis);
    }

    /**
     * 移除消息
     *
     * @param runnable
     */
    public static void removeCallbacks2(Runnable runnable)
    {
        getMainHandler().removeCallbacks(runnable);
    }

    /***
     * 根据ID获取颜色
     *
     * @param id
     * @return
     */
    public static int getColor2(int id)
    {
        // Uses the theme-less Resources.getColor(int).
        return getAppContext().getResources().getColor(id);
    }

    public static int getColor(int id)
    {
        return getColor2(id);
    }

    /**
     * 计算百分比，保留一位小数
     *
     * @param i
     * @return
     */
    public static String formatPercent(Double i)
    {
        // The pattern keeps at least one integer digit and exactly one decimal: 0.1234 becomes
        // 12.34, shown as "12.3", and 0.005 becomes "0.5". A null argument fails on unboxing.
        DecimalFormat df = new DecimalFormat("#####0.0");
        return df.format(i * 100);
    }

    /**
     * 显示LoadingDialog
     *
     * @param loadingDialog
     */
    public static void showDialog(LoadingDialog loadingDialog) {
        // A null dialog is ignored.
        if (loadingDialog != null)
            loadingDialog.showLoading();
    }

    /**
     * 隐藏LoadingDialog
     *
     * @param loadingDialog
     */
    public static void dismissDialog(LoadingDialog loadingDialog) {
        // Any exception thrown by isShowing or dismiss is printed and swallowed, so callers never
        // see it.
        try {
            if (loadingDialog != null)
                if (loadingDialog.isShowing())
                    loadingDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unsubscribe Observable
     *
     * @param subscription
     */
    public static void unsubscribe(Subscription subscription) {
        // A null or already unsubscribed subscription is left alone.
        if (subscription != null)
            if (!subscription.isUnsubscribed())
                subscription.unsubscribe();
    }


    /**
     * 提取单数字母
     *
     * @param str
     * @return
     */
    public static String extractOddLetters(String str) {
        // Strings shorter than two characters come back unchanged, so "B" returns "B".
        if (str.equals("") || str.length() < 2)
            return str;

        int currentWordNum = 26;
        int[] number = new int[currentWordNum];//26个元素，分别代表A-Z
        for (int j = 0; j < number.length; j++) {
            number[j] = 0;
        }

        //统计字母出现的次数
        for (int j = 0; j < str.length(); j = j + 2) {
            // Stepping by 2 reads only the even indexes, so the input is expected as letters with
            // one separator between them: "A,B,A" reads A, B, A. Each character read must be 'A'
            // to 'Z'; any other character gives an index outside 0..25 and throws.
            number[str.charAt(j) - 'A'] += 1;//标识相应位置字母加1
        }
        StringBuilder sb = new StringBuilder();
        for (int j = 0; j < number.length; j++)//遍历累加器的值
        {
            // Letters seen an odd number of times are kept, in alphabetical order: "A,B,A" gives
            // A=2 and B=1, so only B remains.
            if (number[j] > 0 && number[j] % 2 != 0)
                sb.append((char) (j + 'A') + ",");
        }
        String s = sb.toString();
        // Returns "" when no letter had an odd count; otherwise it drops the trailing comma, so
        // "B," becomes "B".
        if (s.equals(""))
            return "";
        else
            s = s.substring(0, s.length() - 1);
        return s;
    }


    /**
     * 单选、判断题的答案和大写字母的比较
     *
     * @return
     */
    public static int compareAnswer(String answer, String answer2) {

        //用户选哪个，本网站有选项
        if (!TextUtils.isEmpty(answer) && answer.equals(answer2)) {
            // Returns 1 for an exact, non-empty match.
            return 1;
        } else if (answer.equals(answer2) && TextUtils.isEmpty(answer)) {
            // Returns -1 when both answers are the empty string.
            return -1;
        }

        //多选题的答案中，会遇到ABC存在于答案中
        char[] chars = answer2.toCharArray();
        // Returns 2 when every character of answer2, separators included, appears somewhere in
        // answer: answer "A,B,C" with answer2 "AC" gives 2, while answer "AB" with answer2 "AC"
        // gives 0. A non-empty answer with an empty answer2 skips the loop and also gives 2.
        boolean result = true;
        for (int i = 0; i < chars.length; i++) {
            if (answer.contains("" + chars[i])) {
                result = true;
            } else {
                result = false;
                break;
            }
        }

        if (result)
            return 2;

        return 0;
    }




    /**
     * 获取主题色
     *
     * @param context
     * @param attr
     * @return
     */
    public static int getThemeColor(Context context, int attr) {
        // With resolveRefs set to true, references are followed to the final value. For a color
        // attribute, data holds the ARGB int; if the theme lacks the attribute, data keeps its
        // default of 0.
        TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(attr, typedValue, true);
        return typedValue.data;
    }

    /**
     * 着色工具
     *
     * @param drawable
     * @param colorAttr
     * @return
     */
    public static Drawable tintDrawable(Drawable drawable, int colorAttr) {

        // DrawableCompat.wrap returns the drawable that carries the tint, so callers must use the
        // returned object rather than the one they passed in.
        Drawable wrappedDrawable = DrawableCompat.wrap(drawable);
        // The color is resolved against the application context's theme, not against the calling
        // Activity's theme.
        DrawableCompat.setTintList(wrappedDrawable, ColorStateList.valueOf(getThemeColor(AppUtils.getAppContext(), colorAttr)));
        wrappedDrawable.setBounds(0, 0, wrappedDrawable.getMinimumWidth(), wrappedDrawable.getMinimumHeight());
        return wrappedDrawable;
    }

    /**
     * 获取Tint之后的Drawable
     *
     * @param drawableRes
     * @return
     */
    public static Drawable getTintedDrawable(@DrawableRes int drawableRes) {
        // Tints with the colorTheme attribute from the app theme.
        return tintDrawable(getDrawable2(drawableRes), R.attr.colorTheme);
    }


    /**
     * 获取正确选项的名称，本网站使用到
     *
     * @return
     */
    public static String getRightOptionNames(Questions question) {

        // Names come from the question's Options list and are joined with commas. Example: A and C
        // right gives "A,C".
        String rightOptionName = "";
        for (int i = 0; i < question.Options.size(); i++) {
            if (question.Options.get(i).IsRight == 1) {
                if (rightOptionName.equals(""))
                    rightOptionName += question.Options.get(i).Name;
                else
                    rightOptionName += "," + question.Options.get(i).Name;
            }
        }
        // Returns "" when no option has IsRight == 1. getRightOptions gives the same comma-joined
        // format and also accepts a null list.
        return rightOptionName;
    }


    /**
     * 将Map<String, String>转为Bundle
     *
     * @param map
     * @return
     */
    public static Bundle mapToBundle(Map<String, String> map) {

        // The map is wrapped in a SerializableMap under the key "map", so the receiver reads
        // getSerializable("map") and unwraps it.
        SerializableMap hashMap = new SerializableMap();
        hashMap.setMap(map);
        Bundle bundle = new Bundle();
        bundle.putSerializable("map", hashMap);
        return bundle;
    }

    /**
     * 是否是手机号合法性验证
     *
     * @param cellPhone
     * @return
     */
    public static boolean isPhoneNumber(String cellPhone) {
        // matches() needs the whole string to fit: a "1" followed by exactly ten digits, 11
        // characters in all, with no spaces or prefix.
        Pattern p = Pattern.compile("1[0-9]{10}");
        Matcher m = p.matcher(cellPhone);
        return m.matches();
    }


    /**
     * 验证身份证号码
     *
     * @param cardNumber
     * @return
     */
    public static boolean isIdCardNumber(String cardNumber) {
        // The first alternative is the 18-character form: a non-zero digit, five digits, a year
        // starting 18, 19, 2x or 3x, a month from 01 to 12, a day that fits the day pattern, three
        // digits, then a digit or X/x. The second alternative is the 15-digit form with a
        // two-digit year. Month and day are checked separately, not against each other.
        Pattern p = Pattern.compile("(^[1-9]\\d{5}(18|19|([23]\\d))\\d{2}((0[1-9])|(10|11|12))(([0-2][1-9])|10|20|30|31)\\d{3}[0-9Xx]$)|(^[1-9]\\d{5}\\d{2}((0[1-9])|(10|11|12))(([0-2][1-9])|10|20|30|31)\\d{3}$)");
        Matcher m = p.matcher(cardNumber);
        return m.matches();
    }

    /**
     * 验证网址合法性
     *
     * @param url
     * @return
     */
    public static boolean isOwnSiteUrl(String url) {
        // Accepts http or https, an optional single alphanumeric subdomain label, the fixed host
        // in the pattern and an optional port. It then allows a path, query or fragment starting
        // with /, ? or #. jumpByType uses the result to decide whether to append username and key.
        Pattern p = Pattern.compile("^(http://|https://)([0-9a-zA-Z]+\\.)?edu-site\\.example(:[0-9]+)?([/?#].*)?$");
        Matcher m = p.matcher(url);
        LogUtils.log("返回的正则是什么" + m.matches());
        return m.matches();
    }

    /**
     * 验证是否是手机号码
     *
     * @param telePhone
     * @return
     */
    public static boolean isMobileNumber(String telePhone) {
        // Allows an optional leading 0, then one of the listed three-digit prefixes, then eight
        // more digits, so there are 11 digits after the optional 0.
        String telRegex = "^0?(13[0-9]|15[012356789]|17[013678]|18[0-9]|14[57])[0-9]{8}$";
        return Pattern.compile(telRegex).matcher(telePhone).matches();
    }

    /**
     * 获取当前系统时间的sign
     *
     * @return
     */
    public static String buildSign() {
        String sign = "YOUR_SIGN_SALT";
        // Minute precision means that calls within the same local minute digest the same key. The
        // result changes at each minute boundary and depends on the device clock and time zone.
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmm");//设置日期格式
        String date = df.format(new Date());// new Date()为获取当前系统时间
        String key = sign + date;
        // getBytes() uses the platform default charset.
        return DigestUtils.digest(key.getBytes());
    }

    /**
     * 按指定格式获取当前时间
     *
     * @param format
     * @return
     */
    public static String formatNow(String format) {

        Date date = new Date();
        // An invalid pattern makes SimpleDateFormat throw IllegalArgumentException.
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.format(date);
    }

    /**
     * 时间戳转换成日期格式字符串
     *
     * @param seconds 括号中带有毫秒时间戳的字符串
     * @param format
     * @return
     */
    public static String formatTimestamp(String seconds, String format) {

        // Takes the text between the first "(" and the first ")": "/Date(1500)/" gives "1500",
        // read as milliseconds. With no ")" in the input, substring receives -1 as its end and
        // throws; non-digits make parseLong throw NumberFormatException.
        String temp = seconds.substring(seconds.indexOf("(") + 1, seconds.indexOf(")"));
        Date date = new Date(Long.parseLong(temp));
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.format(date);
    }

    /**
     * 使用当前主题包装上下文后，用克隆的布局填充器填充布局
     */
    public static View inflateInContext(Activity activity, LayoutInflater inflater, int layoutRes) {

        // The application context, themed by StatusBarUtils, is used instead of the Activity.
        // cloneInContext keeps the given inflater's factories, so custom view hooks still apply.
        Context context = activity.getApplicationContext();
        ContextThemeWrapper wrapper = new ContextThemeWrapper(context, StatusBarUtils.getThemeResId());
        return inflater.cloneInContext(wrapper).inflate(layoutRes, null);
    }

    /**
     * 获取外存路径
     *
     * @return
     */
    public static String getExternalStoragePath() {
        String SDCardPath = null;
        String state = Environment.getExternalStorageState();
        File file = Environment.getExternalStorageDirectory();
        // A path is returned only in the MEDIA_MOUNTED (read-write) state; read-only or absent
        // storage gives null.
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            SDCardPath = file.getPath();// 获取跟目录
        }
        return SDCardPath;
    }

    /**
     * 获取当前设备所有的存储地址，第一个存储地址（内部存储）：是否可移除false，第二个(外部存储)：是否可移除true
     *
     * @param is_removale 是否可移除
     * @return
     */
    public static String getStoragePath(Context context, boolean is_removale) {

        //使用getSystemService(String)检索一个StorageManager用于访问系统存储功能。
        StorageManager mStorageManager = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
        Class<?> storageVolumeClazz = null;
        try {
            // StorageManager.getVolumeList and the StorageVolume getters are reached by reflection
            // here rather than called directly.
            storageVolumeClazz = Class.forName("android.os.storage.StorageVolume");
            Method getVolumeList = mStorageManager.getClass().getMethod("getVolumeList");
            Method getPath = storageVolumeClazz.getMethod("getPath");
            Method isRemovable = storageVolumeClazz.getMethod("isRemovable");
            // The invoke result is an array, so java.lang.reflect.Array reads its length and its
            // elements.
            Object resultList = getVolumeList.invoke(mStorageManager);
            for (int i = 0; i < Array.getLength(resultList); i++) {
                Object storageVolumeElement = Array.get(resultList, i);
                String path = (String) getPath.invoke(storageVolumeElement);
                boolean removable = (Boolean) isRemovable.invoke(storageVolumeElement);
                // The first volume whose removable flag equals is_removale wins; the order follows
                // getVolumeList.
                if (is_removale == removable) {
                    return path;
                }
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        // Returns null when no volume matches or when one of the caught reflection exceptions
        // occurs.
        return null;
    }

    /**
     * Returns true if the specified directory is a directory or was successfully created.
     * This is the Java equivalent of mkdir -p.
     * 如果指定的目录是目录或已成功创建，则返回true。这就相当于mkdir -p。
     *
     * @param path
     * @return
     */
    public static boolean ensureDir(String path) {

        File dirFile = new File(path);
        // Any existing path returns true, even a plain file. mkdirs returns false if creation
        // fails, and it may already have created some parent directories by then.
        if (!dirFile.exists()) {
            return dirFile.mkdirs();
        }
        return true;
    }

    /**
     * 格式化小时和分钟
     *
     * @param minutes
     * @return
     */
    public static String formatMinutes(int minutes) {
        // 135 minutes gives 2 hours and 15 minutes, shown as "2时15分"; hours are not zero-padded.
        int hours = minutes / 60;
        int minutesr = minutes - (hours * 60);
        String minutes_str = hours + "时" + minutesr + "分";
        return minutes_str;
    }

    /**
     * 格式化时分秒
     *
     * @param duration
     * @return
     */
    public static String formatDuration(long duration) {
        // The input is in milliseconds: 3,723,000 becomes 3723 s, so minute is 62, hour 1, second
        // 3, and minute % 60 is 2, giving "01:02:03". Hours above 99 print more than two digits.
        duration /= 1000;
        long minute = duration / 60;
        long hour = minute / 60;
        long second = duration % 60;
        minute %= 60;
        return String.format("%02d:%02d:%02d", hour, minute, second);
    }

    /**
     * 分享，接受多个变量，使用${}识别
     *
     * @param activity
     * @param origanTitle
     * @param origanHint
     * @param origanUrl
     * @param shareListener
     * @param value
     * @param parrs
     */
    public static void shareByConfig(Activity activity, String origanTitle, String origanHint, String origanUrl,
                                     UMShareListener shareListener, int value, String... parrs) {

        // flag turns to 1 once an entry with a matching TypeId is found; otherwise it stays -1 and
        // the default share is used.
        int flag = -1;
        if (AdRouter.shareList != null && AdRouter.shareList.size() > 0) {
            for (int i = 0; i < AdRouter.shareList.size(); i++) {

                ShareBean.ShareData shareData = AdRouter.shareList.get(i);
                // Only the first entry with a matching TypeId is used; break stops the search
                // there.
                if (shareData.TypeId == value) {
                    flag = 1;

                    // Channel ids map through getShareChannel; an entry with no channels falls
                    // back to shareDefault.
                    int[] channels = shareData.getChannelId();

                    if (channels != null && channels.length > 0) {

                        SHARE_MEDIA[] array = new SHARE_MEDIA[channels.length];
                        for (int k = 0; k < channels.length; k++) {
                            array[k] = getShareChannel(channels[k]);
                        }

                        // Configured Title, Content and Url get parrs substitution. The fallbacks
                        // origanTitle and origanHint get app and user placeholders only, because
                        // no parrs are passed. An empty configured Url sends origanUrl with no
                        // substitution at all.
                        shareToBoard(activity, TextUtils.isEmpty(shareData.Title) ? replaceVariables(origanTitle) : replaceVariables(shareData.Title, parrs),
                                TextUtils.isEmpty(shareData.Content) ? replaceVariables(origanHint) : replaceVariables(shareData.Content, parrs),
                                TextUtils.isEmpty(shareData.Url) ? origanUrl : replaceVariables(shareData.Url, parrs),
                                shareListener, array, shareData.DataType);

                    } else {
                        shareDefault(activity, origanTitle, origanHint, origanUrl, shareListener);
                    }
                    break;
                }
            }
            // Reached with flag -1 when no entry matched the type.
            if (flag != 1) {
                shareDefault(activity, origanTitle, origanHint, origanUrl, shareListener);
            }
        } else {
            shareDefault(activity, origanTitle, origanHint, origanUrl, shareListener);
        }
    }

    /**
     * 使用初始链接拼接的情况
     *
     * @param activity
     * @param origanTitle
     * @param origanHint
     * @param origanUrl
     * @param shareListener
     */
    private static void shareDefault(Activity activity, String origanTitle, String origanHint, String origanUrl, UMShareListener shareListener) {
        // Uses the launcher icon as the thumbnail and offers four fixed channels.
        UMImage localImage = new UMImage(activity, R.mipmap.ic_launcher);
        SHARE_MEDIA[] displaylist = new SHARE_MEDIA[]{SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN,
                SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE
        };

        // open() shows the share board; title and hint are substituted, but the URL is passed
        // unchanged.
        new ShareAction(activity).setDisplayList(displaylist)
                .withText(replaceVariables(origanHint))
                .withTitle(replaceVariables(origanTitle))
                .withTargetUrl(origanUrl)
                .withMedia(localImage)
                .setListenerList(shareListener)
                .open();
    }

    /**
     * 替换变量
     *
     * @param url
     * @param parrs
     * @return
     */
    public static String replaceVariables(String url, String... parrs) {

        // Placeholders are checked one by one, and each replace swaps every occurrence. Positional
        // arguments: parrs[0] fills Question_Id, TestPaper_Id, TestPaper_paperType, classhour_Id,
        // live_activityId and project_Id; parrs[1] fills Question_content, TestPaper_Score,
        // classhour_title and live_title; parrs[2] fills live_TeacherName and Products_Id. A
        // template holding one of these needs at least that many arguments, or the array index
        // throws.
        LogUtils.log("现在替换的链接是:" + url);
        if (url.contains("${app_name}"))
            url = url.replace("${app_name}", getString2(com.lecloud.skin.R.string.app_name));

        if (url.contains("${app_sign}"))
            url = url.replace("${app_sign}", getSignKey());

        if (url.contains("${app_SysClassId}"))
            url = url.replace("${app_SysClassId}", getAppId());

        if (url.contains("${app_ExamId}"))
            url = url.replace("${app_ExamId}", getExamId());

        if (url.contains("${app_SubjectId}"))
            url = url.replace("${app_SubjectId}", getSubjectId());

        if (url.contains("${user_username}"))
            url = url.replace("${user_username}", getUsername());

        if (url.contains("${user_nikename}"))
            url = url.replace("${user_nikename}", getNickname());

        // "" + parrs[i] turns a null argument into the text "null", while the classhour, live
        // id/title and project_Id forms below put "" in place of a null or empty argument.
        if (url.contains("${Question_Id}"))
            url = url.replace("${Question_Id}", "" + parrs[0]);

        if (url.contains("${Question_content}"))
            url = url.replace("${Question_content}", "" + parrs[1]);

        if (url.contains("${TestPaper_Id}"))
            url = url.replace("${TestPaper_Id}", "" + parrs[0]);

        if (url.contains("${TestPaper_Score}"))
            url = url.replace("${TestPaper_Score}", "" + parrs[1]);

        if (url.contains("${TestPaper_paperType}"))
            url = url.replace("${TestPaper_paperType}", "" + parrs[0]);

        if (url.contains("${classhour_title}"))
            url = url.replace("${classhour_title}", !TextUtils.isEmpty(parrs[1]) ? parrs[1] : "");

        if (url.contains("${classhour_Id}"))
            url = url.replace("${classhour_Id}", !TextUtils.isEmpty(parrs[0]) ? parrs[0] : "");

        if (url.contains("${live_title}"))
            url = url.replace("${live_title}", !TextUtils.isEmpty(parrs[1]) ? parrs[1] : "");

        if (url.contains("${live_activityId}"))
            url = url.replace("${live_activityId}", !TextUtils.isEmpty(parrs[0]) ? parrs[0] : "");

        if (url.contains("${live_TeacherName}"))
            url = url.replace("${live_TeacherName}", "" + parrs[2]);


        if (url.contains("${exam_sign}"))
            url = url.replace("${exam_sign}", getExamSign());

        if (url.contains("${Products_Id}"))
            url = url.replace("${Products_Id}", "" + parrs[2]);

        if (url.contains("${user_key}"))
            url = url.replace("${user_key}", getLoginSign());

        // The version comes from getVersionName, which returns "" if the package lookup fails.
        if (url.contains("${app_VersionNo}"))
            url = url.replace("${app_VersionNo}", getVersionName(getAppContext()));

        if (url.contains("${project_Id}"))
            url = url.replace("${project_Id}", TextUtils.isEmpty(parrs[0]) ? "" : parrs[0]);

        // 替换后的链接可能带有签名和用户key，不写入日志
        LogUtils.log("现在替换之后的链接是:" + url.length());
        return url;
    }


    /**
     * 获取分享类型
     *
     * @param channel
     * @return
     */
    public static SHARE_MEDIA getShareChannel(int channel) {

        // Values 1, 2 and 3 map to explicit platforms; every other value, including 0 and
        // negatives, gives QZONE.
        if (channel == 1)
            return SHARE_MEDIA.WEIXIN_CIRCLE;
        else if (channel == 2)
            return SHARE_MEDIA.WEIXIN;
        else if (channel == 3)
            return SHARE_MEDIA.QQ;
        else
            return SHARE_MEDIA.QZONE;
    }

    /**
     * 分享到指定渠道
     *
     * @param activity
     * @param title
     * @param hint
     * @param url
     * @param shareListener
     * @param channels
     * @param type
     */
    public static void shareToChannels(Activity activity, String title, String hint, String url,
                                       UMShareListener shareListener, SHARE_MEDIA[] channels, int type) {
        // All three strings are substituted without parrs, so only app and user placeholders get
        // filled.
        shareToBoard(activity, replaceVariables(title), replaceVariables(hint), replaceVariables(url),
                shareListener, channels, type);
    }

    /**
     * 分享选择面板
     *
     * @param activity
     * @param title
     * @param hint
     * @param url
     * @param shareListener
     * @param channels
     */
    private static void shareToBoard(Activity activity, String title, String hint, String url, UMShareListener shareListener,
                                     SHARE_MEDIA[] channels, int type) {
        // Two or more channels show the board. The array must not be empty, because the
        // single-channel branch reads channels[0].
        if (channels.length > 1) {
            // Type 0 shares a link card with the launcher icon; any other type treats url as an
            // image address.
            if (type == 0) {
                UMImage umImage1 = new UMImage(activity, R.mipmap.ic_launcher);
                new ShareAction(activity)
                        .setDisplayList(channels)
                        .withText(hint)
                        .withTitle(title)
                        .withTargetUrl(url)
                        .withMedia(umImage1)
                        .setListenerList(shareListener)
                        .open();
            } else {
                // Only the image is attached; title and hint are not sent on this path.
                final UMImage umImage1 = new UMImage(activity, url);
                ShareContent shareContent = new ShareContent();
                shareContent.mMedia = umImage1;
                new ShareAction(activity)
                        .setDisplayList(channels)
                        .setShareContent(shareContent)
                        .setListenerList(shareListener)
                        .setShareboardclickCallback(new ShareBoardlistener() {
                            @Override
                            public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA media) {
                                // Tapping QZONE on the image board sends a text and link share
                                // with the same url; the other platforms receive the image.
                                if (media == SHARE_MEDIA.QZONE)
                                    shareTextToPlatform(activity, title, hint, url,
                                            shareListener, SHARE_MEDIA.QZONE);
                                else
                                    shareImageToPlatform(activity, url, shareListener, media);
                            }
                        })
                        .open();
            }
        } else {
            // With one channel, sharing happens directly without a board. QZONE always gets the
            // text form; other channels follow type.
            if (channels[0] == SHARE_MEDIA.QZONE)
                shareTextToPlatform(activity, title, hint, url,
                        shareListener, SHARE_MEDIA.QZONE);
            else {
                if (type == 0)
                    shareTextToPlatform(activity, title, hint, url,
                            shareListener, channels[0]);
                else
                    shareImageToPlatform(activity, url, shareListener, channels[0]);
            }
        }
    }

    /**
     * 分享图片
     *
     * @param activity
     * @param url
     * @param shareListener
     * @param media
     */
    private static void shareImageToPlatform(Activity activity, String url, UMShareListener shareListener,
                                             SHARE_MEDIA media) {
        // share() posts straight to media without a board; the result reaches shareListener
        // through setCallback.
        final UMImage umImage1 = new UMImage(activity, url);
        ShareContent shareContent = new ShareContent();
        shareContent.mMedia = umImage1;
        new ShareAction(activity)
                .setPlatform(media)
                .setShareContent(shareContent)
                .setCallback(shareListener)
                .share();
    }

    /**
     * 分享纯文字
     *
     * @param activity
     * @param title
     * @param hint
     * @param url
     * @param shareListener
     * @param media
     */
    public static void shareTextToPlatform(Activity activity, String title, String hint, String url,
                                            UMShareListener shareListener, SHARE_MEDIA media) {
        // Link share using the launcher icon as its thumbnail.
        UMImage umImage1 = new UMImage(activity, R.mipmap.ic_launcher);
        new ShareAction(activity)
                .setPlatform(media)
                .withText(hint)
                .withTitle(title)
                .withTargetUrl(url)
                .withMedia(umImage1)
                .setCallback(shareListener)
                .share();
    }

    /**
     * 验证是否有URl
     *
     * @param type
     * @return
     */
    public static boolean hasShareUrl(int type) {
        // True only if some entry with the matching TypeId has a non-empty Url. Unlike
        // shareByConfig, it keeps searching past a matching entry whose Url is empty.
        boolean hasUrl = false;
        if (AdRouter.shareList != null && AdRouter.shareList.size() > 0) {
            for (int i = 0; i < AdRouter.shareList.size(); i++) {
                ShareBean.ShareData shareData = AdRouter.shareList.get(i);
                if (shareData.TypeId == type) {
                    if (!TextUtils.isEmpty(shareData.Url)) {
                        hasUrl = true;
                        break;
                    }
                }
            }
        }
        return hasUrl;
    }

    /**
     * 隐藏软件盘
     *
     * @param mContext
     * @param view
     */
    public static void hideKeyboard(Context mContext, View view) {
        // getWindowToken is set only while the view is attached to a window, so the view must be
        // attached for this to hide the keyboard.
        InputMethodManager mInputMethodManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        mInputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * 获取表情中的文本，返回新建的列表
     *
     * @param list 未使用
     * @return
     */
    public static List<String> getEmojiTexts(List<String> list) {

        // A fresh list in a fixed order on each call, so index i holds the same text every time;
        // the argument is not read.
        List<String> faceTexts = new ArrayList<>();
        faceTexts.add("[礼物]");
        faceTexts.add("[愤怒]");
        faceTexts.add("[鄙视]");
        faceTexts.add("[伤心]");
        faceTexts.add("[再见]");
        faceTexts.add("[高兴]");
        faceTexts.add("[流汗]");
        faceTexts.add("[无聊]");
        faceTexts.add("[疑问]");
        faceTexts.add("[你好]");
        faceTexts.add("[反对]");
        faceTexts.add("[赞同]");
        faceTexts.add("[鼓掌]");
        faceTexts.add("[太快了]");
        faceTexts.add("[太慢了]");
        faceTexts.add("[值得思考]");
        faceTexts.add("[凋谢]");
        faceTexts.add("[鲜花]");

        return faceTexts;
    }

    /**
     * 针对alibean－json加强解析
     * 获取State的值
     *
     * @param json
     * @return
     */
    public static int getJsonState(String json) {
        // -10000 is returned when the text does not parse as JSON, or when State is missing or not
        // convertible to int, since getInt throws JSONException in those cases.
        int State = -10000;
        try {
            JSONObject jsonObject = new JSONObject(json);
            State = jsonObject.getInt("State");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return State;
    }

    /**
     * 格式化时间－分钟和秒
     *
     * @param time
     * @return
     */
    public static String formatMinuteSecond(long time) {
        // Formats the minute and second fields of the instant in the default time zone, so hours
        // are dropped: 75,000 gives "01:15", and in a zone offset by whole hours 3,723,000 gives
        // "02:03".
        SimpleDateFormat formatter = new SimpleDateFormat("mm:ss"); //如果想转化成分钟秒格式，定义该格式即可
        Date date = new Date(time + 0);
        return formatter.format(date);
    }

    /**
     * 返回当前最小单位时间
     *
     * @return
     */
    public static String currentMinuteTime() {
        // Minute precision in the device's local time zone.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date date = new Date(System.currentTimeMillis());
        return formatter.format(date);
    }

    /**
     * 判断某个应用是否已安装
     *
     * @param context
     * @param name
     * @return
     */
    public static boolean isPackageInstalled(Context context, String name) {
        // A null or empty name returns false without any lookup.
        if (name != null && !"".equals(name)) {
            try {
                // NameNotFoundException means the package is not found. The flag also matches
                // packages that were uninstalled with their data kept.
                context.getPackageManager().getApplicationInfo(name, PackageManager.GET_UNINSTALLED_PACKAGES);
                return true;
            } catch (PackageManager.NameNotFoundException e) {

            }
        }
        return false;
    }

    /**
     * 使用taobao or ie
     *
     * @param url
     */
    private static void openUrlInBrowser(String url) {

        Uri taobaoUri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, taobaoUri);
        // NEW_TASK is required because the activity is started from the application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // If the package named here is installed, the intent is limited to it; otherwise the
        // system picks a handler. If no app handles the URL, startActivity throws
        // ActivityNotFoundException, which is not caught here.
        boolean hasTaoBao = AppUtils.isPackageInstalled(AppUtils.getAppContext(), "com.taobao.taobao");
        if (hasTaoBao)
            intent.setPackage("com.taobao.taobao");
        getAppContext().startActivity(intent);
    }

    /**
     * 根据type跳转到对应页面
     *
     * @param context
     * @param liveID
     * @param type
     * @param productId
     * @param ExamId
     */
    public static void jumpByType(Context context, String liveID, String type, String typeAction,
                                  String url, String productId, String ExamId, boolean isChild) {

        // Read once up front and used both for the {username} substitution and for the login gate
        // in type 2, action 5.
        String username = (String) SpUtils.get(AppUtils.getAppContext(),
                "username", "");

        Intent intent = null;
        // type selects the area and typeAction selects the screen. Any branch that leaves intent
        // null ends at the null check below without navigating.
        LogUtils.log("startType type:" + type + ";typeAction:" + typeAction);
        //默认首页
        if (TextUtils.isEmpty(type) || TextUtils.isEmpty(typeAction)) {
            // An empty type or action falls back to MainActivity.
            intent = new Intent(getAppContext(), MainActivity.class);
        } else if (type.equals("0")) {//商务版

            if (typeAction.equals("0")) {//首页
                // If an activity tagged "mainActivity" is already open, nothing is started.
                if (SysApplication.getInstance().hasActivityTag("mainActivity"))
                    return;

                intent = new Intent(getAppContext(), MainActivity.class);
            } else if (typeAction.equals("1")) {//自定义链接,需要添加参数@"username"

                // {username} without a "$" is a different form from the ${...} placeholders
                // handled by replaceVariables.
                url = url.replace("{username}", username);
                // mqqwpa links are launched directly with ACTION_VIEW and return early, so the
                // ExamId switching at the end is skipped.
                if (url.startsWith("mqqwpa")) {
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri
                            .parse(url));
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(i);
                    return;
                }
                intent = new Intent(getAppContext(), Activity_WebView.class);
                // Own-site URLs get username and login key appended, with "&" if a query is
                // already present: "…/a?x=1" becomes "…/a?x=1&username=u&key=k". Other hosts keep
                // the URL unchanged.
                if (isOwnSiteUrl(url)) {
                    intent.putExtra("url", url.contains("?") ? url + "&username=" + getUsername() + "&key=" + getLoginSign() : url + "?username=" + getUsername() + "&key=" + getLoginSign());
                } else {
                    intent.putExtra("url", url);
                }

                intent.putExtra("title", AppUtils.getString2(com.lecloud.skin.R.string.app_name));
            } else if (typeAction.equals("2")) {//课程详情
                // Only app and user placeholders are filled here, because no parrs are passed.
                String courseId = replaceVariables(url);
                //需要跳转到课程详情
                intent = new Intent(getAppContext(), CourseNewDetailActivity.class);
                intent.putExtra("courseUrl", courseId);
            } else if (typeAction.equals("3")) {

                //打开链接
                openUrlInBrowser(url);

                // Returns right after opening the browser, so the ExamId switching is not applied.
                return;

            } else if (typeAction.equals("4")) {//多题详情
                //暂时不做处理
            } else if (typeAction.equals("5")) {     //升级、广告、登录
                //暂时不做处理
            }

        } else if (type.equals("1")) {//公告
            if (typeAction.equals("0")) {//首页
                intent = new Intent(getAppContext(), MainActivity.class);
                intent.putExtra("page", 0);
            } else if (typeAction.equals("1")) {//考试公告
                intent = new Intent(getAppContext(), TongZhi_Activity.class);
            } else if (typeAction.equals("2")) {//消息
                intent = new Intent(getAppContext(), TongZhi_Activity.class);
                intent.putExtra("type", 1);
            } else if (typeAction.equals("3")) {//购物车
                intent = new Intent(getAppContext(), ShoppingCartActivity.class);
                intent.putExtra("isZhongChou", url);
            } else if (typeAction.equals("4")) {//订单
                intent = new Intent(getAppContext(), MyDindanRecActivity.class);
                intent.putExtra("type", 1);
            } else if (typeAction.equals("5")) {//考试详情
                intent = new Intent(getAppContext(), TongZhiDetails_Activity.class);
                intent.putExtra("ID", liveID);
            }
        } else if (type.equals("2")) {//题库
            if (typeAction.equals("0")) {//每日一练
                intent = new Intent(getAppContext(), EveryDayExeciseActivity.class);
            } else if (typeAction.equals("1")) {//顺序练习
                intent = new Intent(getAppContext(), TestPointActivity.class);
            } else if (typeAction.equals("2")) {//真题--历年真题
                intent = new Intent(getAppContext(), ZhentiActivity.class).putExtra("type", "历年真题");
            } else if (typeAction.equals("3")) {//模拟考试
                intent = new Intent(getAppContext(), ZhentiActivity.class).putExtra("type", "模拟考试");
            } else if (typeAction.equals("4")) {//高频考点
                intent = new Intent(getAppContext(), GaoPinActivity.class);
            } else if (typeAction.equals("5")) {
                //错题重做
                if (!TextUtils.isEmpty(username)) {
                    intent = new Intent(getAppContext(), WrongNewClassfiActivity.class);
                } else {
                    // A user without a stored username is sent to the login screen instead; this
                    // intent is built from the passed context.
                    intent = new Intent(context, Activity_Login.class);
                }
            } else if (typeAction.equals("6")) {
                intent = new Intent(getAppContext(), ZhentiActivity.class);
                intent.putExtra("TagID", liveID);
                intent.putExtra("type", productId);
            } else if (typeAction.equals("7")) {
                //顺序练习
                intent = new Intent(getAppContext(), TestPointActivity.class);
                intent.putExtra("TagID", liveID);
                intent.putExtra("mode", productId);
            } else if (typeAction.equals("8")) {

                intent = new Intent(getAppContext(), YaTiBookFirstActivity.class);
                intent.putExtra("type", liveID);


            } else if (typeAction.equals("9")) {
                intent = new Intent(getAppContext(), SelfExamNewTestPointActivity.class);
                intent.putExtra("title", url);
                intent.putExtra("subjectId", getSubjectId());
                intent.putExtra("status", 1);

            } else if (typeAction.equals("10")) {
                intent = new Intent(getAppContext(), ShengJiSeverActivity.class);
                intent.putExtra("type", 1);
                intent.putExtra("newtype", liveID);
                intent.putExtra("protocol", 1);


            } else if (typeAction.equals("11")) {

                intent = new Intent(getAppContext(), TestDetailActivity.class);
                intent.putExtra("ProductsId", liveID);

            } else if (typeAction.equals("12")) {
                //做题详情
                intent = new Intent(getAppContext(), TestPointDetailActivity.class);
                intent.putExtra("id", liveID);
                intent.putExtra("isChapter", isChild);
            } else if (typeAction.equals("14")) {
                //能力评估
                intent = new Intent(getAppContext(), NengliPingguDetailsActivity.class);
                intent.putExtra("ID", getSubjectId());
                intent.putExtra("Name", getSubjectName());


            } else {
                // An unknown type-2 action returns without navigating.
                return;
            }

        } else if (type.equals("3")) {//直播
            if (typeAction.equals("0")) {
                //商务版首页
                intent = new Intent(getAppContext(), MainActivity.class);
                intent.putExtra("page", 2);
            } else if (typeAction.equals("1")) {
                intent = new Intent(getAppContext(), PPLiveVIPActivity.class);
            } else if (typeAction.equals("2")) {
                //暂时不用做处理回放
            } else if (typeAction.equals("3")) {
                //直播功能
                LogUtils.log("UIUtils liveID:" + liveID);

                intent = LivingShowPreActivity.newIntent(liveID, productId);

                // If the main screen is not open, it is started first and the live intent is
                // started after it, so the live screen opens above the main one.
                if (!SysApplication.getInstance().hasActivityTag("mainActivity")) {

                    Intent mainIntent = new Intent(getAppContext(), MainActivity.class);
                    mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(mainIntent);
                }

            } else if (typeAction.equals("4")) {
                //暂时不做处理
            } else if (typeAction.equals("5")) {
                //暂时不做处理
            }
        } else if (type.equals("4")) {
            if (typeAction.equals("0")) {//章节
                intent = new Intent(getAppContext(), ZhangJieDetailActivity.class);
                intent.putExtra("id", liveID);
            }
        } else if (type.equals("5")) {//商城
            if (typeAction.equals("0")) {//商城首页
                intent = new Intent(getAppContext(), MainActivity.class);
                intent.putExtra("page", 1);
            } else if (typeAction.equals("1")) {//录播
                intent = new Intent(getAppContext(), RecordPlayActivity.class);
                intent.putExtra("ProductsId", productId);
                intent.putExtra("Id", liveID);
            } else if (typeAction.equals("2")) {//商品
                intent = new Intent(getAppContext(), SelfExamCourseDetailActivity.class);
                intent.putExtra("productId", productId);
            } else if (typeAction.equals("3")) {//秒杀
                intent = new Intent(getAppContext(), LimitSecKillActivity.class);
            }
        } else if (type.equals("6")) {

            if (typeAction.equals("0")) {
                //新人专享
                intent = new Intent(getAppContext(), NewPeopleOwnActivity.class);
            }
        } else if (type.equals("99")) {
            //自定义类型，跳转到做题记录
            if (typeAction.equals("4")) {
                //能力评估
                intent = new Intent(getAppContext(), NengliPingguDetailsActivity.class);
                intent.putExtra("ID", getSubjectId());
                intent.putExtra("Name", getSubjectName());

            } else {
                //做题记录
                intent = new Intent(getAppContext(), AllUserRecordActivity.class);
                intent.putExtra("subjectID", getSubjectId());
                intent.putExtra("title", getSubjectName());
                // Every type-99 action other than "4" must be numeric, or parseInt throws
                // NumberFormatException.
                intent.putExtra("position", Integer.parseInt(typeAction));
            }
        }


        // intent is null when no branch matched, or when a matched branch builds nothing.
        if (intent == null)
            return;

        // NEW_TASK is added because most of these intents target the application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // A non-empty ExamId that differs from the stored exam sends the intent through
        // ServerRequests.openSubject instead of starting it directly.
        if (!TextUtils.isEmpty(ExamId) && !ExamId.equals(getExamId())) {
            ServerRequests.openSubject(ExamId, context, intent);
        } else {
            context.startActivity(intent);
        }
    }

    /**
     * 获取InstallPackage的VersionName
     *
     * @param context
     * @return
     */
    public static String getVersionName(Context context) {
        // Returns "" on NameNotFoundException; a null versionName becomes "null" through the
        // concatenation.
        PackageManager manager = context.getPackageManager();
        String name = "";
        try {
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            name = info.versionName + "";
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return name;
    }

    public static void loadImage(ImageView ivCourse, String img_url) {
        // Glide bound to the application context ties the load to the app's lifetime rather than
        // to an Activity's.
        Glide.with(getAppContext()).load(img_url).into(ivCourse);
    }

    /////通过glide加载图片
    public static void loadImageWithPlaceholder(ImageView imageView, String imgUrl, int placeholderResId) {
        // The same resource serves as both placeholder and error image.
        Glide.with(getAppContext()).load(imgUrl).placeholder(placeholderResId).error(placeholderResId).into(imageView);
    }

    public static void setRefreshTime(PullToRefreshBase<ListView> listView) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String time = formatter.format(new Date());
        listView.setLastUpdatedLabel(time);
    }

    /**
     * 获取当前系统时间的sign
     *
     * @return
     */
    public static String buildSignWithKey(String timestamp) {
        // Same scheme as buildSign, with the caller's string in place of the fixed prefix.
        String sign = timestamp;
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmm");//设置日期格式
        String date = df.format(new Date());// new Date()为获取当前系统时间
        String key = sign + date;
        return DigestUtils.digest(key.getBytes());
    }

    /**
     * 获取当前系统时间的sign
     *
     * @return
     */
    public static String getLoginSign() {
        // The stored login token, followed by the current local minute, is digested, so the key
        // changes once per minute.
        String sign = (String) SpUtils.get(getAppContext(),
                "loginToken", "");
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmm");//设置日期格式
        String date = df.format(new Date());// new Date()为获取当前系统时间
        String key = sign + date;
        return DigestUtils.digest(key.getBytes());
    }

    /**
     * 获取用户选择最多的答案
     *
     * @param optionsList
     * @return
     */
    public static String getMostSelectedOption(List<Options> optionsList) {

        // A null list returns "". The result can still be null when no option's SelectCount equals
        // the running threshold when reached.
        if (optionsList == null)
            return "";

        String UserAnswer = null;
        int IsSelectCount = 1;//选择
        for (int i = 0; i < optionsList.size(); i++) {
            // Example: A (right, 3), B (2), C (2). A is right and is skipped. B raises the
            // threshold to 2 and the answer becomes "B". C equals 2 and is appended with a space,
            // giving "B C".
            Options options = optionsList.get(i);
            //使用多个选择项目进行统计
            if (options.SelectCount == IsSelectCount)
                if (!TextUtils.isEmpty(UserAnswer)) {
                    UserAnswer += " " + options.Name;
                } else
                    UserAnswer = options.Name;

            // Right options are kept only from raising the threshold; the check above can still
            // append them when their count equals it.
            if (options.IsRight == 1) continue;
            //从该选项中进行统计，如果不是正确答案，统计选择自多的项目
            if (options.SelectCount > IsSelectCount) {
                IsSelectCount = options.SelectCount;
                UserAnswer = options.Name;
            }
        }
        return UserAnswer;
    }

    /**
     * 构建播放BUndle
     *
     * @param uuid
     * @param vuid
     * @return
     */
    public static Bundle buildPlayBundle(String uuid, String vuid) {

        Bundle mBundle = new Bundle();
        // This bundle pairs playMode 10000 with uuid and vuid; buildActionBundle pairs 10002 with
        // actionId.
        mBundle.putInt("playMode", 10000);
        mBundle.putString("uuid", uuid);
        mBundle.putString("vuid", vuid);
        mBundle.putString("checkCode", "");
        mBundle.putString("payname", "0");

        mBundle.putString("userkey", "YOUR_LECLOUD_USER_KEY");
        mBundle.putString("businessline", "101");
        return mBundle;
    }

    /**
     * 构建播放BUndle
     *
     * @param actionId
     * @return
     */
    public static Bundle buildActionBundle(String actionId) {

        Bundle mBundle = new Bundle();
        mBundle.putInt("playMode", 10002);
        mBundle.putString("actionId", actionId);
        mBundle.putBoolean("usehls", false);
        return mBundle;
    }

    /**
     * 时间戳转换成日期格式字符串
     *
     * @param timestamp 毫秒时间戳
     * @param format  e.g yyyy-MM-dd HH:mm
     * @return
     */
    public static String formatTime(long timestamp, String format) {
        // The timestamp is in milliseconds and is formatted in the default time zone.
        Date date = new Date(timestamp);
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.format(date);
    }

    /**
     * 获取AppID
     */
    public static String getAppId() {
        // The condition compares two different literals and is false, so the second constant is
        // returned on every call.
        if ("1".equals("2"))
            return "11111111-1111-1111-1111-111111111111";
        else
            return "YOUR_APP_ID";
    }

    /**
     * 获取AppSign
     */
    public static String getSignKey() {
        // The same constant condition applies, so this reads the "sign" key.
        if ("1".equals("2"))
            return (String) SpUtils.get(getAppContext(),
                    "totalSign", "");
        else
            return (String) SpUtils.get(getAppContext(),
                    "sign", "");

    }

    /**
     * 获取ExamSign
     */
    public static String getExamSign() {
        // Reads the same "sign" key as getSignKey, so the two methods return equal values.
        return (String) SpUtils.get(getAppContext(),
                "sign", "");
    }

    /**
     * 获取真实用户名
     */
    public static String getUsername() {
        // Each of these getters reads the current stored value, with "" as the default.
        return (String) SpUtils.get(getAppContext(),
                "username", "");
    }

    /**
     * 获取昵称
     */
    public static String getNickname() {
        return (String) SpUtils.get(getAppContext(),
                "NickName", "");
    }

    public static String getExamId() {
        return (String) SpUtils.get(getAppContext(),
                "examId", "");
    }

    public static String getSubjectGroupId() {
        return (String) SpUtils.get(getAppContext(),
                "subjectGroupId", "");
    }

    public static String getSubjectId() {
        return (String) SpUtils.get(getAppContext(),
                "subjectId", "");
    }

    public static String getSubjectName() {
        return (String) SpUtils.get(getAppContext(),
                "subjectName", "");
    }


    /**
     * 获取屏幕宽度
     *
     * @param activity
     * @return
     */
    public static int getScreenWidth(Activity activity) {
        return activity.getWindowManager().getDefaultDisplay().getWidth();
    }

    /**
     * 获取屏幕高度
     *
     * @param activity
     * @return
     */
    public static int getScreenHeight(Activity activity) {
        return activity.getWindowManager().getDefaultDisplay().getHeight();
    }


    // 去除HTML中的脚本、样式、标签和空白
    public static String stripHtml(String htmlStr) {
        // Scripts and styles go first so their inner code disappears with them. Then the remaining
        // tags go, then all whitespace, then &nbsp;. For example, "<p>a <b>b</b></p>" becomes "a
        // b" and then "ab".
        Pattern p_script = Pattern.compile(SCRIPT_TAG_REGEX, Pattern.CASE_INSENSITIVE);
        Matcher m_script = p_script.matcher(htmlStr);
        htmlStr = m_script.replaceAll("");

        Pattern p_style = Pattern.compile(STYLE_TAG_REGEX, Pattern.CASE_INSENSITIVE);
        Matcher m_style = p_style.matcher(htmlStr);
        htmlStr = m_style.replaceAll("");

        Pattern p_html = Pattern.compile(HTML_TAG_REGEX, Pattern.CASE_INSENSITIVE);
        Matcher m_html = p_html.matcher(htmlStr);
        htmlStr = m_html.replaceAll("");

        Pattern pWhitespace = Pattern.compile(WHITESPACE_REGEX, Pattern.CASE_INSENSITIVE);
        Matcher m_whitespace = pWhitespace.matcher(htmlStr);
        htmlStr = m_whitespace.replaceAll("");

        // &nbsp; is removed after the whitespace step, so it leaves nothing behind; other entities
        // stay as literal text.
        htmlStr = htmlStr.replaceAll("&nbsp;", "");

        if (!TextUtils.isEmpty(htmlStr.trim()))
            return htmlStr.trim();
        else return "";
    }

    /**
     * 获取可用空间
     *
     * @param removeable
     * @return
     */
    public static String getAvailableStorage(boolean removeable) {


        // Always two decimals, such as "1.00".
        DecimalFormat fnum = new DecimalFormat("0.00");
        String dfnum;

        if (getStoragePath(getAppContext(), removeable) != null) {

            // The path is looked up a second time with the same query as the check above.
            StatFs statFs = new StatFs(getStoragePath(getAppContext(), removeable));

            //存储这些空间的返回
            long blockSize = 0;
            long blockCounts = 0;
            long availableSpare = 0;

            // 获取单个数据块的大小(Byte)
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2) {
                blockSize = statFs.getBlockSizeLong();
                blockCounts = statFs.getBlockCountLong();
                availableSpare = statFs.getAvailableBlocksLong();
            } else {
                blockSize = statFs.getBlockSize();
                blockCounts = statFs.getBlockCount();
                availableSpare = statFs.getAvailableBlocks();
            }


            // 返回空闲数据块的数量(剩余空间)
            long freeBlocks = availableSpare;

            // The logged GB figure uses integer division, so it is truncated to whole units.
            LogUtils.log("可用的block数目：:" + freeBlocks + ",剩余空间:" + freeBlocks * blockSize / 1024 / 1024 / 1024 + "GB");

            // Free bytes are divided by 2^30: 262,144 free blocks of 4096 bytes is 1,073,741,824
            // bytes, shown as "1.00".
            long intervalSpaceByte = freeBlocks * blockSize;
            double fenzi = intervalSpaceByte;

            double fenmu = 1024 * 1024 * 1024;
            double result2 = fenzi / fenmu;
            dfnum = fnum.format(result2);
        } else {
            // "-1" means no volume matched the removeable flag.
            dfnum = "-1";
        }

        return dfnum;//剩余空间
    }

    /**
     * 初始化下载存储地址
     */
    public static void initDownloadPath() {
        try {

            String s_downloadpath_m = (String) SpUtils.get(
                    getAppContext(),
                    "s_downloadpath", "");
            // ensureDir is true when the path exists or was just created.
            if (ensureDir(s_downloadpath_m)) {//文件已经存在

                // A .nomedia file tells the Android media scanner to skip the directory, so
                // downloaded videos do not appear in galleries.
                String privatefile = s_downloadpath_m + "/" + ".nomedia";
                LogUtils.log("Activity_DownLoadManage privatefile:" + privatefile);
                File file = new File(privatefile);
                if (!file.exists()) {
                    try {
                        file.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                // This branch passes the path as stored, without a trailing "/", while the else
                // branch adds one.
                DownloadCenter.getInstances(getAppContext()).setDownloadSavePath(s_downloadpath_m);
            } else {
                // Reached when ensureDir returned false. It tries mkdirs again, writes the marker
                // file and sets the path with a trailing "/".
                File file = new File(s_downloadpath_m);
                try {
                    file.mkdirs();
                    String privatefile = s_downloadpath_m + "/" + ".nomedia";
                    LogUtils.log("Activity_DownLoadManage privatefile:" + privatefile);
                    File file2 = new File(privatefile);
                    if (!file2.exists())
                        file2.createNewFile();

                } catch (Exception e) {
                    e.printStackTrace();
                }
                LogUtils.log("下载地址:" + s_downloadpath_m);
                //视频下载保存路径
                DownloadCenter.getInstances(getAppContext()).setDownloadSavePath(s_downloadpath_m + "/");

            }
        } catch (Exception e) {

            e.printStackTrace();
        }
    }


    /**
     * 价格显示删除线
     *
     * @param text
     * @return
     */
    public static SpannableString strikeThrough(String text) {
        // The span covers the whole text, and EXCLUSIVE_EXCLUSIVE keeps text later inserted at
        // either end unstruck.
        SpannableString ss = new SpannableString(text);
        ss.setSpan(new StrikethroughSpan(), 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;
    }


    public static String formatHms(long durationMs) {
        // durationSeconds holds whole hours. For 3,723,000 it is 1, leaving 123,000; that gives 2
        // minutes, leaving 3,000, which gives 3 seconds, shown as "01 : 02 : 03".
        int durationSeconds = (int) (durationMs / 1000 / 60 / 60);
        durationMs = durationMs - durationSeconds * 1000 * 60 * 60;
        int durationsm = (int) (durationMs / 1000 / 60);
        durationMs = durationMs - durationsm * 1000 * 60;
        int durationss = (int) (durationMs / 1000);
        String str_hour = String.format("%02d", durationSeconds);
        String str_minute = String.format("%02d", durationsm);
        String str_second = String.format("%02d", durationss);
        return str_hour + " : " + str_minute + " : " + str_second;
    }

    /**
     * 显示网络错误提示
     */
    public static void showNetError(BaseView view) {

        // A null view is ignored.
        if (view != null) {
            view.showToast(AppUtils.getString2(R.string.check_net));
        }
    }

    /**
     * @param value 格式化文本，可以是double，可以是Integer
     * @return
     */
    public static String formatMoney(Object value) {
        // format(Object) takes any Number: 3 gives "3.00" and 12.5 gives "12.50"; a non-Number
        // argument throws IllegalArgumentException.
        DecimalFormat fnum = new DecimalFormat("######0.00");
        return fnum.format(value);
    }

    /**
     * Tag设置
     *
     * @param getPaperRuleQuestions
     * @return
     */
    public static NewTestPaPerMapBean buildPaperMap(GetPaperRuleQuestionsInfo getPaperRuleQuestions) {

        // Both maps point at the same bean objects, one keyed by position and one keyed by
        // question ID.
        NewTestPaPerMapBean newTestPaPerMapBean = new NewTestPaPerMapBean();

        Map<Integer, NewTestPaperUserBean> userTestInfoList = new HashMap<>();
        //以题目的密度作为排序
        Map<String, NewTestPaperUserBean> TestIDInfoList = new HashMap<>();

        // A null response or a null rule list gives a bean with two empty maps.
        if (getPaperRuleQuestions == null || getPaperRuleQuestions.Data.PaperRuleQuestions == null) {
            newTestPaPerMapBean.setUserTestInfoList(userTestInfoList);
            newTestPaPerMapBean.setTestIDInfoList(TestIDInfoList);
            return newTestPaPerMapBean;
        }
        // currentNum runs across every group and every material, so positions are 0..n-1 in paper
        // order; countQuestionStatus relies on that.
        int currentNum = 0;
        //外层循环，头条题目
        for (int i = 0; i < getPaperRuleQuestions.Data.PaperRuleQuestions.size(); i++) {
            //准备的具体题目权限，一般小题
            GetPaperRuleQuestionsInfo.Data.PaperRuleQuestions paperRuleQuestions = getPaperRuleQuestions
                    .Data.PaperRuleQuestions.get(i);

            // Null groups are skipped without using up a position.
            if (paperRuleQuestions == null)
                continue;

            float QuestionScore = 0;
            try {
                // QuestionsScore is expected to be a numeric string, decimals allowed: "12.5"
                // gives 12.5. If parsing fails, the first character's digit is used instead. A
                // non-digit first character gives a value outside 0..9, and anything at or below 0
                // becomes 1 below.
                QuestionScore = Float.parseFloat(paperRuleQuestions.PaperRule.QuestionsScore);
            } catch (Exception e) {
                e.printStackTrace();
                try {
                    QuestionScore = paperRuleQuestions.PaperRule.QuestionsScore.charAt(0)
                            - 48;
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
            //防止除0错误
            if (QuestionScore <= 0)
                QuestionScore = 1;

            //结合题目权限第一个层：单选，多选，判断等
            for (int j = 0; j < paperRuleQuestions.Questions.size(); j++) {

                //题目对象
                Questions questions = paperRuleQuestions.Questions.get(j);

                //首先以单个题目为单位遍历
                NewTestPaperUserBean newTestPaperUserBean = new NewTestPaperUserBean();
                newTestPaperUserBean.setQuestions(questions);
                newTestPaperUserBean.setCurrentPosition(currentNum);
                //默认未评价答案是否正确
                newTestPaperUserBean.setRightChoice(getRightOptions(questions.Options));

                //设置每道题的分数，默认为1分
                newTestPaperUserBean.setScore(QuestionScore);


                userTestInfoList.put(currentNum, newTestPaperUserBean);
                // A duplicate question ID keeps both positions in userTestInfoList, but the ID map
                // keeps only the later bean.
                TestIDInfoList.put(questions.ID, newTestPaperUserBean);
                currentNum++;
            }

            // Groups without Materials end after their plain questions.
            if (paperRuleQuestions.Materials == null)
                continue;

            //结合题目权限第一个层：案例分析题，综合题目、复合分析题
            for (int k = 0; k < paperRuleQuestions.Materials.size(); k++) {
                GetPaperRuleQuestionsInfo.Data.PaperRuleQuestions.Materials materials = paperRuleQuestions.Materials.get(k);

                //继续遍历下面的每道题目，获取总分，计算出每道题的分数  用于考试结果计算
                for (int l = 0; l < materials.Questions.size(); l++) {
                    Questions questions = materials.Questions.get(l);

                    //首先以单个题目为单位遍历
                    NewTestPaperUserBean newTestPaperUserBean = new NewTestPaperUserBean();
                    newTestPaperUserBean.setQuestions(questions);
                    // Material questions also carry their material and use the group's score.
                    newTestPaperUserBean.setMaterials(materials);
                    newTestPaperUserBean.setCurrentPosition(currentNum);
                    //设置每道题的分数，默认为1分
                    newTestPaperUserBean.setScore(QuestionScore);
                    //默认未评价答案是否正确
                    newTestPaperUserBean.setRightChoice(getRightOptions(questions.Options));

                    userTestInfoList.put(currentNum, newTestPaperUserBean);
                    TestIDInfoList.put(questions.ID, newTestPaperUserBean);
                    currentNum++;

                }
            }

        }

        newTestPaPerMapBean.setUserTestInfoList(userTestInfoList);
        newTestPaPerMapBean.setTestIDInfoList(TestIDInfoList);
        return newTestPaPerMapBean;
    }


    /**
     * 获取所有正确的选项
     *
     * @param options
     * @return
     */
    private static String getRightOptions(List<Options> options) {
        // Names are comma-joined in list order, so A and C right gives "A,C"; a null list or no
        // right option gives "".
        String rightOptions = "";
        if (options != null) {
            for (int i = 0; i < options.size(); i++) {
                if (options.get(i).IsRight == 1)
                    rightOptions = rightOptions + (TextUtils.isEmpty(rightOptions) ? options.get(i).Name : ("," + options.get(i).Name));
            }
        }
        return rightOptions;
    }

    /**
     * 合并用户答题记录和map
     *
     * @param newTestPaPerMapBean
     * @param getLastDetail
     * @return
     */
    public static Map<Integer, NewTestPaperUserBean> applyUserAnswers(NewTestPaPerMapBean newTestPaPerMapBean, GetLastDetail getLastDetail) {
        //处理过的用户集合，返回处理过的用户
        Map<Integer, NewTestPaperUserBean> userTestInfoList = newTestPaPerMapBean.getUserTestInfoList();

        // With no history, the map is returned as built, with no user choices set.
        if (getLastDetail.Data == null || getLastDetail.Data.QuestionHistorys == null)
            return userTestInfoList;
        //答题统计对象，用户recyclerview
        Map<String, NewTestPaperUserBean> TestIDInfoList = newTestPaPerMapBean.getTestIDInfoList();

        //遍历服务器返回数据
        for (int i = 0; i < getLastDetail.Data.QuestionHistorys.size(); i++) {

            GetLastDetail.Data.QuestionHistorys questionHistorys = getLastDetail.Data.QuestionHistorys.get(i);

            //根据服务器返回答案中的id获取本地属性
            NewTestPaperUserBean newTestPaperUserBean = TestIDInfoList.get(questionHistorys.QuestionID);

            // History for a question not in the paper is ignored. The choice is set on the same
            // object the ID map holds, so both maps see it.
            if (newTestPaperUserBean != null) {
                // UserOptionsName is stored as it comes; countQuestionStatus then needs it to
                // equal the comma-joined right choice exactly.
                userTestInfoList.get(newTestPaperUserBean.getCurrentPosition()).setUserChoice(questionHistorys.UserOptionsName);
            }
        }
        return userTestInfoList;
    }

    /**
     * 统计单选、多选、简答题的正确数
     *
     * @param userTestInfoList
     * @return
     */
    public static NewTestPaperTestCountStatusBean countQuestionStatus(Map<Integer, NewTestPaperUserBean> userTestInfoList) {

        // The static counters are reset on each call, then copied into the result bean at the end.
        singleTotal = 0;
        singleTrue = 0;
        singleFalse = 0;
        mulTotal = 0;
        mulTrue = 0;
        mulFalse = 0;
        shortTotal = 0;
        shortTrue = 0;
        shortFalse = 0;

        if (userTestInfoList != null && userTestInfoList.size() > 0) {

            // Looks up keys 0..size-1, so the map needs contiguous keys from 0, as buildPaperMap
            // produces; a missing key yields null and the getQuestions call throws.
            for (int i = 0; i < userTestInfoList.size(); i++) {

                //bean类型
                NewTestPaperUserBean newTestPaperUserBean = userTestInfoList.get(i);

                // Type 1 is single choice, 2 is multiple choice and 7 is short answer; other types
                // are not added to any total.
                if (newTestPaperUserBean.getQuestions().QuestionType == 1) {
                    singleTotal++;

                    // An empty choice counts as wrong, and the match must be exact: "A,C" does not
                    // equal "C,A".
                    if (!TextUtils.isEmpty(newTestPaperUserBean.getUserChoice()) && newTestPaperUserBean.getUserChoice().equals(newTestPaperUserBean.getRightChoice())) {
                        singleTrue++;
                    } else singleFalse++;
                } else if (newTestPaperUserBean.getQuestions().QuestionType == 2) {
                    mulTotal++;

                    if (!TextUtils.isEmpty(newTestPaperUserBean.getUserChoice()) && newTestPaperUserBean.getUserChoice().equals(newTestPaperUserBean.getRightChoice())) {
                        mulTrue++;
                    } else mulFalse++;
                } else if (newTestPaperUserBean.getQuestions().QuestionType == 7) {

                    shortTotal++;
                    // Short answers use the bean's IsRight flag instead of a string comparison.
                    if (newTestPaperUserBean.getIsRight() == 1)
                        shortTrue++;
                    else shortFalse++;
                }
            }
        }

        NewTestPaperTestCountStatusBean newTestPaperTestCountStatusBean = new NewTestPaperTestCountStatusBean();
        newTestPaperTestCountStatusBean.setSingleTrue(singleTrue);
        newTestPaperTestCountStatusBean.setSingleFalse(singleFalse);
        newTestPaperTestCountStatusBean.setSingleTotal(singleTotal);

        newTestPaperTestCountStatusBean.setMulTrue(mulTrue);
        newTestPaperTestCountStatusBean.setMulFalse(mulFalse);
        newTestPaperTestCountStatusBean.setMulTotal(mulTotal);

        newTestPaperTestCountStatusBean.setShortanswerTrue(shortTrue);
        newTestPaperTestCountStatusBean.setShortanswerFalse(shortFalse);
        newTestPaperTestCountStatusBean.setShortanswerTotal(shortTotal);

        return newTestPaperTestCountStatusBean;
    }

    /**
     * 单选、多选、简答题计算数
     */
    private static int singleTotal;
    /**
     * These counters are shared by every caller and hold meaningful values only between the reset
     * and the copy inside one countQuestionStatus call.
     */
    private static int singleTrue;
    private static int singleFalse;
    private static int mulTotal;
    private static int mulTrue;
    private static int mulFalse;
    private static int shortTotal;
    private static int shortTrue;
    private static int shortFalse;

    public static void copyToClipboard(Context context, String text) {
        // Uses the text-only setText of android.content.ClipboardManager.
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setText(text);
    }


    /**
     * Static initialisation runs once, when AppUtils is first used, so WXAppID is read at that
     * moment and later stored values are not seen. SysApplication's context must already be
     * available at that point.
     */
    static String wxAppId = (String) SpUtils.get(getAppContext(),
            "WXAppID", "");
    //微信支付通道
    private static IWXAPI wxApi = WXAPIFactory.createWXAPI(getAppContext(), wxAppId, false);

    /**
     * Returns true straight away when WeChat is installed and a 2-second timer is started. The
     * timer ticks every second, showing the loading text each time; when it finishes it dismisses
     * the dialog and launches WeChat's launcher activity in a new task. The launch happens later
     * inside onFinish, outside this try block.
     */
    public static boolean openWeixinAfterDelay(Context context, final LoadingDialog loadingDialog, CustomToast customToast,
                                               final String content) {
        try {
            wxApi.registerApp(wxAppId);
            if (wxApi.isWXAppInstalled()) {

                new CountDownTimer(2000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        loadingDialog.showLoading(content);
                    }

                    @Override
                    public void onFinish() {
                        AppUtils.dismissDialog(loadingDialog);
                        //打开微信
                        Intent intent = new Intent(Intent.ACTION_MAIN);
                        ComponentName componentName = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
                        intent.addCategory(Intent.CATEGORY_LAUNCHER);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setComponent(componentName);
                        context.startActivity(intent);

                    }
                }.start();
                return true;
            } else {
                // When WeChat is not installed, the message is shown and false is returned.
                customToast.showMessage("检查到您手机没有安装微信，请安装后使用该功能");
                return false;
            }
        } catch (ActivityNotFoundException e) {
            // Both catch branches end at the final return true.
            customToast.showMessage("检查到您手机没有安装微信，请安装后使用该功能");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Returns the int stored under "IsHuaweiIsAuditing" only when LogUtils.channel is 1, and 0
     * otherwise.
     */
    public static int getHuaweiAuditing() {

        if (LogUtils.channel == 1) {

            int HuaweiAuditing = (int) SpUtils.get(AppUtils.getAppContext(), "IsHuaweiIsAuditing", 0);

            return HuaweiAuditing;
        } else {
            return 0;
        }
    }

    /**
     * 是否为特定App：微信AppId资源包含当前AppID，或App系列号不小于1
     *
     * @return
     */
    public static boolean isSpecialApp() {

        // True if the string resource contains getAppId() as a substring, or if the series is 1 or
        // more; getAppSeries throws if the series resource is not an integer.
        return AppUtils.getString2(R.string.user_weixin_appid).contains(getAppId()) ||
                getAppSeries() >= 1;
    }

    /**
     * itemMap and itemTypes are static and shared. buildOrderItems clears and refills both and
     * returns this same map instance, so earlier callers see the new contents.
     */
    static TreeMap<Integer, Object> itemMap = new TreeMap<>();
    public static List<Integer> itemTypes = new ArrayList<>();

    /**
     * 将普通数据转为treemap结构
     *
     * @param arryList
     * @return
     */
    public static TreeMap<Integer, Object> buildOrderItems(List<MyOrderZikaoBean.Data> arryList) {

        // Both are cleared together so that the list index still equals the map key.
        itemTypes.clear();
        itemMap.clear();

        if (arryList != null && arryList.size() > 0) {
            // mapIndex starts at -1 so the first key is 0. For two orders, the first with two
            // products and the second with none, keys 0 to 5 get types [1,2,2,3,1,3]: header,
            // products, footer for each order.
            int mapIndex = -1;
            for (int i = 0; i < arryList.size(); i++) {
                //头布局数据
                mapIndex++;
                itemMap.put(mapIndex, arryList.get(i));
                itemTypes.add(1);

                if (arryList.get(i).Products != null && arryList.get(i).Products.size() > 0) {

                    for (int j = 0; j < arryList.get(i).Products.size(); j++) {

                        mapIndex++;
                        itemMap.put(mapIndex, arryList.get(i).Products.get(j));
                        itemTypes.add(2);
                    }
                }

                //每个头布局后面跟着一个尾布局 Footer
                mapIndex++;
                itemMap.put(mapIndex, arryList.get(i));
                itemTypes.add(3);
            }
        }

        return itemMap;
    }

    /**
     * 建立给的网页传递个人识别码
     *
     * @return
     */
    public static String getUserAgent() {
        try {
            // Segments are version, app id, URL-encoded username, login sign, location as (index
            // 1, index 0), and the encoded brand, model and release. URLEncoder turns spaces into
            // "+".
            return "android-zhuntiku/" +
                    getVersionName(getAppContext())
                    + "/" + AppUtils.getAppId() +
                    "/" + URLEncoder.encode(AppUtils.getUsername(), "UTF-8")
                    + "/" + AppUtils.getLoginSign() + "/(" + LocationUtils.getLocation()[1] + "," +
                    LocationUtils.getLocation()[0] + ")/("
                    + URLEncoder.encode(Build.BRAND + " " + Build.MODEL + ";" + Build.VERSION.RELEASE, "UTF-8") + ")";
        } catch (UnsupportedEncodingException e) {
            return "android-zhuntiku/" +
                    getVersionName(getAppContext())
                    + "/" + AppUtils.getAppId() +
                    "/" + URLEncoder.encode(AppUtils.getUsername())
                    + "/" + AppUtils.getLoginSign() + "/(" + LocationUtils.getLocation()[1] + "," +
                    LocationUtils.getLocation()[0] + ")/("
                    + URLEncoder.encode(Build.BRAND + " " + Build.MODEL + ";" + Build.VERSION.RELEASE) + ")";
        }
    }


    /**
     * "" + value turns null into the text "null".
     */
    public static void copyText(String yaoqing_weixin) {
        ClipboardManager clipboard = (ClipboardManager) getAppContext().getSystemService(
                Context.CLIPBOARD_SERVICE);
        clipboard.setText("" + yaoqing_weixin);
    }

    public static void jumpToWeixin(Context mContext) {
        try {
            // The toast appears before the launch is attempted.
            Toast.makeText(getAppContext(), "微信号复制成功，正在跳转~", Toast.LENGTH_SHORT).show();

            Intent intent = new Intent();
            ComponentName cn = new ComponentName("com.tencent.mm",
                    "com.tencent.mm.ui.LauncherUI");
            intent.addCategory(Intent.CATEGORY_LAUNCHER);

            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            intent.setComponent(cn);
            mContext.startActivity(intent);

        } catch (Exception e) {
            e.printStackTrace();
            // If the launch fails, UnlockDialog.dismissAll runs and then the install prompt is
            // shown.
            UnlockDialog.dismissAll();


            Toast.makeText(getAppContext(), "请安装微信后重试！", Toast.LENGTH_SHORT).show();

        }
    }


    /**
     * Unsubscribe Observable
     */
    public static void unsubscribeAll(List<Subscription> rxSubscriptions) {

        // Elements must be non-null; each one not yet unsubscribed is unsubscribed, and the list
        // itself is left unchanged.
        if (rxSubscriptions != null && rxSubscriptions.size() > 0)
            for (int i = 0; i < rxSubscriptions.size(); i++) {
                Subscription subscription = rxSubscriptions.get(i);
                if (!subscription.isUnsubscribed())
                    subscription.unsubscribe();
            }
    }

    /**
     * 是否是是游客
     *
     * @return
     */
    public static boolean isVisitor() {
        // false when the flag was never stored.
        return (boolean) SpUtils.get(getAppContext(),
                "IsVisitor", false);
    }

    /**
     * 时间转换毫秒数
     *
     * @param timestamp
     * @param format    e.g yyyy-MM-dd HH:mm
     * @return
     */
    public static long parseTimeMillis(String timestamp, String format) throws ParseException {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        // Throws ParseException when the text does not match from its start. SimpleDateFormat is
        // lenient by default, so out-of-range fields roll over instead of failing.
        return sdf.parse(timestamp).getTime();
    }

    /**
     * 时间格式化
     *
     * @param
     * @param format e.g yyyy-MM-dd HH:mm
     * @return
     */
    public static String formatTimeMillis(Long timestamp, String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        // DateFormat.format(Object) accepts a Number and treats it as milliseconds since the
        // epoch.
        return sdf.format(timestamp);
    }

    public static int getAppSeries() {
        // A resource that is not an integer throws NumberFormatException; series 2 drives the
        // checks below.
        return Integer.parseInt(getString2(R.string.app_series));
    }


    public static String getProtocolId() {
        return getString2(R.string.protocol_id);
    }

    public static String getProtocolHtmlId() {
        return getString2(R.string.protocol_html_id);
    }

    /**
     * 系列2（变体版）之外的App，做题跳转到首页题库页
     */
    public static boolean isPracticeEnabled() {
        // False only for series 2.
        return getAppSeries() != 2;
    }

    /**
     * 系列2（变体版）的课程列表使用课程购物车图标
     */
    public static boolean useCourseCartIcon() {
        // True only for series 2, the reverse of isPracticeEnabled.
        return getAppSeries() == 2;
    }

    public static boolean isVariantA() {
        // By De Morgan's law, true only when the series is 2 and the app id equals this constant.
        return !(getAppSeries() != 2 || !AppUtils.getAppId().equals("YOUR_APP_ID_A"));
    }

    public static boolean isVariantB() {
        return !(getAppSeries() != 2 || !AppUtils.getAppId().equals("YOUR_APP_ID_B"));
    }


    public static boolean isVariantC() {
        return false;
    }


    public static boolean isVariantD() {
        return false;
    }

    public static boolean isVariantE() {
        // getAppId returns this same constant, so with the code as shown the result depends only
        // on the series being 2.
        return !(getAppSeries() != 2 || !AppUtils.getAppId().equals("YOUR_APP_ID"));
    }


    public static boolean isVariantF() {
        return false;
    }


    public static boolean isVariantG() {
        // True only when the series is 2 and the app id equals this constant.
        return !(getAppSeries() != 2 || !AppUtils.getAppId().equals("YOUR_APP_ID_G"));
    }

    public static boolean isVariantH() {
        return false;
    }

    public static boolean isVariantI() {
        return false;
    }

    public static boolean isVariantJ() {
        return false;
    }

    public static boolean isVariantK() {
        return false;
    }

    public static boolean isVariantL() {
        return false;
    }

    public static List<Object> groupSubjects(List<NewSubjectGetBean.Data> Data) {
        // Public subjects (SubjectType 0) and all others keep their input order. Header strings
        // are added only when both groups are non-empty and no subject has children: types [0,1,0]
        // give ["公共科目", s1, s3, "专业科目", s2]. Otherwise publics come before privates with no
        // headers.
        List<Object> arrayLisr = new ArrayList<>();
        if (Data == null)
            return arrayLisr;

        int hasChildrens = 0;
        List<NewSubjectGetBean.Data> publics = new ArrayList<>();
        List<NewSubjectGetBean.Data> privates = new ArrayList<>();
        for (int i = 0; i < Data.size(); i++) {

            NewSubjectGetBean.Data subject = Data.get(i);
            if (subject.SubjectType == 0)
                publics.add(subject);
            else privates.add(subject);

            //确定子栏目
            if (subject.Children != null && subject.Children.size() > 0)
                hasChildrens = 1;
        }

        if (privates.size() > 0 && publics.size() > 0 && hasChildrens == 0) {

            arrayLisr.add("公共科目");
            arrayLisr.addAll(publics);
            arrayLisr.add("专业科目");
            arrayLisr.addAll(privates);
        } else {

            arrayLisr.addAll(publics);
            arrayLisr.addAll(privates);
        }


        return arrayLisr;
    }

    public static View inflateItem(int group, ViewGroup parent) {
        // attachToRoot false builds the parent's LayoutParams without adding the view, which is
        // how adapter item views are inflated.
        return LayoutInflater.from(parent.getContext())
                .inflate(group, parent, false);
    }

    public static List<MultSubjectSaveBean> getSavedSubjects() {

        // Reads the JSON list stored in prefs; the TypeToken keeps the generic element type for
        // Gson.
        String temp = (String) SpUtils.get(getAppContext(), "mult_save_subject_bean",
                "");
        return new Gson().fromJson(temp, new TypeToken<List<MultSubjectSaveBean>>() {
        }.getType());
    }


    /**
     * 修改TabLayout Margin
     */
    public static void setTabMargins(TabLayout tabs, int margin) {

        // Expects the TabLayout's first child to be the strip that holds the tab views; if it is
        // not a ViewGroup, nothing changes.
        View tabStrip = tabs.getChildAt(0);
        if (tabStrip instanceof ViewGroup) {
            ViewGroup slidingTabStrip = (ViewGroup) tabStrip;
            for (int i = 0; i < slidingTabStrip.getChildCount(); i++) {
                View tabView = slidingTabStrip.getChildAt(i);
                // Left and right margins take margin as raw pixels, and top and bottom are 1dp.
                // The 5dp vertical padding is applied even when the params carry no margins.
                if (tabView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                    ((ViewGroup.MarginLayoutParams) tabView.getLayoutParams()).leftMargin = margin;
                    ((ViewGroup.MarginLayoutParams) tabView.getLayoutParams()).rightMargin = margin;
                    ((ViewGroup.MarginLayoutParams) tabView.getLayoutParams()).topMargin = dpToPx(1);
                    ((ViewGroup.MarginLayoutParams) tabView.getLayoutParams()).bottomMargin = dpToPx(1);
                }

                tabView.setPadding(dpToPx(0), dpToPx(5),
                        dpToPx(0), dpToPx(5));
            }

            // requestLayout makes the changed params take effect.
            tabs.requestLayout();
        }
    }


    public static String ellipsize(String title, int length) {
        // Keeps the first length characters and appends "...": ("abcdef", 3) gives "abc...". A
        // title of equal or shorter length is returned unchanged.
        if (title.length() > length) {
            return title.substring(0, length) + "...";
        }
        return title;
    }


}

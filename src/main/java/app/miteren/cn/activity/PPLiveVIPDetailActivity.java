/*
 * Shows one live-course membership card passed in through the Intent and lets the user read its
 * details, load its activity list, add it to the cart, or contact support. onCreate reads the
 * card, then initViews fills the header, price and date fields and the WebView detail right away.
 * A background thread rebuilds the HTML intro with its network images, and results come back
 * through messageHandler on the main thread. Three message codes share that handler: 1 for the
 * activity list, 2 for the add-to-cart reply, and 955 for the finished intro. A cart result of 100
 * is passed back to the caller, which then finishes this screen.
 */
package app.miteren.cn.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StrikethroughSpan;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.miteren.cn.adapter.PPLiveHomeAdapter;
import app.miteren.cn.bean.CartMessBean;
import app.miteren.cn.bean.PPLiveHomePageInfo;
import app.miteren.cn.bean.PPliveVipInfo;
import app.miteren.cn.page_module.buy.activity.ShoppingCartActivity;
import app.miteren.cn.page_module.myself.activity.Activity_WebView;
import app.miteren.cn.titlebar.TitleBar;
import app.miteren.cn.utils.AppUtils;
import app.miteren.cn.utils.ApiEndpoints;
import app.miteren.cn.utils.CustomToast;
import app.miteren.cn.utils.HttpTask;
import app.miteren.cn.utils.LoadingDialog;
import app.miteren.cn.utils.LoadingDialog2;
import app.miteren.cn.utils.LogUtils;
import app.miteren.cn.utils.SpUtils;
import app.miteren.cn.utils.StatusBarUtils;
import app.miteren.cn.view.ListViewOnMeasure;

import cn.miteren.application.SysApplication;
import cn.miteren.sjjuzhentiku.R;

import com.google.gson.Gson;

import java.io.InputStream;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 类描述：PPLive会员卡详情界面
 */
public class PPLiveVIPDetailActivity extends Activity implements View.OnClickListener {

    private TitleBar titleBar;
    /**
     * Card sent by the caller under the extra "PPliveVipData"; every view in initViews reads it,
     * so the extra must be present.
     */
    private PPliveVipInfo.PPliveVipData vipData;
    private TextView titleView, courseHourView, introView, teacherView, dateView, nowPriceView, favourPriceView, courseEndView, detailTab, listTab;
    private ListViewOnMeasure listView;
    private WebView webView;
    private ScrollView scrollView;
    private LinearLayout contentLayout;//活动列表布局
    private TextView buyButton;//立即购买按钮
    private LoadingDialog loadingDialog;//载入提示框
    private CustomToast toast;//吐司提示框
    private List<PPLiveHomePageInfo.PPLiveHomePageData> homePageList;//界面列表集合
    private PPLiveHomeAdapter homePageAdapter;//活动列表适配器
    private String username;//用户名
    /**
     * Written by the background intro thread and read on the main thread only after message 955
     * arrives, so it is set before it is shown.
     */
    private Spanned introSpanned;
    private LoadingDialog2 loginGuard;//登录提示框
    private ImageView contactCustomView;//联系客服

    /**
     * Final int fields set to constants are compile-time constants, which is what lets them serve
     * as case labels in messageHandler.
     */
    private final int listRequestCode = 1;//活动列表请求码
    private final int cartRequestCode = 2;//加入购物车请求码

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBar(this);
        setContentView(R.layout.activity_pplive_vip_detail);
        SysApplication.getInstance().addActivity(this);
        homePageList = new ArrayList<>();
        toast = new CustomToast(this);
        loadingDialog = new LoadingDialog(this);
        vipData = (PPliveVipInfo.PPliveVipData) getIntent().getSerializableExtra("PPliveVipData");
        LogUtils.log("PPLiveVIPActivity vipData.id:" + vipData.Id);
        username = (String) SpUtils.get(this, "username", "");
        loginGuard = new LoadingDialog2(this, 2);
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reread on every resume so that a login completed in another screen is seen by the next
        // buy click.
        username = (String) SpUtils.get(this, "username", "");
        // Closes a loading dialog left open when the buy click sent the user to the login screen
        // instead of sending a request.
        AppUtils.dismissDialog(loadingDialog);
        boolean ISVISITOR = (boolean) SpUtils.get(AppUtils.getAppContext(), "IsVisitor", false);
        if (!ISVISITOR) {
            loginGuard.dismissDialog();
        }
    }

    /**
     * 方法描述：初始化控件
     */
    private void initViews() {
        titleBar = new TitleBar(this);
        titleBar.setTitle("课程详情");
        titleBar.showBackButton().setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.vip_detail_title);
        courseHourView = (TextView) findViewById(R.id.vip_detail_course_hour);
        introView = (TextView) findViewById(R.id.pplive_vip_detail_intro);
        teacherView = (TextView) findViewById(R.id.vip_detail_teachername);
        dateView = (TextView) findViewById(R.id.vip_detail_date);
        nowPriceView = (TextView) findViewById(R.id.vip_detail_now_price);
        favourPriceView = (TextView) findViewById(R.id.pplive_vip_detail_favourPrice);
        courseEndView = (TextView) findViewById(R.id.vip_detail_courseend);
        detailTab = (TextView) findViewById(R.id.vip_detail);
        listTab = (TextView) findViewById(R.id.vip_detail_list);
        listView = (ListViewOnMeasure) findViewById(R.id.vip_detail_lists);
        webView = (WebView) findViewById(R.id.vip_detail_tv);
        scrollView = (ScrollView) findViewById(R.id.vip_detail_sllv);
        contentLayout = (LinearLayout) findViewById(R.id.vip_detail_ll);
        buyButton = (TextView) findViewById(R.id.rightnow_buy);
        buyButton.setBackgroundDrawable(AppUtils.tintDrawable(AppUtils.getDrawable2(R.mipmap.rightnow_buy), R.attr.colorPagerText));
        contactCustomView = (ImageView) findViewById(R.id.vip_contact_custom);
        contactCustomView.setOnClickListener(this);
        findViewById(R.id.call_phone_vip).setOnClickListener(this);

        //初始化适配器
        homePageAdapter = new PPLiveHomeAdapter(PPLiveVIPDetailActivity.this, homePageList, false, true);
        listView.setAdapter(homePageAdapter);
        detailTab.setOnClickListener(this);
        listTab.setOnClickListener(this);
        buyButton.setOnClickListener(this);
        titleView.setText(vipData.Title + "");
        courseHourView.setText(vipData.ActivityCount + "课时");
        // Shows the intro at once without images; message 955 later replaces it with the version
        // whose img tags have pictures.
        introView.setText(Html.fromHtml(vipData.ProductIntro + ""));
        // Html.fromHtml calls the ImageGetter synchronously for each img tag, and each call opens
        // a network stream, so the conversion runs off the main thread. Only the finished Spanned
        // is handed back, through the handler.
        new Thread(new Runnable() {
            @Override
            public void run() {
                //使用Html.fromHtml(str, ImageGetter, TagHandler);方法转换String和img标签,然后载入到TextView中显示
                Html.ImageGetter imgGetter = new Html.ImageGetter() {
                    @Override
                    public Drawable getDrawable(String source) {
                        Drawable drawable = null;
                        URL url;
                        InputStream inputStream = null;
                        try {
                            url = new URL(source);
                            Log.i("ytt", "source:" + source);
                            inputStream = url.openStream();
                            drawable = Drawable.createFromStream(inputStream, "");
                        } catch (Exception e) {
                            // Any failure, such as a malformed URL or an unreachable host, gives
                            // null for that img, and the rest of the intro still converts.
                            return null;
                        } finally {
                            if (inputStream != null) {
                                try {
                                    inputStream.close();
                                } catch (Exception ignored) {
                                }
                            }
                        }
                        if (drawable == null) {
                            return null;
                        }

                        // Pads the picture by 20dp at the top and widens and lengthens it by 90dp
                        // and 50dp. For example, a 100×60 px image gets bounds 0, 20dp,
                        // 100px+90dp, 60px+50dp.
                        drawable.setBounds(0, AppUtils.dpToPx(20.0), drawable.getIntrinsicWidth() + AppUtils.dpToPx(90.0), drawable.getIntrinsicHeight() + AppUtils.dpToPx(50.0));

                        return drawable;
                    }
                };
                introSpanned = Html.fromHtml(vipData.ProductIntro, imgGetter, null);
                // The message carries no payload; the handler reads introSpanned directly.
                messageHandler.sendEmptyMessage(955);

            }
        }).start();

        teacherView.setText(vipData.TeacheNames + "");
        teacherView.setCompoundDrawables(AppUtils.tintDrawable(AppUtils.getDrawable2(R.mipmap.teacher_user), R.attr.colorPagerText), null, null, null);
        String begin = vipData.CourseEnd;
        String start = vipData.CourseBegin;
        // Keeps only the digits between the first "(" and the first ")" of each field. For example
        // "x(1000)y" gives "1000", which becomes 1000 ms after the epoch. Either marker missing
        // makes substring throw.
        begin = begin.substring(begin.indexOf("(")+1, begin.indexOf(")"));
        start = start.substring(start.indexOf("(")+1, start.indexOf(")"));
        Date dateBegin = new Date(Long.parseLong(begin));
        Date dateStart = new Date(Long.parseLong(start));
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");
        String dateTime1 = format.format((dateStart));
        String dataTime2 = format.format((dateBegin));
        // Shows CourseBegin first (held in start) and CourseEnd second (held in begin).
        dateView.setText(dateTime1 + " ~ " + dataTime2);
        nowPriceView.setText(vipData.CurrentPrice + "");
        favourPriceView.setText("/" + vipData.Price);
        //删除线
        favourPriceView.setText(applyStrikethrough(favourPriceView.getText().toString().trim()));
        // The end date also serves as the enrolment deadline, shown in red.
        courseEndView.setText(Html.fromHtml("<font color=#ff0000>" + dataTime2 + "</font>" + "截止报名"));

        //设置参数，规定页面的解码方式
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        webView.getSettings().setJavaScriptEnabled(true);
        // A null base URL means relative links in CourseDetail have nothing to resolve against.
        webView.loadDataWithBaseURL(null, vipData.CourseDetail, "text/html", "UTF-8", null);

    }

    /**
     * Strikes everything from index 1 to the end. For example "/199" gets "199" struck. Text must
     * be at least one character long, which the leading "/" ensures.
     */
    private SpannableString applyStrikethrough(String text) {
        SpannableString spannableString = new SpannableString(text);
        StrikethroughSpan span = new StrikethroughSpan();
        int start = 1;
        int end = text.length();
        spannableString.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.imageview_title_back:
                finish();
                break;
            // Detail tab: shows the scrolling detail and hides the list layout.
            case R.id.vip_detail:
                detailTab.setBackgroundResource(R.drawable.image_sliding_block);
                listTab.setBackgroundResource(R.drawable.sliding_tab_strip_background);
                scrollView.setVisibility(View.VISIBLE);
                contentLayout.setVisibility(View.GONE);
                break;
            case R.id.vip_detail_list:
                detailTab.setBackgroundResource(R.drawable.sliding_tab_strip_background);
                listTab.setBackgroundResource(R.drawable.image_sliding_block);
                // The list layout is left as it is here; the handler makes it visible once a reply
                // parses.
                scrollView.setVisibility(View.GONE);
                loadingDialog.showLoading(R.string.msg_load_ing);//加载数据时的等待弹出框

                // The request is sent again on every list-tab click; nothing is cached.
                String urlList = ApiEndpoints.liveBaseUrl + "LiveActivity.ashx?t=getLiveActivitys" + "&LiveCourseID=" + vipData.Id;

                new HttpTask(AppUtils.getAppContext(), messageHandler, urlList, listRequestCode).execute();//使用网络请求
                break;
            case R.id.rightnow_buy:
                // Visitors only get the login prompt, and no request is sent.
                boolean ISVISITOR = (boolean) SpUtils.get(AppUtils.getAppContext(), "IsVisitor", false);
                if (ISVISITOR) {
                    loginGuard.showDialog();
                } else {
                    loginGuard.dismissDialog();
                    loadingDialog.showLoading(R.string.msg_load_ing);
                    // With no stored username, the loading dialog stays open while the login
                    // screen runs; onResume closes it on return.
                    if (!TextUtils.isEmpty(username)) {
                        String urlBuy = ApiEndpoints.apiAppBaseUrl + "cart.ashx?t=add&productid=" + vipData.Id + "&username=" + username;
                        LogUtils.log("立即购买urlBuy:" + urlBuy);
                        new HttpTask(PPLiveVIPDetailActivity.this, messageHandler, urlBuy, cartRequestCode).execute();
                    } else {
                        startActivity(new Intent(AppUtils.getAppContext(), Activity_Login.class));//跳转到登录界面
                    }
                }
                break;
            //联系客服
            case R.id.vip_contact_custom:
                Intent intentCustom = new Intent(AppUtils.getAppContext(), Activity_WebView.class);
                intentCustom.putExtra("url", "http://www.onlineschool.example/chatdialog.html?websiteid=103000");
                intentCustom.putExtra("title", "联系客服");
                startActivity(intentCustom);
                break;
            case R.id.call_phone_vip:
                // Without CALL_PHONE already granted, the click does nothing; no permission
                // request is made.
                if (ActivityCompat.checkSelfPermission(PPLiveVIPDetailActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                Intent intent2 = new Intent(Intent.ACTION_CALL, Uri.parse("tel:4000000000"));
                startActivity(intent2);
                break;
        }
    }


    /**
     * 网络请求回调处理
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Runs on the main thread: the Handler is created with the activity, on the main
            // thread, and is bound to that thread's looper.
            switch (msg.what) {
                case listRequestCode://活动列表
                    AppUtils.dismissDialog(loadingDialog);
                    String mess = (String) msg.obj;
                    LogUtils.log("PPLiveVIPDEtailActivity obj:" + mess);
                    try {
                        PPLiveHomePageInfo homePageInfo = new Gson().fromJson(mess, PPLiveHomePageInfo.class);
                        // A missing or empty Data gets an empty list and a toast. Either way, old
                        // rows are replaced and the list layout is shown.
                        if (homePageInfo.Data != null && homePageInfo.Data.size() > 0) {
                            homePageAdapter.setData(homePageInfo.Data);
                            homePageAdapter.notifyDataSetChanged();
                        } else {
                            homePageAdapter.setData(new ArrayList<PPLiveHomePageInfo.PPLiveHomePageData>());
                            homePageAdapter.notifyDataSetChanged();
                            toast.showMessage("暂无数据");
                        }
                        contentLayout.setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                        e.printStackTrace();
                        toast.showMessage("暂无数据");
                    }
                    break;
                case cartRequestCode://加入购物车
                    AppUtils.dismissDialog(loadingDialog);
                    String mess2 = (String) msg.obj;
                    try {
                        // The parsed bean is not inspected: any reply that parses opens the cart
                        // with request code 100, and only a parse exception counts as failure.
                        CartMessBean cartMessBean = new Gson().fromJson(mess2, CartMessBean.class);
                        Intent intent = new Intent(AppUtils.getAppContext(), ShoppingCartActivity.class);
                        startActivityForResult(intent, 100);
                    } catch (Exception e) {
                        e.printStackTrace();
                        toast.showMessage("加入购物车失败");
                    }
                    LogUtils.log("PPLiveVIPDEtailActivity mess:" + mess2);
                    break;
                case 955:
                    introView.setText(introSpanned);
                    break;
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The cart screen answering 100 is passed on as this screen's result too, so the screen
        // that opened it receives the same 100.
        if (requestCode == 100 && resultCode == 100) {
            //需要给上一级返回数据
            setResult(100);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SysApplication.getInstance().removeActivity(this);
        // Drops messages still queued, such as a late 955 or an HTTP reply, so they are not
        // handled after the views are gone.
        messageHandler.removeCallbacksAndMessages(null);
    }
}

/*
 * Shows one self-study knowledge point in a WebView and lets the user mark it as mastered or for
 * review, swipe or tap between points, start tests, join the course, and hear the point read aloud
 * by a speech synthesizer. Every network call goes through HttpTask with one of the msg* codes,
 * and the single handler turns each raw JSON reply into view updates and state changes.
 * sectionData holds the last successful detail reply, and its Prev/Next entries, content and
 * question flag drive navigation, narration and the test button. Narration state is split between
 * the synthesizer's own isSpeaking() and the isSpeaking flag, while speakText and currentSpeakText
 * decide between resuming and restarting. The page calls back through the JavaScript interface
 * exposed as "android", and each callback is moved to the UI thread before it acts.
 */
package app.miteren.cn.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.miteren.cn.adapter.XunfeiSettingAdapter;
import app.miteren.cn.bean.AddCartNewBean;
import app.miteren.cn.bean.AppointmentInfo;
import app.miteren.cn.bean.CartStatusBean;
import app.miteren.cn.bean.GetExeciseAllTest;
import app.miteren.cn.bean.SelfSectionBean;
import app.miteren.cn.bean.TestPointDetailBean;
import app.miteren.cn.interf.JSInteractive;
import app.miteren.cn.interf.OnLiveRecyclerViewItemClickListener;
import app.miteren.cn.interf.SelfJavascriptInterface;
import app.miteren.cn.mode.PracticeType;
import app.miteren.cn.page_module.buy.activity.ShoppingCartActivity;
import app.miteren.cn.page_module.study.testpaper.NewTestPaperActivity;
import app.miteren.cn.titlebar.TitleBar;
import app.miteren.cn.utils.ApiEndpoints;
import app.miteren.cn.utils.AdRouter;
import app.miteren.cn.utils.AppUtils;
import app.miteren.cn.utils.CustomToast;
import app.miteren.cn.utils.HttpTask;
import app.miteren.cn.utils.ImagePopup;
import app.miteren.cn.utils.LoadingDialog;
import app.miteren.cn.utils.LogUtils;
import app.miteren.cn.utils.SpUtils;
import app.miteren.cn.utils.UnlockDialog;
import app.miteren.cn.view.ViewDialog;

import cn.miteren.application.SysApplication;
import cn.miteren.sjjuzhentiku.R;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.google.gson.Gson;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SynthesizerListener;
import com.umeng.socialize.UMShareAPI;

import java.util.Date;

/**
 * Description:自考知识点
 */

public class SelfExamSectionDetailActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Rebuilt on each navigation to a section with status 1 or 2, with the handler and the target
     * section id passed in.
     */
    private UnlockDialog unlockDialog;
    private ImagePopup imagePopup;
    /**
     * Set on ACTION_DOWN and compared with each ACTION_MOVE position to decide whether the finger
     * has made a horizontal swipe over the WebView.
     */
    float touchStartX, touchStartY;//屏幕上的点击位置
    private String productsId;//产品id
    private String sectionId;//知识点id
    private TextView chapterTitleView, knowledgeView, settingTextView;//章节名称
    private WebView contentWebView;//知识点内容
    private TextView progressText;//进度
    private ProgressBar progressBar;//进度条
    private LoadingDialog loadingDialog;
    private CustomToast toast;
    /**
     * Null until the first detail reply with ResultCode 0, so navigation, narration and the
     * same-host URL check all test it for null first.
     */
    private SelfSectionBean.Data sectionData;
    private ViewDialog loginDialog;
    private PopupWindow settingPopup, listPopup;//朗读设置和列表
    private SpeechSynthesizer speechSynthesizer;//科大讯飞朗读
    private ImageView playButton;//播放开始暂停按钮
    private XunfeiSettingAdapter adapter;
    private TextView testButton;//考试
    /**
     * Each row is {label, voice_name value}. The last row holds only the cancel label, so the list
     * click handler checks for the last index before it reads column 1, which that row does not
     * have.
     */
    private String[][] voiceOptions = {
            {"普通话(女)", "xiaoqi"},
            {"普通话(男)", "vixf"},
            {"粤语(女)", "xiaomei"},
            {"台湾普通话(女)", "xiaolin"},
            {"四川话(女)", "xiaorong"},
            {"东北话(女)", "xiaoqian"},
            {"河南话(男)", "xiaokun"},
            {"湖南话(男)", "xiaoqiang"},
            {"陕西话(女)", "vixying"},
            {"取消"}
    };
    /**
     * Values go to the synthesizer "speed" parameter; the middle row, 50, is the same value
     * resetVoiceSettings applies.
     */
    private String[][] speedOptions = {
            {"快", "80"},
            {"正常", "50"},
            {"慢", "30"},
            {"取消"}
    };
    /**
     * Values go to the "volume" parameter; the middle row, 80, matches the default set in
     * resetVoiceSettings.
     */
    private String[][] volumeOptions = {
            {"小", "50"},
            {"正常", "80"},
            {"大", "100"},
            {"取消"}
    };
    /**
     * Plain text of the section now on screen, rebuilt on every successful detail load whether or
     * not narration runs.
     */
    private String currentSpeakText = "";
    /**
     * Text last handed to the synthesizer. When it equals currentSpeakText a paused narration can
     * resume; otherwise the section has changed and play must restart with the new text.
     */
    private String speakText = "";
    /**
     * Armed on finger down and cleared on finger up or as soon as a swipe fires, so one gesture
     * moves at most one section.
     */
    private boolean isTouching = false;
    /**
     * Request codes passed to HttpTask and matched in handleMessage. Each reply reaches the right
     * case only while these values stay distinct.
     */
    private final int msgSectionDetail = 1;//知识点详情
    private final int msgStudyStatus = 2;//学习状态变更
    private final int msgTest = 3;//开启考试
    private final int msgCart = 4;//加入购物车
    private final int msgShare = 20;//分享

    /**
     * Built in a field initializer, so it binds to the looper of the thread that constructs the
     * activity, the main thread. Each case gets the raw response string in msg.obj and closes the
     * loading dialog before parsing.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case msgSectionDetail://获取知识点详情返回结果
                    AppUtils.dismissDialog(loadingDialog);
                    String objString = (String) msg.obj;
                    LogUtils.log("知识点详情SelfExamSectionDEtailActivity:" + objString);
                    try {
                        SelfSectionBean sectionResult = new Gson().fromJson(objString, SelfSectionBean.class);
                        // Only ResultCode 0 updates the screen; any other code shows the server
                        // message and keeps the previous section data.
                        if (sectionResult.ResultCode == 0) {
                            sectionData = sectionResult.Data;
                            chapterTitleView.setText("" + sectionData.ChapterTile);
                            knowledgeView.setText("共" + sectionData.SectionCount + "个知识点 " + sectionData.GraspCount + "个已掌握 " + sectionData.ReviseCount + "个需复习");
                            LogUtils.log("自考知识点请求的url:" + sectionData.SectionDetailUrl);
                            // When the page finishes, onPageFinished reports its height and
                            // installs the image click hooks.
                            contentWebView.loadUrl(sectionData.SectionDetailUrl);
                            progressText.setText(sectionResult.Data.Progress + "%");
                            progressBar.setProgress(sectionResult.Data.Progress);
                            // Narration moves on to the new section only when it is playing and
                            // this reload did not come from a mark. Example: while reading, a
                            // swipe loads the next point and reading restarts on it; pressing
                            // mastered reloads the same point and the narration carries on.
                            if (speechSynthesizer != null && speechSynthesizer.isSpeaking() && isSpeaking && !isMarked) {
                                speakSection();
                            }
                            // Set after any restart above, so after a restart both strings match.
                            // If narration was idle or paused they now differ, and the next play
                            // press restarts with this section instead of resuming the old one.
                            currentSpeakText = AppUtils.stripHtml(sectionData.SectionTile + sectionData.Content);
                            if (sectionData.IsHasQuestion) {//是否有考试
                                testButton.setVisibility(View.VISIBLE);
                            } else {
                                testButton.setVisibility(View.GONE);
                            }
                        } else {
                            toast.showMessage("" + sectionResult.Message);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Cleared whether parsing worked or not, so one mark affects only the reload
                    // it triggers.
                    isMarked = false;
                    break;
                case msgStudyStatus://记录为已掌握或复习成功
                    AppUtils.dismissDialog(loadingDialog);
                    objString = (String) msg.obj;
                    LogUtils.log("SelfExamSectionDetailActivity学习状态:" + objString);
                    // Shown without parsing the reply; the reload that follows refreshes counts
                    // and progress, with isMarked keeping any narration running.
                    toast.showMessage("已标记");
                    isMarked = true;
                    loadSectionDetail(sectionId);//刷新当前页数据
                    break;
                case msgTest: //获取测试习题结果
                    AppUtils.dismissDialog(loadingDialog);
                    objString = (String) msg.obj;
                    LogUtils.log("SelfExamSectionDetailActivity objString:" + objString);
                    try {
                        GetExeciseAllTest paperData = new Gson().fromJson(objString, GetExeciseAllTest.class);
                        // A test opens only with ResultCode 0 and at least one question; an empty
                        // list or a parse failure shows the no-record toast.
                        if (paperData.ResultCode == 0 && paperData.Data != null && paperData.Data.size() > 0) {
                            NewTestPaperActivity.startFromExercise(SelfExamSectionDetailActivity.this, paperData, null, null, 9, PracticeType.TESTPOINTPRACTICE, "试题测试");
                            //暂停音频朗读
                            if (isSpeaking) {
                                speechSynthesizer.pauseSpeaking();
                                isSpeaking = false;
                                updateSpeakingIcon(false);
                            }
                        } else {
                            toast.showMessage("没有记录");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        toast.showMessage("没有记录");
                    }
                    break;
                case msgCart://购物车添加反馈
                    AppUtils.dismissDialog(loadingDialog);
                    objString = (String) msg.obj;
                    LogUtils.log("返回购物车信息:" + objString);
                    try {
                        CartStatusBean addCartResult = new Gson().fromJson(objString, CartStatusBean.class);
                        if (addCartResult.ResultCode == 0) {
                            // Success opens the cart; a failure shows the server message and stays
                            // on this page.
                            startActivity(new Intent(AppUtils.getAppContext(), ShoppingCartActivity.class));
                        } else {
                            toast.showMessage("" + addCartResult.Message);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case msgShare:
                    AppUtils.dismissDialog(loadingDialog);
                    objString = (String) msg.obj;
                    LogUtils.log("分享结果：" + objString);
                    try {
                        AppointmentInfo appointmentInfo = new Gson().fromJson(objString, AppointmentInfo.class);
                        // Reloads the section id held in UnlockDialog.shareId and then clears that
                        // static; other result codes are ignored silently.
                        if (appointmentInfo.ResultCode == 0) {
                            toast.showMessage("解锁成功");
                            loadSectionDetail(UnlockDialog.shareId);
                            UnlockDialog.shareId="";
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: the synthesizer must exist before resetVoiceSettings, and the views and
        // loading dialog must exist before loadSectionDetail, whose reply writes into those views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_self_exam_section_detail);
        SysApplication.getInstance().addActivity(this);
        //初始化讯飞语音
        speechSynthesizer = SpeechSynthesizer.createSynthesizer(SelfExamSectionDetailActivity.this, null);
        loadingDialog = new LoadingDialog(this);
        toast = new CustomToast(this);
        imagePopup = new ImagePopup();
        initViews();
        Intent intent = getIntent();
        if (intent != null) {
            // Both ids come from the launching intent; productsId goes with every later request,
            // and an empty SectionId means no detail request is made.
            productsId = intent.getStringExtra("ProductsId");
            sectionId = intent.getStringExtra("SectionId");
            //知识点详情
            loadSectionDetail(sectionId);
        }
        //参与提示
        initLoginDialog();
        //语音播放设置
        setupSettingPopups();
        //重置语音设置
        resetVoiceSettings();
    }
    /**
     * Builds the join-course prompt shown by navigateSection for status 3. Its two buttons route
     * through onClick as login_cancel and login_submit, and submit adds the product to the cart.
     */
    private void initLoginDialog() {
        View logView = AppUtils.inflateWithTheme(R.layout.login_dialog);
        loginDialog=new ViewDialog(this,R.style.customDialog, logView);
        TextView logContent = (TextView) logView.findViewById(R.id.login_dialog_content);
        View dialog_canel = logView.findViewById(R.id.login_dialog_cancel);
        // Hides the dialog's extra cancel view so only the two relabelled buttons remain.
        dialog_canel.setVisibility(View.GONE);
        TextView logCancel = (TextView) logView.findViewById(R.id.login_cancel);
        TextView logSubmit = (TextView) logView.findViewById(R.id.login_submit);
        logContent.setText("参加课程就能学习全部知识点，是否现在参加?");
        logCancel.setText("暂不参加");
        logSubmit.setText("参加课程");
        logCancel.setOnClickListener(this);
        logSubmit.setOnClickListener(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Used when an existing instance is brought back with a new intent: ids are replaced and a
        // new detail request starts, while the old sectionData stays on screen until the reply
        // arrives.
        super.onNewIntent(intent);
        if (intent != null) {
            productsId = intent.getStringExtra("ProductsId");
            sectionId = intent.getStringExtra("SectionId");
            loadSectionDetail(sectionId);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        //好评返回接口
        if (UnlockDialog.shareTime > 0) {
            long ec = (new Date().getTime() - UnlockDialog.shareTime) / 1000;
            if (ec > 10) {//>10秒 大于10秒则解锁
                AdRouter.requestShareResult(UnlockDialog.shareId, 0, 2, handler);
            } else {
                toast.showMessage("啊哦，时间太短，没收到您的好评哦~");
                UnlockDialog.shareId="";
            }
            // Reset so the check runs once per share, however often the activity resumes
            // afterwards.
            UnlockDialog.shareTime = -1;
        }
    }

    /**
     * 初始化View
     */
    private void initViews() {
        // The title bar's right text opens the speech settings popup and the back button finishes
        // the activity, both through onClick.
        TitleBar titleBar=new TitleBar(this);
        titleBar.setTitle("精品知识点");
        titleBar.showBackButton().setOnClickListener(this);
        settingTextView=titleBar.showRightText();
        settingTextView.setText("设置");
        settingTextView.setTextColor(Color.parseColor("#ffffff"));
        settingTextView.setOnClickListener(this);
        chapterTitleView = (TextView) findViewById(R.id.self_section_product_title);
        knowledgeView = (TextView) findViewById(R.id.self_section_knowledge);
        findViewById(R.id.self_section_read_audio).setOnClickListener(this);
        contentWebView = (WebView) findViewById(R.id.self_section_content_webview);
        progressText = (TextView) findViewById(R.id.self_section_progress_text);
        progressBar = (ProgressBar) findViewById(R.id.self_section_progress_pb);
        // JavaScript is needed for the injected scripts and the "android" interface; a text zoom
        // of 100 keeps page text at the page's own size whatever the system font scale.
        contentWebView.getSettings().setUserAgentString(AppUtils.getUserAgent());
        contentWebView.getSettings().setJavaScriptEnabled(true);
        contentWebView.getSettings().setTextZoom(100);
        SelfJavascriptInterface sji = new SelfJavascriptInterface(contentWebView);
        // Exposed to the page as window.android; the injected scripts call its resize and
        // openImage methods, and the page can call the JSInteractive methods set below.
        contentWebView.addJavascriptInterface(sji, "android");
        //设置WebViewClient
        contentWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Passes the rendered body height to the interface's resize method.
                contentWebView.loadUrl("javascript:android.resize(document.body.getBoundingClientRect().height)");
                // Reinstalled after every load, because each page load builds a new DOM without
                // the earlier onclick handlers.
                addImageClickListner();
                super.onPageFinished(view, url);
                LogUtils.log("webview " + view.getContentHeight() + ";view");
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                LogUtils.log("webview onPageStarted");
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Same-host http or https links stay in the WebView; any other link goes to the
                // system viewer, and an exception there, such as no app to open it, is swallowed.
                if (isSectionPageUrl(url)) {
                    view.loadUrl(url);
                } else {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Returning true for every URL means the WebView never navigates by itself; in-app
                // loads happen only through the explicit view.loadUrl above.
                return true;
            }

            // 注入js函数监听
            private void addImageClickListner() {
                // 这段js函数的功能就是，遍历所有的img几点，并添加onclick函数，在还是执行的时候调用本地接口传递url过去
                contentWebView.loadUrl("javascript:(function(){" +
                        "var objs = document.getElementsByTagName(\"img\"); " +
                        "for(var i=0;i<objs.length;i++)  " +
                        "{    objs[i].onclick=function()      {          window.android.openImage(this.src);      }  }" +
                        "})()");
            }
        });
        //长按屏蔽
        contentWebView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Consuming the long press blocks the WebView's default text selection and context
                // handling on the content.
                return true;
            }
        });
        //进入年份考试
        sji.setOnJSInteractive(new JSInteractive() {
            @Override
            public void jSInteractive(final int year) {
                AppUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Reads the sectionId field when the runnable runs, so the test targets
                        // the section loaded at that moment.
                        startYearTest(sectionId, year);
                    }
                });
            }

            @Override
            public void openImage(final String url) { //处理 webview js 回调
                LogUtils.log("点击放大图片地址:" + url);
                AppUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showImagePopup(url);
                    }
                });
            }

            @Override
            public void changeLabel() {//对webview高度做微调
                AppUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Sends the body height again after the page changes its layout, as in
                        // onPageFinished.
                        contentWebView.loadUrl("javascript:android.resize(document.body.getBoundingClientRect().height)");
                    }
                });
            }
            @Override
            public void PauseAudio() {
                AppUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LogUtils.log("PauseAPPAudio");
                        // Lets the page's own audio take over: narration is paused only when the
                        // synthesizer is active and our flag says it is playing, not when it is
                        // already paused.
                        if (speechSynthesizer != null && speechSynthesizer.isSpeaking() && isSpeaking) {
                            speechSynthesizer.pauseSpeaking();
                            isSpeaking = false;
                            updateSpeakingIcon(false);
                        }
                    }
                });
            }
        });
        //掌握
        findViewById(R.id.self_section_grasp_tv).setOnClickListener(this);
        //复习
        findViewById(R.id.self_section_review_tv).setOnClickListener(this);
        //知识点列表
        findViewById(R.id.self_section_content_tv).setOnClickListener(this);
        //上一页
        findViewById(R.id.self_section_presection).setOnClickListener(this);
        //下一页
        findViewById(R.id.self_section_nextsection).setOnClickListener(this);
        //重新开始
        findViewById(R.id.self_read_restart).setOnClickListener(this);
        //播放按钮
        playButton = (ImageView) findViewById(R.id.read_self_play_iv);
        updateSpeakingIcon(false);//初始时是暂停状态
        playButton.setOnClickListener(this);
        //测试
        testButton = (TextView) findViewById(R.id.self_exam_detail_testtv);
        testButton.setOnClickListener(this);
        //手势左右滑动切换上下节
        contentWebView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        LogUtils.log("滑动:ACTION_DOWN");
                        touchStartX = event.getX();
                        touchStartY = event.getY();
                        isTouching = true;
                        break;
                    case MotionEvent.ACTION_UP:
                        LogUtils.log("滑动:ACTION_UP");
                        isTouching = false;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        float touchX = event.getX();
                        float touchY = event.getY();
                        // A swipe needs the horizontal distance to exceed both the vertical
                        // distance and 100 px. Example: down at (300, 400), move to (180, 420)
                        // gives dx = -120 and dy = 20, so it counts as a left swipe and loads
                        // Next.
                        if ((Math.abs(touchX - touchStartX) > Math.abs(touchY - touchStartY)) && (Math.abs(touchX - touchStartX) > 100) && isTouching) {
                            isTouching = false;
                            // Right swipe goes to the previous section and left to the next;
                            // returning true consumes this move event.
                            if (touchX > touchStartX) {
                                LogUtils.log("向右滑动");
                                if (sectionData != null && sectionData.Prev != null) {
                                    navigateSection(sectionData.Prev.SysClassId, sectionData.Prev.Status);
                                } else {
                                    toast.showMessage("嘤嘤，不能加载啦...");
                                }
                                return true;
                            } else {
                                LogUtils.log("向左滑动");
                                if (sectionData != null && sectionData.Next != null) {
                                    navigateSection(sectionData.Next.SysClassId, sectionData.Next.Status);
                                } else {
                                    toast.showMessage("嘤嘤，不能加载啦...");
                                }
                                return true;
                            }
                        }
                        break;
                }
                // Returning false for every other event leaves normal WebView scrolling and clicks
                // in place.
                return false;
            }
        });
    }
    /**
     * 是否与知识点页面同一站点
     */
    private boolean isSectionPageUrl(String url) {
        // False for a null URL, before any section has loaded, or when the loaded page has no URL.
        // Otherwise only http or https links are accepted, and the hosts are compared ignoring
        // case: a link on the same host with different capitals passes, while a tel: or mailto:
        // link fails on its scheme.
        if (url == null || sectionData == null || TextUtils.isEmpty(sectionData.SectionDetailUrl)) {
            return false;
        }
        Uri base = Uri.parse(sectionData.SectionDetailUrl);
        Uri target = Uri.parse(url);
        String scheme = target.getScheme();
        if (!"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme)) {
            return false;
        }
        // A base URL with no host counts as a different site, so such links open externally.
        return base.getHost() != null && base.getHost().equalsIgnoreCase(target.getHost());
    }

    /**
     * 加载当前页数据
     */
    public void loadSectionDetail(String id) {
        // Does nothing for a null or empty id, so no loading dialog appears then. The reply comes
        // back as msgSectionDetail.
        LogUtils.log("获取当前页面数据 getSectionData");
        String username = (String) SpUtils.get(AppUtils.getAppContext(), "username", "");
        String url = ApiEndpoints.apiMvcBaseUrl + "STExams/GetSTExamsSectionDetail";
        if (!TextUtils.isEmpty(id)) {
            loadingDialog.showLoading();
            com.squareup.okhttp.FormEncodingBuilder params = new com.squareup.okhttp.FormEncodingBuilder();
            params.add("ProductsId", productsId);
            params.add("SectionId", id);
            params.add("username", username);
            params.add("SysClassId", AppUtils.getAppId());
            // Sends the app id and the login signature from AppUtils with the username stored in
            // preferences, which defaults to an empty string.
            params.add("key", AppUtils.getLoginSign());
            LogUtils.log("ProductsId:" + productsId + ";SectionId:" + id + ";username:" + username);
            new HttpTask(AppUtils.getAppContext(), handler, url, msgSectionDetail).execute(params.build());
            // Updated right after the request is sent, before the reply arrives, so marking or
            // testing in the meantime already uses the new id.
            sectionId = id;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards every result to the share API so its share callbacks complete.
        super.onActivityResult(requestCode, resultCode, data);
        //分享回调
        shareApi.onActivityResult(requestCode, resultCode, data);
    }
    /**
     * 标记学习状态 掌握/复习
     */
    public void updateStudyStatus(int status) {
        // Callers pass 2 for mastered and 3 for review. Unlike the other requests it shows no
        // loading dialog, though the msgStudyStatus case still dismisses one.
        String username = (String) SpUtils.get(AppUtils.getAppContext(), "username", "");
        String url = ApiEndpoints.apiMvcBaseUrl + "STExams/SetStudyStatus";
        com.squareup.okhttp.FormEncodingBuilder params = new com.squareup.okhttp.FormEncodingBuilder();
        params.add("ProductsId", productsId);
        params.add("SectionId", sectionId);
        params.add("Status", "" + status);
        params.add("username", username);
        params.add("SysClassId", AppUtils.getAppId());
        params.add("key", AppUtils.getLoginSign());
        new HttpTask(AppUtils.getAppContext(), handler, url, msgStudyStatus).execute(params.build());
    }


    /**
     * A field initializer, so it is fetched when the activity instance is constructed, before
     * onCreate runs.
     */
    private UMShareAPI shareApi = UMShareAPI.get(this);

    /**
     * 开启考章节/知识点试
     */
    public void startTest(String sectionId) {
        // Asks for up to 1000 questions for the given section, sent as a JSON body; the reply goes
        // to msgTest, which opens the test screen.
        LogUtils.log("点击开始考试 startLoadingTest");
        loadingDialog.showLoading(R.string.msg_load_ing);
        String username = (String) SpUtils.get(AppUtils.getAppContext(), "username", "");
        String url = ApiEndpoints.tikuApiBaseUrl + "Question/GetsRandomByChapterOrSection";
        TestPointDetailBean.TestPointDetailData bq = new TestPointDetailBean.TestPointDetailData();
        TestPointDetailBean bean = new TestPointDetailBean(bq);
        bq.QuestionCount = 1000;
        LogUtils.log("----考点练习SUBJECTID" + SpUtils.get(this, "subjectId", ""));
        bq.SectionID = sectionId;
        bq.Username = username;
        LogUtils.log("TestPointDetailActivity json:" + new Gson().toJson(bean));
        new HttpTask(AppUtils.getAppContext(), handler, url, new Gson().toJson(bean), msgTest).execute();
    }
    /**
     * Set only by a study status reply and cleared after the next detail reply, so narration is
     * left alone on a reload after marking.
     */
    private boolean isMarked = false;//是否点击了掌握或复习
    /**
     * Our own playing flag. It is separate from speechSynthesizer.isSpeaking(), which the click
     * code treats as true even while narration is paused.
     */
    private boolean isSpeaking = false;//是否正在朗读
    /**
     * The synthesizer reports state changes here; only onSpeakBegin and onCompleted change
     * isSpeaking, while pause and resume just switch the icon.
     */
    private SynthesizerListener speechListener = new SynthesizerListener() {
        @Override
        public void onSpeakBegin() {//开始播放
            LogUtils.log("SelfReadContentActivity播放开始");
            updateSpeakingIcon(true);
            isSpeaking = true;
        }

        @Override
        public void onSpeakPaused() {//暂停播放
            LogUtils.log("SelfReadContentActivity播放暂停");
            // Does not clear isSpeaking; every caller that pauses clears it itself.
            updateSpeakingIcon(false);
        }

        @Override
        public void onSpeakResumed() {//继续播放
            updateSpeakingIcon(true);
        }

        @Override
        public void onSpeakProgress(int i, int i1, int i2) {

        }

        @Override
        public void onCompleted(SpeechError speechError) {//播放完毕
            LogUtils.log("SelfReadContentActivity播放结束");
            updateSpeakingIcon(false);
            // After completion the synthesizer is no longer speaking, so the next play press takes
            // the not-playing branch and starts the section again.
            isSpeaking = false;

        }

        @Override
        public void onEvent(int i, int i1, int i2, Bundle bundle) {

        }

        @Override
        public void onBufferProgress(int i, int i1, int i2, String s) {

        }
    };


    /**
     * 进入该章节的所有年份合并的全部试题
     */
    public void startYearTest(String sectionId, int year) {
        // Same request as startTest, plus the year chosen in the page (qyear) and isReal = 1; the
        // reply is handled by the same msgTest case.
        LogUtils.log("点击年份考试 startLoadingTest");
        loadingDialog.showLoading();
        String username = (String) SpUtils.get(AppUtils.getAppContext(), "username", "");
        String url = ApiEndpoints.tikuApiBaseUrl + "Question/GetsRandomByChapterOrSection";
        TestPointDetailBean.TestPointDetailData bq = new TestPointDetailBean.TestPointDetailData();
        TestPointDetailBean bean = new TestPointDetailBean(bq);
        bq.QuestionCount = 1000;
        LogUtils.log("----考点练习SUBJECTID" + SpUtils.get(this, "subjectId", ""));
        bq.SectionID = sectionId;
        bq.qyear=year;
        bq.Username = username;
        bq.isReal=1;
        LogUtils.log("TestPointDetailActivity json:" + new Gson().toJson(bean));
        new HttpTask(AppUtils.getAppContext(), handler, url, new Gson().toJson(bean), msgTest).execute();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.self_read_pop_rootview://popup最外层View:关闭popup
                dismissPopup(settingPopup);
                break;
            case R.id.xunfei_setting_people://朗读人设置
                dismissPopup(settingPopup);
                // The flag 0, 1 or 2 names which table is shown; the adapter returns it to the
                // item click listener, which uses it to pick the parameter to set.
                showSettingList(voiceOptions, 0);
                break;
            case R.id.xunfei_setting_speed://朗读速度
                dismissPopup(settingPopup);
                showSettingList(speedOptions, 1);
                break;
            case R.id.xunfei_setting_voice://朗读音量
                dismissPopup(settingPopup);
                showSettingList(volumeOptions, 2);
                break;
            case R.id.xunfei_setting_default://恢复默认
                dismissPopup(settingPopup);
                resetVoiceSettings();
                // Speaks again straight away so the restored defaults are heard at once.
                speakSection();
                toast.showMessage("已恢复默认设置");
                break;
            case R.id.item_popup_self_list_rll://列表popup最外层view:关闭popup
                dismissPopup(listPopup);
                break;
            case R.id.self_read_restart:
                if (speechSynthesizer != null) {
                    // Starts the current section from the beginning whether narration was playing,
                    // paused or stopped.
                    speakSection();
                }
                break;
            case R.id.read_content_tv:
                Intent intent = new Intent(AppUtils.getAppContext(), SelfContentActivity.class);
                intent.putExtra("ProductsId", productsId);
                intent.putExtra("type", 1);
                startActivity(intent);
                break;
            case R.id.imageview_title_back://左上返回
                finish();
                break;
            case R.id.self_section_grasp_tv:
                // 2 is sent for mastered and 3 for review; both replies trigger a reload of the
                // same section.
                updateStudyStatus(2);
                break;
            case R.id.textview_title_right://设置语音
                showPopup(settingPopup);
                break;
            case R.id.self_section_review_tv:
                updateStudyStatus(3);
                break;
            case R.id.self_section_nextsection://下一节
                if (sectionData != null && sectionData.Next != null) {
                    navigateSection(sectionData.Next.SysClassId, sectionData.Next.Status);
                } else {
                    toast.showMessage("嘤嘤，不能加载啦...");
                }
                break;
            case R.id.self_section_presection://上一节
                if (sectionData != null && sectionData.Prev != null) {
                    navigateSection(sectionData.Prev.SysClassId, sectionData.Prev.Status);
                } else {
                    toast.showMessage("嘤嘤，不能加载啦...");
                }
                break;
            case R.id.self_section_content_tv://知识点列表
                SelfExamNewTestPointActivity.start(SelfExamSectionDetailActivity.this,productsId,"","课程目录",2);
                break;
            case R.id.self_section_read_audio://朗读
                LogUtils.log("点击！！！");
                if (speechSynthesizer != null) {//播放器已创建
                    // This read button never pauses. While playing it only shows a toast; when
                    // paused it resumes or restarts; when stopped it starts the current section.
                    if (speechSynthesizer.isSpeaking()) {//播放器是播放状态
                        if (isSpeaking) {//正在背诵
                            toast.showMessage("正在朗读...");
                        } else {//暂停背诵
                            isSpeaking = true;
                            updateSpeakingIcon(true);//更新按钮状态
                            LogUtils.log("currentSpeakString:" + currentSpeakText);
                            LogUtils.log("speakString:" + speakText);
                            // Resumes only when there is text and it is still the section that was
                            // being read; otherwise speakSection reads the current section from
                            // the start.
                            if (!TextUtils.isEmpty(currentSpeakText) && currentSpeakText.equals(speakText)) {//文字未更改
                                speechSynthesizer.resumeSpeaking();
                            } else {//文字更改
                                speakSection();
                            }
                        }
                    } else {//未播放
                        speakSection();
                    }
                } else {
                    LogUtils.log("啊哦，你好像为空了");
                }
                break;
            case R.id.read_self_play_iv:
                LogUtils.log("点击！！！");
                if (speechSynthesizer != null) {//播放器已创建
                    if (speechSynthesizer.isSpeaking()) {//播放器是播放状态
                        if (isSpeaking) {//正在背诵
                            // The play button toggles: a playing narration is paused and its flag
                            // and icon cleared by hand.
                            speechSynthesizer.pauseSpeaking();
                            isSpeaking = false;
                            updateSpeakingIcon(false);
                        } else {//暂停背诵
                            // Before resuming, the page is told to pause its own audio so the two
                            // do not play together.
                            contentWebView.post(new Runnable() {
                                @Override
                                public void run() {
                                    contentWebView.loadUrl("javascript:PauseAudio()");
                                }
                            });
                            isSpeaking = true;
                            updateSpeakingIcon(true);//更新按钮状态
                            // Same resume-or-restart rule as the read button, without the
                            // empty-text check.
                            if (currentSpeakText.equals(speakText)) {//文字未更改
                                speechSynthesizer.resumeSpeaking();
                            } else {//文字更改
                                speakSection();
                            }
                        }
                    } else {//未播放
                        speakSection();
                    }
                } else {
                    LogUtils.log("啊哦，你好像为空了");
                }
                break;
            case R.id.self_exam_detail_testtv:
                startTest(sectionId);
                break;
            case R.id.login_cancel://取消
                if (loginDialog != null && loginDialog.isShowing()) {
                    loginDialog.dismiss();
                }
                break;
            case R.id.login_submit://参加课程
                if (loginDialog != null && loginDialog.isShowing()) {
                    loginDialog.dismiss();
                }
                // Adds the current product to the cart with action 1; on success the msgCart case
                // opens the cart.
                addToCart(productsId, 1);
                break;
        }
    }

    /**
     * 跳转到上一节或下一节
     */
    private void navigateSection(String sectionId, int status) {
        // Status 0 loads straight away. Statuses 1 and 2 open an UnlockDialog with a different
        // first argument, and the msgShare case later loads UnlockDialog.shareId. Status 3 shows
        // the join-course prompt, status 4 says there are no more points, and any other value does
        // nothing.
        if (status == 0) {//免费
            loadSectionDetail(sectionId);
        } else if (status == 1) {
            unlockDialog = new UnlockDialog(this, 2,4, handler, sectionId);
            unlockDialog.show();
        } else if (status == 2) {
            unlockDialog= new UnlockDialog(SelfExamSectionDetailActivity.this, 1,4, handler,sectionId);
            unlockDialog.show();
        } else if (status == 3) {//需要购买
            loginDialog.show();
        } else if (status == 4) {
            toast.showMessage("没有更多知识点了~~");
        }
    }

    /**
     * 参与课程
     */
    private void addToCart(String productsId, int action) {
        LogUtils.log("在购物车中删除或加入商品 addThisGoodCart");
        loadingDialog.showLoading();
        String username = (String) SpUtils.get(AppUtils.getAppContext(), "username", "");
        AddCartNewBean addcart = new AddCartNewBean();
        addcart.Action = action;
        // A comma-separated id becomes several entries: "12,34" becomes ["12", "34"], and an id
        // with no comma gives one entry.
        addcart.ProductsIds = productsId.split(",");
        addcart.username = username;
        String url = ApiEndpoints.apiMvcBaseUrl + "Course/ProductsCarts";
        new HttpTask(AppUtils.getAppContext(), handler, url, new Gson().toJson(addcart), msgCart).execute();
    }

    /**
     * 重置语音设置
     */
    private void resetVoiceSettings() {
        // Defaults are the first voice row and the middle speed and volume rows; they apply to the
        // next startSpeaking call, not to speech already playing.
        speechSynthesizer.setParameter("voice_name", "xiaoqi");
        speechSynthesizer.setParameter("speed", "50");
        speechSynthesizer.setParameter("volume", "80");
    }

    /**
     * 展示并设置列表的数据
     */
    private void showSettingList(String[][] settings, int flag) {
        // Reuses one adapter and list popup for all three settings; the table's last row is the
        // cancel entry handled in the click listener.
        adapter.bindSettings(settings, speechSynthesizer, flag);
        adapter.notifyDataSetChanged();
        showPopup(listPopup);
    }

    /**
     * 朗读小节
     */
    public void speakSection() {
        // Tells the page to pause its audio, then reads the stripped title plus content from the
        // start, with the synthesizer settings then in force.
        try {
            contentWebView.post(new Runnable() {
                @Override
                public void run() {
                    contentWebView.loadUrl("javascript:PauseAudio()");
                }
            });
            if (sectionData != null && !TextUtils.isEmpty(sectionData.Content)) {
                // speakText is recorded here so the play buttons can later tell whether a pause
                // belongs to the section now shown.
                speakText = AppUtils.stripHtml(sectionData.SectionTile + sectionData.Content);
                LogUtils.log("知识点详情文本:" + speakText);
                speechSynthesizer.startSpeaking(speakText, speechListener);
                dismissPopup(listPopup);
                // The icon switches at once, but isSpeaking becomes true only when onSpeakBegin
                // fires.
                updateSpeakingIcon(true);
            } else {
                // Shown when no section has loaded yet or the section has no content; nothing is
                // spoken then.
                toast.showMessage("播放机器人飞走啦，请待会再试一下~");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 展示popup
     */
    private void showPopup(PopupWindow popupWindow) {
        // Each popup is shown full size below the title view with a translucent background, and is
        // made focusable and dismissable by outside touches; update applies those flags to the
        // popup already shown.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0xb0f7f7f7));
        popupWindow.showAsDropDown(findViewById(R.id.self_exam_read_title));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.update();
    }

    /**
     * 关闭popup
     */
    private void dismissPopup(PopupWindow popup) {
        // Ignores a null popup or one that is not showing, so callers can dismiss without checking
        // first.
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
    }

    /**
     * 预先对popup进行设置
     */
    private void setupSettingPopups() {
        // Both popups fill the screen; tapping their outer root view closes them through onClick.
        View settingRoot = AppUtils.inflateWithTheme(R.layout.popup_self_read_setting);
        settingPopup = new PopupWindow(settingRoot, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        settingRoot.findViewById(R.id.self_read_pop_rootview).setOnClickListener(this);
        settingRoot.findViewById(R.id.xunfei_setting_people).setOnClickListener(this);
        settingRoot.findViewById(R.id.xunfei_setting_speed).setOnClickListener(this);
        settingRoot.findViewById(R.id.xunfei_setting_voice).setOnClickListener(this);
        settingRoot.findViewById(R.id.xunfei_setting_default).setOnClickListener(this);
        View listRoot = AppUtils.inflateWithTheme(R.layout.popup_self_read_list);
        listPopup = new PopupWindow(listRoot, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        RecyclerView recyclerList = (RecyclerView) listRoot.findViewById(R.id.xunfei_setting_list);
        listRoot.findViewById(R.id.item_popup_self_list_rll).setOnClickListener(this);
        recyclerList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new XunfeiSettingAdapter(this);
        recyclerList.setAdapter(adapter);
        recyclerList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Adds a 1 dp gap under each setting row.
                outRect.bottom = AppUtils.dpToPx(1.0);
            }
        });
        adapter.setItemClickListener(new OnLiveRecyclerViewItemClickListener() {
            @Override
            public void onLiveItemClick(View view, Object obj, int flag) {
                // The adapter passes the clicked position as obj. Example: voiceOptions has 10
                // rows, so position 9 is cancel and closes the list, while position 1 sets
                // voice_name to "vixf" and restarts narration with it.
                int position = (int) obj;
                try {
                    if (flag == 0) {
                        if (position == voiceOptions.length - 1) {
                            dismissPopup(listPopup);
                        } else {
                            speechSynthesizer.setParameter("voice_name", voiceOptions[position][1]);
                            speakSection();
                        }
                    } else if (flag == 1) {
                        if (position == speedOptions.length - 1) {
                            dismissPopup(listPopup);
                        } else {
                            speechSynthesizer.setParameter("speed", speedOptions[position][1]);
                            speakSection();
                        }
                    } else if (flag == 2) {
                        if (position == volumeOptions.length - 1) {
                            dismissPopup(listPopup);
                        } else {
                            speechSynthesizer.setParameter("volume", volumeOptions[position][1]);
                            speakSection();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * 修改播放按钮为“播放”样式或“暂停”样式
     */
    public void updateSpeakingIcon(boolean isPlaying) {
        // Both icons are tinted with the theme colour attribute; true shows the reading icon and
        // false the start icon.
        if (isPlaying) {//开始
            playButton.setImageDrawable(AppUtils.tintDrawable(AppUtils.getDrawable2(R.mipmap.self_read_reading), R.attr.colorTheme));
        } else {//暂停
            playButton.setImageDrawable(AppUtils.tintDrawable(AppUtils.getDrawable2(R.mipmap.read_start), R.attr.colorTheme));
        }
    }
    /**
     * 点击图片放大
     */
    public void showImagePopup(String url) {
        // 将图片的缩放类型设置为fitCenter
        imagePopup.imageView.setImageMatrix(new Matrix());
        // Reset before each show so an image from an earlier popup never appears while the new one
        // loads.
        imagePopup.imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // The placeholder and spinner show until the image loader reports back.
        imagePopup.imageView.setImageResource(R.mipmap.u_default);
        imagePopup.loadingView.setVisibility(View.VISIBLE);
        imagePopup.showAsDropDown(findViewById(R.id.self_exam_read_title));
        // Loads the tapped image's src asynchronously; on failure only the spinner hides and the
        // placeholder stays.
        ImageLoader.getInstance().loadImage(url, new com.nostra13.universalimageloader.core.listener.ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String s, View view) {
            }

            @Override
            public void onLoadingFailed(String s, View view, com.nostra13.universalimageloader.core.assist.FailReason failReason) {
                imagePopup.loadingView.setVisibility(View.GONE);
            }

            @Override
            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                imagePopup.imageView.setImageBitmap(bitmap);
                imagePopup.loadingView.setVisibility(View.GONE);
            }

            @Override
            public void onLoadingCancelled(String s, View view) {
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending replies so no handler case runs after the views are torn down.
        handler.removeCallbacksAndMessages(null);
        // The page is replaced with a blank one before the WebView is destroyed.
        contentWebView.loadUrl("about:blank");
        contentWebView.destroy();
        // Narration is paused and the synthesizer destroyed and nulled; the null checks elsewhere
        // then skip it.
        if (speechSynthesizer != null) {
            speechSynthesizer.pauseSpeaking();
            speechSynthesizer.destroy();
            speechSynthesizer = null;
        }
        speechListener = null;
        shareApi=null;
        // Removes this activity from the application's activity list, to which onCreate added it.
        SysApplication.getInstance().removeActivity(this);
    }
}

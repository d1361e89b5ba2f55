/*
 * Runs one live or recorded lesson room: readIntentExtras loads the stream source, schedule, price
 * and catalog extras, and initContentViews builds a LeCloud video view when videoSource is 1 or
 * the AliLivingPlayView otherwise, under chat, catalog and recommendation tabs. Every HTTP reply
 * and delayed task comes back through the single handler, where each msg code picks the case that
 * turns the JSON into UI changes. Pushes received by LivingRecevier open question, statistics,
 * product and form screens for this room's activityId. A try-see countdown moves trySeeState from
 * 1 to 2 and blocks playback until a purchase succeeds. Purchases run onBuyClick, then
 * checkSignProtocol, then the protocol screen, then submitOrder, with onActivityResult resuming
 * the flow. releaseResources clears and nulls the handler on destroy, which ends every polling and
 * retry loop.
 */
package app.miteren.cn.activity;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.miteren.cn.adapter.ChoiceAdapter;
import app.miteren.cn.adapter.OptionResultAdapter;
import app.miteren.cn.adapter.TitledPagerAdapter;
import app.miteren.cn.base.BaseActivity;
import app.miteren.cn.bean.CartMessBean;
import app.miteren.cn.bean.CourseAllBean;
import app.miteren.cn.bean.EstimateOrderBean;
import app.miteren.cn.bean.GetExeciseAllTest;
import app.miteren.cn.bean.LivingGetAnswerBean;
import app.miteren.cn.bean.LivingGetQuestionBean;
import app.miteren.cn.bean.LivingInfo;
import app.miteren.cn.bean.LivingQuestion;
import app.miteren.cn.bean.LivingQuestionDataBean;
import app.miteren.cn.bean.LivingQuestionResultBean;
import app.miteren.cn.bean.PushData;
import app.miteren.cn.bean.RecordDetailBean;
import app.miteren.cn.bean.StudyADBean;
import app.miteren.cn.bean.SubmitPushBean;
import app.miteren.cn.bean.UserSignProtocolSubmitBean;
import app.miteren.cn.bean.UserSignResultBean;
import app.miteren.cn.fragment.ChatFragment;
import app.miteren.cn.fragment.DetailBuyFrament;
import app.miteren.cn.fragment.RecordContentFragment;
import app.miteren.cn.fragment.RelateCourseFragment;
import app.miteren.cn.interf.OnAliPlayBackClickListener;
import app.miteren.cn.interf.OnMyActionListener;
import app.miteren.cn.page_module.buy.activity.ShoppingCartActivity;
import app.miteren.cn.page_module.course.view.CourseADContract;
import app.miteren.cn.page_module.course.presenter.StudyADPresenter;
import app.miteren.cn.page_module.myself.activity.Activity_WebView;
import app.miteren.cn.page_module.myself.activity.UserSignProtocolActivity;
import app.miteren.cn.utils.AdRouter;
import app.miteren.cn.utils.AppUtils;
import app.miteren.cn.utils.HtmlImageGetter;
import app.miteren.cn.utils.HttpTask;
import app.miteren.cn.utils.ApiEndpoints;
import app.miteren.cn.utils.ImageScaleHelper;
import app.miteren.cn.utils.LoadingDialog2;
import app.miteren.cn.utils.LogUtils;
import app.miteren.cn.utils.SpUtils;
import app.miteren.cn.utils.SubjectPicker;
import app.miteren.cn.view.AbstractVideoView;
import app.miteren.cn.view.AliLivingPlayView;
import app.miteren.cn.view.CheckLinearLayout;
import app.miteren.cn.view.LiveVideoView;
import app.miteren.cn.view.LivingBackDialog;
import app.miteren.cn.view.LivingPromptWindow;
import app.miteren.cn.view.LivingWeixinDialog;
import app.miteren.cn.view.ViewDialog;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.miteren.application.SysApplication;
import cn.miteren.sjjuzhentiku.R;
import cn.miteren.zhuntiku.PermissionConfig;

import com.baidu.mobstat.StatService;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.http.request.RequestParams;
import com.lecloud.sdk.videoview.VideoViewListener;
import com.lecloud.sdk.videoview.base.BaseMediaDataVideoView;
import com.umeng.socialize.UMShareAPI;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class LivingActivity extends BaseActivity implements View.OnClickListener, CourseADContract.StudyADView {
    /**
     * Codes for handler.what. HttpTask calls pass the handler and one of these codes, and
     * handleMessage reads each reply from msg.obj under the matching case. Delayed tasks (retry,
     * finish, online polling, prompt) reuse the same switch, so every value must stay distinct.
     */
    private final int msgQuestion = 3;
    private final int msgResult = 4;
    private final int msgSubmit = 5;
    private final int msgFinish = 7;
    private final int msgRetryPlay = 8;
    private final int msgCheckStart = 10;
    private final int msgRequestOnline = 11;
    private final int msgOnlineCount = 12;
    private final int msgCart = 13;
    private final int msgOrder = 14;
    private final int msgLiveInfo = 15;
    private final int msgEnroll = 16;
    private final int msgConfirmOrder = 18;
    private final int msgShowPrompt = 20;
    @BindView(R.id.big_image_bg)
    ImageView big_image_bg;
    private StudyADPresenter presenter;
    /**
     * Read from the IsBuyProducts extra and passed to the catalog fragment. It becomes true after
     * a 0-yuan enroll reply, a cart purchase result, or a refreshed live detail.
     */
    public boolean isBought = false;
    private LivingWeixinDialog weixinDialog;
    private ChatFragment chatFragment;
    private RecordContentFragment catalogFragment;
    private BaseMediaDataVideoView videoView;
    private String activityId;
    /**
     * Bundle handed to videoView.setDataSource on start, on error (event 205) and on every retry.
     * When a recording is played it is replaced by recordVideoBundle, so retries reload the same
     * source.
     */
    private Bundle playData;
    private CountDownTimer countDownTimer;
    /**
     * Starting viewer count from the MemberCount extra; the label is overwritten by each
     * msgOnlineCount reply.
     */
    private int memberCount;
    @BindView(R.id.num_lookLive)
    TextView num_lookLive;
    private ViewDialog trySeeDialog;
    /**
     * Non-null means this room plays a recording. initContentViews then builds the
     * position-reporting AbstractVideoView, and exitLivePage finishes directly instead of showing
     * the back dialog.
     */
    private Bundle recordVideoBundle;
    /**
     * From the VideoSourse extra, default 1. The value 1 selects videoView; initContentViews sends
     * every other value to ali_play_view, and most branches below test for 1 or 2.
     */
    public int videoSource;
    @BindView(R.id.living_full_big)
    ImageView living_full_big;
    @BindView(R.id.living_back_big)
    ImageView living_back_big;
    @BindView(R.id.living_detail_pager)
    View living_detail_pager;
    @BindView(R.id.living_pbb)
    ProgressBar living_pbb;
    @BindView(R.id.live_nostart_prompt)
    TextView live_nostart_prompt;
    @BindView(R.id.living_chat_ll_root)
    LinearLayout living_chat_ll_root;
    public String aliyunLiveUrl;
    /**
     * Last question shown in the popup. The multi-choice submit uses its Options to map the chosen
     * option names back to IDs.
     */
    private GetExeciseAllTest.Data currentQuestion;
    /**
     * Root view of whichever popup resultPopup currently holds. It is set to null when a new push
     * replaces a showing popup.
     */
    private View topBackground;
    private ChoiceAdapter optionAdapter;
    private ListView optionListView;
    private OptionResultAdapter statisticsAdapter;
    private TextView submitView;
    private TextView trueAnswerView;
    /**
     * Answer state for the question popup. In multi-choice mode every tap appends an option Name
     * with a comma, so repeats can occur. In single-choice mode it holds the tapped index as text.
     * All three strings are reset to "" after each submit.
     */
    private String selectedOptions = "";
    private String selectedOptionIds = "";
    private String selectedOptionNames = "";
    private String questionId = "";
    @BindView(R.id.ali_play_view)
    AliLivingPlayView ali_play_view;
    /**
     * Set true by player event 208 and false by status 0, 2 and 3. While true, msgRetryPlay
     * returns at once, which stops the 10-second retry chain.
     */
    private boolean isPlaying = false;
    @BindView(R.id.buy_taocan_tv)
    TextView buy_taocan_tv;
    /**
     * Consumed by onActivityResult for request 110, where the catalog is searched for it and the
     * value is cleared.
     */
    private String pendingClassHourId;//点击购买按钮时记住的id

    @BindView(R.id.living_viewpager)
    ViewPager signprotocol_viewpager;
    @BindView(R.id.living_tablayout)
    TabLayout signprotocol_tablayout;

    public List<RecordDetailBean.RecordDetailData.Subjects> subjects;
    public List<CourseAllBean.CourseAllData.CourseTaocanType.CourseTaocanList> recommendCourses;
    public LivingInfo.Data.PushInfo pushInfo;
    private LivingInfo.Data.QRCodeInfo qrCodeInfo;
    /**
     * Epoch milliseconds taken from the text between parentheses of the beginTime and endTime
     * extras. Both stay 0 if either string is missing or malformed.
     */
    private long beginTime;
    private long endTime;
    /**
     * Shown in place of any purchase when SpUtils IsVisitor is true; onResume dismisses it.
     */
    LoadingDialog2 visitorDialog;

    /**
     * Handler created on the activity's thread, so each case may touch views directly.
     * releaseResources sets it to null, so code that posts to it after destroy must check for
     * null.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            String data;
            switch (msg.what) {
                // Posted 15 seconds after a live (non-recorded) videoView is created. If no player
                // status arrived by then, endTime decides the state: a past endTime shows the
                // ended image and finishes after 3.5 s; otherwise the not-started prompt with
                // beginTime is shown and a retry is queued in 10 s. An endTime left at 0 counts as
                // ended.
                case msgCheckStart://检查直播是否开始
                    if (!stateReceived) {
                        if (System.currentTimeMillis() > endTime) {//已经结束
                            big_image_bg.setBackgroundDrawable(AppUtils.getDrawable2(R.mipmap.live_end));
                            living_pbb.setVisibility(View.GONE);
                            big_image_bg.bringToFront();
                            handler.sendEmptyMessageDelayed(msgFinish, 3500);
                        } else {
                            big_image_bg.setBackgroundDrawable(AppUtils.getDrawable2(R.mipmap.live_nostart));
                            living_pbb.setVisibility(View.GONE);
                            big_image_bg.bringToFront();
                            live_nostart_prompt.setVisibility(View.VISIBLE);
                            live_nostart_prompt.setText("老师正在备课中\n直播将在" + AppUtils.formatTime(beginTime, " MM-dd HH:mm ") + "开始");
                            LogUtils.log("老师正在备课中\n直播将在" + AppUtils.formatTime(beginTime, " MM-dd HH:mm ") + "开始");
                            live_nostart_prompt.bringToFront();

                            handler.sendEmptyMessageDelayed(msgRetryPlay, 10000);
                        }
                        // The back and full-screen buttons are raised last so they stay above the
                        // background image and remain clickable.
                        living_back_big.bringToFront();
                        living_full_big.bringToFront();
                    }
                    break;
                // Reply to requestQuestionOptions. With ResultCode 0, a showing question or result
                // popup (both use resultPopup) is dismissed before the new question opens, so only
                // one popup is on screen.
                case msgQuestion://请求题目信息
                    data = (String) msg.obj;
                    LogUtils.log("获取的试题信息:" + data);
                    Gson gson = new Gson();
                    LivingQuestionDataBean dataBean = gson.fromJson(data, LivingQuestionDataBean.class);
                    if (dataBean.ResultCode == 0) {
                        // The dismiss runs only while the popup is showing; a popup the user
                        // already closed keeps its topBackground until the next popup replaces it.
                        if (resultPopup != null) {
                            if (resultPopup.isShowing()) {
                                resultPopup.dismiss();
                                topBackground = null;
                            }
                        }
                        currentQuestion = dataBean.Data;
                        showQuestionPopup(dataBean.Data);
                    }
                    break;
                // Reply to requestQuestionStatistics. It replaces any showing popup the same way
                // as msgQuestion; a malformed reply is logged and ignored.
                case msgResult://获取试题结果
                    data = (String) msg.obj;
                    LogUtils.log("获取推送试题结果:" + data);
                    try {
                        Gson gson1 = new Gson();
                        LivingQuestionResultBean livingQuestionResultBean = gson1.fromJson(data, LivingQuestionResultBean.class);
                        if (livingQuestionResultBean.ResultCode == 0) {
                            if (resultPopup != null) {
                                if (resultPopup.isShowing()) {
                                    resultPopup.dismiss();
                                    topBackground = null;
                                }
                            }
                            showAnswerResult(livingQuestionResultBean);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;
                // Reply to the answer submit from the pop_living_submit click; it is logged only.
                case msgSubmit://推送答案
                    data = (String) msg.obj;
                    LogUtils.log("给服务器发送结果:" + data);
                    break;
                // Queued 3.5 s after the ended image is shown, so the user sees that image before
                // the room closes.
                case msgFinish:
                    finish();
                    break;
                // Retry loop for the live player. For source 1 it reloads playData and queues
                // itself again after 10 s, removing any pending copy first so only one chain is
                // queued. The chain stops when isPlaying turns true or the handler is cleared.
                case msgRetryPlay://尝试重新播放
                    if (isPlaying) {
                        LogUtils.log("重新获取直播WEB_GET_LIVING isPlaying");
                        return;
                    }
                    if (videoSource == 1) {
                        if (videoView == null)
                            return;
                        living_pbb.setVisibility(View.VISIBLE);
                        living_pbb.bringToFront();
                        videoView.setDataSource(playData);
                        videoView.setVisibility(View.VISIBLE);
                        handler.removeMessages(msgRetryPlay);
                        handler.sendEmptyMessageDelayed(msgRetryPlay, 10000);
                    } else if (videoSource == 2) {

                    }

                    break;
                // Polls the viewer count. Nothing is sent when activityId is null, and the poll
                // chain then ends because only msgOnlineCount re-queues it.
                case msgRequestOnline://请求在线人数
                    String userName = (String) SpUtils.get(AppUtils.getAppContext(), "username", "");
                    if (activityId == null)
                        break;
                    // activityId is lowercased in place, so after the first poll the push receiver
                    // compares LiveActivityId against the lowercase form.
                    activityId = activityId.toLowerCase();
                    String urlOnline = ApiEndpoints.coreApiBaseUrl + "OnlineCount/OnlineCount?fkID=" + activityId + "&username=" + userName + "&devicetype=0";
                    new HttpTask(AppUtils.getAppContext(), handler, urlOnline, msgOnlineCount).execute();
                    break;
                // The next poll is queued 5 s ahead before the reply is parsed, so a malformed or
                // failed reply still keeps polling. Example: {"Data":42} sets the label to 42
                // followed by the watching text.
                case msgOnlineCount:
                    data = (String) msg.obj;
                    LogUtils.log("在线人数:" + data);
                    try {
                        if (handler == null)
                            return;
                        handler.removeMessages(msgRequestOnline);
                        handler.sendEmptyMessageDelayed(msgRequestOnline, 5000);
                        JSONObject jsonObject = new JSONObject(data);
                        int receive_onlineCount = jsonObject.getInt("Data");
                        num_lookLive.setText(receive_onlineCount + "人正在观看");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // Reply to the add-to-cart call from onBuyClick (buyType 3). Once it parses, the
                // cart opens with request code 100, and a result code of 100 there marks the
                // course bought.
                case msgCart:
                    data = (String) msg.obj;
                    LogUtils.log("直播商品加入购物车:" + data);
                    try {
                        Gson gson1 = new Gson();
                        CartMessBean cartMessBean = gson1.fromJson(data, CartMessBean.class);
                        Intent intent = new Intent(AppUtils.getAppContext(), ShoppingCartActivity.class);
                        startActivityForResult(intent, 100);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // Reply to buyClassHour. ResultCode 0 opens OrderBuyActivity with request 110,
                // whose success result refreshes the catalog for pendingClassHourId; other codes
                // and parse failures show the network toast.
                case msgOrder:
                    AppUtils.dismissDialog(loadingDialog);
                    data = (String) msg.obj;
                    LogUtils.log("单买返回信息:" + data);
                    try {
                        Gson gson2 = new Gson();
                        EstimateOrderBean estimateOrderBean = gson2.fromJson(data, EstimateOrderBean.class);
                        if (estimateOrderBean.ResultCode == 0) {
                            OrderBuyActivity.start2(LivingActivity.this, estimateOrderBean.Data, 110);
                        } else {
                            toast.showText(AppUtils.getString2(R.string.check_net));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        toast.showText(AppUtils.getString2(R.string.check_net));
                    }
                    break;
                // Reply to requestLiveDetail after a purchase. State 1 refreshes the catalog with
                // the current isBought. When IsTrySee is false, trySeeState returns to 0; a non-1
                // State shows the server message.
                case msgLiveInfo:
                    AppUtils.dismissDialog(loadingDialog);
                    LogUtils.log("请求直播:" + msg.obj);
                    data = (String) msg.obj;
                    try {
                        Gson gson2 = new Gson();
                        LivingInfo livingInfoBean = gson2.fromJson(data, LivingInfo.class);
                        if (livingInfoBean.State == 1) {
                            if (livingInfoBean.Data.VideoInfo != null && !livingInfoBean.Data.VideoInfo.isEmpty()) {
                                LogUtils.log("PPLiveAdapter activityId:" + livingInfoBean.Data.VideoInfo.get(0).Activityid);
                            }
                            subjects = livingInfoBean.Data.Subjects;
                            if (catalogFragment != null)
                                catalogFragment.setContent(subjects, isBought, "");
                            // The player restarts here only when the enroll dialog is still
                            // showing, that is when try-see had already ended. Source 1 reloads
                            // playData, and source 2 unlocks the Ali view and calls
                            // setupAliPlayer, which now sees trySeeState 0 and keeps playing.
                            if (!livingInfoBean.Data.IsTrySee) {
                                trySeeState = 0;
                                if (enrollDialog != null)
                                    if (enrollDialog.isShowing()) {
                                        enrollDialog.dismiss();
                                        if (videoView != null && videoSource == 1) {
                                            videoView.setDataSource(playData);
                                            videoView.onResume();
                                        } else if (videoSource == 2) {
                                            ali_play_view.setLocked(false);
                                            setupAliPlayer();
                                        }
                                    }
                            }
                        } else {
                            toast.showText(livingInfoBean.Message + "");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // Reply to submitOrder. Data.IsBuy true hides the buy button, marks the course
                // bought and reloads the live detail, which in turn lifts the try-see lock. A
                // false IsBuy leaves the screen unchanged.
                case msgEnroll:
                    AppUtils.dismissDialog(loadingDialog);
                    data = (String) msg.obj;
                    LogUtils.log("0元开通返回数据:" + data);
                    try {
                        Gson gson2 = new Gson();
                        EstimateOrderBean estimateOrderBean = gson2.fromJson(data, EstimateOrderBean.class);
                        if (estimateOrderBean.Data.IsBuy) {
                            toast.showText("恭喜您报名成功...");
                            buy_taocan_tv.setVisibility(View.GONE);
                            isBought = true;
                            requestLiveDetail();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        toast.showText(AppUtils.getString2(R.string.check_net));
                    }
                    break;
                // Reply to checkSignProtocol. The server's IsSignProtocol is copied into
                // needSignCheck: true opens UserSignProtocolActivity with request 7, whose result
                // clears the flag and calls submitOrder again; false lets the submitOrder call
                // here skip the check and send the order.
                case msgConfirmOrder:
                    AppUtils.dismissDialog(loadingDialog);
                    data = (String) msg.obj;
                    LogUtils.log("确认下单界面 签署协议:" + data);
                    try {
                        Gson gson2 = new Gson();
                        UserSignResultBean userSignResultBean = gson2.fromJson(data, UserSignResultBean.class);
                        if (userSignResultBean.ResultCode == 0) {
                            needSignCheck = userSignResultBean.Data.IsSignProtocol;
                            if (userSignResultBean.Data.IsSignProtocol) {
                                Intent intent = new Intent(AppUtils.getAppContext(), UserSignProtocolActivity.class);
                                intent.putExtra("UserSignResultBean", userSignResultBean);
                                intent.putExtra("submitBean", signSubmitBean);
                                startActivityForResult(intent, 7);
                            } else {
                                submitOrder();
                            }

                        } else {
                            toast.showText("下单失败，请稍后再试~");
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // Shows the one-time weixin prompt anchored to the detail pager, queued 3 s after
                // setup.
                case msgShowPrompt:
                    promptPopup.show(living_detail_pager);
                    break;
            }
        }
    };
    /**
     * 16:9 video size computed in initContentViews and used when the LeCloud view is added to
     * videoContainer.
     */
    private LinearLayout.LayoutParams videoLayoutParams;
    /**
     * Holds either the question popup or the statistics popup, whichever was created last.
     */
    private PopupWindow resultPopup;
    /**
     * Subject choices passed to the SubjectPicker when buyType is 2.
     */
    public List<RecordDetailBean.RecordDetailData.CoursePlaySubjectType> coursePlaySubjects;
    @BindView(R.id.living_rll_big)
    RelativeLayout videoContainer;
    @BindView(R.id.living_weixin_image)
    ImageView living_weixin_image;
    /**
     * Set by actionListener and player event 208; once true, the msgCheckStart fallback does
     * nothing.
     */
    private boolean stateReceived = false;//是否收到过直播状态
    /**
     * True while an ad is loaded and the chat tab is selected. The keyboard listener and
     * setImageAD show the ad and weixin icons only while it holds.
     */
    private boolean adShown = false;

    @BindView(R.id.living_ad_iv)
    ImageView living_ad_iv;
    private StudyADBean adData;
    private ViewDialog enrollDialog;
    private LivingPromptWindow promptPopup;
    private LivingBackDialog weixinPopup;
    private UserSignProtocolSubmitBean signSubmitBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Keeps the display awake for as long as the room's window exists.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_play_no_skin;
    }

    @Override
    protected void initViews() {
        // The tag registration is undone in releaseResources. Intent extras are read here because
        // initData and initContentViews use isBought, price, videoSource and the time window that
        // readIntentExtras fills in.
        SysApplication.getInstance().addActivityWithTag(this, "livingActivity");
        readIntentExtras();
    }

    @Override
    public void initData() {
        // Binding must come first, since every @BindView field below is null until it runs.
        ButterKnife.bind(this);
        presenter = new StudyADPresenter();
        presenter.attachView(this);
        visitorDialog = new LoadingDialog2(this, 1);
        promptPopup = new LivingPromptWindow(this);
        weixinPopup = new LivingBackDialog(this);
        initEnrollDialog();
        living_weixin_image.setOnClickListener(this);

        if (!isBought) {
            buy_taocan_tv.setVisibility(View.VISIBLE);
        } else {
            buy_taocan_tv.setVisibility(View.GONE);
        }
        // Example: price 99.0 renders as ￥99.0 over the enroll label on two lines.
        buy_taocan_tv.setText("￥" + price + "\n立即报名");
        buy_taocan_tv.setOnClickListener(this);

        presenter.loadStudyAd();

        initContentViews();
        // Listens for push broadcasts whose category is this package name, and only from senders
        // holding the push permission. releaseResources unregisters the receiver.
        IntentFilter mIntentFilter = new IntentFilter();
        mIntentFilter.addAction("cn.jpush.android.intent.REGISTRATION");
        mIntentFilter.addAction("cn.jpush.android.intent.UNREGISTRATION");
        mIntentFilter.addAction("cn.jpush.android.intent.MESSAGE_RECEIVED");
        mIntentFilter.addAction("cn.jpush.android.intent.NOTIFICATION_RECEIVED");
        mIntentFilter.addAction("cn.jpush.android.intent.NOTIFICATION_OPENED");
        mIntentFilter.addAction("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK");
        mIntentFilter.addAction("cn.jpush.android.intent.CONNECTION");
        mIntentFilter.addCategory(getPackageName());
        receiver = new LivingRecevier();
        registerReceiver(receiver, mIntentFilter, PermissionConfig.PushPermission.JPUSH_MESSAGE_PERMISSION, null);
    }


    /**
     * Builds the enroll-to-continue dialog once, reusing the upgrade dialog layout with its close
     * icon hidden. It is shown when try-see ends; both buttons go through onClick, where
     * upgrade_now starts onBuyClick and upgrade_cancel finishes the room.
     */
    private void initEnrollDialog() {
        View inflateView = AppUtils.inflateWithTheme(R.layout.upgrade_dialog);
        TextView upgrade_dialog_content = (TextView) inflateView.findViewById(R.id.upgrade_dialog_content);
        inflateView.findViewById(R.id.upgrade_cancel_iv).setVisibility(View.GONE);
        TextView upgrade_now = (TextView) inflateView.findViewById(R.id.upgrade_now);
        TextView upgrade_cancel = (TextView) inflateView.findViewById(R.id.upgrade_cancel);
        enrollDialog = new ViewDialog(this, R.style.customDialog, inflateView);
        upgrade_dialog_content.setText(Html.fromHtml("课程需要报名后才能继续观看<br/>是否现在报名？"));
        upgrade_now.setText("立即报名");
        upgrade_cancel.setText("暂不报名");
        upgrade_now.setOnClickListener(this);
        upgrade_cancel.setOnClickListener(this);
    }

    /**
     * countDown is in seconds; for example 300 makes a 300000 ms timer that ticks each second, and
     * the ticks are logged only. On finish, trySeeState becomes 2, the player is paused or stopped
     * and locked, and the enroll dialog opens. Touches outside the dialog do not close it, and its
     * key listener returns true so back and every other key are swallowed.
     */
    private void startTrySeeCountdown(long countDown) {//试看结束倒计时
        trySeeState = 1;
        countDownTimer = new CountDownTimer(countDown * 1000, 1000) {
            @Override
            public void onTick(long l) {
                LogUtils.log("LivingActivity millisUntilFinished:" + l);
            }

            @Override
            public void onFinish() {
                AppUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            trySeeState = 2;
                            if (videoView != null && videoSource == 1) {
                                videoView.onPause();
                            } else if (videoSource == 2) {
                                ali_play_view.setLocked(true);
                                ali_play_view.stop();
                            }
                            enrollDialog.show();
                            enrollDialog.setCanceledOnTouchOutside(false);
                            enrollDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                                @Override
                                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                                    return true;
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

            }
        };
        countDownTimer.start();
    }

    /**
     * Non-empty selects recorded playback in setupAliPlayer and lets exitLivePage finish directly
     * for source 2.
     */
    public String aliyunPlaybackUrl;
    /**
     * Starts true so the first submitOrder asks the server whether a protocol must be signed. It
     * becomes false after the server says no, or after signing succeeds.
     */
    private boolean needSignCheck = true;

    private void readIntentExtras() {
        Intent intent = getIntent();
        if (intent != null) {
            playData = intent.getBundleExtra("data");
            activityId = intent.getStringExtra("activityId");
            LogUtils.log("livingactivity activityId:" + activityId);
            // The alarm screen (AlarmAlert) opens the room with only "data" and "liveId".
            Bundle bundle = intent.hasExtra("bundle") ? intent.getBundleExtra("bundle") : new Bundle();
            subjects = (List<RecordDetailBean.RecordDetailData.Subjects>) bundle.getSerializable("Subjects");
            recommendCourses = (List<CourseAllBean.CourseAllData.CourseTaocanType.CourseTaocanList>) bundle.getSerializable("RecommendCourse");
            pushInfo = (LivingInfo.Data.PushInfo) bundle.getSerializable("PushInfo");
            coursePlaySubjects = (List<RecordDetailBean.RecordDetailData.CoursePlaySubjectType>) bundle.getSerializable("CoursePlaySubjectType");
            qrCodeInfo = (LivingInfo.Data.QRCodeInfo) bundle.getSerializable("QRCodeInfo");

            isBought = getIntent().getBooleanExtra("IsBuyProducts", false);
            price = getIntent().getDoubleExtra("Price", 0);
            buyCount = getIntent().getIntExtra("Count", 0);
            buyType = intent.getIntExtra("BuyType", -1);
            // Example: Count 12 and Price 99.0 give a title stating 12 class hours for 99.0 yuan.
            buyTitle = "报名课程(含" + buyCount + "课时)：" + price + "元";
            LogUtils.log("livingActivity IsBuyProducts:" + isBought);

            recordVideoBundle = intent.getBundleExtra("recordVideo");
            // A failure here leaves beginTime and endTime at 0, which msgCheckStart treats as an
            // already ended live.
            try {
                String beginTimeStr = getIntent().getStringExtra("beginTime");
                String endTimeStr = getIntent().getStringExtra("endTime");
                // Keeps only the digits between the first "(" and the first ")": a value such as
                // x(1500)y parses to 1500.
                beginTimeStr = beginTimeStr.substring(beginTimeStr.indexOf("(") + 1, beginTimeStr.indexOf(")"));
                endTimeStr = endTimeStr.substring(endTimeStr.indexOf("(") + 1, endTimeStr.indexOf(")"));
                beginTime = Long.parseLong(beginTimeStr);
                endTime = Long.parseLong(endTimeStr);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Replays a push that arrived before the room opened. Type 3 with TypeAction 6 opens
            // the product detail at once. TypeAction 7 opens the form dialog only within Times
            // minutes of beginTime; example: beginTime 1,000,000 ms is 1000 s, and with Times 10
            // the dialog opens while the current time is at most 1600 s.
            if (pushInfo != null)
                if (pushInfo.PushAction.Type == 3 && pushInfo.PushAction.TypeAction == 6) {//商品自弹
                    LogUtils.log("直播间商品pushInfo1=null ProductId：：" + pushInfo.PushAction.Data.ProductId);
                    LogUtils.log("直播间商品pushInfo1=null ID：：" + pushInfo.PushAction.Data.ID);
                    openBuyDetail(pushInfo.PushAction.Data.ID);
                } else if (pushInfo.PushAction.Type == 3 && pushInfo.PushAction.TypeAction == 7) {//通用表单
                    long time = beginTime / 1000;
                    long curTime = System.currentTimeMillis() / 1000;
                    if (curTime <= time + pushInfo.Times * 60) {
                        Intent intent1 = new Intent(AppUtils.getAppContext(), LivingDialogActivity.class);
                        intent1.putExtra("PushData", pushInfo.PushAction.Data);
                        startActivity(intent1);
                    }
                }
            videoSource = intent.getIntExtra("VideoSourse", 1);
            aliyunLiveUrl = intent.getStringExtra("AliyunLiveUrl");
            aliyunPlaybackUrl = intent.getStringExtra("AliyunLivePlayBackUrl");
        }
    }

    /**
     * All setup runs inside one try block, so any exception skips the rest and is logged; the
     * finally block still sets up the weixin icon, dialog and prompt.
     */
    private void initContentViews() {
        try {
            // Detects the soft keyboard from the visible window frame. Example: root height 1920
            // with a visible frame 1000 tall gives a difference of 920, which exceeds 1920/3 =
            // 640, so the keyboard counts as open and the ad and weixin icons are hidden.
            living_detail_pager.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    final Rect rect = new Rect();
                    living_detail_pager.getWindowVisibleDisplayFrame(rect);
                    int heightDiff = living_detail_pager.getRootView().getHeight() - (rect.bottom - rect.top);
                    final boolean visible = heightDiff > living_detail_pager.getRootView().getHeight() / 3;
                    AppUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (visible) {//键盘打开
                                if (adShown)
                                    living_ad_iv.setVisibility(View.GONE);
                                living_weixin_image.setVisibility(View.GONE);
                            } else {//键盘关闭
                                // When the keyboard closes, the ad returns only while the emoji
                                // grid is hidden; the weixin icon also needs QR info marked
                                // IsShow.
                                if (adShown && chatFragment.getEmojiGrid().getVisibility() != View.VISIBLE)
                                    living_ad_iv.setVisibility(View.VISIBLE);
                                if (adShown && qrCodeInfo != null && qrCodeInfo.IsShow
                                        && chatFragment.getEmojiGrid().getVisibility() != View.VISIBLE) {//微信在ad显示的时候才显示
                                    living_weixin_image.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    });

                }
            });

            // A press outside the focused EditText hides the keyboard and moves focus to the chat
            // root. Returning false lets the touch continue to child views.
            living_chat_ll_root.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        View v1 = getCurrentFocus();
                        LogUtils.log("ACTION_DOWN isShouldHideInput:" + isShouldHideInput(v1, event));
                        if (isShouldHideInput(v1, event)) {
                            AppUtils.hideKeyboard(LivingActivity.this, living_chat_ll_root);
                            living_chat_ll_root.requestFocus();
                        }
                    }
                    return false;
                }
            });
            // Tab order is fixed as 0 chat, 1 catalog, 2 recommendations. The getItem(1) and
            // getItem(2) casts below and the position-0 check in onPageSelected depend on this
            // order.
            List<Fragment> fragmentList = new ArrayList<>();
            chatFragment = new ChatFragment();
            fragmentList.add(chatFragment);
            fragmentList.add(new RecordContentFragment());
            fragmentList.add(new RelateCourseFragment());

            TitledPagerAdapter titledPagerAdapter = new TitledPagerAdapter(getSupportFragmentManager(), fragmentList, this);
            titledPagerAdapter.setTitles(new String[]{"聊天室", "目录", "相关推荐"});

            signprotocol_viewpager.setAdapter(titledPagerAdapter);
            // A limit of 3 keeps every tab's fragment alive, so chatFragment's emoji grid and the
            // catalog fragment stay reachable while other tabs are shown.
            signprotocol_viewpager.setOffscreenPageLimit(3);
            signprotocol_tablayout.setupWithViewPager(signprotocol_viewpager);

            signprotocol_viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    LogUtils.log("onPageSelected position:" + position);
                    // The ad and weixin icons belong to the chat tab: returning to it shows them
                    // when the emoji grid is hidden, and any other tab hides them and clears
                    // adShown.
                    if (position == 0) {
                        if (chatFragment.getEmojiGrid() != null) {
                            if (chatFragment.getEmojiGrid().getVisibility() != View.VISIBLE) {
                                adShown = true;
                                living_ad_iv.setVisibility(View.VISIBLE);
                                if (qrCodeInfo != null && qrCodeInfo.IsShow) {
                                    living_weixin_image.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    } else {
                        adShown = false;
                        living_ad_iv.setVisibility(View.GONE);
                        living_weixin_image.setVisibility(View.GONE);
                    }

                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });

            View sharedView = findViewById(R.id.shared_living);
            sharedView.setOnClickListener(this);
            living_back_big.setOnClickListener(this);
            living_full_big.setOnClickListener(this);
            videoContainer.setOnClickListener(this);
            living_back_big.bringToFront();
            living_full_big.bringToFront();
            memberCount = getIntent().getIntExtra("MemberCount", 0);
            num_lookLive.setText(memberCount + "人正在观看");
            // A BuyLiveCourseStatus of 0, the default when the extra is missing, opens the
            // share-to-listen dialog.
            int BuyLiveCourseStatus = getIntent().getIntExtra("BuyLiveCourseStatus", 0);
            if (BuyLiveCourseStatus == 0) {
                showTrySeeDialog();
            }
            // Portrait video height is 16:9 of the screen width minus 20 dp. Example: width 1080
            // gives (int)607.5 = 607, minus dpToPx(20).
            int videoHeight = (int) (AppUtils.getScreenWidth(this) * 9 / (float) 16) - AppUtils.dpToPx(20);
            videoLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, videoHeight);
            // Source 1 with a recording bundle builds an AbstractVideoView that reports each
            // position tick to presenter.submitTime in seconds. Otherwise a LiveVideoView forwards
            // every status to actionListener, and the 15-second start check is queued.
            if (videoSource == 1) {
                ali_play_view.setVisibility(View.GONE);
                if (recordVideoBundle != null) {
                    playData = recordVideoBundle;
                    videoView = new AbstractVideoView(this) {
                        @Override
                        protected void onPositionTick(long position) {
                            presenter.submitTime(recordVideoBundle, activityId, position / 1000);
                        }

                    };
                } else {
                    videoView = new LiveVideoView(this) {

                        @Override
                        protected void processActionStatus(int status) {
                            super.processActionStatus(status);
                            actionListener.changState(status);
                        }
                    };
                    videoView.setCacheWatermark(800, 200);// 设置缓冲水印
                    videoView.setMaxDelayTime(1000);// 设置缓冲最大延时
                    videoView.setCachePreSize(500);// 设置视频缓冲时长
                    videoView.setCacheMaxSize(10000);// 设置视频缓冲最大缓存数据
                    handler.sendEmptyMessageDelayed(msgCheckStart, 15000);
                }
                // The view is added at the computed height and then set to MATCH_PARENT, so it
                // fills videoContainer; onConfigurationChanged resizes both later.
                videoView.setVideoViewListener(videoListener);
                videoContainer.addView(videoView, videoLayoutParams);
                videoView.setDataSource(playData);
                videoView.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
            } else {
                // Any videoSource other than 1 hides the LeCloud container and plays through the
                // Ali view, whose back action goes through the same exitLivePage path as the back
                // button.
                videoContainer.setVisibility(View.GONE);
                ali_play_view.setVisibility(View.VISIBLE);
                setupAliPlayer();
                ali_play_view.setOnAliPlayBackClickListener(new OnAliPlayBackClickListener() {
                    @Override
                    public void isHaveAnOtherOperation() {
                        exitLivePage(true);
                    }
                });
            }
            boolean isTrySee = getIntent().getBooleanExtra("IsTrySee", false);
            long countDown = getIntent().getLongExtra("CanPlaySeconds", 0);

            // Starts the 5-second online-count poll that msgOnlineCount keeps re-queuing.
            handler.sendEmptyMessageDelayed(msgRequestOnline, 5000);
            // catalogFragment is set only when subjects is non-empty; otherwise it stays null, and
            // msgLiveInfo checks for that.
            if (subjects != null)
                if (subjects.size() > 0) {
                    catalogFragment = (RecordContentFragment) titledPagerAdapter.getItem(1);
                    catalogFragment.setContent(subjects, isBought, "");
                }
            if (recommendCourses != null)
                if (recommendCourses.size() > 0) {
                    ((RelateCourseFragment) titledPagerAdapter.getItem(2)).showCourses(recommendCourses);
                    LogUtils.log("recommendCourse:" + recommendCourses.size());
                }
            LogUtils.log("IsTrySee:" + isTrySee + ";countDown:" + countDown);
            // IsTrySee true starts the countdown with CanPlaySeconds; a missing value of 0 ends
            // try-see almost at once.
            if (isTrySee)
                startTrySeeCountdown(countDown);
        } catch (Exception e) {
            LogUtils.log("直播出错");
            e.printStackTrace();
        } finally {
            //直播间微信
            if (qrCodeInfo != null && qrCodeInfo.IsShow) {
                weixinPopup.setWeixinVisible(true);
                AppUtils.loadImage(living_weixin_image, qrCodeInfo.WeiXinImgUrl);
                weixinDialog = new LivingWeixinDialog(this, qrCodeInfo, toast, loadingDialog);
                // The prompt flag is stored as false right away, so the prompt appears at most
                // once per installation's stored preferences.
                boolean showLivingWeixinPrompt = (Boolean) SpUtils.get(AppUtils.getAppContext(), "LivingShowWeixinPrompt", true);
                if (showLivingWeixinPrompt) {
                    TextView weixinPrompt = (TextView) findViewById(R.id.living_living_prompt_textview);
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) weixinPrompt.getLayoutParams();
                    int topMargin = layoutParams.topMargin;
                    promptPopup.setTopMargin(topMargin);
                    SpUtils.put(AppUtils.getAppContext(), "LivingShowWeixinPrompt", false);
                    handler.sendEmptyMessageDelayed(msgShowPrompt, 3000);
                }
            }
        }
    }

    /**
     * Sizes the Ali view to the portrait 16:9 height and starts playback. A non-empty playback URL
     * plays a recording; otherwise the live URL plays with the begin and end times. If try-see
     * already ended, it stops right after starting, so a second setup cannot restart free viewing.
     */
    private void setupAliPlayer() {
        ViewGroup.LayoutParams aliyunLayoutParams = ali_play_view.getLayoutParams();
        aliyunLayoutParams.height = (int) (AppUtils.getScreenWidth(this) * 9 / (float) 16) - AppUtils.dpToPx(20);
        aliyunLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        if (!TextUtils.isEmpty(aliyunPlaybackUrl))
            ali_play_view.play(aliyunPlaybackUrl, AliLivingPlayView.PlayType.RecordVideo);
        else {
            ali_play_view.play(aliyunLiveUrl, AliLivingPlayView.PlayType.Living, beginTime, endTime);
            if (trySeeState == 2)
                ali_play_view.stop();
        }
    }

    /**
     * Returns true only when the focused view is an EditText and the touch lies strictly outside
     * its window bounds. A null or non-EditText view gives false, so the keyboard is left alone.
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        boolean result = false;
        if (v != null && v instanceof EditText) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0],
                    top = l[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击EditText组件
                result = false;
            } else {
                // 点击其他组件
                result = true;
            }
        }
        return result;
    }

    /**
     * Returns the recording bundle from the recordVideo extra, or null for a live room.
     */
    public Bundle showPermissionDialog() {
        return recordVideoBundle;
    }

    /**
     * Receives live status codes from LiveVideoView. 0 shows the not-started image and restarts
     * the 10-second retry, 3 shows the ended image and finishes after 3.5 s, and 2 shows the
     * interrupted image and makes a tap on it retry at once. Every code, including others, sets
     * stateReceived.
     */
    private OnMyActionListener actionListener = new OnMyActionListener() {
        @Override
        public void changState(int nowState) {
            LogUtils.log("可以获取到state状态：" + nowState);
            stateReceived = true;

            if (nowState == 0) {//直播暂未开始
                isPlaying = false;
                big_image_bg.setVisibility(View.VISIBLE);
                big_image_bg.setBackgroundDrawable(AppUtils.getDrawable2(R.mipmap.live_nostart));
                live_nostart_prompt.setVisibility(View.VISIBLE);
                live_nostart_prompt.setText("老师正在备课中\n直播将在" + AppUtils.formatTime(beginTime, " MM-dd HH:mm ") + "开始");
                LogUtils.log("老师正在备课中\n直播将在" + AppUtils.formatTime(beginTime, " MM-dd HH:mm ") + "开始");
                living_pbb.setVisibility(View.GONE);
                big_image_bg.bringToFront();
                living_back_big.bringToFront();
                living_full_big.bringToFront();
                live_nostart_prompt.bringToFront();
                // Removing pending retries first keeps a single 10-second chain, even when status
                // 0 repeats.
                handler.removeMessages(msgRetryPlay);
                handler.sendEmptyMessageDelayed(msgRetryPlay, 10000);
            } else if (nowState == 3) {//直播已结束
                isPlaying = false;
                big_image_bg.setVisibility(View.VISIBLE);
                big_image_bg.setBackgroundDrawable(AppUtils.getDrawable2(R.mipmap.live_end));
                live_nostart_prompt.setVisibility(View.GONE);
                living_pbb.setVisibility(View.GONE);
                big_image_bg.bringToFront();
                living_back_big.bringToFront();
                living_full_big.bringToFront();
                handler.sendEmptyMessageDelayed(msgFinish, 3500);
            } else if (nowState == 2) {//直播流中断,点击重试
                isPlaying = false;
                big_image_bg.setVisibility(View.VISIBLE);
                big_image_bg.setBackgroundDrawable(AppUtils.getDrawable2(R.mipmap.live_interupt));
                live_nostart_prompt.setVisibility(View.GONE);
                big_image_bg.bringToFront();
                living_back_big.bringToFront();
                living_full_big.bringToFront();
                // The tap sends msgRetryPlay without delay; that case then queues its own
                // follow-up retries.
                big_image_bg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        handler.sendEmptyMessage(msgRetryPlay);
                    }
                });
            }
        }
    };


    /**
     * Orientation changes come from exitLivePage. Landscape stretches the active player to the
     * full screen, and portrait restores the 16:9-minus-20dp height; for example, the same
     * 607-pixel base is recomputed from the new screen width.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LogUtils.log("屏幕旋转了");
        Configuration config = getResources().getConfiguration();// 获取设置的配置信息
        int ori = config.orientation; // 获取屏幕方向
        if (ori == Configuration.ORIENTATION_LANDSCAPE) {// 横屏
            LogUtils.log("横屏啦");
            if (videoView != null && videoSource == 1) {
                videoView.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
                videoContainer.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
            } else if (videoSource == 2) {
                ViewGroup.LayoutParams aliyunLayoutParams = ali_play_view.getLayoutParams();
                aliyunLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                aliyunLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            }
        } else {
            LogUtils.log("竖屏哦！");
            int videoHeight1 = (int) (AppUtils.getScreenWidth(this) * 9 / (float) 16) - AppUtils.dpToPx(20);
            if (videoView != null && videoSource == 1) {
                videoView.getLayoutParams().height = videoHeight1;
                videoContainer.getLayoutParams().height = videoHeight1;
            } else {
                ali_play_view.getLayoutParams().height = videoHeight1;
            }

        }
    }

    @Override
    protected void initNetData() {

    }

    /**
     * The player resumes only while try-see has not ended. The else branch covers source 2 and
     * also a missing videoView, where it resumes the Ali view.
     */
    @Override
    protected void onResume() {
        super.onResume();
        LogUtils.log("直播可见");
        StatService.onResume(this);
        if (trySeeState != 2)
            if (videoView != null && videoSource == 1) {
                videoView.onResume();
            } else ali_play_view.resume();
        if (visitorDialog != null)
            if (visitorDialog.isShowing())
                visitorDialog.dismiss();
    }

    /**
     * Pausing reports the watch position in whole seconds to presenter.submitTime, for example
     * 125400 ms becomes 125; the LeCloud and Ali branches each report their own player.
     */
    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
        if (videoView != null) {
            videoView.onPause();
            presenter.submitTime(recordVideoBundle, activityId, videoView.getCurrentPosition() / 1000L);
        }
        if (ali_play_view != null)
            if (videoSource == 2) {
                ali_play_view.pause();
                presenter.submitTime(recordVideoBundle, activityId, ali_play_view.getCurrentPosition() / 1000L);
            }
    }

    /**
     * The listener is detached before release so no player event reaches onPlayerEvent during
     * teardown. Clearing and nulling the handler cancels pending retries, polls, finishes and
     * prompts, and the countdown is cancelled so the enroll dialog cannot open after destroy.
     */
    private void releaseResources() {
        if (videoView != null) {
            videoView.setVideoViewListener(null);
            videoView.stopAndRelease();
            videoView.onDestroy();
        }
        if (ali_play_view != null)
            ali_play_view.destroy();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        LogUtils.log("播放器销毁");
        unregisterReceiver(receiver);//退出直播间时取消这个广播
        toast.cancel();
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        SysApplication.getInstance().removeActivityTag("livingActivity");
        SysApplication.getInstance().removeActivity(LivingActivity.this);
    }

    @Override
    protected void onDestroy() {
        releaseResources();
        super.onDestroy();
    }

    /**
     * Handles LeCloud player events. 205 reloads playData behind the progress bar, 202 finishes
     * the room, and 206 toggles the progress bar on the buffering start and end codes. 208 marks
     * the stream as playing and hides the overlays, pausing again if try-see ended. Other listed
     * codes are logged only.
     */
    private void onPlayerEvent(int event, Bundle bundle) {
        switch (event) {

            case 205://播放出错
                LogUtils.log("PLAY_ERROR");
                LogUtils.log("播放器出错");
                living_pbb.setVisibility(View.VISIBLE);
                living_pbb.bringToFront();
                videoView.setDataSource(playData);
                videoView.setVisibility(View.VISIBLE);
                break;

            case 202://播放完成
                LogUtils.log("PLAY_COMPLETION");
                finish();
                break;

            case 206://播放信息
                LogUtils.log("PLAY_INFO");
                // Example: status_code 500004 raises and shows the progress bar, and 500005 hides
                // it; any other code changes nothing.
                int code = bundle.getInt("status_code");
                if (code == 500004) {//开始缓冲
                    living_pbb.bringToFront();
                    living_pbb.setVisibility(View.VISIBLE);
                } else if (code == 500005) {//缓冲结束
                    living_pbb.setVisibility(View.GONE);
                }
                break;

            case 200://播放初始化
                LogUtils.log("PLAY_INIT");
                LogUtils.log("播放初始化");
                break;

            case 6001:
                LogUtils.log("MEDIADATA_LIVE");
                break;

            case 6003:
                LogUtils.log("MEDIADATA_ACTION");
                break;

            case 6002:
                LogUtils.log("MEDIADATA_GET_PLAYURL");
                break;

            case 208:// 直播准备开始 可以播放视频了
                LogUtils.log("直播准备开始");
                stateReceived = true;
                if (videoView != null) {
                    live_nostart_prompt.setVisibility(View.GONE);
                    isPlaying = true;
                    videoView.onStart();
                    living_pbb.setVisibility(View.GONE);
                    big_image_bg.setVisibility(View.GONE);
                    living_back_big.bringToFront();
                    living_full_big.bringToFront();
                    if (trySeeState == 2)
                        videoView.onPause();

                }
                break;

            case 210://直播收到视频尺寸
                LogUtils.log("直播收到视频尺寸");
                break;
        }
    }

    // 退出视频界面
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first closes an open emoji grid; otherwise it leaves through exitLivePage. The key
        // is consumed either way, so back never reaches the default finish.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (chatFragment != null && chatFragment.getEmojiGrid() != null
                    && chatFragment.getEmojiGrid().getVisibility() == View.VISIBLE) {
                chatFragment.getEmojiGrid().setVisibility(View.GONE);
            } else {
                exitLivePage(true);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Returns the liveId extra of the launching intent.
     */
    public String openAppSettings() {
        return getIntent().getStringExtra("liveId");
    }

    /**
     * Decides on the requested orientation. A landscape request always switches back to portrait.
     * In portrait, the full-screen button switches to landscape, and back finishes a recording
     * (recordVideoBundle or an Ali playback URL); for a live room it shows the back dialog
     * instead.
     */
    private void exitLivePage(boolean canChangeOrientation) {
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            //竖屏
            AppUtils.hideKeyboard(AppUtils.getAppContext(), videoContainer);
            if (canChangeOrientation) {
                if (recordVideoBundle != null)
                    finish();
                else if (videoSource == 2 && !TextUtils.isEmpty(aliyunPlaybackUrl))
                    finish();
                else weixinPopup.show();
            } else
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * Shared click handler for this activity's views and for the dialogs and popups that register
     * this listener.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.shared_living:
                shareLiving();
                break;
            case R.id.free_listen:
                shareLiving();
                break;
            case R.id.free_dismiss:
                if (trySeeDialog != null)
                    if (trySeeDialog.isShowing())
                        trySeeDialog.dismiss();
                break;
            case R.id.living_ad_iv:
                if (adData != null)
                    if (adData.Data != null)
                        if (adData.Data.size() > 0)
                            AdRouter.route(adData.Data.get(0));
                break;
            case R.id.living_back_big:
                exitLivePage(true);
                break;
            case R.id.living_full_big:
                exitLivePage(false);
                break;
            // Submitting is refused while nothing was tapped, or while there are no option IDs and
            // AppUtils.extractOddLetters yields nothing from the selection. After that the answer
            // is locked: the adapter shows it, item clicks and the submit button are detached, and
            // the true answer is revealed.
            case R.id.pop_living_submit:
                if (TextUtils.isEmpty(selectedOptions) || (TextUtils.isEmpty(selectedOptionIds)
                        && TextUtils.isEmpty(AppUtils.extractOddLetters(selectedOptions)))) {
                    toast.showText("您还没有选择选项呢~");
                    return;
                }
                optionAdapter.setShowAnswer(false);
                selectedOptions = AppUtils.extractOddLetters(selectedOptions);
                LogUtils.log("totalMulChoice::::" + selectedOptions);
                optionAdapter.setAnswer(selectedOptions);
                optionAdapter.notifyDataSetChanged();
                optionListView.setOnItemClickListener(null);
                trueAnswerView.setVisibility(View.VISIBLE);
                submitView.setOnClickListener(null);

                String userName = (String) SpUtils.get(AppUtils.getAppContext(), "username", "");
                String urlPush = ApiEndpoints.tikuApiBaseUrl + "QuestionHistory/UpdateUserQuestionHistory";
                SubmitPushBean submitPushBean = new SubmitPushBean();
                SubmitPushBean.SubmitPushData data = new SubmitPushBean.SubmitPushData();
                data.QuestionID = questionId;
                // Multi-choice taps collect names but no IDs, so IDs and names are rebuilt by
                // checking which option Name appears in the reduced selection. The check is a
                // substring test, and the trailing comma is then cut. Example: matches A and C
                // give "A,C," and then "A,C".
                if (TextUtils.isEmpty(selectedOptionIds)) {
                    for (int i = 0; i < currentQuestion.Options.size(); i++) {
                        if (selectedOptions.contains(currentQuestion.Options.get(i).Name)) {
                            selectedOptionNames += currentQuestion.Options.get(i).Name + ",";
                            selectedOptionIds += currentQuestion.Options.get(i).ID + ",";
                        }
                    }
                    selectedOptionNames = selectedOptionNames == null ? selectedOptionNames : selectedOptionNames.substring(0, selectedOptionNames.length() - 1);
                    selectedOptionIds = selectedOptionIds == null ? selectedOptionIds : selectedOptionIds.substring(0, selectedOptionIds.length() - 1);
                }
                data.UserOptionsName = selectedOptionNames;
                data.UserOptionsID = selectedOptionIds;
                data.Username = userName;
                submitPushBean.Data = data;
                LogUtils.log("推送发送数据:" + new Gson().toJson(submitPushBean));
                new HttpTask(AppUtils.getAppContext(), handler, urlPush, new Gson().toJson(submitPushBean), msgSubmit).execute();
                // Clearing the selection lets the next pushed question start empty.
                selectedOptions = "";
                selectedOptionNames = "";
                selectedOptionIds = "";
                break;
            case R.id.living_weixin_image:
                weixinDialog.show();
                break;
            case R.id.upgrade_now:
                onBuyClick();
                break;
            case R.id.upgrade_cancel:
                finish();
                break;
            // A tap on the video area flips controlsHidden and hides or shows the back and
            // full-screen buttons together.
            case R.id.living_rll_big://切换返回和全屏按钮的显示
                controlsHidden = !controlsHidden;
                if (controlsHidden) {
                    living_back_big.setVisibility(View.GONE);
                    living_full_big.setVisibility(View.GONE);
                    break;
                }
                living_back_big.setVisibility(View.VISIBLE);
                living_full_big.setVisibility(View.VISIBLE);
                break;
            case R.id.buy_taocan_tv:
                onBuyClick();
                break;
        }
    }

    /**
     * Opens the support page in the in-app web view, using the URL stored under CCUrl.
     */
    public void openCustomerService() {
        Intent intent = new Intent(AppUtils.getAppContext(), Activity_WebView.class);
        String url = (String) SpUtils.get(AppUtils.getAppContext(), "CCUrl", "");
        intent.putExtra("title", "联系客服");
        intent.putExtra("url", url);
        startActivity(intent);
    }

    /**
     * Closes the share-to-listen dialog if it is open, then shares with the intent's title and
     * teacher name through the presenter.
     */
    private void shareLiving() {
        if (trySeeDialog != null)
            if (trySeeDialog.isShowing())
                trySeeDialog.dismiss();
        Intent intent = getIntent();
        String title = intent.getStringExtra("title");
        String TeacherName = intent.getStringExtra("TeacherName");
        presenter.shareLive(this, title, TeacherName, activityId);
    }

    /**
     * Shows the ad, plus the weixin icon when QR info allows it, only while adShown and imageAD
     * are both true; otherwise both icons are hidden.
     */
    public void setImageAD(boolean imageAD) {
        LogUtils.log("setImageAD imageAD:" + imageAD);
        if (adShown && imageAD) {
            living_ad_iv.setVisibility(View.VISIBLE);
            if (qrCodeInfo != null && qrCodeInfo.IsShow) {
                living_weixin_image.setVisibility(View.VISIBLE);
            }
        } else {
            living_ad_iv.setVisibility(View.GONE);
            living_weixin_image.setVisibility(View.GONE);
        }
    }

    @Override
    public void showErrorCode(int code) {

    }

    @Override
    public void showLoading() {
        loadingDialog.showLoading();
    }

    @Override
    public void hideLoading() {
        AppUtils.dismissDialog(loadingDialog);
    }

    @Override
    public void showToast(String string) {
        toast.showText("" + string);
    }

    /**
     * Presenter callback for loadStudyAd. It stores the reply for the ad click route, marks the ad
     * shown and loads the first entry's image.
     */
    @Override
    public void showStudyAd(StudyADBean data) {
        adData = data;
        adShown = true;
        living_ad_iv.setVisibility(View.VISIBLE);
        living_ad_iv.setOnClickListener(this);
        AppUtils.loadImage(living_ad_iv, data.Data.get(0).img);
    }

    /**
     * Handles push broadcasts. A custom message's EXTRA is URL-decoded and parsed, and Type "3"
     * with TypeAction 4, 5, 6 or 7 opens a question, statistics, product detail or form. A push
     * naming a LiveActivityId is handled only when it equals activityId exactly, and one with an
     * empty LiveActivityId is handled by any open room.
     */
    public class LivingRecevier extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle bundle = intent.getExtras();
            LogUtils.log("[liveReceiver] onReceive - " + intent.getAction() + ", extras: ");

            if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
                // Other actions are logged only, with their ID or state read for the log.
                String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
                LogUtils.log("[liveReceiver] 接收Registration Id : " + regId);

            } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
                String msg = bundle.getString("cn.jpush.android.EXTRA");
                LogUtils.log("[liveReceiver] 接收到推送下来的自定义消息: " + msg + ";message:" + bundle.getString("cn.jpush.android.MESSAGE"));
                try {
                    // On decoding failure the raw text is parsed as it is.
                    msg = URLDecoder.decode(msg, "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                // Date fields in the pushed JSON are read in the year/month/day hour:minute:second
                // pattern given here.
                LivingGetQuestionBean questionBean = new GsonBuilder().setDateFormat("yyyy/MM/dd HH:mm:ss").create().fromJson(msg, LivingGetQuestionBean.class);
                if (questionBean.Type.equals("3")) {
                    if (questionBean.TypeAction.equals("4")) {//推送试题
                        if (!TextUtils.isEmpty(questionBean.ID))
                            if (!TextUtils.isEmpty(questionBean.LiveActivityId)) {
                                // The comparison is case-sensitive, and activityId may already be
                                // lowercased by the online poll.
                                if (questionBean.LiveActivityId.equals(activityId)) {//只处理当前直播间的推送,下面同理
                                    requestQuestionOptions(questionBean.ID);
                                }
                            } else requestQuestionOptions(questionBean.ID);
                    } else if (questionBean.TypeAction.equals("5")) {//推送试题结果
                        if (!TextUtils.isEmpty(questionBean.ID))
                            if (!TextUtils.isEmpty(questionBean.LiveActivityId)) {
                                if (questionBean.LiveActivityId.equals(activityId)) {
                                    requestQuestionStatistics(questionBean.ID, questionBean.PushTime);
                                }
                            } else {
                                requestQuestionStatistics(questionBean.ID, questionBean.PushTime);
                            }
                    } else if (questionBean.TypeAction.equals("6")) {//商品自弹
                        if (!TextUtils.isEmpty(questionBean.LiveActivityId)) {
                            if (questionBean.LiveActivityId.equals(activityId)) {
                                openBuyDetail(questionBean.ID);
                            }
                        } else {
                            openBuyDetail(questionBean.ID);
                        }

                    } else if (questionBean.TypeAction.equals("7")) {//通用表单
                        if (!TextUtils.isEmpty(questionBean.LiveActivityId)) {
                            if (questionBean.LiveActivityId.equals(activityId)) {
                                startPushDialog(questionBean);
                            }
                        } else {
                            startPushDialog(questionBean);
                        }
                    }
                }
            } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
                LogUtils.log("liveReceiver] 接收到推送下来的通知");
                int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
                LogUtils.log("[liveReceiver] 接收到推送下来的通知的ID: " + notifactionId);
            } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
                LogUtils.log("[liveReceiver] 用户点击打开了通知");
            } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
                LogUtils.log("[liveReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));
            } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
                boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
                LogUtils.log("[liveReceiver]" + intent.getAction() + " connected state change to " + connected);
            } else {
                LogUtils.log("[liveReceiver] Unhandled intent - " + intent.getAction());
            }
        }

        /**
         * Copies the pushed form fields into a PushData extra and opens LivingDialogActivity; the
         * same screen is opened for replayed pushInfo in readIntentExtras.
         */
        private void startPushDialog(LivingGetQuestionBean questionBean) {
            PushData pushData = new PushData();
            pushData.Button = questionBean.Button;
            pushData.Content = questionBean.Content;
            pushData.ID = questionBean.ID;
            pushData.LiveActivityId = questionBean.LiveActivityId;
            pushData.Position = questionBean.Position;
            pushData.ProductId = questionBean.ProductId;
            pushData.Title = questionBean.Title;
            pushData.Url = questionBean.Url;
            Intent intent = new Intent(AppUtils.getAppContext(), LivingDialogActivity.class);
            intent.putExtra("PushData", pushData);
            startActivity(intent);
        }
    }

    /**
     * Created and registered in initData, unregistered in releaseResources.
     */
    private LivingRecevier receiver;

    /**
     * Opens the product detail for a push or replayed pushInfo, passing this room's activityId
     * along with the product ID.
     */
    public void openBuyDetail(String id) {
        Intent intent = new Intent(AppUtils.getAppContext(), DetailBuyFrament.class);
        intent.putExtra("productID", id);
        intent.putExtra("LiveActivityId", activityId);
        overridePendingTransition(R.anim.detailsbuy_open, 0);
        startActivity(intent);
    }

    /**
     * Shows answer statistics in a popup that fills the screen below the 16:9 video. Example:
     * height 1920 and width 1080 give 1920 - 607 = 1313. Focus and outside touch are set after
     * showAtLocation, and update() applies them to the showing popup.
     */
    private void showAnswerResult(LivingQuestionResultBean dataBean) {
        topBackground = View.inflate(this, R.layout.pop_living_result, null);
        int resultHeight = AppUtils.getScreenHeight(this) - (int) (AppUtils.getScreenWidth(this) * 9 / (float) 16);
        resultPopup = new PopupWindow(topBackground, ViewGroup.LayoutParams.MATCH_PARENT, resultHeight);
        resultPopup.setBackgroundDrawable(new ColorDrawable(0xb0f7f7f7));
        resultPopup.showAtLocation(living_detail_pager, Gravity.BOTTOM, 0, 0);
        resultPopup.setFocusable(true);
        resultPopup.setOutsideTouchable(true);
        resultPopup.update();
        ListView lv_result = (ListView) topBackground.findViewById(R.id.pop_living_result_lv);
        statisticsAdapter = new OptionResultAdapter(dataBean.Data.OptionStatistics);
        lv_result.setAdapter(statisticsAdapter);
        topBackground.findViewById(R.id.pop_living_close_pop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean showing = resultPopup.isShowing();
                if (showing) {
                    resultPopup.dismiss();
                }
            }
        });
    }

    /**
     * Builds the question popup at the same height as the statistics popup and renders the
     * question HTML with images and links. The title comes from QuestionType, and types not listed
     * fall to the last label. Submit clicks reach onClick through pop_living_submit.
     */
    private void showQuestionPopup(final GetExeciseAllTest.Data data) {
        int resultHeight = AppUtils.getScreenHeight(this) - (int) (AppUtils.getScreenWidth(this) * 9 / (float) 16);
        topBackground = View.inflate(this, R.layout.pop_living_receiver, null);
        resultPopup = new PopupWindow(topBackground, ViewGroup.LayoutParams.MATCH_PARENT, resultHeight);

        resultPopup.setBackgroundDrawable(new ColorDrawable(0xb0bbbbbb));
        resultPopup.showAtLocation(living_detail_pager, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        resultPopup.setFocusable(true);
        resultPopup.setOutsideTouchable(true);
        resultPopup.update();
        TextView popup_livingReceive_title = (TextView) topBackground.findViewById(R.id.pop_question_title);
        optionListView = (ListView) topBackground.findViewById(R.id.pop_lv_choice);
        TextView popup_livingReceive_ask = (TextView) topBackground.findViewById(R.id.pop_living_st_ask);
        HtmlImageGetter imageGetter = new HtmlImageGetter(popup_livingReceive_ask);
        ImageScaleHelper imageScaleHelper = ImageScaleHelper.getInstance();
        popup_livingReceive_ask.setMovementMethod(LinkMovementMethod.getInstance());
        popup_livingReceive_ask.setText(Html.fromHtml(data.Content, imageGetter, imageScaleHelper));
        optionAdapter = new ChoiceAdapter(data.Options, "false", true, data.QuestionType);
        optionListView.setAdapter(optionAdapter);
        submitView = (TextView) topBackground.findViewById(R.id.pop_living_submit);
        submitView.setOnClickListener(this);
        trueAnswerView = (TextView) topBackground.findViewById(R.id.pop_true_answer);
        trueAnswerView.setText("正确答案: " + data.Answers);
        if (data.QuestionType == 1) {
            popup_livingReceive_title.setText("单选题");
        } else if (data.QuestionType == 2) {
            popup_livingReceive_title.setText("多项选择题");
        } else if (data.QuestionType == 3) {
            popup_livingReceive_title.setText("不定向选择题");
        } else if (data.QuestionType == 4) {
            popup_livingReceive_title.setText("判断题");
        } else if (data.QuestionType == 6) {
            popup_livingReceive_title.setText("填空题");
        } else if (data.QuestionType == 7) {
            popup_livingReceive_title.setText("简述题");
        } else {
            popup_livingReceive_title.setText("报关题");
        }

        optionListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                LogUtils.log("QuestionType:" + data.QuestionType);
                questionId = data.ID;
                // Types 2 and 3 are multi-choice. Each tap appends the option Name even if already
                // chosen, and the check state flips by whether the reduced selection already
                // contains that Name. The letter is i + 65, so index 0 shows A and index 2 shows
                // C.
                if (data.QuestionType == 2 || data.QuestionType == 3) {//多选题
                    CheckLinearLayout cll = ((CheckLinearLayout) view.findViewById(R.id.cll));

                    TextView tv_choice = (TextView) view.findViewById(R.id.choice_problem);
                    if (selectedOptions != null && !selectedOptions.equals("")) {
                        String totalMulChoice = AppUtils.extractOddLetters(selectedOptions);
                        if (totalMulChoice.contains(data.Options.get(i).Name))
                            cll.setChecked(false);
                        else
                            cll.setChecked(true);
                    } else {
                        cll.setChecked(true);
                    }

                    if (selectedOptions.equals(""))
                        selectedOptions += data.Options.get(i).Name;
                    else selectedOptions += "," + data.Options.get(i).Name;

                    if (cll.isChecked()) {
                        tv_choice.setText((char) (i + 65) + "");
                    } else {
                        tv_choice.setText((char) (i + 65) + "");
                    }
                    LogUtils.log("living totalMulChoice:" + selectedOptions);
                    String totalShowMulChoice = AppUtils.extractOddLetters(selectedOptions);
                    optionAdapter.setAnswer(totalShowMulChoice);
                    optionAdapter.notifyDataSetChanged();
                } else {
                    TextView tv_choice = (TextView) view.findViewById(R.id.choice_problem);
                    tv_choice.setBackgroundResource(R.drawable.choice_only_select);
                    tv_choice.setTextColor(Color.parseColor("#ffffff"));
                    selectedOptions = i + "";
                    selectedOptionIds = data.Options.get(i).ID;
                    selectedOptionNames = data.Options.get(i).Name;
                    optionAdapter.setAnswer(i + "");
                    optionAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Wraps the pushed question ID in LivingQuestion.Data and posts it as JSON; the reply arrives
     * as msgQuestion.
     */
    private void requestQuestionOptions(String id) {
        String urlPush = ApiEndpoints.tikuApiBaseUrl + "Question/GetQuestionOtions";
        LivingQuestion questionBean = new LivingQuestion();
        LivingQuestion.Data questionData = new LivingQuestion.Data();
        questionData.ID = id;
        questionBean.Data = questionData;
        new HttpTask(AppUtils.getAppContext(), handler, urlPush, new Gson().toJson(questionBean), msgQuestion).execute();
    }

    /**
     * Posts the question ID with the push time as StartTime; the reply arrives as msgResult.
     */
    private void requestQuestionStatistics(String id, String starttime) {
        String urlPush = ApiEndpoints.tikuApiBaseUrl + "Question/GetQuestionStatistics";
        LivingGetAnswerBean answerBean = new LivingGetAnswerBean();
        LivingGetAnswerBean.LivingGetAnswerData answerData = new LivingGetAnswerBean.LivingGetAnswerData();
        answerData.ID = id;
        answerData.StartTime = starttime;
        answerBean.Data = answerData;
        new HttpTask(AppUtils.getAppContext(), handler, urlPush, new Gson().toJson(answerBean), msgResult).execute();
    }

    /**
     * Forwards every LeCloud player event to onPlayerEvent; releaseResources detaches it.
     */
    VideoViewListener videoListener = new VideoViewListener() {
        @Override
        public void onStateResult(int event, Bundle bundle) {
            LogUtils.log("收到VideoViewListener event：" + event);
            onPlayerEvent(event, bundle);
        }
    };
    private boolean controlsHidden = false;
    /**
     * Moves from 0 to 1 when the countdown starts and to 2 when it ends; msgLiveInfo resets it to
     * 0 once the course no longer needs try-see. State 2 blocks onResume, event 208 and
     * setupAliPlayer from playing.
     */
    private int trySeeState = 0;//0 非试看 1 试看中 2 试看结束

    /**
     * The free_listen button shares the room and free_dismiss closes the dialog. The dialog is not
     * shown once the activity is finishing.
     */
    private void showTrySeeDialog() {
        View inflateView = AppUtils.inflateWithTheme(R.layout.livingdialog);
        inflateView.findViewById(R.id.free_dismiss).setOnClickListener(this);
        inflateView.findViewById(R.id.free_listen).setOnClickListener(this);
        trySeeDialog = new ViewDialog(this, R.style.customDialog, inflateView);
        if (!isFinishing()) {
            trySeeDialog.show();
        }
    }

    public String getLiveTitle() {
        return getIntent().getStringExtra("title");
    }

    public String getProductsId() {
        return getIntent().getStringExtra("productsId");
    }

    public String buyTitle;
    public double price;
    public int buyCount;
    public int buyType;

    public String getPriceDescription() {
        return buyTitle;
    }

    /**
     * Visitors get the visitor dialog. Otherwise the BuyType extra decides: 1 orders directly, 2
     * opens the subject picker with coursePlaySubjects, 3 adds the product to the cart, and 4 and
     * 5 show sold-out or expired toasts. The default -1 and any other value do nothing.
     */
    public void onBuyClick() {
        Boolean isVisitor = (Boolean) SpUtils.get(AppUtils.getAppContext(), "IsVisitor", false);
        if (isVisitor) {
            visitorDialog.showDialog();
        } else {
            String user_name = (String) SpUtils.get(AppUtils.getAppContext(), "username", "");
            if (buyType == 1) {
                submitOrder();
            } else if (buyType == 2) {
                SubjectPicker subjectPicker = new SubjectPicker(LivingActivity.this);
                subjectPicker.show();
                subjectPicker.setSubjects(coursePlaySubjects);
            } else if (buyType == 3) {
                String urlBuy = ApiEndpoints.apiAppBaseUrl + "cart.ashx?t=add&productid=" + getProductsId() + "&username=" + user_name;
                LogUtils.log("立即购买urlBuy:" + urlBuy);
                new HttpTask(AppUtils.getAppContext(), handler, urlBuy, msgCart).execute();
            } else if (buyType == 4) {
                toast.showText("商品已售罄");
            } else if (buyType == 5) {
                toast.showText("商品已到期");
            }
        }
    }

    /**
     * The first call with needSignCheck true only starts the protocol query and returns. The
     * msgConfirmOrder reply or the signing result calls here again, and the order request then
     * goes out with its reply arriving as msgEnroll.
     */
    private void submitOrder() {
        if (checkSignProtocol()) {
            return;
        }
        loadingDialog.showLoading();
        String urlOrder = ApiEndpoints.apiMvcBaseUrl + "Course/BuyProducts";
        RequestParams params = new RequestParams();
        params.put("ProductsId", getProductsId());
        params.put("OrderFromType", "1");
        params.put("AppSign", AppUtils.getSignKey());
        params.put("AppSysClassID", AppUtils.getAppId());
        params.put("username", AppUtils.getUsername());
        LogUtils.log("ProductsId:" + getProductsId() + ";AppSysClassID:" + AppUtils.getAppId() + ";username:" + AppUtils.getUsername());
        new HttpTask(AppUtils.getAppContext(), handler, urlOrder, msgEnroll).execute(params.build());
    }

    /**
     * Returns true when a protocol request was started, telling submitOrder to stop and wait for
     * msgConfirmOrder.
     */
    private boolean checkSignProtocol() {
        if (!needSignCheck)
            return false;
        loadingDialog.showLoading();
        //签署协议
        String urlSign = ApiEndpoints.apiMvcBaseUrl + "Protocol/GetProductsProtocol";
        signSubmitBean = new UserSignProtocolSubmitBean();
        signSubmitBean.ProductsId = new String[]{getProductsId()};
        LogUtils.log("确认下单界面:" + new Gson().toJson(signSubmitBean));
        new HttpTask(AppUtils.getAppContext(), handler, urlSign, new Gson().toJson(signSubmitBean), msgConfirmOrder).execute();
        return true;
    }

    /**
     * Buys a single class hour. The ID is kept in pendingClassHourId for the 110 result, and the
     * reply arrives as msgOrder.
     */
    public void buyClassHour(String classHourId) {
        Boolean isVisitor = (Boolean) SpUtils.get(AppUtils.getAppContext(), "IsVisitor", false);
        if (isVisitor) {
            visitorDialog.showDialog();
        } else {
            pendingClassHourId = classHourId;
            loadingDialog.showLoading();
            String totalSign = (String) SpUtils.get(AppUtils.getAppContext(), "totalSign", "");
            String user_name = (String) SpUtils.get(AppUtils.getAppContext(), "username", "");
            String urlOrder = ApiEndpoints.apiMvcBaseUrl + "Course/BuyClassHours";
            RequestParams params = new RequestParams();
            params.put("Id", classHourId);
            params.put("username", user_name);
            params.put("OrderFromType", "1");
            params.put("AppSign", totalSign);
            params.put("AppSysClassID", AppUtils.getAppId());
            params.put("ProductsId", getProductsId());
            params.put("key", AppUtils.getLoginSign());
            new HttpTask(AppUtils.getAppContext(), handler, urlOrder, msgOrder).execute(params.build());
        }
    }


    /**
     * The share SDK gets every result first. 100/100 ends a cart purchase and reloads the live
     * detail, 110/100 ends a class-hour purchase and searches the catalog, and 7/100 means the
     * protocol was signed, so the order is sent without another check.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);//分享回调
        if (requestCode == 100 && resultCode == 100) {//套餐购买回调
            LogUtils.log("直播购买套餐成功");
            buy_taocan_tv.setVisibility(View.GONE);
            isBought = true;
            requestLiveDetail();
            toast.showText("恭喜您报名成功");
        }
        if (requestCode == 110 && resultCode == 100) {//单买回调
            LogUtils.log("直播单买成功");
            catalogFragment.search(pendingClassHourId);
            pendingClassHourId = "";
            toast.showText("恭喜您报名成功");
        }
        if (requestCode == 7 && resultCode == 100) {//签署协议回调
            needSignCheck = false;
            submitOrder();
        }
    }

    /**
     * Reloads the room detail with the stored user, exam class and product IDs; the reply arrives
     * as msgLiveInfo and can lift the try-see lock.
     */
    public void requestLiveDetail() {
        String user_name = (String) SpUtils.get(AppUtils.getAppContext(), "username", "");
        String examId = (String) SpUtils.get(AppUtils.getAppContext(), "examId", "");
        String liveUrl = ApiEndpoints.liveBaseUrl + "LiveActivity.ashx?t=detail&id=" + activityId + "&username=" + user_name + "&ClassID=" + examId
                + "&IsNewVersion=1&ProductsId=" + getProductsId();
        LogUtils.log("请求直播url:" + liveUrl);
        new HttpTask(AppUtils.getAppContext(), handler, liveUrl, msgLiveInfo).execute();
    }

    public void onLiveRefresh() {
    }

    /**
     * Copies the teacher's weixin ID to the clipboard and shows a loading message for the 2-second
     * timer; onFinish then closes it and opens weixin. Without QR info a toast says the ID is not
     * available yet.
     */
    public void openWeixin() {
        try {
            if (qrCodeInfo != null) {
                ClipboardManager copy = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                copy.setText("" + qrCodeInfo.WeiXin);
                new CountDownTimer(2000, 1000) {
                    @Override
                    public void onTick(long l) {
                        loadingDialog.showLoading("微信号复制成功，正在为您打开微信...");
                    }

                    @Override
                    public void onFinish() {
                        AppUtils.dismissDialog(loadingDialog);
                        AppUtils.jumpToWeixin(LivingActivity.this);
                    }
                }.start();
            } else
                toast.showText("哎呀，老师微信号正在赶来的路上...");
        } catch (ActivityNotFoundException e) {
            toast.showText("检查到您手机没有安装微信，请安装后使用该功能");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}

/*
 * Shows one knowledge point's course, chapter and section titles with its HTML content in a
 * WebView, and reads the content aloud with a speech synthesizer. Section data first comes from
 * the launching intent and later from server replies, which the shared Handler parses and passes
 * to refresh; refresh redraws the screen and restarts speech. Two full-screen popups drive the
 * voice settings: the first picks voice, speed or volume, and the second lists the options for
 * that choice and applies the one tapped. Previous/next navigation loads another section, opens an
 * unlock dialog, offers to join the course via the cart, or reports that nothing remains.
 */
package app.miteren.cn.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.miteren.cn.adapter.XunfeiSettingAdapter;
import app.miteren.cn.bean.AddCartNewBean;
import app.miteren.cn.bean.AppointmentInfo;
import app.miteren.cn.bean.CartStatusBean;
import app.miteren.cn.bean.SelfSectionBean;
import app.miteren.cn.interf.OnLiveRecyclerViewItemClickListener;
import app.miteren.cn.page_module.buy.activity.ShoppingCartActivity;
import app.miteren.cn.titlebar.TitleBar;
import app.miteren.cn.utils.AdRouter;
import app.miteren.cn.utils.ApiEndpoints;
import app.miteren.cn.utils.AppUtils;
import app.miteren.cn.utils.CustomToast;
import app.miteren.cn.utils.HttpTask;
import app.miteren.cn.utils.LoadingDialog;
import app.miteren.cn.utils.LogUtils;
import app.miteren.cn.utils.SpUtils;
import app.miteren.cn.utils.UnlockDialog;
import app.miteren.cn.view.ViewDialog;

import cn.miteren.sjjuzhentiku.R;

import com.google.gson.Gson;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SynthesizerListener;

import java.util.Date;

/**
 * 知识点朗读
 */

public class SelfReadContentActivity extends AppCompatActivity implements View.OnClickListener {
    private TextView settingButton, remenber_product, read_course;
    private WebView read_content;
    /**
     * Current section; replaced on every successful detail response, and its Prev and Next entries
     * drive the navigation buttons.
     */
    private SelfSectionBean.Data data;
    /**
     * Set once from the launching intent and reused by every detail request, by the cart request
     * and by the content-list screen.
     */
    private String productID;
    private LoadingDialog loadingDialog;
    private CustomToast toast;
    /**
     * mpopSetting is the first-level menu (voice, speed, volume, default); xunfeiSettingControls
     * is the option list filled by xunfeiSetting.
     */
    private PopupWindow mpopSetting, xunfeiSettingControls;
    private SpeechSynthesizer mTts;
    private ImageView readPlay;
    private XunfeiSettingAdapter xunfeiSettingAdapter;
    private ViewDialog getSelfDialog;

    /**
     * Each row is a display label plus the voice_name value sent to the synthesizer; the last row
     * holds only a cancel label, so it has no second element.
     */
    private String[][] people = {{"普通话(女)", "xiaoqi"}, {"普通话(男)", "vixf"}, {"粤语(女)", "xiaomei"},
            {"台湾普通话(女)", "xiaolin"}, {"四川话(女)", "xiaorong"}, {"东北话(女)", "xiaoqian"},
            {"河南话(男)", "xiaokun"}, {"湖南话(男)", "xiaoqiang"}, {"陕西话(女)", "vixying"},
            {"取消"}};
    /**
     * Label plus speed value; the middle row "50" matches the default in resetVoice, and the last
     * row is a one-element cancel entry.
     */
    private String[][] speed = {{"快", "80"}, {"正常", "50"}, {"慢", "30"}, {"取消"}};
    /**
     * Label plus volume value; the row "80" matches the default in resetVoice, and the last row is
     * a one-element cancel entry.
     */
    private String[][] yinliang = {{"小", "50"}, {"正常", "80"}, {"大", "100"}, {"取消"}};

    /**
     * True while audio plays. onSpeakBegin sets it and onCompleted clears it, but the play button
     * flips it itself on pause and resume.
     */
    private boolean isSpeak = false;
    /**
     * Message codes that HttpTask and AdRouter pass back through handler; each tells handleMessage
     * which JSON shape msg.obj holds.
     */
    private final int sectionMsg = 1, cartMsg = 2, shareMsg = 20;

    /**
     * Runs on the main thread, so each case may touch views directly; JSON parse errors are caught
     * and only printed, leaving the screen unchanged.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            String str;
            switch (msg.what) {
                case shareMsg:
                    str = (String) msg.obj;
                    LogUtils.log("分享结果：" + str);
                    try {
                        // ResultCode 0 confirms the share, so the section saved in
                        // UnlockDialog.shareId is loaded and that id is cleared so it cannot be
                        // reused.
                        AppointmentInfo ai = new Gson().fromJson(str, AppointmentInfo.class);
                        if (ai.ResultCode == 0) {
                            loadSectionDetail(UnlockDialog.shareId);
                            UnlockDialog.shareId = "";
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                case sectionMsg:/**知识点详情*/
                    // The loading dialog is shown in loadSectionDetail and carts, and each reply
                    // closes it before parsing.
                    AppUtils.dismissDialog(loadingDialog);
                    str = (String) msg.obj;
                    LogUtils.log("知识点详情SelfExamSectionDEtailActivity:" + str);
                    try {
                        Gson gson = new Gson();
                        SelfSectionBean selfSectionBean = gson.fromJson(str, SelfSectionBean.class);
                        if (selfSectionBean.ResultCode == 0) {
                            // Swapping data before refresh makes the previous/next buttons and all
                            // later speak calls use the new section.
                            data = selfSectionBean.Data;
                            refresh();
                        } else {
                            toast.showMessage("" + selfSectionBean.Message);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case cartMsg:/**加入购物车*/
                    AppUtils.dismissDialog(loadingDialog);
                    str = (String) msg.obj;
                    LogUtils.log("返回购物车信息:" + str);
                    try {
                        Gson gson = new Gson();
                        CartStatusBean cartStatusBean = gson.fromJson(str, CartStatusBean.class);
                        // A successful add leads straight to the shopping cart; any other code
                        // shows the server's Message text.
                        if (cartStatusBean.ResultCode == 0) {
                            startActivity(new Intent(AppUtils.getAppContext(), ShoppingCartActivity.class));
                        } else {
                            toast.showMessage("" + cartStatusBean.Message);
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
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selof_read_content);
        loadingDialog = new LoadingDialog(this);
        toast = new CustomToast(SelfReadContentActivity.this);
        // The synthesizer must exist before initXunfeiSettingControls and resetVoice, which both
        // set parameters on it.
        mTts = SpeechSynthesizer.createSynthesizer(this, null);
        if (getIntent() != null) {
            Intent intent = getIntent();
            // refresh later dereferences data, so the screen expects a SelfSectionBean.Data under
            // readData.
            data = (SelfSectionBean.Data) intent.getSerializableExtra("readData");
            productID = intent.getStringExtra("productID");
        }
        // initViews must run before refresh because refresh writes to the text views and WebView
        // that it looks up.
        initXunfeiSettingControls();
        initViews();
        resetVoice();
        refresh();
        initGetSelfDailog();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // shareTime is a millisecond timestamp set before leaving to share; a value of -1 or below
        // means no share is pending.
        if (UnlockDialog.shareTime > 0) {
            // Integer division truncates: 15000 ms gives 15, which passes, while 10999 ms gives 10
            // and is rejected as too short.
            long mintue = (new Date().getTime() - UnlockDialog.shareTime) / 1000;
            if (mintue > 10) {
                AdRouter.requestShareResult(UnlockDialog.shareId,6,2,handler);
            } else {
                toast.showMessage("啊哦，时间太短，没收到您的好评哦~");
                UnlockDialog.shareId = "";
            }
            // Reset in both branches so that returning to the screen again does not repeat the
            // check.
            UnlockDialog.shareTime = -1;
        }
    }

    private void initGetSelfDailog() {
        View contentView = AppUtils.inflateWithTheme(R.layout.login_dialog);
        getSelfDialog = new ViewDialog(this, R.style.customDialog, contentView);
        TextView content = (TextView) contentView.findViewById(R.id.login_dialog_content);
        // The layout's own cancel view is hidden; login_cancel and login_submit are the two
        // buttons onClick handles for this dialog.
        contentView.findViewById(R.id.login_dialog_cancel).setVisibility(View.GONE);
        TextView cancle = (TextView) contentView.findViewById(R.id.login_cancel);
        TextView ok = (TextView) contentView.findViewById(R.id.login_submit);

        String s1 = "参加课程就能学习全部知识点，是否现在参加?";
        content.setText(s1);
        cancle.setText("暂不参加");
        ok.setText("参加课程");
        // Both buttons route to onClick, where submit closes the dialog and adds productID to the
        // cart.
        cancle.setOnClickListener(this);
        ok.setOnClickListener(this);
    }

    private void initXunfeiSettingControls() {
        View contentView = AppUtils.inflateWithTheme(R.layout.popup_self_read_setting);
        // The menu fills its parent; tapping its root view (self_read_pop_rootview) closes it
        // through onClick.
        mpopSetting = new PopupWindow(contentView, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        contentView.findViewById(R.id.self_read_pop_rootview).setOnClickListener(this);
        //设置 播放人
        contentView.findViewById(R.id.xunfei_setting_people).setOnClickListener(this);
        //设置 播放语速
        contentView.findViewById(R.id.xunfei_setting_speed).setOnClickListener(this);
        //设置 播放音量
        contentView.findViewById(R.id.xunfei_setting_voice).setOnClickListener(this);
        //设置 默认
        contentView.findViewById(R.id.xunfei_setting_default).setOnClickListener(this);

        View contentViewMenus = AppUtils.inflateWithTheme(R.layout.popup_self_read_list);
        xunfeiSettingControls = new PopupWindow(contentViewMenus, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        RecyclerView xunfeiSettingLv = (RecyclerView) contentViewMenus.findViewById(R.id.xunfei_setting_list);
        // Tapping the list's outer area closes the option list, much as the root view does for the
        // first menu.
        contentViewMenus.findViewById(R.id.item_popup_self_list_rll).setOnClickListener(this);
        xunfeiSettingLv.setLayoutManager(new LinearLayoutManager(this));
        xunfeiSettingAdapter = new XunfeiSettingAdapter(this);
        xunfeiSettingLv.setAdapter(xunfeiSettingAdapter);
        xunfeiSettingLv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Adds a 1dp gap below every row as a divider.
                outRect.bottom = AppUtils.dpToPx(1.0);
            }
        });

        xunfeiSettingAdapter.setItemClickListener(new OnLiveRecyclerViewItemClickListener() {
            @Override
            public void onLiveItemClick(View v, Object t, int position) {
                // t is read as the tapped row index, and position is matched against the same
                // 0/1/2 codes xunfeiSetting passes to bindSettings.
                int row = (Integer) t;
                try {
                    if (position == 0) {
                        // The cancel row is always the last one and has no value; checking it
                        // first avoids indexing its missing second element. With people, row 9 of
                        // 10 only closes the list.
                        if (row == people.length - 1) {
                            xunfeiControlsDismiss(xunfeiSettingControls);
                            return;
                        }
                        // A new parameter takes effect when speech starts again, so each choice
                        // restarts reading of the current content from the beginning.
                        mTts.setParameter("voice_name", people[row][1]);
                        speak(data.Content + "");
                    }
                    if (position == 1) {
                        if (row == speed.length - 1) {
                            xunfeiControlsDismiss(xunfeiSettingControls);
                            return;
                        }
                        mTts.setParameter("speed", speed[row][1]);
                        speak(data.Content + "");
                    }
                    if (position == 2) {
                        if (row == yinliang.length - 1) {
                            xunfeiControlsDismiss(xunfeiSettingControls);
                            return;
                        }
                        mTts.setParameter("volume", yinliang[row][1]);
                        speak(data.Content + "");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Default voice, speed and volume, matching the first people row and the middle speed and
     * volume rows; called at start and by the default option.
     */
    private void resetVoice() {
        mTts.setParameter("voice_name", "xiaoqi");
        mTts.setParameter("speed", "50");
        mTts.setParameter("volume", "80");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // With an existing instance reused, only a SectionId arrives; productID from the first
        // launch is kept and the new detail arrives via sectionMsg.
        if (intent != null) {
            LogUtils.log("SelfReadContentActivity intent:" + intent.toString());
            String sectionId = intent.getStringExtra("SectionId");
            loadSectionDetail(sectionId);
        }
    }

    private void refresh() {
        remenber_product.setText("" + data.CourseTitle);
        // Chapter and section titles go on separate lines, followed by an answer label, with the
        // content shown below in the WebView.
        read_course.setText(Html.fromHtml(data.ChapterTile + "<br/>" + data.SectionTile + "<br>答案:"));
        // A null base URL loads the section's HTML straight from the string; the same text,
        // stripped of tags, is what speak reads.
        read_content.loadDataWithBaseURL(null, data.Content, "text/html", "UTF-8", null);
        LogUtils.log("webview文本内容:" + read_content.getUrl());
        // Every refresh starts reading aloud, so both the first open and each newly loaded section
        // play automatically.
        speak(data.Content + "");
    }

    //初始化View
    private void initViews() {
        TitleBar titleBar = new TitleBar(this);
        titleBar.setTitle("知识点朗读");
        // The back button and the right-hand settings text both dispatch through onClick by view
        // id.
        titleBar.showBackButton().setOnClickListener(this);
        settingButton = titleBar.showRightText();
        settingButton.setText("设置");
        settingButton.setTextColor(Color.parseColor("#ffffff"));
        settingButton.setOnClickListener(this);
        remenber_product = (TextView) findViewById(R.id.read_productttitle);
        read_course = (TextView) findViewById(R.id.read_chapterandsectiontitle);
        read_content = (WebView) findViewById(R.id.read_content_section);
        read_content.getSettings().setJavaScriptEnabled(true);//使网页可以执行js代码
        readPlay = (ImageView) findViewById(R.id.read_self_play_iv);
        readPlay.setOnClickListener(this);
        findViewById(R.id.read_content_tv).setOnClickListener(this);
        findViewById(R.id.read_pre_content_tv).setOnClickListener(this);
        findViewById(R.id.read_next_content_tv).setOnClickListener(this);
        findViewById(R.id.self_read_restart).setOnClickListener(this);
        // Returning true consumes the long press, so the WebView's own long-press handling never
        // runs.
        read_content.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
    }

    /**
     * type is a section Status from the server: 0 loads the section, 1 and 2 open an unlock dialog
     * with different arguments, 3 offers to join the course, 4 reports no more sections.
     */
    private void intent(String id, int type) {
        if (type == 0) {//免费试听
            loadSectionDetail(id);
        } else if (type == 1) {
            UnlockDialog dialog = new UnlockDialog(this, 2, 4,handler, id);
            dialog.show();
        } else if (type == 2) {
            UnlockDialog dialog = new UnlockDialog(this, 1, 4,handler, id);
            dialog.show();
        } else if (type == 3) {//需购买
            getSelfDialog.show();
        } else if (type == 4) {//无
            toast.showMessage("没有更多知识点了~~");
        }
    }

    /**
     * 加入购物车
     */
    private void carts(String sectionIds, int type) {
        // The dialog stays up until cartMsg reaches handleMessage.
        loadingDialog.showLoading();
        String username = (String) SpUtils.get(AppUtils.getAppContext(), "username", "");
        AddCartNewBean addCartBean = new AddCartNewBean();
        addCartBean.Action = type;
        // A comma list becomes the id array: "12,34" gives ["12","34"], and a single productID
        // gives a one-element array.
        addCartBean.ProductsIds = sectionIds.split(",");
        addCartBean.username = username;
        String url = ApiEndpoints.apiMvcBaseUrl + "Course/ProductsCarts";
        // The bean is posted as JSON, and the reply comes back to handler under cartMsg.
        new HttpTask(AppUtils.getAppContext(), handler, url, new Gson().toJson(addCartBean), cartMsg).execute();
    }

    //获取知识点详情
    public void loadSectionDetail(String sectionId) {
        loadingDialog.showLoading();
        String username = (String) SpUtils.get(AppUtils.getAppContext(), "username", "");
        String url = ApiEndpoints.apiMvcBaseUrl + "STExams/GetSTExamsSectionDetail";//获取知识点详情
        // Form fields carry the product, the section, the stored username and the app's id and
        // login signature; the reply returns as sectionMsg.
        com.squareup.okhttp.FormEncodingBuilder params = new com.squareup.okhttp.FormEncodingBuilder();
        params.add("ProductsId", productID);
        params.add("SectionId", sectionId);
        params.add("username", username);
        params.add("SysClassId", AppUtils.getAppId());
        params.add("key", AppUtils.getLoginSign());
        new HttpTask(AppUtils.getAppContext(), handler, url, sectionMsg).execute(params.build());
        new HttpTask(AppUtils.getAppContext(), handler, url, sectionMsg).execute(params.build());
    }

    /**
     * 语音读文本
     */
    public void speak(String content) {
        // The content is HTML, so tags are removed before it reaches the synthesizer.
        content = AppUtils.stripHtml(content);
        LogUtils.log("知识点详情文本:" + content);
        mTts.startSpeaking(content, mSynListener);
        // Closes the option list, so tapping a setting both applies it and hides the list.
        xunfeiControlsDismiss(xunfeiSettingControls);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageview_title_back://返回键
                finish();
                break;
            case R.id.self_read_pop_rootview://隐藏设置
                xunfeiControlsDismiss(mpopSetting);
                break;
            // Restores the defaults and restarts reading so the change is heard at once.
            case R.id.xunfei_setting_default://恢复默认设置
                xunfeiControlsDismiss(mpopSetting);
                resetVoice();
                speak(data.Content + "");
                toast.showMessage("已恢复默认设置");
                break;
            // Each of these three closes the first menu and opens the option list for one
            // parameter, using codes 0, 1 and 2.
            case R.id.xunfei_setting_people://设置讲读人
                xunfeiControlsDismiss(mpopSetting);
                xunfeiSetting(people, 0);
                break;
            case R.id.xunfei_setting_speed://设置语速
                xunfeiControlsDismiss(mpopSetting);
                xunfeiSetting(speed, 1);
                break;
            case R.id.xunfei_setting_voice://设置音量
                xunfeiControlsDismiss(mpopSetting);
                xunfeiSetting(yinliang, 2);
                break;
            case R.id.item_popup_self_list_rll://隐藏设置列表
                xunfeiControlsDismiss(xunfeiSettingControls);
                break;
            case R.id.textview_title_right://设置
                xunfeiControlsShow(mpopSetting);
                break;
            // Restart always reads the whole current content from the beginning.
            case R.id.self_read_restart://重来
                if (mTts != null) {
                    speak(data.Content + "");
                }
                break;
            case R.id.read_self_play_iv://播放和暂停
                LogUtils.log("点击！！！");
                if (mTts != null) {
                    // While a session is active the button toggles pause and resume using isSpeak;
                    // once it has finished, a tap starts it anew via speak.
                    if (mTts.isSpeaking()) {
                        if (isSpeak) {
                            mTts.pauseSpeaking();
                            isSpeak = false;
                            readPlay.setImageResource(R.mipmap.read_start);
                        } else {
                            mTts.resumeSpeaking();
                            isSpeak = true;
                            readPlay.setImageResource(R.mipmap.self_read_reading);
                        }
                    } else {
                        speak(data.Content + "");
                    }
                } else {
                    LogUtils.log("啊哦，你好像为空了");
                }
                break;
            // Opens the content list for the same product; type 1 is passed through unchanged.
            case R.id.read_content_tv:
                Intent intent = new Intent(AppUtils.getAppContext(), SelfContentActivity.class);
                intent.putExtra("ProductsId", productID);
                intent.putExtra("type", 1);
                startActivity(intent);
                break;
            case R.id.read_pre_content_tv://上一个
                // Prev and Next each carry a section id and a status that intent uses to choose
                // loading, unlocking, joining or the no-more message.
                intent(data.Prev.SysClassId, data.Prev.Status);
                break;
            case R.id.read_next_content_tv://下一个
                intent(data.Next.SysClassId, data.Next.Status);
                break;
            case R.id.login_cancel:
                if (getSelfDialog != null && getSelfDialog.isShowing()) {
                    getSelfDialog.dismiss();
                }
                break;
            case R.id.login_submit:
                // Joining adds productID to the cart with action 1; a successful reply opens
                // ShoppingCartActivity.
                if (getSelfDialog != null && getSelfDialog.isShowing()) {
                    getSelfDialog.dismiss();
                }
                carts(productID, 1);
                break;
        }
    }

    /**
     * 显示设置选项列表
     */
    private void xunfeiSetting(String[][] mdata, int position) {
        // The adapter gets the rows, the synthesizer and the parameter code, and is refreshed
        // before the list is shown.
        xunfeiSettingAdapter.bindSettings(mdata, mTts, position);
        xunfeiSettingAdapter.notifyDataSetChanged();
        xunfeiControlsShow(xunfeiSettingControls);
    }

    /**
     * Win dismiss
     *
     * @param win
     */
    private void xunfeiControlsDismiss(PopupWindow win) {
        // Safe to call on a popup that is already hidden or never shown, which speak and onClick
        // rely on.
        if (win != null && win.isShowing()) {
            win.dismiss();
        }
    }

    /**
     * Win show
     *
     * @param win
     */
    private void xunfeiControlsShow(PopupWindow win) {
        // A translucent background is set before focus and outside-touch are enabled, and update
        // applies those flags to the already-shown window below the title bar.
        win.setBackgroundDrawable(new ColorDrawable(0xb0f7f7f7));
        win.showAsDropDown(findViewById(R.id.self_read_title));
        win.setFocusable(true);
        win.setOutsideTouchable(true);
        win.update();
    }

    /**
     * 合成监听器
     */
    private SynthesizerListener mSynListener = new SynthesizerListener() {
        //会话结束回调接口，没有错误时，error为null
        @Override
        public void onCompleted(SpeechError error) {
            LogUtils.log("SelfReadContentActivity播放结束");
            // Reset to the start icon and clear isSpeak so the next play tap begins a new reading
            // instead of resuming.
            readPlay.setImageResource(R.mipmap.read_start);
            isSpeak = false;
        }

        //缓冲进度回调
        //percent为缓冲进度0~100，beginPos为缓冲音频在文本中开始位置，endPos表示缓冲音频在文本中结束位置，info为附加信息。
        @Override
        public void onBufferProgress(int percent, int beginPos, int endPos,
                                     String info) {
        }

        //开始播放
        @Override
        public void onSpeakBegin() {
            LogUtils.log("SelfReadContentActivity播放开始");
            // Marks audio as playing so the play button's next tap pauses it.
            readPlay.setImageResource(R.mipmap.self_read_reading);
            isSpeak = true;
        }

        //暂停播放
        @Override
        public void onSpeakPaused() {
            LogUtils.log("SelfReadContentActivity播放暂停");
            // isSpeak is left unchanged here because the play button's handler already updates it
            // when it pauses.
            readPlay.setImageResource(R.mipmap.read_start);
        }

        //播放进度回调
        //percent为播放进度0~100,beginPos为播放音频在文本中开始位置，endPos表示播放音频在文本中结束位置.
        @Override
        public void onSpeakProgress(int percent, int beginPos, int endPos) {
        }

        //恢复播放回调接口
        @Override
        public void onSpeakResumed() {
            // Only the icon changes; the play button's resume path has already set isSpeak.
            readPlay.setImageResource(R.mipmap.self_read_reading);
        }

        //会话事件回调接口
        @Override
        public void onEvent(int arg0, int arg1, int arg2, Bundle arg3) {
            // Logged only for inspection; no event changes the screen.
            LogUtils.log("SelfReadContentActivity播放onEvent：arg0：" + arg0 + ";arg1:" + arg1 + ";arg2:" + arg2 + ";arg3:");
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Speech is paused before the synthesizer is destroyed, and the WebView is loaded with a
        // blank page before it is destroyed.
        mTts.pauseSpeaking();
        mTts.destroy();
        read_content.loadUrl("about:blank");
        read_content.destroy();
    }
}

/*
 * Shows a paged list of exam papers for one exam, filtered by subject and optionally year, and
 * turns a tap on a paper into opening it, unlocking it or ordering it. onCreate asks the server
 * for the exam's subjects, and onResume reloads page 1 through loadPapers. Pull-down resets to
 * page 1, while pull-up advances pageIndex and calls either loadPapers or loadPageForSelection,
 * depending on whether a popup choice is in force. Both loaders post a Gson-built GetPage request
 * whose reply arrives at the shared handler as MSG_GET_PAPERLIST, which replaces or extends
 * testPapers, records the bought state and may render an HTML description. A successful share
 * records the unlock and a points task on the server, and a successful unlock record reloads the
 * list.
 */
package app.miteren.cn.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.miteren.cn.PullToRefresh.PullToRefreshBase;
import app.miteren.cn.PullToRefresh.PullToRefreshListView;
import app.miteren.cn.ServerRequests;
import app.miteren.cn.adapter.StringListAdapter;
import app.miteren.cn.adapter.TestPaperAdapter2;
import app.miteren.cn.base.BaseView;
import app.miteren.cn.bean.AppointmentInfo;
import app.miteren.cn.bean.EstimateOrderBean;
import app.miteren.cn.bean.FrequencyPurchaseBean;
import app.miteren.cn.bean.GetSubjectsId;
import app.miteren.cn.bean.JiFenShareBean;
import app.miteren.cn.bean.LinianSubmit;
import app.miteren.cn.bean.SubmitLockWay;
import app.miteren.cn.bean.TestBean;
import app.miteren.cn.bean.TestPaper;
import app.miteren.cn.bean.UnlockWeiXinBean;
import app.miteren.cn.titlebar.TitleBar;
import app.miteren.cn.utils.ApiEndpoints;
import app.miteren.cn.utils.AppConstants;
import app.miteren.cn.utils.AppUtils;
import app.miteren.cn.utils.CustomToast;
import app.miteren.cn.utils.HttpTask;
import app.miteren.cn.utils.LoadingDialog;
import app.miteren.cn.utils.LoadingDialog2;
import app.miteren.cn.utils.LogUtils;
import app.miteren.cn.utils.ShareDialog;
import app.miteren.cn.utils.SpUtils;
import app.miteren.cn.utils.StatusBarUtils;
import app.miteren.cn.utils.UnlockDialog;
import app.miteren.cn.view.ViewDialog;

import cn.miteren.application.SysApplication;
import cn.miteren.sjjuzhentiku.R;

import com.baidu.mobstat.StatService;
import com.google.gson.Gson;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Serves as the click listener for its own buttons, popup and dialogs, and as the BaseView handed
 * to ServerRequests.shareUnlockChapter in onResume.
 */
public class ZhentiActivity extends FragmentActivity implements OnClickListener, BaseView {
    /**
     * Message codes for handler below; each HttpTask or UnlockDialog gets one, so its reply lands
     * in the matching case of handleMessage, while MSG_COUNT_TEN_SECOND is posted by the activity
     * to itself.
     */
    private final int MSG_START = 1;
    private final int MSG_GET_PAPERLIST = 2;
    private final int MSG_SHARE_SUCCESS_RESULT = 3;
    private final int MSG_COUNT_TEN_SECOND = 4;
    private final int MSG_BUY_CALLBACK = 5;
    private final int MSG_SHOW_PAPER = 6;
    private final int MSG_SHARE = 7;
    private final int MSG_POINTS_BACK = 8;

    private ViewDialog dialog;
    /**
     * Set only by a successful paper-list reply; the list item click reads it to choose between
     * per-paper handling and the purchase prompt.
     */
    private Boolean isBuy;
    private TextView closeText;
    private ListView subjectListView;
    private StringListAdapter popupAdapter;
    /**
     * Read at the same index as subjectIds: a popup position picks the name for the button and the
     * id for the request.
     */
    private List<String> subjectNames;
    private List<String> subjectIds;
    private String requestUrl, examId, currentSubjectId;

    /**
     * Positions into subjectNames and yearNames picked in the popup; subjectIndex starts from the
     * index returned by GetSubjectsId.addSubjects on MSG_START.
     */
    public int subjectIndex = 0, yearIndex;
    private CustomToast toast;
    private List<TestPaper> testPapers;
    private TestPaperAdapter2 paperAdapter;
    private LoadingDialog loadingDialog;
    private PullToRefreshListView refreshListView;
    /**
     * One-based page number sent with each GetPage request of ten papers; a reply for page 1
     * replaces the list, any later page is appended.
     */
    public int pageIndex = 1;
    public List<String> yearNames = new ArrayList<>();
    /**
     * Tells which list the shared popup is showing, so a popup tap updates either subjectIndex or
     * yearIndex.
     */
    private boolean isSubjectMode = true;
    /**
     * True after a popup choice and cleared by loadPapers; pull-up uses it to keep loading with
     * the chosen subject and year.
     */
    private boolean selectionActive = false;
    private Button subjectButton, yearButton;
    private PopupWindow popupWindow;
    private View popupView;
    private String tagId;
    /**
     * The "typeid" extra: 0 means the subject id comes from the "subjectId" preference, any other
     * value means it comes from the intent's "id" extra.
     */
    private int sourceType;
    private TextView emptyText;
    private int expiresType;
    private String userName;
    private RelativeLayout buyLayout;
    private TextView buyText;
    private ImageView buyIcon;
    private TitleBar titleBar;
    private ImageView deleteIcon;
    private WebView buyDescWebView;
    private Spanned descriptionSpanned;
    /**
     * unlockDialog is shown to visitors who try to buy; deletePromptDialog is shown to visitors
     * who tap a paper whose UnlockWay is not 1, 2 or 3.
     */
    private LoadingDialog2 unlockDialog;
    private LoadingDialog2 deletePromptDialog;
    private String examType;
    private Integer productsType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBar(this);
        // Must come before setContentView, because the window feature cannot be requested once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_zhenti_news);
        SysApplication.getInstance().addActivity(this);
        loadingDialog = new LoadingDialog(this);
        testPapers = new ArrayList<>();

        requestUrl = ApiEndpoints.apiAppBaseUrl
                + "class.ashx";
        examId = (String) SpUtils.get(this, "examId", "");
        subjectNames = new ArrayList<>();
        subjectIds = new ArrayList<>();
        toast = new CustomToast(this);

        popupAdapter = new StringListAdapter(this,
                android.R.layout.simple_list_item_1, subjectNames);
        // Inflated before initViews, since initViews builds the PopupWindow from this view and
        // looks up its list and close text.
        popupView = View.inflate(this, R.layout.activity_zhenti_popwindown,
                null);

        examType = getIntent().getStringExtra("type");
        tagId = getIntent().getStringExtra("TagID");
        sourceType = getIntent().getIntExtra("typeid", 0);

        // An empty string keeps the later examType.contains checks, the title and the adapter away
        // from a null value.
        if (TextUtils.isEmpty(examType)) {
            examType = "";
        }
        paperAdapter = new TestPaperAdapter2(this, testPapers, examType);
        buyDescWebView = (WebView) findViewById(R.id.buy_shuomin);

        initViews();
        // Requests the exam's level-1 subjects; the reply fills the subject lists in the MSG_START
        // case.
        new HttpTask(AppUtils.getAppContext(), handler, ApiEndpoints.coreApiBaseUrl + "Category/GetSubjects?id=" + examId + "&level=1", MSG_START).execute();
        // Both dialogs are built after initViews; the listeners set there reach them only when
        // tapped, by which time they exist.
        unlockDialog = new LoadingDialog2(this, 2);
        deletePromptDialog = new LoadingDialog2(this, 1);

    }

    private ImageView titleMoreIcon;
    private ImageView titleBackIcon;

    /**
     * Builds the title bar and popup, wires every click and refresh listener, and hides the buy
     * bar until a list reply says the papers are not bought.
     */
    private void initViews() {
        titleBar = new TitleBar(this);
        titleBar.setTitle(examType);

        titleMoreIcon = titleBar.showRightImage();
        titleMoreIcon.setImageResource(R.mipmap.title_more);
        titleMoreIcon.setOnClickListener(this);

        titleBackIcon = titleBar.showBackButton();
        popupWindow = new PopupWindow(popupView, LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        // Fills yearNames before the year button can open the popup.
        initYearOptions();

        subjectButton = (Button) findViewById(R.id.subject);
        yearButton = (Button) findViewById(R.id.year);
        refreshListView = (PullToRefreshListView) findViewById(R.id.zhenti_news_lv);
        subjectListView = (ListView) popupView.findViewById(R.id.zhenti_lv);
        closeText = (TextView) popupView.findViewById(R.id.zhenti_tv2);

        titleBackIcon.setOnClickListener(this);
        subjectButton.setOnClickListener(this);
        yearButton.setOnClickListener(this);
        closeText.setOnClickListener(this);

        subjectListView.setAdapter(popupAdapter);

        // Read once and captured by the listeners below, so pull-to-refresh and the buy icon keep
        // using the subject stored when the screen was created.
        final String subjectId = (String) SpUtils.get(this, "subjectId", "");

        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> listViewPullToRefreshBase) {
                // Resetting to page 1 with a fresh list makes the reply replace the papers instead
                // of appending to them.
                pageIndex = 1;
                testPapers = new ArrayList<>();
                String label = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
                refreshListView.setLastUpdatedLabel(label);
                if (sourceType == 0) {
                    loadPapers(subjectId);
                } else {
                    String itemId = getIntent().getStringExtra("id");
                    loadPapers(itemId);
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> listViewPullToRefreshBase) {
                // Incremented before the request, so the reply sees pageIndex above 1 and appends:
                // after page 1 with 10 papers, pull-up asks for page 2 and the list grows to 20.
                pageIndex++;
                AppUtils.setRefreshTime(refreshListView);
                // While a popup choice is in force, later pages keep the same subject and year
                // filter.
                if (selectionActive) {
                    loadPageForSelection(subjectIndex);
                } else if (sourceType == 0) {
                    loadPapers(subjectId);
                } else {
                    String itemId = getIntent().getStringExtra("id");
                    loadPapers(itemId);
                }
            }
        });
        ListView listView = refreshListView.getRefreshableView();
        listView.setAdapter(paperAdapter);
        refreshListView.setPullLoadEnabled(true);
        refreshListView.setPullRefreshEnabled(true);

        listView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                LogUtils.log("购买：：" + String.valueOf(isBuy));

                if (isBuy) {
                    Boolean isParticipant = (Boolean) SpUtils.get(
                            AppUtils.getAppContext(), "IsVisitor", false);
                    // Kept so the deletePromptDialog path can continue with this paper from
                    // onClick.
                    selectedPaper = testPapers.get(position);
                    // A visitor tapping a paper with UnlockWay 0, 4 or any other value outside 1
                    // to 3 sees the prompt first; its close view is routed to onClick, which acts
                    // on that view's id.
                    if (isParticipant && (testPapers.get(position).UnlockWay != 3)
                            && (testPapers.get(position).UnlockWay != 1)
                            && (testPapers.get(position).UnlockWay != 2)) {
                        deletePromptDialog.showDialog();
                        deletePromptDialog.getCloseView().setOnClickListener(ZhentiActivity.this);
                    } else {
                        onPaperSelected(testPapers.get(position));
                    }
                } else {
                    // The papers are not bought, so any tap offers the purchase dialog, whose
                    // buttons are handled in onClick.
                    showConfirmDialog();
                }
            }
        });

        //处理 popWindow 选择学科年份
        subjectListView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Clears old results and starts again from page 1, so the reply to the new filter
                // replaces the list.
                AppUtils.dismissDialog(loadingDialog);
                if (testPapers != null) {
                    testPapers.clear();
                }
                pageIndex = 1;

                // The same popup serves both buttons; isSubjectMode, set by the button that opened
                // it, decides which index and label change.
                if (isSubjectMode) {
                    subjectIndex = position;
                    subjectButton.setText(subjectNames.get(position));
                } else {
                    yearIndex = position;
                    yearButton.setText(yearNames.get(position));
                }
                // loadPageForSelection reads the subjectIndex and yearIndex fields rather than its
                // argument, so the subject and the year filters apply together, whichever one was
                // just changed.
                selectionActive = true;
                loadPageForSelection(position);
            }
        });
        // 底部 buy
        buyLayout = (RelativeLayout) findViewById(R.id.buy_zhenti);
        emptyText = (TextView) findViewById(R.id.fragment_zhenti);
        buyText = (TextView) findViewById(R.id.tv_buy_zhenti);
        buyIcon = (ImageView) findViewById(R.id.iv_buy_zhenti);
        // Stays hidden until a MSG_GET_PAPERLIST reply reports IsBuy false.
        buyLayout.setVisibility(View.GONE);
        buyText.setText(examType);
        buyIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                openEstimateBuy(subjectId);
            }
        });
    }

    /**
     * Visitors only get the unlock dialog; other users open EstimateBuyActivity with type "2", the
     * subject or item id, and a title of the subject name, two spaces and examType.
     */
    private void openEstimateBuy(String subjectId) {
        Boolean isParticipants = (Boolean) SpUtils.get(AppUtils.getAppContext(), "IsVisitor", false);
        if (isParticipants) {
            unlockDialog.showDialog();
        } else {
            unlockDialog.dismissDialog();
            Intent intent = new Intent(this, EstimateBuyActivity.class);
            intent.putExtra("type", "2");
            String title;
            // Mirrors the sourceType rule used for loading: the stored subject and its stored
            // name, or the intent's id and title.
            if (sourceType == 0) {
                intent.putExtra("id", subjectId);
                String subjectName = (String) SpUtils.get(
                        AppUtils.getAppContext(), "subjectName", "");
                title = subjectName;
            } else {
                intent.putExtra("id", getIntent().getStringExtra("id"));
                String oldTitle = getIntent().getStringExtra("title");
                title = oldTitle;
            }

            intent.putExtra("TagID", tagId);
            intent.putExtra("title", title + "  " + examType);
            startActivity(intent);
        }
    }

    /**
     * Requests one page of papers for the given subject without a year filter; the reply is
     * handled by the MSG_GET_PAPERLIST case, which also hides the loading dialog shown here.
     */
    private void loadPapers(String subjectId) {
        // Cleared so that a later pull-up goes back through this method instead of the popup
        // filter.
        selectionActive = false;
        loadingDialog.show();
        userName = (String) SpUtils.get(AppUtils.getAppContext(), "username",
                "");
        String paperType = "";
        String requestString = ApiEndpoints.tikuApiBaseUrl
                + "TestPaper/GetPage";
        LogUtils.log("ZhentiActivity 试卷类型:" + examType);
        // paperType is "0" when examType contains "历年", "1" when it contains "模拟", and stays empty
        // otherwise; in both named cases the description view is hidden until a reply with a
        // description shows it again.
        if (examType.contains("历年")) {
            paperType = "0";
            buyDescWebView.setVisibility(View.GONE);
        } else if (examType.contains("模拟")) {
            paperType = "1";
            buyDescWebView.setVisibility(View.GONE);
        }
        try {
            // Kept so the current subject is known after the request is built.
            currentSubjectId = subjectId;
            Gson gson = new Gson();
            LinianSubmit.LinianInfo linianInfo = null;
            LinianSubmit submit = null;
            LinianSubmit.LinianQuery linianQuery = new LinianSubmit.LinianQuery();
            LinianSubmit.LinianPageInfo pageInfo = null;
            linianQuery.examID = "" + examId;
            linianQuery.subjectID = currentSubjectId;
            if ("1".equals("2")) {
                linianQuery.ApplicationID = "11111111-1111-1111-1111-111111111111";
            } else if ("1".equals("1")) {
                linianQuery.ApplicationID = "YOUR_APPLICATION_ID";
            }
            linianQuery.paperType = paperType;
            linianQuery.UserName = userName;
            linianQuery.TagID = tagId;
            linianQuery.TagIsDelete = false;
            linianQuery.SysClassId = AppUtils.getAppId();
            // Page size "10" and the page number travel as strings; the query and page info are
            // nested into LinianInfo and then LinianSubmit before Gson serializes them.
            pageInfo = new LinianSubmit.LinianPageInfo("10", "" + pageIndex);
            linianInfo = new LinianSubmit.LinianInfo(linianQuery, pageInfo);
            submit = new LinianSubmit(linianInfo);
            String requestJson = gson.toJson(submit);
            LogUtils.log("username:" + userName);
            LogUtils.log("试卷json:" + requestJson);
            // The reply comes back on handler with MSG_GET_PAPERLIST.
            HttpTask task = new HttpTask(AppUtils.getAppContext(), handler, requestString,
                    requestJson, MSG_GET_PAPERLIST);
            task.execute();
            // Closes the subject or year popup if it is open, since the new request replaces what
            // it was filtering.
            if (popupWindow != null) {
                popupWindow.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private TestPaper selectedPaper;
    private UnlockWeiXinBean weixinUnlock;

    @Override
    protected void onResume() {
        super.onResume();
        StatService.onPageStart(this, examType);
        // Every return to the screen, including the first start right after onCreate, reloads from
        // page 1, so changes made on the detail or purchase screens show up.
        pageIndex = 1;
        userName = (String) SpUtils.get(AppUtils.getAppContext(), "username",
                "");
        if (sourceType == 0) {
            loadPapers((String) SpUtils.get(this, "subjectId", ""));
        } else {
            loadPapers(getIntent().getStringExtra("id"));
        }
        ServerRequests.shareUnlockChapter(this, 1, 2);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with onPageStart in onResume under the same page name, examType.
        StatService.onPageEnd(this, examType);
    }

    /**
     * "全部" is entry 0 and the default; loadPageForSelection sends no year when it is selected, and
     * any other entry is sent as the year string.
     */
    private void initYearOptions() {
        yearNames.add("全部");
        yearNames.add("2017");
        yearNames.add("2015");
        yearNames.add("2014");
        yearNames.add("2013");
        yearNames.add("2012");
        yearNames.add("2011");
        yearNames.add("2009");
        yearNames.add("2010");
        yearIndex = 0;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Back button closes this screen.
            case R.id.imageview_title_back:   //返回
                finish();
                break;
            case R.id.imageView_title_right:  //分享
                String sign = (String) SpUtils.get(AppUtils.getAppContext(),
                        "sign", "");
                ShareDialog shareDialog = null;
                // A non-empty tagId picks the tag share channel; otherwise the default channel is
                // used.
                if (!TextUtils.isEmpty(tagId)) {
                    shareDialog = new ShareDialog(this, AppConstants.TAG_SHARE_CHANNEL);
                } else {
                    shareDialog = new ShareDialog(this, AppConstants.DEFAULT_SHARE_CHANNEL);
                }
                // paperType 0 is used when examType contains "历年"; every other examType, not only
                // "模拟", shares with paperType 1.
                if (examType.contains("历年")) {
                    String shareUrl = ApiEndpoints.zhuntikuBaseUrl + "http://wap.exam.example/TikuPaper?paperType=0&sign=" + AppUtils.getExamSign();
                    shareDialog.show(titleMoreIcon, shareUrl, 0);
                } else {
                    String shareUrl = ApiEndpoints.zhuntikuBaseUrl + "http://wap.exam.example/TikuPaper?paperType=1&sign=" + AppUtils.getExamSign();
                    shareDialog.show(titleMoreIcon, shareUrl, 1);
                }
                break;
            // The following three cases come from the login prompt built in showLoginPrompt.
            case R.id.btn_login:
                dialog.dismiss();
                startActivity(new Intent(AppUtils.getAppContext(), Activity_Login.class));
                break;
            // Continues the visitor path started in the list item click, using the paper stored in
            // selectedPaper then.
            case R.id.img_delectprompt:
                deletePromptDialog.dismiss();
                pendingAction = 2;
                onPaperSelected(selectedPaper);

                break;
            case R.id.btn_perfect:   //完善资料
                dialog.dismiss();
                Intent intent = new Intent(AppUtils.getAppContext(),
                        GetBackPassActivity.class);
                intent.putExtra("type", "1");
                startActivity(intent);
                break;
            // Cancel and submit come from showConfirmDialog; submit re-reads the stored subject
            // and opens the purchase flow.
            case R.id.bugjinp_cancel:
                dialog.dismiss();
                break;
            case R.id.bugjinp_submit:    //购买提交
                dialog.dismiss();
                String subjectId = (String) SpUtils.get(this, "subjectId", "");
                openEstimateBuy(subjectId);


                break;
            case R.id.zhenti_tv2://取消
                popupWindow.dismiss();
                break;
            // Subjects and years share one adapter and popup; updateItems swaps in the chosen list
            // along with its current index before the popup opens.
            case R.id.subject:  //选择科目
                isSubjectMode = true;
                popupAdapter.updateItems(subjectNames, subjectIndex);
                showSubjectPopup();

                break;
            case R.id.year:  //选择年份
                isSubjectMode = false;
                popupAdapter.updateItems(yearNames, yearIndex);
                showSubjectPopup();

                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.log("分享 SelectCourse fragment onActivityResult");
        // Passes the result on to the share SDK, which needs it to deliver share callbacks such as
        // those set up in sharePaper.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Opens the shared popup below the title view with a translucent background; update() is
     * needed so the focus and outside-touch settings made after showing take effect on the open
     * window.
     */
    private void showSubjectPopup() {
        popupAdapter.notifyDataSetChanged();
        popupWindow.setBackgroundDrawable(new ColorDrawable(0xb0f7f7f7));
        popupWindow.showAsDropDown(findViewById(R.id.zhenti_title));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.update();
    }

    /**
     * Like loadPapers, but takes the subject from subjectIds at subjectIndex and adds the year at
     * yearIndex; it leaves selectionActive, the loading dialog and the description view untouched.
     */
    public void loadPageForSelection(int position) {
        String paperType = "";
        String requestString = ApiEndpoints.tikuApiBaseUrl
                + "TestPaper/GetPage";
        LogUtils.log("ZhentiActivity 试卷类型:" + examType);
        if (examType.contains("历年")) {
            paperType = "0";
        } else if (examType.contains("模拟")) {
            paperType = "1";
        }

        try {
            // If MSG_START has not filled subjectIds yet, get throws and the catch below prints
            // it, so no request is sent.
            currentSubjectId = "" + subjectIds.get(subjectIndex);
            Gson gson = new Gson();
            LinianSubmit.LinianInfo linianInfo = null;
            LinianSubmit submit = null;
            LinianSubmit.LinianQuery linianQuery = new LinianSubmit.LinianQuery();
            LinianSubmit.LinianPageInfo pageInfo = null;
            linianQuery.examID = "" + examId;
            linianQuery.subjectID = "" + subjectIds.get(subjectIndex);

            // Example: yearIndex 2 sends year "2015"; yearIndex 0 ("全部") leaves year unset, so
            // every year is requested.
            if (!yearNames.get(yearIndex).equals("全部")) {
                linianQuery.year = yearNames.get(yearIndex);
            }

            linianQuery.paperType = paperType;
            // Uses the userName last read by onResume, loadPapers or onPaperSelected; this method
            // does not read it again.
            LogUtils.log("username:" + userName);
            linianQuery.UserName = userName;
            linianQuery.TagID = tagId;
            linianQuery.TagIsDelete = false;
            linianQuery.SysClassId = AppUtils.getAppId();
            if ("1".equals("2")) {
                linianQuery.ApplicationID = "11111111-1111-1111-1111-111111111111";
            } else if ("1".equals("1")) {
                linianQuery.ApplicationID = "YOUR_APPLICATION_ID";
            }
            pageInfo = new LinianSubmit.LinianPageInfo("10", "" + pageIndex);
            linianInfo = new LinianSubmit.LinianInfo(linianQuery, pageInfo);
            submit = new LinianSubmit(linianInfo);
            String requestJson = gson.toJson(submit);
            HttpTask task = new HttpTask(AppUtils.getAppContext(), handler, requestString,
                    requestJson, MSG_GET_PAPERLIST);
            task.execute();
            if (popupWindow != null) {
                popupWindow.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 登录/完善资料提示弹框
     */
    protected void showLoginPrompt() {
        // Its buttons and close icon route to onClick; the close icon is tinted with the theme
        // color, and the dialog field is replaced, so onClick dismisses whichever dialog was built
        // last.
        View view = LayoutInflater.from(AppUtils.getAppContext()).inflate(
                R.layout.dialogload_prompt, null);
        view.findViewById(R.id.btn_perfect).setOnClickListener(this);
        view.findViewById(R.id.btn_login).setOnClickListener(this);
        deleteIcon = (ImageView) view.findViewById(R.id.img_delectprompt);
        deleteIcon.setOnClickListener(this);
        deleteIcon.setImageDrawable(AppUtils.tintDrawable(AppUtils.getDrawable2(R.mipmap.prompt_delect), R.attr.colorTheme));
        dialog = new ViewDialog(this, R.style.customDialog, view);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * Dispatches on UnlockWay: 0 opens the paper, 1 and 2 show share and reply unlock dialogs, 3
     * starts an order, 4 shows the WeChat unlock dialog or opens the paper directly; other values
     * do nothing.
     */
    public void onPaperSelected(TestPaper paper) {
        String subjectId = (String) SpUtils.get(AppUtils.getAppContext(), "subjectId", "");
        String sign = (String) SpUtils.get(AppUtils.getAppContext(), "sign", "");
        userName = (String) SpUtils.get(AppUtils.getAppContext(), "username", "");
        if (paper.UnlockWay == 0) {// 免费，进详情
            openTestDetail(paper);
        } else if (paper.UnlockWay == 1) {// 分享解锁
            UnlockDialog unlockPromptDialog = new UnlockDialog(this,
                    1,
                    2,
                    handler);
            unlockPromptDialog.show();
        } else if (paper.UnlockWay == 2) {// 回复解锁
            UnlockDialog dialog = new UnlockDialog(this,
                    2,
                    2,
                    handler);
            // The paper id goes into a static field of UnlockDialog before show, so the most
            // recently set paper is the one the dialog sees.
            UnlockDialog.shareId = paper.ID;
            dialog.show();
        } else if (paper.UnlockWay == 3) {// 购买
            /********
             * 访客的购买提示
             **********/
            Boolean isParticipant = (Boolean) SpUtils.get(AppUtils.getAppContext(),
                    "IsVisitor", false);
            // Visitors get the unlock dialog instead of an order request.
            if (isParticipant) {
                unlockDialog.showDialog();
            } else {
                userName = (String) SpUtils.get(AppUtils.getAppContext(), "username", "");
                LogUtils.log("username:" + userName);
                unlockDialog.dismissDialog();
                // The loading dialog shown here is hidden in the MSG_BUY_CALLBACK case.
                loadingDialog.show();
                String requestUrl = ApiEndpoints.tikuApiBaseUrl + "TestPaper/BuyDeal";
                FrequencyPurchaseBean frequencyPurchaseBean = new FrequencyPurchaseBean();
                FrequencyPurchaseBean.FrequencyPurchaseBeanData data = new FrequencyPurchaseBean.FrequencyPurchaseBeanData();
                data.username = userName;
                // Fixed product and unlock type values sent with the paper id to BuyDeal; the
                // reply comes back as MSG_BUY_CALLBACK.
                data.ProductsType = 10;
                data.UnlockType = 1;
                data.Id = paper.ID;
                frequencyPurchaseBean.Data = data;
                String dataJson = new Gson().toJson(frequencyPurchaseBean);
                LogUtils.log("章节课数据:" + dataJson);
                HttpTask httpTask = new HttpTask(AppUtils.getAppContext(), handler, requestUrl, dataJson, MSG_BUY_CALLBACK);
                httpTask.execute();
            }
        } else if (paper.UnlockWay == 4) {// 微信解锁
            // weixinUnlock comes from the last successful list reply; without a WeChat value
            // there, the paper opens as if free.
            if (weixinUnlock != null
                    && !TextUtils.isEmpty(weixinUnlock.Weixin)) {
                UnlockDialog dialog = new UnlockDialog(this,
                        4,
                        2,
                        handler);
                dialog.setWeixin(weixinUnlock.Weixin);
                UnlockDialog.shareId = paper.ID;
                dialog.show();
                LogUtils.log("选择的id：：" + paper.ID);

            } else { // 直接免费
                openTestDetail(paper);
            }
        }
    }

    /**
     * Created on the main thread during construction, so every HttpTask and UnlockDialog reply
     * given this handler runs on the UI thread and may touch views directly.
     */
    public Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_START: {
                    // the exam's subjects for the 科目 popup; the one in use stays picked
                    subjectIndex = GetSubjectsId.addSubjects((String) msg.obj, subjectNames, subjectIds,
                            (String) SpUtils.get(AppUtils.getAppContext(), "subjectId", ""));
                    break;
                }
                case MSG_GET_PAPERLIST: {
                    // The loading dialog from loadPapers is dismissed whatever the outcome below.
                    AppUtils.dismissDialog(loadingDialog);
                    String result = (String) msg.obj;
                    LogUtils.log("Zhentiacitivity result2:" + result);
                    try {
                        TestBean testBean = new Gson().fromJson(result,
                                TestBean.class);
                        if (testBean.ResultCode == 0) {
                            weixinUnlock = testBean.UnlockWeiXin;
                            // The buy bar is shown only while the server reports the papers as not
                            // bought.
                            if (!testBean.IsBuy) {
                                buyLayout.setVisibility(View.VISIBLE);
                            } else {
                                buyLayout.setVisibility(View.GONE);
                            }
                            isBuy = testBean.IsBuy;
                            //过期类型
                            expiresType = testBean.ExpiresType;
                            // The description is only considered when a tagId was passed in;
                            // otherwise the web view keeps whatever visibility it had.
                            if (!TextUtils.isEmpty(tagId)) {
                                LogUtils.log("描述：" + testBean.Description);
                                if (testBean.Description == null || testBean.Description.equals("")) {
                                    buyDescWebView.setVisibility(View.GONE);
                                } else {
                                    // webview
                                    buyDescWebView.getSettings().setJavaScriptEnabled(true);
                                    // JavaScript is enabled so the page can call the "jo" bridge,
                                    // which resizes the view from its scroll height.
                                    buyDescWebView.addJavascriptInterface(new ScrollHeightBridge(), "jo");
                                    buyDescWebView.setVisibility(View.VISIBLE);
                                    buyDescWebView.setWebViewClient(new WebViewClient() {
                                        @Override
                                        public void onPageFinished(WebView view, String url) {
                                            // Once loaded, the page reports its scroll height as a
                                            // string to ScrollHeightBridge.run.
                                            buyDescWebView.loadUrl("javascript:window.jo.run(document.documentElement.scrollHeight+'');");
                                        }

                                        @Override
                                        public boolean shouldOverrideUrlLoading(WebView view, String url) {
                                            // Returning false lets the WebView load links itself
                                            // instead of handing them to another app.
                                            return false;
                                        }

                                    });
                                    description = testBean.Description;
                                    // The description HTML is passed as is and decoded as UTF-8.
                                    buyDescWebView.loadDataWithBaseURL(null, description, "text/html", "UTF-8", null);
                                    LogUtils.log("content height:" + buyDescWebView.getContentHeight()
                                            + ";measure height:" + buyDescWebView.getMeasuredHeight());
                                }
                            }
                            productsType = testBean.ProductsType;
                            // Page 1 replaces the list with the reply's Data; later pages are
                            // appended, so 10 papers plus a page-2 reply of 10 gives 20.
                            if (pageIndex == 1) {
                                testPapers = testBean.Data;
                            } else {
                                testPapers.addAll(testBean.Data);
                            }
                            // testPapers may now be a different list object, so it is handed to
                            // the adapter together with the bought flag before refreshing.
                            paperAdapter.setPapers(testPapers, testBean.IsBuy);
                            paperAdapter.notifyDataSetChanged();
                            emptyText.setVisibility(View.GONE);
                        } else {
                            // On a non-zero ResultCode, papers already loaded stay on screen; the
                            // empty text appears only when nothing was loaded, for example after a
                            // filter change cleared the list.
                            if (testPapers != null && testPapers.size() > 0) {
                                emptyText.setVisibility(View.GONE);
                            } else {
                                emptyText.setVisibility(View.VISIBLE);
                            }
                            toast.showMessage("暂无数据哦");
                            paperAdapter.notifyDataSetChanged();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (testPapers != null && testPapers.size() > 0) {
                            emptyText.setVisibility(View.GONE);
                        } else {
                            emptyText.setVisibility(View.VISIBLE);
                        }
                        toast.showMessage("暂无数据哦");
                        paperAdapter.notifyDataSetChanged();
                    }
                    // Both refresh states are completed, since this case cannot tell whether
                    // pull-down, pull-up or a plain reload started the request.
                    refreshListView.onPullDownRefreshComplete();
                    refreshListView.onPullUpRefreshComplete();
                    break;
                }
                case MSG_SHOW_PAPER: {
                    // Starts the one-second counter for the paper last stored in selectedPaper.
                    startCountdown(selectedPaper);
                    break;
                }
                // Reply to the UnlockHistory/Insert request from submitUnlockHistory.
                case MSG_SHARE_SUCCESS_RESULT: {
                    String result = (String) msg.obj;
                    LogUtils.log("分享结果：" + result);
                    try {
                        AppointmentInfo appointment = new Gson().fromJson(result,
                                AppointmentInfo.class);
                        if (appointment.ResultCode == 0) {
                            String subjectId = (String) SpUtils.get(AppUtils.getAppContext(),
                                    "subjectId", "");
                            //分享 存服务器 成功刷新列表
                            pageIndex = 1;
                            if (sourceType == 0) {
                                loadPapers(subjectId);
                            } else {
                                loadPapers(getIntent().getStringExtra("id"));
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                }
                case MSG_COUNT_TEN_SECOND: {
                    // While countingDown holds, each tick adds one to elapsedSeconds and schedules
                    // the next tick one second later; onDestroy clears the flag and any pending
                    // tick.
                    if (countingDown) {
                        elapsedSeconds += 1;
                        handler.sendEmptyMessageDelayed(MSG_COUNT_TEN_SECOND, 1000L);
                    }
                    break;
                }
                case MSG_BUY_CALLBACK: {  //购买回调
                    String result = (String) msg.obj;
                    AppUtils.dismissDialog(loadingDialog);
                    LogUtils.log("历年真题购买：" + result);
                    try {
                        EstimateOrderBean orderBean = new Gson().fromJson(result, EstimateOrderBean.class);
                        if (orderBean.ResultCode == 0) {
                            // On success the order data goes to OrderBuyActivity with request code
                            // 100; otherwise the server's message is shown, and a parse failure
                            // shows the network-check text.
                            OrderBuyActivity.start2(ZhentiActivity.this, orderBean.Data, 100);
                        } else {
                            toast.showMessage(orderBean.Message + "");
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        toast.showMessage(AppUtils.getString2(R.string.check_net));
                    }

                    break;
                }
                case MSG_SHARE: {
                    // Shares the paper last stored in selectedPaper.
                    sharePaper(selectedPaper);
                    break;
                }
                case MSG_POINTS_BACK: {
                    String result = (String) msg.obj;
                    LogUtils.log("分享成功：" + result);
                    try {
                        JiFenShareBean share = new Gson().fromJson(result,
                                JiFenShareBean.class);
                        // Only a successful points reply is shown to the user; a failure is just
                        // logged.
                        if (share.ResultCode == 0) {
                            LogUtils.log("充公" + share.Message);
                            toast.showMessage(share.Message + "");
                        } else {
                            LogUtils.log("分享积分返回：" + share.Message);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;
                }
                default:
                    break;
            }
        }
    };
    String description;

    /**
     * Opens the paper's detail screen with examType, tagId and the paper itself as a Serializable
     * extra under "listTestPaper".
     */
    public void openTestDetail(TestPaper paper) {
        Intent intent = new Intent(ZhentiActivity.this, TestDetailActivity.class);
        intent.putExtra("type", examType);
        intent.putExtra("TagID", tagId);
        Bundle bundle = new Bundle();
        bundle.putSerializable("listTestPaper", paper);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Records an unlock of selectedPaper, with its ID and UnlockWay and the current user, at
     * UnlockHistory/Insert; the reply is handled as MSG_SHARE_SUCCESS_RESULT, which reloads the
     * list on success.
     */
    private void submitUnlockHistory() {
        SubmitLockWay.SubmitLockWayData submitData = new SubmitLockWay.SubmitLockWayData();
        SubmitLockWay submitLock = new SubmitLockWay(submitData);
        submitData.ID = selectedPaper.ID;
        submitData.UnlockType = 1;
        submitData.UnlockWay = selectedPaper.UnlockWay;
        submitData.username = userName;
        if ("1".equals("2")) {
            submitData.ApplicationID = "11111111-1111-1111-1111-111111111111";
        } else if ("1".equals("1")) {
            submitData.ApplicationID = "YOUR_APPLICATION_ID";
        }
        LogUtils.log("分享json1：" + new Gson().toJson(submitLock));
        String requestUrl = ApiEndpoints.tikuApiBaseUrl + "UnlockHistory/Insert";
        HttpTask submitUnlockHttpTask = new HttpTask(AppUtils.getAppContext(), handler,
                requestUrl,
                new Gson().toJson(submitLock),
                MSG_SHARE_SUCCESS_RESULT);
        submitUnlockHttpTask.execute();
        // The request JSON was already serialized above, so replacing selectedPaper with an empty
        // paper does not alter what is sent.
        selectedPaper = new TestPaper();
    }

    /**
     * Shares a link built from the subject id, the paper's type and the exam sign; only a
     * successful share records the unlock and reports a points task.
     */
    private void sharePaper(final TestPaper paper) {
        AppUtils.shareByConfig(
                this, "给你推荐一款刷题神器：" + AppUtils.getString2(com.lecloud.skin.R.string.app_name), "给你推荐一款刷题神器，答题听课一步到位，快来试试吧！",
                "http://wap.exam.example/TikuPaper?subjectID=" + AppUtils.getSubjectId() + "&paperType=" + paper.PaperType + "&sign=" + AppUtils.getExamSign(),
                new UMShareListener() {

                    @Override
                    public void onResult(com.umeng.socialize.bean.SHARE_MEDIA platform) {
                        toast.showMessage("分享成功");
                        LogUtils.log("试卷分享成功");
                        // submitUnlockHistory reads selectedPaper, so the shared paper is stored
                        // there first.
                        selectedPaper = paper;
                        submitUnlockHistory();
                        // Reports the finished share task with the username, app id and login
                        // sign; the reply comes back as MSG_POINTS_BACK.
                        String url = ApiEndpoints.apiMvcRootUrl + "JF/JFTaskFinish" +
                                "?username=" + SpUtils.get(ZhentiActivity.this, "username", "") +
                                "&sysclassid=" + AppUtils.getAppId() + "&key=" + AppUtils.getLoginSign() + "&type=share";
                        LogUtils.log("分享成功url::" + url);
                        HttpTask task = new HttpTask(AppUtils.getAppContext(), handler,
                                url, MSG_POINTS_BACK);
                        task.execute();
                    }

                    @Override
                    public void onError(com.umeng.socialize.bean.SHARE_MEDIA platform,
                                        Throwable t) {
                        // Failure and cancel only show a toast and log; nothing is sent to the
                        // server.
                        toast.showMessage("分享失败");
                        LogUtils.log("试卷分享成功");
                        LogUtils.log("分享失败");
                    }

                    @Override
                    public void onCancel(com.umeng.socialize.bean.SHARE_MEDIA platform) {
                        toast.showMessage("分享取消");
                        LogUtils.log("试卷分享成功");
                        LogUtils.log("分享取消");
                    }
                },
                AppConstants.SHARE_PAPER_CONFIG, new String[]{"" + paper.PaperType}
        );
    }

    private int elapsedSeconds = 0;
    private boolean countingDown = false;

    /**
     * Pending ticks are removed before the first new one is queued, so calling this twice restarts
     * the count at 0 instead of running two tick chains that each add a second.
     */
    private void startCountdown(TestPaper selectedPaper) {
        elapsedSeconds = 0;
        countingDown = true;
        this.selectedPaper = selectedPaper;
        handler.removeMessages(MSG_COUNT_TEN_SECOND);
        handler.sendEmptyMessageDelayed(MSG_COUNT_TEN_SECOND, 1000L);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with addActivity in onCreate; stopping the counter and dropping the queued tick
        // keeps the handler from ticking after the activity is gone.
        SysApplication.getInstance().removeActivity(this);
        countingDown = false;
        handler.removeMessages(MSG_COUNT_TEN_SECOND);
    }

    //购买
    private void showConfirmDialog() {
        // Purchase confirmation whose cancel and submit buttons are handled in onClick; it
        // replaces the dialog field, as showLoginPrompt does.
        View view = LayoutInflater.from(AppUtils.getAppContext()).inflate(
                R.layout.jinpan_bugdialog, null);
        view.findViewById(R.id.bugjinp_cancel).setOnClickListener(this);
        view.findViewById(R.id.bugjinp_submit).setOnClickListener(this);
        dialog = new ViewDialog(this, R.style.customDialog, view);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    public int pendingAction = 1;

    @Override
    public void showLoading() {
        // Guarded because a BaseView call may arrive before onCreate has built the dialog.
        if (loadingDialog != null) {
            loadingDialog.showLoading();
        }
    }

    @Override
    public void hideLoading() {
        AppUtils.dismissDialog(loadingDialog);
    }

    @Override
    public void showToast(String message) {
        toast.showMessage(message);
    }

    @Override
    public void showErrorCode(int errorCode) {
        // Only REFRESH_CODE reacts, reloading through loadPapers with the current pageIndex and
        // the same sourceType rule as onResume; other codes are ignored.
        if (errorCode == AppConstants.REFRESH_CODE) {
            if (sourceType == 0) {
                LogUtils.log("正常走了啦啦啦啦啦啦啦啦啦啦");
                loadPapers((String) SpUtils.get(this, "subjectId", ""));
            } else {
                LogUtils.log("订单页面来了");
                loadPapers(getIntent().getStringExtra("id"));
            }
        }
    }

    /**
     * Bridge exposed to the description page as "jo"; it caps the WebView's height once the page
     * reports its scroll height.
     */
    class ScrollHeightBridge {
        @JavascriptInterface
        public void run(final String height) {
            // JavaScript interface methods are called off the UI thread, so the layout change is
            // posted to it.
            ZhentiActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    int contentHeight = Integer.parseInt(height);
                    WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
                    int width = wm.getDefaultDisplay().getWidth();
                    // Example: a reported height of 300 fixes the view at display width by 160 dp;
                    // a height of 120 lets it wrap its content.
                    if (contentHeight > 160) {
                        buyDescWebView.setLayoutParams(new LinearLayout.LayoutParams(width, AppUtils.dpToPx(160.0)));
                    } else {
                        buyDescWebView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                    }
                }
            });
        }
    }
}

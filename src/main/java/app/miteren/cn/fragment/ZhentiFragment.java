/*
 * Shows a pageable list of test papers for one subject, here past-year papers because typeName is
 * fixed to 历年真题, and lets the user filter by subject and year, open papers, and unlock or buy
 * locked ones. Requests are built as Gson JSON in requestPapers or requestPageByIndex and sent
 * through HttpTask, and each response comes back to the handler under the numeric code given to
 * that task. The handler parses the response and updates papers, the adapter and the visible
 * layouts. pageIndex, papers, filtered, subjectIndex, yearIndex and selectedPaper are shared
 * between these paths, so a page-1 reset must set pageIndex before the request is sent. Reloads
 * start from pull-to-refresh, from becoming visible, from onResume when
 * AppConstants.paperVisibleState is 2, and from an RxBus event.
 */
package app.miteren.cn.fragment;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.miteren.cn.PullToRefresh.PullToRefreshBase;
import app.miteren.cn.PullToRefresh.PullToRefreshListView;
import app.miteren.cn.activity.Activity_Login;
import app.miteren.cn.activity.EstimateBuyActivity;
import app.miteren.cn.activity.GetBackPassActivity;
import app.miteren.cn.activity.OrderBuyActivity;
import app.miteren.cn.activity.TestDetailActivity;
import app.miteren.cn.adapter.StringListAdapter;
import app.miteren.cn.adapter.TestPaperAdapter2;
import app.miteren.cn.bean.AppointmentInfo;
import app.miteren.cn.bean.EstimateOrderBean;
import app.miteren.cn.bean.FrequencyPurchaseBean;
import app.miteren.cn.bean.GetSubjectsId;
import app.miteren.cn.bean.JiFenShareBean;
import app.miteren.cn.bean.LinianSubmit;
import app.miteren.cn.bean.SubmitLockWay;
import app.miteren.cn.bean.TestBean;
import app.miteren.cn.bean.TestPaper;
import app.miteren.cn.titlebar.TitleBar;
import app.miteren.cn.utils.ApiEndpoints;
import app.miteren.cn.utils.AppConstants;
import app.miteren.cn.utils.AppUtils;
import app.miteren.cn.utils.CustomToast;
import app.miteren.cn.utils.HttpTask;
import app.miteren.cn.utils.LoadingDialog;
import app.miteren.cn.utils.LoadingDialog2;
import app.miteren.cn.utils.LogUtils;
import app.miteren.cn.utils.RxBus;
import app.miteren.cn.utils.ShareDialog;
import app.miteren.cn.utils.SpUtils;
import app.miteren.cn.utils.UnlockDialog;
import app.miteren.cn.view.ViewDialog;

import cn.miteren.sjjuzhentiku.R;

import com.baidu.mobstat.StatService;
import com.google.gson.Gson;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Also serves as the click listener for its own buttons and for the buttons inside the dialogs it
 * inflates, so onClick tells them apart only by view id.
 */
public class ZhentiFragment extends Fragment implements View.OnClickListener {
    private PullToRefreshListView listView;
    /**
     * Position in subjectIds and subjectNames. It is set from the subject-list response and from
     * popup picks, and requestPageByIndex reads it to choose the subject.
     */
    public int subjectIndex = 0;
    /**
     * Position in years. Index 0 is "全部", which sends no year in the filtered query.
     */
    public int yearIndex;
    private String classUrl;
    private ListView popupList;
    private TextView popupTitle;
    private PopupWindow popup;
    /**
     * subjectIds and subjectNames are filled together by GetSubjectsId.addSubjects and are read
     * with the same index, so they must stay the same length and order.
     */
    private List<String> subjectIds;
    private List<String> subjectNames;
    private TestPaperAdapter2 paperAdapter;
    private StringListAdapter popupAdapter;
    /**
     * Papers loaded so far. A page-1 response replaces the list and later pages are appended, so
     * the list grows by at most ten papers per pull-up.
     */
    private List<TestPaper> papers;
    private LoadingDialog loadingDialog;
    private Button subjectButton;
    private Button yearButton;
    private CustomToast toast;
    // user name
    private String username;
    private String subjectId;
    private String examId;
    /**
     * Tells the shared popup's item handler whether the list shows subjects (true) or years
     * (false).
     */
    private boolean subjectMode = true;
    /**
     * Set to true by requestPageByIndex and to false by requestPapers. Pull-up reads it so that a
     * year or subject filter carries over to the next pages instead of falling back to the
     * unfiltered query.
     */
    private boolean filtered = false;
    /**
     * Both request builders derive paperType from this text: containing 历年 gives "0" and
     * containing 模拟 gives "1". It also becomes the title, the buy-bar text and part of the
     * purchase title.
     */
    private String typeName = "历年真题";
    /**
     * Message codes for the handler. The switch matches typeOne by name and the others by equal
     * literal values, so a changed value here must also be changed in the case labels.
     */
    private final int typeOne = 1;
    private final int typeTwo = 2;
    private final int typeThree = 3;
    private final int typeFour = 4;
    private final int typeFive = 5;
    private final int typeSix = 6;
    private final int typeSeven = 7;
    private final int typeEight = 8;
    /**
     * One-based page number, sent as a string with a fixed page size of "10".
     */
    public int pageIndex = 1;
    private RelativeLayout buyLayout;
    private TextView buyText;
    private ImageView buyIcon;
    /**
     * Taken from the intent extra "TagID". When non-empty, the page response's Description is
     * rendered in descWebView and the share dialog uses the tag-paper share type.
     */
    private String tagId;
    private View popupView;
    /**
     * Buy flag from the last successful page response. It stays null until the first such
     * response, and the list item handler unboxes it.
     */
    private Boolean isBuy;
    private int expiresType;
    private Integer productsType;
    private WebView descWebView;
    private ViewDialog dialog;
    private LoadingDialog2 visitorDialog;
    private LoadingDialog2 unlockPromptDialog;
    public List<String> years= new ArrayList<>();
    private ImageView deletePromptImage;
    /**
     * Intent extra "typeid", 0 by default. With 0 the subject id comes from the "subjectId"
     * preference, otherwise it comes from the intent extra "id".
     */
    private int typeId;
    private ImageView titleRightImage;
    /**
     * Paper currently being unlocked. It is set on item click, by startPolling and by a successful
     * share. submitUnlock sends its ID and then replaces it with an empty TestPaper.
     */
    private TestPaper selectedPaper;
    private TitleBar titleBar;
    private ImageView backButton;
    private Spanned spannedText;

    /**
     * Records visibility for the RxBus handler and reloads page 1 only after the view exists,
     * because the request touches views that onCreateView creates.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // 如果getView()==null会报错
        userVisible = isVisibleToUser;
        if (this.getView() != null && isVisibleToUser) {
            pageIndex = 1;
            if (typeId == 0) {
                requestPapers((String) SpUtils.get(getActivity(), "subjectId", ""));
            } else {
                requestPapers(getActivity().getIntent().getStringExtra("id"));
            }
        }
    }

    private boolean userVisible;
    /**
     * A Handler created with no arguments at field initialisation is bound to the creating
     * thread's looper, here the main thread, so every branch may touch views directly.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case typeOne:
                    // the exam's subjects for the 科目 popup; the one in use stays picked
                    subjectIndex = GetSubjectsId.addSubjects((String) msg.obj, subjectNames, subjectIds,
                            (String) SpUtils.get(AppUtils.getAppContext(), "subjectId", ""));
                    break;
                // Page response from either paper request. It parses the JSON into TestBean, where
                // ResultCode 0 means success.
                case 2:
                    AppUtils.dismissDialog(loadingDialog);
                    String result2 = (String) msg.obj;
                    LogUtils.log("Zhentiacitivity result2:" + result2);
                    try {
                        Gson gson = new Gson();
                        TestBean testBean = gson.fromJson(result2, TestBean.class);
                        if (testBean.ResultCode == 0) {
                            // The buy bar is shown only while the account has not bought this
                            // paper set.
                            if (!testBean.IsBuy) {
                                buyLayout.setVisibility(View.VISIBLE);
                            } else {
                                buyLayout.setVisibility(View.GONE);
                            }
                            isBuy = testBean.IsBuy;
                            expiresType = testBean.ExpiresType;
                            if (!TextUtils.isEmpty(tagId)) {
                                LogUtils.log("描述：" + testBean.Description);
                                if (testBean.Description != null && !testBean.Description.equals("")) {
                                    // JavaScript and the "jo" bridge are needed so that
                                    // onPageFinished can pass the document's scrollHeight to
                                    // HeightBridge.run, which then sizes the view.
                                    descWebView.getSettings().setJavaScriptEnabled(true);
                                    descWebView.addJavascriptInterface(new HeightBridge(), "jo");
                                    descWebView.setVisibility(View.VISIBLE);
                                    descWebView.setWebViewClient(new WebViewClient() {
                                        @Override
                                        public boolean shouldOverrideUrlLoading(WebView view, String url) {
                                            return false;
                                        }

                                        @Override
                                        public void onPageFinished(WebView view, String url) {
                                            descWebView.loadUrl("javascript:window.jo.run(document.documentElement.scrollHeight+'');");
                                        }
                                    });
                                    description = testBean.Description;
                                    descWebView.loadDataWithBaseURL(null, description, "text/html", "UTF-8", null);
                                    LogUtils.log("content height:" + descWebView.getContentHeight() + ";measure height:" + descWebView.getMeasuredHeight());
                                } else {
                                    descWebView.setVisibility(View.GONE);
                                }
                            }
                            productsType = testBean.ProductsType;
                            // On page 1 the list is replaced, otherwise it is appended. For
                            // example, if page 1 returns ten papers, pull-up sets pageIndex to 2
                            // and the next ten are added, giving twenty rows.
                            if (pageIndex == 1) {
                                papers = testBean.Data;
                            } else {
                                papers.addAll(testBean.Data);
                            }
                            paperAdapter.setPapers(papers, testBean.IsBuy);
                            paperAdapter.notifyDataSetChanged();
                            listLayout.setVisibility(View.VISIBLE);
                            emptyText.setVisibility(View.GONE);

                        } else {
                            if (papers.size() == 0) {
                                LogUtils.log("======0");
                                listLayout.setVisibility(View.GONE);
                                emptyText.setVisibility(View.VISIBLE);
                            }
                            toast.showMessage("暂无数据哦");
                            paperAdapter.setPapers(papers, testBean.IsBuy);
                            paperAdapter.notifyDataSetChanged();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        toast.showMessage("暂无数据哦");
                        listLayout.setVisibility(View.GONE);
                        emptyText.setVisibility(View.VISIBLE);
                        paperAdapter.notifyDataSetChanged();
                    }
                    // Both refresh indicators are completed on every outcome so that neither
                    // spinner keeps running.
                    listView.onPullDownRefreshComplete();
                    listView.onPullUpRefreshComplete();
                    break;
                // Response to the unlock record from submitUnlock. On success, page 1 is reloaded
                // with the preference subject so that the unlocked paper's new state appears. This
                // path reads the preference even when typeId is non-zero.
                case 3:
                    String result3 = (String) msg.obj;
                    LogUtils.log("分享结果：" + result3);
                    try {
                        Gson gson = new Gson();
                        AppointmentInfo inf = gson.fromJson(result3, AppointmentInfo.class);
                        int resultCode = inf.ResultCode;
                        if (resultCode == 0) {
                            String subjectId = (String) SpUtils.get(AppUtils.getAppContext(), "subjectId", "");
                            pageIndex = 1;
                            requestPapers(subjectId);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // Polling tick. While polling is true, each tick adds one to pollCount and
                // schedules the next tick one second later, so pollCount roughly counts seconds
                // since startPolling.
                case 4:
                    if (polling) {
                        pollCount++;
                        handler.sendEmptyMessageDelayed(4, 1000);
                    }
                    break;
                // Response to the BuyDeal purchase request from openPaper. On success it opens
                // OrderBuyActivity with the returned data and request code 100, otherwise it shows
                // the server's message.
                case 5:
                    AppUtils.dismissDialog(loadingDialog);
                    String result5 = (String) msg.obj;
                    LogUtils.log("历年真题购买：" + result5);
                    try {
                        Gson gson = new Gson();
                        EstimateOrderBean estimate2 = gson.fromJson(result5, EstimateOrderBean.class);
                        if (estimate2.ResultCode == 0) {
                            OrderBuyActivity.start2(getActivity(), estimate2.Data, 100);
                        } else {
                            toast.showMessage("" + estimate2.Message);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        toast.showMessage(AppUtils.getString2(R.string.check_net));
                    }
                    break;
                // Codes 6 and 7 carry no payload and act on selectedPaper. Code 6 starts the timed
                // unlock and code 7 starts a share.
                case 6:
                    startPolling(selectedPaper);
                    break;
                case 7:
                    sharePaper(selectedPaper);
                    break;
                // Response to the points-task call made after a successful share. The server
                // message is shown only on ResultCode 0.
                case 8:
                    String result8 = (String) msg.obj;
                    LogUtils.log("分享成功：" + result8);
                    try {
                        Gson gson = new Gson();
                        JiFenShareBean share = gson.fromJson(result8, JiFenShareBean.class);
                        if (share.ResultCode == 0) {
                            LogUtils.log("充公" + share.Message);
                            toast.showMessage("" + share.Message);
                        } else {
                            LogUtils.log("分享积分返回：" + share.Message);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };
    String description;
    private LinearLayout listLayout;
    private TextView emptyText;
    private Subscription subscription;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so layout parameters on the root element are not applied from
        // a container.
        View view = inflater.inflate(R.layout.activity_zhenti_news, null);
        loadingDialog = new LoadingDialog(getActivity());
        papers = new ArrayList<TestPaper>();
        classUrl = ApiEndpoints.apiAppBaseUrl + "class.ashx";
        // Read once here. A later change to the "examId" preference reaches requests only after
        // the view is recreated.
        examId = (String) SpUtils.get(getActivity(), "examId", "");

        subjectNames = new ArrayList<String>();
        subjectIds = new ArrayList<String>();
        toast = new CustomToast(getActivity());
        // 弹出的list的adapter
        popupAdapter = new StringListAdapter(getActivity(), android.R.layout.simple_list_item_1, subjectNames);
        // Must be inflated before initViews, which builds the PopupWindow around this view and
        // looks up the popup list inside it.
        popupView = View.inflate(getActivity(), R.layout.activity_zhenti_popwindown, null);
        tagId = getActivity().getIntent().getStringExtra("TagID");
        typeId = getActivity().getIntent().getIntExtra("typeid", 0);

        // Created before initViews because initViews attaches this adapter to the list.
        paperAdapter = new TestPaperAdapter2(getActivity(), papers, typeName);
        descWebView = (WebView) view.findViewById(R.id.buy_shuomin);
        initViews(view);
        // Loads the exam's level-1 subjects. The response arrives as code 1 and fills subjectNames
        // and subjectIds.
        new HttpTask(AppUtils.getAppContext(), handler, ApiEndpoints.coreApiBaseUrl + "Category/GetSubjects?id=" + examId + "&level=1", typeOne).execute();
        visitorDialog = new LoadingDialog2(getActivity(), 2);
        unlockPromptDialog = new LoadingDialog2(getActivity(), 1);

        subscribeRefresh();
        view.findViewById(R.id.zhenti_frgment).setVisibility(View.GONE);
        // Assigned after the requests above are started. This is still safe for the handler
        // because its main-thread messages are processed only after this method returns.
        listLayout = (LinearLayout) view.findViewById(R.id.llfragment_zhenti);
        emptyText = (TextView) view.findViewById(R.id.fragment_zhenti);

        return view;
    }

    /**
     * Wires the title bar, the shared subject/year popup, pull-to-refresh, list clicks and the buy
     * bar.
     */
    private void initViews(View view) {
        titleBar = new TitleBar(view);
        titleBar.setTitle(typeName);
        titleRightImage = titleBar.showRightImage();
        titleRightImage.setImageResource(R.mipmap.title_more);
        titleRightImage.setOnClickListener(this);

        backButton = titleBar.showBackButton();
        // 弹出的popup
        popup = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        initYears();
        subjectButton = (Button) view.findViewById(R.id.subject);
        yearButton = (Button) view.findViewById(R.id.year);
        listView = (PullToRefreshListView) view.findViewById(R.id.zhenti_news_lv);
        popupList = (ListView) popupView.findViewById(R.id.zhenti_lv);
        popupTitle = (TextView) popupView.findViewById(R.id.zhenti_tv2);

        backButton.setOnClickListener(this);
        subjectButton.setOnClickListener(this);
        yearButton.setOnClickListener(this);
        popupTitle.setOnClickListener(this);
        popupList.setAdapter(popupAdapter);
        String subjectId = (String) SpUtils.get(getActivity(), "subjectId", "");
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                pageIndex = 1;
                papers = new ArrayList<TestPaper>();
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                String refreshTime = dateFormat.format(new Date());
                listView.setLastUpdatedLabel(refreshTime);
                if (typeId == 0) {
                    requestPapers((String) SpUtils.get(getActivity(), "subjectId", ""));
                } else {
                    requestPapers(getActivity().getIntent().getStringExtra("id"));
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                pageIndex = pageIndex + 1;
                AppUtils.setRefreshTime(listView);
                if (filtered) {
                    requestPageByIndex(yearIndex);
                } else if (typeId == 0) {
                    requestPapers((String) SpUtils.get(getActivity(), "subjectId", ""));
                } else {
                    requestPapers(getActivity().getIntent().getStringExtra("id"));
                }
            }
        });
        ListView actualListView = listView.getRefreshableView();
        actualListView.setAdapter(paperAdapter);
        listView.setPullLoadEnabled(true);
        listView.setPullRefreshEnabled(true);
        actualListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                LogUtils.log("购买：：" + String.valueOf(isBuy));
                if (isBuy) {
                    Boolean visitor = (Boolean) SpUtils.get(AppUtils.getAppContext(), "IsVisitor", false);
                    selectedPaper = papers.get(position);
                    if (visitor && papers.get(position).UnlockWay != 3 && papers.get(position).UnlockWay != 1 && papers.get(position).UnlockWay != 2) {
                        // 游客没有购买弹出提示框
                        unlockPromptDialog.showDialog();
                        unlockPromptDialog.getCloseView().setOnClickListener(ZhentiFragment.this);
                    } else {
                        openPaper(papers.get(position));
                    }
                } else {
                    showBugDialog();
                }
            }
        });
        popupList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                AppUtils.dismissDialog(loadingDialog);
                if (papers != null) {
                    papers.clear();
                }
                pageIndex = 1;
                if (subjectMode) {
                    subjectIndex = position;
                    subjectButton.setText(subjectNames.get(position));
                } else {
                    yearIndex = position;
                    yearButton.setText(years.get(position));
                }
                requestPageByIndex(position);
            }
        });
        buyLayout = (RelativeLayout) view.findViewById(R.id.buy_zhenti);
        buyText = (TextView) view.findViewById(R.id.tv_buy_zhenti);
        buyIcon = (ImageView) view.findViewById(R.id.iv_buy_zhenti);
        buyLayout.setVisibility(View.GONE);
        buyText.setText(typeName);
        buyIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String subjectId = (String) SpUtils.get(getActivity(), "subjectId", "");
                openBuy(subjectId);
            }
        });
    }

    /**
     * Visitors only get the visitor prompt. Other users open the estimate purchase screen with
     * type "2" and an id and title taken from preferences or from the intent, depending on typeId.
     * A title "X" becomes "X  历年真题".
     */
    private void openBuy(String subjectId) {
        Boolean visitor = (Boolean) SpUtils.get(AppUtils.getAppContext(), "IsVisitor", false);
        if (visitor) {
            // 游客没有购买弹出提示框
            visitorDialog.showDialog();
        } else {
            visitorDialog.dismissDialog();
            Intent intent = new Intent(getActivity(), EstimateBuyActivity.class);
            intent.putExtra("type", "2");
            String title;
            if (typeId == 0) {
                intent.putExtra("id", subjectId);
                title = (String) SpUtils.get(AppUtils.getAppContext(), "subjectName", "");
            } else {
                intent.putExtra("id", getActivity().getIntent().getStringExtra("id"));
                title = getActivity().getIntent().getStringExtra("title");
            }
            intent.putExtra("TagID", tagId);
            intent.putExtra("title", title + "  " + typeName);
            startActivity(intent);
        }
    }

    /**
     * Unfiltered page request: no year is sent and filtered is cleared. The description view is
     * hidden up front for both paper types, and a successful response shows it again only when
     * tagId is set. The response arrives as code 2, and the open popup is dismissed.
     */
    private void requestPapers(String subjectId) {
        loadingDialog.show();
        filtered = false;
        username = (String) SpUtils.get(AppUtils.getAppContext(), "username", "");
        String tikuRl = ApiEndpoints.tikuApiBaseUrl + "TestPaper/GetPage";
        String type = "";
        LogUtils.log("ZhentiActivity 试卷类型:" + typeName);
        if (typeName.contains("历年")) {
            type = "0";
            descWebView.setVisibility(View.GONE);
        } else if (typeName.contains("模拟")) {
            type = "1";
            descWebView.setVisibility(View.GONE);
        }
        try {
            // Stored in the field so that the value used for this request stays available after
            // the call.
            this.subjectId = subjectId;
            Gson gson2 = new Gson();
            LinianSubmit.LinianQuery query = new LinianSubmit.LinianQuery();
            query.examID = "" + examId;
            query.subjectID = this.subjectId;
            if ("1".equals("2")) {
                query.ApplicationID = "11111111-1111-1111-1111-111111111111";
            }
            else if ("1".equals("1")) {
                query.ApplicationID = "YOUR_APPLICATION_ID";
            }
            query.paperType = type;
            query.UserName = username;
            query.TagID = tagId;
            query.TagIsDelete = false;
            query.SysClassId = AppUtils.getAppId();
            // Page size "10" and the current pageIndex, both sent as strings.
            LinianSubmit.LinianPageInfo pageInfo = new LinianSubmit.LinianPageInfo("10", "" + pageIndex);
            LinianSubmit.LinianInfo info = new LinianSubmit.LinianInfo(query, pageInfo);
            LinianSubmit appInfo = new LinianSubmit(info);
            String tikuJson = gson2.toJson(appInfo);
            LogUtils.log("username:" + username);
            LogUtils.log("试卷json:" + tikuJson);
            new HttpTask(AppUtils.getAppContext(), handler, tikuRl, tikuJson, typeTwo).execute();
            if (popup != null) {
                popup.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * If a timed unlock is running, polling stops here. Ten or more ticks send the unlock record:
     * a return after 12 seconds records it, while a return after 5 seconds does not, and the
     * pending tick then stops because polling is false.
     */
    @Override
    public void onResume() {
        super.onResume();
        StatService.onResume(getActivity());
        username = (String) SpUtils.get(AppUtils.getAppContext(), "username", "");
        if (polling) {
            polling = false;
            if (pollCount >= 10) {
                pollCount = 0;
                handler.removeMessages(4);
                submitUnlock();
            }
        }
        // A global state value of 2 forces a page-1 reload on every resume.
        if (AppConstants.paperVisibleState == 2) {
            LogUtils.log("啦啦啦真题可见。。。。。。");
            pageIndex = 1;
            if (typeId == 0) {
                requestPapers((String) SpUtils.get(getActivity(), "subjectId", ""));
            } else {
                requestPapers(getActivity().getIntent().getStringExtra("id"));
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPause(getActivity());
    }

    /**
     * Fixed year choices in this order, with "全部" at index 0 meaning no year filter. yearIndex is
     * reset to match.
     */
    private void initYears() {
        years.clear();
        years.add("全部");
        years.add("2016");
        years.add("2015");
        years.add("2014");
        years.add("2013");
        years.add("2012");
        years.add("2011");
        years.add("2009");
        years.add("2010");
        yearIndex = 0;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.subject:
                // Points the shared popup at the subject list, passing the current selection
                // index, before it is shown.
                subjectMode = true;
                popupAdapter.updateItems(subjectNames, subjectIndex);
                showPopup();
                break;
            case R.id.year:
                subjectMode = false;
                popupAdapter.updateItems(years, yearIndex);
                showPopup();
                break;
            case R.id.zhenti_tv2:
                popup.dismiss();
                break;
            case R.id.bugjinp_cancel:
                dialog.dismiss();
                break;
            // Confirming the purchase prompt closes the dialog and follows the same
            // visitor-checked path as the buy-bar icon.
            case R.id.bugjinp_submit:
                dialog.dismiss();
                String subjectId = (String) SpUtils.get(getActivity(), "subjectId", "");
                openBuy(subjectId);
                break;
            case R.id.btn_perfect:
                dialog.dismiss();
                Intent intent_perfect = new Intent(AppUtils.getAppContext(), GetBackPassActivity.class);
                intent_perfect.putExtra("type", "1");
                startActivity(intent_perfect);
                break;
            case R.id.btn_login:
                dialog.dismiss();
                Intent intent = new Intent(AppUtils.getAppContext(), Activity_Login.class);
                startActivity(intent);
                break;
            // Share type depends on whether a tag is set. Past-year papers are shared with
            // paperType=0 and everything else with paperType=1, along with the exam sign.
            case R.id.imageView_title_right:
                String sign = (String) SpUtils.get(AppUtils.getAppContext(), "sign", "");

                ShareDialog shareDialog;
                if (!TextUtils.isEmpty(tagId)) {
                    shareDialog = new ShareDialog(getActivity(), AppConstants.shareTypeTagPaper);
                } else {
                    shareDialog = new ShareDialog(getActivity(), AppConstants.shareTypePaper);
                }
                if (typeName.contains("历年")) {
                    String urls = ApiEndpoints.zhuntikuBaseUrl + "http://wap.exam-site.example/TikuPaper";
                    shareDialog.show(titleRightImage, urls + "?paperType=0&sign=" + AppUtils.getExamSign(), 0);
                } else {
                    String urls = ApiEndpoints.zhuntikuBaseUrl + "http://wap.exam-site.example/TikuPaper";
                    shareDialog.show(titleRightImage, urls + "?paperType=1&sign=" + AppUtils.getExamSign(), 1);
                }
                break;
            // Closing the unlock prompt sets actionType to 2 and still passes selectedPaper to
            // openPaper, which then acts by its UnlockWay.
            case R.id.img_delectprompt:
                unlockPromptDialog.dismiss();
                actionType = 2;
                openPaper(selectedPaper);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.log("分享 SelectCourse fragment onActivityResult");
        UMShareAPI.get(getActivity()).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The popup gets a translucent background drawable and is made focusable and
     * outside-touchable, so that a tap outside dismisses it. It drops below the title view.
     */
    private void showPopup() {
        popupAdapter.notifyDataSetChanged();
        popup.setBackgroundDrawable(new ColorDrawable(0xb0f7f7f7));
        popup.showAsDropDown(getView().findViewById(R.id.zhenti_title));
        popup.setFocusable(true);
        popup.setOutsideTouchable(true);
        popup.update();
    }

    /**
     * 请求分页模式下的试卷内容
     */
    public void requestPageByIndex(int index) {
        String tikuUrl = ApiEndpoints.tikuApiBaseUrl + "TestPaper/GetPage";
        String type = "";
        LogUtils.log("ZhentiActivity 试卷类型:" + typeName);
        if (typeName.contains("历年")) {
            type = "0";
        } else if (typeName.contains("模拟")) {
            type = "1";
        }
        try {
            subjectId = "" + subjectIds.get(subjectIndex);
            filtered = true;
            Gson gson2 = new Gson();
            LinianSubmit.LinianQuery query = new LinianSubmit.LinianQuery();
            query.examID = "" + examId;
            query.subjectID = "" + subjectIds.get(subjectIndex);
            // "全部" leaves the year unset so that all years are returned.
            if (!years.get(yearIndex).equals("全部")) {
                query.year = years.get(yearIndex);
            }
            query.paperType = type;
            query.TagID = tagId;
            query.SysClassId = AppUtils.getAppId();
            LogUtils.log("username:" + username);
            query.UserName = username;
            if ("1".equals("2")) {
                query.ApplicationID = "11111111-1111-1111-1111-111111111111";
            }
            else if ("1".equals("1")) {
                query.ApplicationID = "YOUR_APPLICATION_ID";
            }
            LinianSubmit.LinianPageInfo pageInfo = new LinianSubmit.LinianPageInfo("10", "" + pageIndex);
            LinianSubmit.LinianInfo info = new LinianSubmit.LinianInfo(query, pageInfo);
            LinianSubmit appInfo = new LinianSubmit(info);
            String tikuJson = gson2.toJson(appInfo);
            new HttpTask(AppUtils.getAppContext(), handler, tikuUrl, tikuJson, typeTwo).execute();
            if (popup != null) {
                popup.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
            toast.showMessage(AppUtils.getString2(R.string.check_net));
        }
    }

    /**
     * Prompt with complete-profile and login buttons and a tinted close image. All three click
     * through onClick, and the dialog is stored in the same dialog field that the purchase prompt
     * uses.
     */
    protected void showPromptDialog() {
        View contentView = LayoutInflater.from(AppUtils.getAppContext()).inflate(R.layout.dialogload_prompt, null);
        contentView.findViewById(R.id.btn_perfect).setOnClickListener(this);
        contentView.findViewById(R.id.btn_login).setOnClickListener(this);
        deletePromptImage = (ImageView) contentView.findViewById(R.id.img_delectprompt);
        deletePromptImage.setOnClickListener(this);
        Drawable d = AppUtils.getDrawable(R.mipmap.prompt_delect);
        deletePromptImage.setImageDrawable(AppUtils.tintDrawable(d, R.attr.colorTheme));
        dialog = new ViewDialog(getActivity(), R.style.customDialog, contentView);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * 打开试卷
     */
    public void openPaper(final TestPaper paper) {
        String subjectId = (String) SpUtils.get(AppUtils.getAppContext(), "subjectId", "");
        String sign = (String) SpUtils.get(AppUtils.getAppContext(), "sign", "");
        username = (String) SpUtils.get(AppUtils.getAppContext(), "username", "");
        if (paper.UnlockWay == 0) {
            Intent intent = new Intent(getActivity(), TestDetailActivity.class);
            intent.putExtra("type", typeName);
            intent.putExtra("TagID", tagId);
            Bundle bundle = new Bundle();
            bundle.putSerializable("listTestPaper", paper);
            intent.putExtras(bundle);
            startActivity(intent);
        } else if (paper.UnlockWay == 1) {
            new UnlockDialog(getActivity(), 1, 2, handler).show();
        } else if (paper.UnlockWay == 2) {
            new UnlockDialog(getActivity(), 2, 2, handler).show();
        } else if (paper.UnlockWay == 3) {
            Boolean visitor = (Boolean) SpUtils.get(AppUtils.getAppContext(), "IsVisitor", false);
            if (visitor) {
                visitorDialog.showDialog();
            } else {
                username = (String) SpUtils.get(AppUtils.getAppContext(), "username", "");
                LogUtils.log("username:" + username);
                visitorDialog.dismissDialog();
                loadingDialog.show();
                String url = ApiEndpoints.tikuApiBaseUrl + "TestPaper/BuyDeal";
                FrequencyPurchaseBean frequencyBean = new FrequencyPurchaseBean();
                FrequencyPurchaseBean.FrequencyPurchaseBeanData frequencyPurchaseData = new FrequencyPurchaseBean.FrequencyPurchaseBeanData();
                frequencyPurchaseData.username = username;
                // Purchase request fields: ProductsType 10, UnlockType 1, and the paper's ID.
                frequencyPurchaseData.ProductsType = 10;
                frequencyPurchaseData.UnlockType = 1;
                frequencyPurchaseData.Id = paper.ID;
                frequencyBean.Data = frequencyPurchaseData;
                LogUtils.log("章节课数据:" + new Gson().toJson(frequencyBean));
                new HttpTask(AppUtils.getAppContext(), handler, url, new Gson().toJson(frequencyBean), typeFive).execute();
            }
        }
    }

    /**
     * 提交试卷解锁记录
     */
    private void submitUnlock() {
        SubmitLockWay.SubmitLockWayData submitData = new SubmitLockWay.SubmitLockWayData();
        SubmitLockWay sumitLockWay = new SubmitLockWay(submitData);
        submitData.ID = selectedPaper.ID;
        submitData.UnlockType = 1;
        submitData.UnlockWay = selectedPaper.UnlockWay;
        submitData.username = username;
        if ("1".equals("2")) {
            submitData.ApplicationID = "11111111-1111-1111-1111-111111111111";
        }
        else if ("1".equals("1")) {
            submitData.ApplicationID = "YOUR_APPLICATION_ID";
        }
        LogUtils.log("分享json1：" + new Gson().toJson(sumitLockWay));
        String unLockUrl = ApiEndpoints.tikuApiBaseUrl + "UnlockHistory/Insert";
        new HttpTask(AppUtils.getAppContext(), handler, unLockUrl, new Gson().toJson(sumitLockWay), typeThree).execute();
        selectedPaper = new TestPaper();
    }

    /**
     * Shares a paper link through the configured share channels. Only onResult records the unlock
     * for this paper and reports the share to the points task, which responds with code 8. Error
     * and cancel only show a toast.
     */
    private void sharePaper(final TestPaper paper) {
        AppUtils.shareByConfig(getActivity(), "给你推荐一款刷题神器：" + AppUtils.getString2(com.lecloud.skin.R.string.app_name), "给你推荐一款刷题神器，答题听课一步到位，快来试试吧！", "http://wap.exam-site.example/TikuPaper?subjectID=" + AppUtils.getSubjectId() + "&paperType=" + paper.PaperType + "&sign=" + AppUtils.getExamSign(), new UMShareListener() {
            @Override
            public void onResult(SHARE_MEDIA platform) {
                toast.showMessage("分享成功");
                LogUtils.log("试卷分享成功");
                selectedPaper = paper;
                submitUnlock();
                String url2 = ApiEndpoints.apiMvcRootUrl + "JF/JFTaskFinish?username=" + (String) SpUtils.get(AppUtils.getAppContext(), "username", "") + "&sysclassid=" + AppUtils.getAppId() + "&key=" + AppUtils.getLoginSign() + "&type=share";
                LogUtils.log("分享成功url::" + ApiEndpoints.apiMvcRootUrl + "JF/JFTaskFinish");
                new HttpTask(AppUtils.getAppContext(), handler, url2, typeEight).execute();
            }

            @Override
            public void onError(SHARE_MEDIA platform, Throwable t) {
                toast.showMessage("分享失败");
                LogUtils.log("试卷分享成功");
                LogUtils.log("分享失败");
            }

            @Override
            public void onCancel(SHARE_MEDIA platform) {
                toast.showMessage("分享取消");
                LogUtils.log("试卷分享成功");
                LogUtils.log("分享取消");
            }
        }, AppConstants.sharePaperConfig, new String[]{"" + paper.PaperType});
    }

    /**
     * Timed-unlock state. startPolling sets it, each tick increments the count, and onResume reads
     * and clears it.
     */
    private boolean polling = false;
    private int pollCount = 0;

    /**
     * The count starts at zero and the first tick runs one second later. Any earlier selection is
     * replaced by this paper.
     */
    private void startPolling(TestPaper paper) {
        pollCount = 0;
        polling = true;
        selectedPaper = paper;
        handler.sendEmptyMessageDelayed(4, 1000);
    }

    /**
     * Bridge exposed to the description page as "jo". Its methods are called off the UI thread, so
     * the layout change is posted to the UI thread.
     */
    class HeightBridge {
        @JavascriptInterface
        public void run(final String height) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The value comes from scrollHeight+'' and so parses as an integer. Content
                    // taller than 160 gets a fixed 160 dp view at screen width, for example "450"
                    // becomes 160 dp. Shorter content wraps.
                    int h = Integer.parseInt(height);
                    WindowManager wm = (WindowManager) getActivity().getSystemService(getActivity().WINDOW_SERVICE);
                    int scr = wm.getDefaultDisplay().getWidth();
                    if (h > 160) {
                        descWebView.setLayoutParams(new LinearLayout.LayoutParams(scr, AppUtils.dpToPx(160.0)));
                    } else {
                        descWebView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                    }
                }
            });
        }
    }

    public int actionType = 1;

    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    /**
     * 未购买时显示购买提示框
     */
    private void showBugDialog() {
        View contentView = LayoutInflater.from(AppUtils.getAppContext()).inflate(R.layout.jinpan_bugdialog, null);
        contentView.findViewById(R.id.bugjinp_cancel).setOnClickListener(this);
        contentView.findViewById(R.id.bugjinp_submit).setOnClickListener(this);
        dialog = new ViewDialog(getActivity(), R.style.customDialog, contentView);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * 更新试卷页面显示
     */
    public void subscribeRefresh() {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        subscription = RxBus.getInstance().register("TiKuModule1Fragment", String.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1() {

            @Override
            public void call(Object o) {
                papers.clear();
                pageIndex = 1;
                if (ZhentiFragment.this.getView() != null && userVisible) {
                    if (typeId == 0) {
                        requestPapers((String) SpUtils.get(getActivity(), "subjectId", ""));
                    } else {
                        requestPapers(getActivity().getIntent().getStringExtra("id"));
                    }
                }
            }
        });
    }

}

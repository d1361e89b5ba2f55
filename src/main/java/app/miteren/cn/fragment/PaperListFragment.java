/*
 * Shows a paged list of exam papers for one subject, which the user can filter by subject and
 * year, reload by pulling down and extend by pulling up. Each request is posted as JSON through
 * HttpTask. Every reply comes back to a single Handler keyed by message code, which also drives
 * three unlock paths: share-to-unlock, a one-second polling counter checked in onResume, and a buy
 * order. The subject id comes from shared preferences when the host intent's "typeid" is 0, and
 * from the intent's "id" extra otherwise. The list callbacks, the handler and onClick all read and
 * write papers, pageIndex, isFiltered, isBuy and selectedPaper on the main thread.
 */
package app.miteren.cn.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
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
import app.miteren.cn.utils.AppConstants;
import app.miteren.cn.utils.ApiEndpoints;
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

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

import com.baidu.mobstat.StatService;
import com.google.gson.Gson;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Also serves as the click listener for the title icons, the two filter buttons, the popup's
 * cancel text and the buttons of the dialogs it builds, and onClick dispatches on the view id.
 */
public class PaperListFragment extends Fragment implements View.OnClickListener {
    private ImageView titleBackView;
    private ImageView titleMoreView;
    private Button subjectButton;
    private Button yearButton;
    private PopupWindow popupWindow;
    private ListView popupListView;
    private TextView popupCancelView;
    private TitleBar titleBar;
    private View popupView;
    private PullToRefreshListView listView;
    private LoadingDialog loadingDialog;

    private RelativeLayout buyLayout;
    private TextView emptyText;

    /**
     * Backing rows for paperAdapter: a page-1 reply replaces the list with the reply's Data, and
     * later pages are appended to it.
     */
    private List<TestPaper> papers;
    private StringListAdapter popupAdapter;
    private TestPaperAdapter2 paperAdapter;
    private List<String> subjectNames;
    private List<String> subjectIds;
    private String requestUrl;
    private LoadingDialog2 visitorDialog;
    private LoadingDialog2 deleteDialog;

    private ViewDialog dialog;//提示弹框
    private String userName;
    private ImageView deleteImage;//删除图标
    /**
     * The paper the unlock flows act on; it is set on a row tap or by sharePaper and read by
     * startPolling, sharePaper and submitUnlockRecord.
     */
    private TestPaper selectedPaper;//选中试卷数据
    public int unlockMode = 1;
    String description;
    private Spanned htmlText;

    private TextView buyText;
    private ImageView buyImage;
    private String subjectId;
    private String examId;
    private LinearLayout contentLayout;
    private Subscription subscription;
    private String tagId;//标签id
    private WebView descriptionWebView;//产品描述，提示信息
    private CustomToast toast;
    private String paperTypeName = "模拟试题";//试卷类型名称
    /**
     * Holds IsBuy from the last successful paper reply; a row tap opens the paper when it is true
     * and shows the purchase prompt when it is false.
     */
    private Boolean isBuy;
    /**
     * Read from the intent's "typeid" extra; 0 means the subject id comes from preferences, and
     * any other value means it comes from the intent's "id" extra.
     */
    private int typeId = 0;
    /**
     * Tracks the last setUserVisibleHint value, so bus refresh events reload only while the
     * fragment is shown.
     */
    private boolean userVisible;
    private int expiresType;//试卷过期类型
    private Integer productsType;//商品类别
    /**
     * Index into both subjectNames and subjectIds, which are filled in parallel; loadPage reads
     * this field to pick the subject it queries.
     */
    public int subjectIndex = 0;
    public int yearIndex;
    /**
     * Message codes for the handler; typeOne labels the subject-list reply in the handler's
     * switch.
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
     * 1-based page number sent with a page size of 10, so page 3 asks for rows 21 to 30.
     */
    public int pageIndex = 1;

    public List<String> yearNames = new ArrayList<String>();
    /**
     * Chooses whether a tap in the shared popup list sets the subject or the year.
     */
    private boolean isSubjectSelect = true;//是否点击的科目
    /**
     * Set by loadPage and cleared by loadPapers, so a pull-up keeps using whichever query path
     * produced the current list.
     */
    private boolean isFiltered = false;//是否按弹框所选科目和年份查询

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Before onCreateView returns, getView() is null and no load runs; otherwise, becoming
        // visible reloads from page 1.
        super.setUserVisibleHint(isVisibleToUser);
        userVisible = isVisibleToUser;
        if (getView() != null) {
            if (isVisibleToUser) {
                pageIndex = 1;
                if (typeId == 0) {
                    loadPapers((String) SpUtils.get(getActivity(), "subjectId", ""));
                } else {
                    loadPapers(getActivity().getIntent().getStringExtra("id"));
                }
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The list stays hidden until a paper reply arrives; lines further down hide the
        // zhenti_frgment view and look up the content and empty-text views that the handler
        // toggles.
        View view = inflater.inflate(R.layout.activity_zhenti_news, null);
        loadingDialog = new LoadingDialog(getActivity());
        papers = new ArrayList<>();
        // The subject-list request that follows is tagged typeOne, and its reply fills
        // subjectNames and subjectIds and picks the index of the subject stored in preferences.
        requestUrl = ApiEndpoints.apiAppBaseUrl + "class.ashx";
        examId = (String) SpUtils.get(getActivity(), "examId", "");
        subjectNames = new ArrayList<>();
        subjectIds = new ArrayList<>();

        toast = new CustomToast(getActivity());
        // The popup adapter starts on subjectNames, and onClick swaps in the year list with
        // updateItems when the year button is pressed.
        popupAdapter = new StringListAdapter(getActivity(), android.R.layout.simple_list_item_1, subjectNames);
        popupView = View.inflate(getActivity(), R.layout.activity_zhenti_popwindown, null);

        tagId = getActivity().getIntent().getStringExtra("TagID");
        typeId = getActivity().getIntent().getIntExtra("typeid", 0);

        paperAdapter = new TestPaperAdapter2(getActivity(), papers, paperTypeName);
        descriptionWebView = (WebView) view.findViewById(R.id.buy_shuomin);
        initViews(view);
        new HttpTask(AppUtils.getAppContext(), handler, ApiEndpoints.coreApiBaseUrl + "Category/GetSubjects?id=" + examId + "&level=1", typeOne).execute();
        visitorDialog = new LoadingDialog2(getActivity(), 2);
        deleteDialog = new LoadingDialog2(getActivity(), 1);

        // The refresh subscription is made here and cancelled in onDestroy.
        subscribeRefreshEvent();

        view.findViewById(R.id.zhenti_frgment).setVisibility(View.GONE);
        contentLayout = (LinearLayout) view.findViewById(R.id.llfragment_zhenti);
        emptyText = (TextView) view.findViewById(R.id.fragment_zhenti);

        return view;
    }

    private void initViews(View view) {
        titleBar = new TitleBar(view);
        titleBar.setTitle(paperTypeName);
        titleMoreView = titleBar.showRightImage();
        titleMoreView.setImageResource(R.mipmap.title_more);
        titleMoreView.setOnClickListener(this);
        titleBackView = titleBar.showBackButton();
        // The popup covers the whole screen in both directions and is shown under the title bar by
        // showSubjectPopup.
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Years must be filled before a year tap can index yearNames.
        initYears();
        subjectButton = (Button) view.findViewById(R.id.subject);
        yearButton = (Button) view.findViewById(R.id.year);
        listView = (PullToRefreshListView) view.findViewById(R.id.zhenti_news_lv);
        popupListView = (ListView) popupView.findViewById(R.id.zhenti_lv);
        popupCancelView = (TextView) popupView.findViewById(R.id.zhenti_tv2);
        titleBackView.setOnClickListener(this);
        subjectButton.setOnClickListener(this);
        yearButton.setOnClickListener(this);
        popupCancelView.setOnClickListener(this);
        popupListView.setAdapter(popupAdapter);
        final String subjectId = (String) SpUtils.get(getActivity(), "subjectId", "");
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down restarts from page 1; because pageIndex is 1, the reply replaces
                // papers rather than appending to it.
                pageIndex = 1;
                papers = new ArrayList<>();
                // The label is the current time to the minute, in the pattern given to
                // SimpleDateFormat.
                String label = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
                listView.setLastUpdatedLabel(label);
                if (typeId == 0) {
                    loadPapers((String) SpUtils.get(getActivity(), "subjectId", ""));
                } else {
                    loadPapers(getActivity().getIntent().getStringExtra("id"));
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The page is raised before the request, so the handler appends the reply;
                // isFiltered keeps the subject and year filter on the next page.
                pageIndex++;
                AppUtils.setRefreshTime(listView);
                if (isFiltered) {
                    loadPage(subjectIndex);
                } else if (typeId == 0) {
                    loadPapers((String) SpUtils.get(getActivity(), "subjectId", ""));
                } else {
                    loadPapers(getActivity().getIntent().getStringExtra("id"));
                }
            }
        });
        ListView actualListView = listView.getRefreshableView();
        actualListView.setAdapter(paperAdapter);
        listView.setPullLoadEnabled(true);
        listView.setPullRefreshEnabled(true);
        actualListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                LogUtils.log("购买：："+String.valueOf(isBuy));
                // isBuy is read here before any reply has set it, so rows are only tappable after
                // a successful page load.
                if (isBuy) {
                    Boolean IsVisitor = (Boolean) SpUtils.get(AppUtils.getContext(), "IsVisitor", false);
                    selectedPaper = papers.get(position);
                    // A visitor tapping a paper whose UnlockWay is not 1, 2 or 3 gets deleteDialog
                    // instead; its close view reports to this fragment's onClick, and every other
                    // case opens the paper.
                    if (IsVisitor && papers.get(position).UnlockWay != 3 && papers.get(position).UnlockWay != 1 && papers.get(position).UnlockWay != 2) {
                        deleteDialog.showDialog();
                        deleteDialog.getCloseView().setOnClickListener(PaperListFragment.this);
                    } else {
                        openPaper(papers.get(position));
                    }
                } else {
                    showConfirmDialog();
                }
            }
        });
        popupListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Any visible loading dialog is dismissed and the list cleared before the filtered
                // query, so stale rows do not mix with page 1 of the new filter.
                AppUtils.dismissDialog(loadingDialog);
                if (papers != null) {
                    papers.clear();
                }
                pageIndex = 1;
                // The same popup serves both filters, and isSubjectSelect, set by the button that
                // opened it, decides which index and button label change.
                if (isSubjectSelect) {
                    subjectIndex = position;
                    subjectButton.setText(subjectNames.get(position));
                } else {
                    yearIndex = position;
                    yearButton.setText(yearNames.get(position));

                }
                // position may be a year index; loadPage reads subjectIndex and yearIndex from the
                // fields set just above.
                loadPage(position);

            }
        });

        buyLayout = (RelativeLayout) view.findViewById(R.id.buy_zhenti);
        buyText = (TextView) view.findViewById(R.id.tv_buy_zhenti);
        buyImage = (ImageView) view.findViewById(R.id.iv_buy_zhenti);
        // The buy bar starts hidden and the paper reply shows it when IsBuy is false.
        buyLayout.setVisibility(View.GONE);
        buyText.setText(paperTypeName);
        buyImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openEstimateBuy((String) SpUtils.get(getActivity(), "subjectId", ""));
            }
        });
    }

    /**
     * Visitors get the visitor dialog. Others start EstimateBuyActivity with type "2", the subject
     * id, TagID and a title made of the subject name, two spaces and paperTypeName, so a subject
     * named A gives "A  模拟试题". When typeId is not 0, the id argument is ignored and the id and
     * title come from the host intent instead.
     */
    private void openEstimateBuy(String id) {
        Boolean IsVisitor = (Boolean) SpUtils.get(AppUtils.getContext(), "IsVisitor", false);
        if (IsVisitor) {
            visitorDialog.showDialog();
        } else {
            visitorDialog.dismissDialog();
            Intent intent = new Intent(getActivity(), EstimateBuyActivity.class);
            intent.putExtra("type", "2");
            String title;
            if (typeId == 0) {
                intent.putExtra("id", id);
                title = (String) SpUtils.get(AppUtils.getContext(), "subjectName", "");
            } else {
                intent.putExtra("id", getActivity().getIntent().getStringExtra("id"));
                title = getActivity().getIntent().getStringExtra("title");
            }
            intent.putExtra("TagID", tagId);
            intent.putExtra("title", title + "  " + paperTypeName);
            startActivity(intent);
        }
    }

    /**
     * 加载试卷列表
     */
    private void loadPapers(String id) {
        // Resets isFiltered so a later pull-up pages this unfiltered query; the reply arrives as
        // message 2.
        loadingDialog.show();
        isFiltered = false;
        userName = (String) SpUtils.get(AppUtils.getContext(), "username", "");
        String url = ApiEndpoints.tikuApiBaseUrl + "TestPaper/GetPage";
        String type = "";
        LogUtils.log("ZhentiActivity 试卷类型:" + paperTypeName);
        // The paper type sent is "0" for names containing 历年 and "1" for names containing 模拟, so
        // the default 模拟试题 sends "1"; any other name sends an empty type.
        if (paperTypeName.contains("历年")) {
            type = "0";
            descriptionWebView.setVisibility(View.GONE);
        } else if (paperTypeName.contains("模拟")) {
            type = "1";
            descriptionWebView.setVisibility(View.GONE);
        }

        try {
            // Keeps the requested id in the subjectId field as well as in the query.
            subjectId = id;
            Gson gson = new Gson();
            LinianSubmit.LinianQuery query = new LinianSubmit.LinianQuery();
            query.examID = "" + examId;
            query.subjectID = subjectId;
            if ("1".equals("2")) {
                query.ApplicationID = "11111111-1111-1111-1111-111111111111";
            } else if ("1".equals("1")) {
                query.ApplicationID = "00000000-0000-0000-0000-000000000000";
            }
            query.paperType = type;
            query.UserName = userName;
            query.TagID = tagId;
            query.TagIsDelete = false;
            query.SysClassId = AppUtils.getAppId();
            // Page size 10 and the current pageIndex, both sent as strings.
            LinianSubmit.LinianPageInfo pageInfo = new LinianSubmit.LinianPageInfo("10", "" + pageIndex);
            LinianSubmit.LinianInfo info = new LinianSubmit.LinianInfo(query, pageInfo);
            LinianSubmit submit = new LinianSubmit(info);
            String json = gson.toJson(submit);
            LogUtils.log("username:" + userName);
            LogUtils.log("试卷json:" + json);
            HttpTask task = new HttpTask(AppUtils.getContext(), handler, url, json, 2);
            task.execute();
            // Closes the filter popup in case the load was started from it.
            if (popupWindow != null) {
                popupWindow.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onResume(getActivity());
        userName = (String) SpUtils.get(AppUtils.getContext(), "username", "");
        // Returning while a share-to-unlock poll is running stops the poll. The unlock is recorded
        // only if at least 10 one-second ticks passed: away 12 s gives pollCount 12 and a record,
        // while away 5 s stops the poll with no record. The queued tick is removed here; in the
        // short case, the next tick sees isPolling false and stops.
        if (isPolling) {
            isPolling = false;
            if (pollCount >= 10) {
                pollCount = 0;
                handler.removeMessages(4);
                submitUnlockRecord();
            }
        }
        // Reloads page 1 on resume only when AppConstants.currentTab is 3.
        if (AppConstants.currentTab == 3) {
            LogUtils.log("啦啦啦模拟试题可见。。。。。。");
            pageIndex = 1;
            if (typeId == 0) {
                loadPapers((String) SpUtils.get(getActivity(), "subjectId", ""));
            } else {
                loadPapers(getActivity().getIntent().getStringExtra("id"));
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPause(getActivity());
    }

    private void initYears() {
        yearNames.clear();
        // Index 0, 全部, means "no year filter"; loadPage leaves the year out of the query for it.
        yearNames.add("全部");
        yearNames.add("2016");
        yearNames.add("2015");
        yearNames.add("2014");
        yearNames.add("2013");
        yearNames.add("2012");
        yearNames.add("2011");
        yearNames.add("2009");
        yearNames.add("2010");
        yearIndex = 0;
    }

    /**
     * 按钮等控件的点击事件处理
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageView_title_right:
                String sign = (String) SpUtils.get(AppUtils.getContext(), "sign", "");
                ShareDialog mShareDialog;
                // A non-empty tagId selects the tagged-paper share dialog. The paperType in the
                // share link and the last argument both follow paperTypeName: 0 for 历年 and 1
                // otherwise.
                if (!TextUtils.isEmpty(tagId)) {
                    mShareDialog = new ShareDialog(getActivity(), AppConstants.SHARE_TAG_PAPER);
                } else {
                    mShareDialog = new ShareDialog(getActivity(), AppConstants.SHARE_PAPER);
                }
                if (paperTypeName.contains("历年")) {
                    mShareDialog.show(titleMoreView, ApiEndpoints.SHARE_PREFIX + "http://wap.tiku-site.example/TikuPaper?paperType=0&sign=" + AppUtils.getExamSign(), 0);
                } else {
                    mShareDialog.show(titleMoreView, ApiEndpoints.SHARE_PREFIX + "http://wap.tiku-site.example/TikuPaper?paperType=1&sign=" + AppUtils.getExamSign(), 1);
                }
                break;
            case R.id.zhenti_tv2:
                popupWindow.dismiss();
                break;
            case R.id.subject:
                isSubjectSelect = true;
                // Loads the subject names into the shared popup adapter and marks the current
                // subjectIndex before showing it.
                popupAdapter.updateItems(subjectNames, subjectIndex);
                showSubjectPopup();
                break;
            case R.id.year:
                isSubjectSelect = false;
                popupAdapter.updateItems(yearNames, yearIndex);
                showSubjectPopup();
                break;
            // btn_login, btn_perfect and img_delectprompt are wired by showLoginPrompt, and
            // bugjinp_cancel and bugjinp_submit by showConfirmDialog; each dismisses the shared
            // dialog field that those methods set.
            case R.id.btn_login:
                dialog.dismiss();
                startActivity(new Intent(AppUtils.getContext(), Activity_Login.class));
                break;
            case R.id.btn_perfect:
                dialog.dismiss();
                Intent intent = new Intent(AppUtils.getContext(), GetBackPassActivity.class);
                intent.putExtra("type", "1");
                startActivity(intent);
                break;
            case R.id.img_delectprompt:
                // Dismisses deleteDialog, sets unlockMode to 2 and opens the paper stored by the
                // last row tap.
                deleteDialog.dismiss();
                unlockMode = 2;
                openPaper(selectedPaper);
                break;
            case R.id.bugjinp_cancel:
                dialog.dismiss();
                break;
            case R.id.bugjinp_submit:
                dialog.dismiss();
                openEstimateBuy((String) SpUtils.get(getActivity(), "subjectId", ""));
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.log("分享 SelectCourse fragment onActivityResult");
        // Passes the result on to the share SDK so its share callbacks, such as the one in
        // sharePaper, can fire after the share screen returns.
        UMShareAPI.get(getActivity()).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 显示科目或年份下拉框
     */
    private void showSubjectPopup() {
        // Focusable and outside-touchable are set after showing, and update() applies them to the
        // popup already on screen.
        popupAdapter.notifyDataSetChanged();
        popupWindow.setBackgroundDrawable(new ColorDrawable(0xb0f7f7f7));
        popupWindow.showAsDropDown(getView().findViewById(R.id.zhenti_title));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.update();
    }

    /**
     * 按所选科目和年份加载试卷
     */

    public void loadPage(int subjectIndex) {
        isFiltered = true;
        String url = ApiEndpoints.tikuApiBaseUrl + "TestPaper/GetPage";
        String type = "";
        LogUtils.log("ZhentiActivity 试卷类型:" + paperTypeName);
        if (paperTypeName.contains("历年")) {
            type = "0";
        } else if (paperTypeName.contains("模拟")) {
            type = "1";
        }
        try {
            subjectId = "" + subjectIds.get(this.subjectIndex);
            Gson gson = new Gson();
            LinianSubmit.LinianQuery query = new LinianSubmit.LinianQuery();
            query.examID = "" + examId;
            query.subjectID = "" + subjectIds.get(this.subjectIndex);
            // A real year is added to the query; 全部 leaves year unset.
            if (!yearNames.get(yearIndex).equals("全部")) {
                query.year = yearNames.get(yearIndex);
            }
            query.paperType = type;
            query.TagID = tagId;
            query.SysClassId = AppUtils.getAppId();
            LogUtils.log("username:" + userName);
            query.UserName = userName;
            if ("1".equals("2")) {
                query.ApplicationID = "11111111-1111-1111-1111-111111111111";
            } else if ("1".equals("1")) {
                query.ApplicationID = "00000000-0000-0000-0000-000000000000";
            }
            LinianSubmit.LinianPageInfo pageInfo = new LinianSubmit.LinianPageInfo("10", "" + pageIndex);
            LinianSubmit.LinianInfo info = new LinianSubmit.LinianInfo(query, pageInfo);
            LinianSubmit submit = new LinianSubmit(info);
            String json = gson.toJson(submit);

            // The reply uses message 2, the same as loadPapers, so the handler treats both paths
            // alike.
            HttpTask task = new HttpTask(AppUtils.getContext(), handler, url, json, 2);
            task.execute();
            if (popupWindow != null) {
                popupWindow.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Message code 1 is the subject list reply (sent from onCreateView).
     * Message codes used with this handler: 2 is the paper list reply, 3 the unlock-record reply,
     * 4 a polling tick, 5 the buy-order reply, 6 starts polling, 7 shares the paper and 8 is the
     * share-points reply. The same handler is passed to HttpTask and UnlockDialog, so their codes
     * must stay in step with these cases.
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
                case 2://试卷查询
                    // The loading dialog is dismissed first, whatever the outcome of parsing.
                    AppUtils.dismissDialog(loadingDialog);
                    String PapersResult = (String) msg.obj;
                    LogUtils.log("Zhentiacitivity result2:" + PapersResult);
                    try {
                        // A null or malformed body throws and falls into the catch below, which
                        // hides the list and empties the adapter.
                        TestBean bean = new Gson().fromJson(PapersResult, TestBean.class);
                        if (bean.ResultCode == 0) {
                            // The buy bar is visible exactly when IsBuy is false, and IsBuy is
                            // kept for row taps.
                            if (!bean.IsBuy) {
                                buyLayout.setVisibility(View.VISIBLE);
                            } else {
                                buyLayout.setVisibility(View.GONE);
                            }
                            isBuy = bean.IsBuy;
                            expiresType = bean.ExpiresType;
                            // The description WebView is only filled for tagged lists; loadPapers
                            // hides it for 历年 and 模拟 types.
                            if (!TextUtils.isEmpty(tagId)) {
                                LogUtils.log("描述：" + bean.Description);
                                if (bean.Description != null && !bean.Description.equals("")) {
                                    descriptionWebView.getSettings().setJavaScriptEnabled(true);//可用JS
                                    // Exposes WebHeightBridge to page scripts as "jo" so the page
                                    // can report its height.
                                    descriptionWebView.addJavascriptInterface(new WebHeightBridge(), "jo");
                                    descriptionWebView.setVisibility(View.VISIBLE);
                                    descriptionWebView.setWebViewClient(new WebViewClient() {
                                        @Override
                                        public void onPageFinished(WebView view, String url) {
                                            // Once the page loads, a script passes the document's
                                            // scrollHeight as a string to WebHeightBridge.run,
                                            // which resizes the view.
                                            descriptionWebView.loadUrl("javascript:window.jo.run(document.documentElement.scrollHeight+'');");
                                        }

                                        @Override
                                        public boolean shouldOverrideUrlLoading(WebView view, String url) {
                                            // Returning false lets the WebView load links itself
                                            // instead of handing them to another app.
                                            return false;
                                        }
                                    });
                                    description = bean.Description;
                                    // The text is passed as is and decoded as UTF-8.
                                    descriptionWebView.loadDataWithBaseURL(null, description, "text/html", "UTF-8", null);
                                    LogUtils.log("content height:" + descriptionWebView.getContentHeight() + ";measure height:" + descriptionWebView.getMeasuredHeight());
                                } else {
                                    descriptionWebView.setVisibility(View.GONE);
                                }
                            }
                            productsType = bean.ProductsType;
                            // Page 1 replaces the list and later pages append, so a page-2 reply
                            // of 10 rows after 10 existing rows gives 20.
                            if (pageIndex == 1) {
                                papers = bean.Data;
                            } else {
                                papers.addAll(bean.Data);
                            }
                            paperAdapter.setPapers(papers, bean.IsBuy);
                            paperAdapter.notifyDataSetChanged();
                            contentLayout.setVisibility(View.VISIBLE);
                            emptyText.setVisibility(View.GONE);
                        } else {
                            // A failed reply shows the empty view only when no rows are held, so
                            // earlier pages stay visible after a failed pull-up; the adapter is
                            // refreshed with the current list and isBuy.
                            if (papers.size() == 0) {
                                LogUtils.log("======0");
                                contentLayout.setVisibility(View.GONE);
                                emptyText.setVisibility(View.VISIBLE);
                            }
                            toast.show("暂无数据哦");
                            paperAdapter.setPapers(papers, isBuy);
                            paperAdapter.notifyDataSetChanged();
                        }

                    } catch (Exception e) {
                        contentLayout.setVisibility(View.GONE);
                        emptyText.setVisibility(View.VISIBLE);
                        e.printStackTrace();
                        toast.show("暂无数据哦");
                        paperAdapter.setPapers(null, false);
                        paperAdapter.notifyDataSetChanged();
                    }
                    // Both pull indicators are finished for every message-2 reply, success or
                    // failure, so neither stays spinning.
                    listView.onPullDownRefreshComplete();
                    listView.onPullUpRefreshComplete();
                    break;
                case 3:
                    String AppointmentResult = (String) msg.obj;
                    LogUtils.log("分享结果：" + AppointmentResult);
                    try {
                        Gson gson = new Gson();
                        AppointmentInfo info = gson.fromJson(AppointmentResult, AppointmentInfo.class);
                        // A successful unlock record reloads page 1 using the subject stored in
                        // preferences, so the unlocked paper shows its new state.
                        if (info.ResultCode == 0) {
                            String subjectId = (String) SpUtils.get(AppUtils.getContext(), "subjectId", "");
                            pageIndex = 1;
                            loadPapers(subjectId);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 4:
                    // Each tick re-posts itself one second later while isPolling is true, so
                    // pollCount counts roughly the seconds away; onResume reads it and stops the
                    // loop.
                    if (isPolling) {
                        pollCount++;
                        handler.sendEmptyMessageDelayed(4, 1000);
                    }

                    break;
                case 5:
                    AppUtils.dismissDialog(loadingDialog);
                    String buyResult = (String) msg.obj;
                    LogUtils.log("历年真题购买：" + buyResult);
                    try {
                        Gson gson = new Gson();
                        EstimateOrderBean bean = gson.fromJson(buyResult, EstimateOrderBean.class);
                        // On success the order data goes to OrderBuyActivity with request code
                        // 100; otherwise the server's Message is shown.
                        if (bean.ResultCode == 0) {
                            OrderBuyActivity.start2(getActivity(), bean.Data, 100);
                        } else {
                            toast.show("" + bean.Message);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        toast.show(AppUtils.getString(R.string.check_net));
                    }
                    break;
                case 6:
                    // Codes 6 and 7 act on selectedPaper, which the row tap set before openPaper
                    // showed UnlockDialog.
                    startPolling(selectedPaper);
                    break;
                case 7:
                    sharePaper(selectedPaper);
                    break;
                case 8:
                    String JFResult = (String) msg.obj;
                    LogUtils.log("分享成功：" + JFResult);
                    try {
                        Gson gson = new Gson();
                        JiFenShareBean info = gson.fromJson(JFResult, JiFenShareBean.class);
                        // Only a successful points reply shows its message to the user; other
                        // results are only logged.
                        if (info.ResultCode == 0) {
                            LogUtils.log("充公" + info.Message);
                            toast.show("" + info.Message);
                        } else {
                            LogUtils.log("分享积分返回：" + info.Message);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };

    /**
     * Builds the login prompt with three buttons handled in onClick, and keeps it in the shared
     * dialog field so those cases can dismiss it.
     */
    protected void showLoginPrompt() {
        View view = LayoutInflater.from(AppUtils.getContext()).inflate(R.layout.dialogload_prompt, null);
        view.findViewById(R.id.btn_perfect).setOnClickListener(this);
        view.findViewById(R.id.btn_login).setOnClickListener(this);
        deleteImage = (ImageView) view.findViewById(R.id.img_delectprompt);
        deleteImage.setOnClickListener(this);
        deleteImage.setImageDrawable(AppUtils.tintDrawable(AppUtils.getDrawable(R.mipmap.prompt_delect), R.attr.colorTheme));
        dialog = new ViewDialog(getActivity(), R.style.customDialog, view);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    public void openPaper(TestPaper testPaper) {
        String subjectId = (String) SpUtils.get(AppUtils.getContext(), "subjectId", "");
        String sign = (String) SpUtils.get(AppUtils.getContext(), "sign", "");
        userName = (String) SpUtils.get(AppUtils.getContext(), "username", "");
        // UnlockWay picks the path: 0 opens TestDetailActivity with the paper, 1 and 2 show
        // UnlockDialog with the matching mode and this handler, and 3 places a buy order; any
        // other value does nothing here.
        if (testPaper.UnlockWay == 0) {
            Intent i = new Intent(getActivity(), TestDetailActivity.class);
            i.putExtra("type", paperTypeName);
            i.putExtra("TagID", tagId);
            Bundle b = new Bundle();
            b.putSerializable("listTestPaper", testPaper);
            i.putExtras(b);
            startActivity(i);
        } else if (testPaper.UnlockWay == 1) {
            new UnlockDialog(getActivity(), 1, 2, handler).show();
        } else if (testPaper.UnlockWay == 2) {
            new UnlockDialog(getActivity(), 2, 2, handler).show();
        } else if (testPaper.UnlockWay == 3) {
            //购买解锁
            Boolean IsVisitor = (Boolean) SpUtils.get(AppUtils.getContext(), "IsVisitor", false);
            // Visitors cannot buy and get the visitor dialog; other users send a BuyDeal order for
            // the paper's ID, and the reply arrives as message 5.
            if (IsVisitor) {
                visitorDialog.showDialog();
            } else {
                userName = (String) SpUtils.get(AppUtils.getContext(), "username", "");
                LogUtils.log("username:" + userName);
                visitorDialog.dismissDialog();
                loadingDialog.show();
                String url = ApiEndpoints.tikuApiBaseUrl + "TestPaper/BuyDeal";
                FrequencyPurchaseBean beans = new FrequencyPurchaseBean();
                FrequencyPurchaseBean.FrequencyPurchaseBeanData info = new FrequencyPurchaseBean.FrequencyPurchaseBeanData();
                info.username = userName;
                info.ProductsType = 10;
                info.UnlockType = 1;
                info.Id = testPaper.ID;
                beans.Data = info;
                Gson nGson = new Gson();
                LogUtils.log("章节课数据:" + nGson.toJson(beans));
                HttpTask task2 = new HttpTask(AppUtils.getContext(), handler, url, nGson.toJson(beans), 5);
                task2.execute();
            }
        }
    }

    /**
     * 提交解锁记录
     */
    private void submitUnlockRecord() {
        SubmitLockWay.SubmitLockWayData data = new SubmitLockWay.SubmitLockWayData();
        SubmitLockWay submitLockWay = new SubmitLockWay(data);
        data.ID = selectedPaper.ID;
        data.UnlockType = 1;
        data.UnlockWay = selectedPaper.UnlockWay;
        data.username = userName;
        if ("1".equals("2")) {
            data.ApplicationID = "11111111-1111-1111-1111-111111111111";
        } else if ("1".equals("1")) {
            data.ApplicationID = "00000000-0000-0000-0000-000000000000";
        }
        String shareJson = new Gson().toJson(submitLockWay);
        LogUtils.log("分享json1：" + new Gson().toJson(submitLockWay));
        String url = ApiEndpoints.tikuApiBaseUrl + "UnlockHistory/Insert";
        HttpTask appointmentTask = new HttpTask(AppUtils.getContext(), handler, url, shareJson, 3);
        appointmentTask.execute();
        selectedPaper = new TestPaper();//置空
    }

    /**
     * 分享试卷
     */

    private void sharePaper(final TestPaper testPaper) {
        AppUtils.shareByConfig(getActivity(), "给你推荐一款刷题神器：" + AppUtils.getString(com.lecloud.skin.R.string.app_name), "给你推荐一款刷题神器，答题听课一步到位，快来试试吧！", "http://wap.tiku-site.example/TikuPaper?subjectID=" + AppUtils.getSubjectId() + "&paperType=" + testPaper.PaperType + "&sign=" + AppUtils.getExamSign(), new UMShareListener() {
            @Override
            public void onResult(SHARE_MEDIA platform) {
                toast.show("分享成功");
                LogUtils.log("试卷分享成功");
                // The paper is stored again before submitUnlockRecord, which reads selectedPaper.
                selectedPaper = testPaper;
                submitUnlockRecord();
                String url3 = ApiEndpoints.apiMvcRootUrl + "JF/JFTaskFinish?username=" + (String) SpUtils.get(AppUtils.getContext(), "username", "") + "&sysclassid=" + AppUtils.getAppId() + "&key=" + AppUtils.getLoginSign() + "&type=share";
                LogUtils.log("分享成功url::" + url3);
                HttpTask task = new HttpTask(AppUtils.getContext(), handler, url3, 8);
                task.execute();
            }

            @Override
            public void onError(SHARE_MEDIA platform, Throwable t) {
                toast.show("分享失败");
                LogUtils.log("试卷分享成功");
                LogUtils.log("分享失败");
            }

            @Override
            public void onCancel(SHARE_MEDIA platform) {
                toast.show("分享取消");
                LogUtils.log("试卷分享成功");
                LogUtils.log("分享取消");
            }
        }, AppConstants.SHARE_UNLOCK_PAPER, new String[]{testPaper.PaperType + ""});
    }

    /**
     * Bridge object that receives the content height from the description page's script.
     */
    class WebHeightBridge {
        /**
         * 与js交互时用到的方法，在js里直接调用的
         *
         * @param height 内容高度
         */
        @JavascriptInterface
        public void run(final String height) {
            // Script-interface calls do not arrive on the UI thread, so the resize is posted to
            // it.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Heights above 160 cap the view at 160 dp with full screen width, and 160 or
                    // less lets it wrap its content. A page reporting 300 is clipped to 160 dp;
                    // one reporting 120 wraps. A non-numeric string throws NumberFormatException
                    // on the UI thread.
                    int h = Integer.parseInt(height);
                    int width = ((WindowManager) (getActivity().getSystemService(Context.WINDOW_SERVICE))).getDefaultDisplay().getWidth();
                    if (h > 160) {
                        descriptionWebView.setLayoutParams(new LinearLayout.LayoutParams(width, AppUtils.dip2px(160.0)));
                    } else {
                        descriptionWebView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    }

                }
            });
        }
    }

    /**
     * True from startPolling until onResume stops it; the tick in message 4 only re-posts itself
     * while this is true.
     */
    private boolean isPolling = false;//是否轮询状态
    /**
     * Number of one-second ticks counted since startPolling; onResume records the unlock at 10 or
     * more.
     */
    private int pollCount = 0;

    /**
     * 开启计时轮询（一秒钟一次）
     */
    private void startPolling(final TestPaper testPaper) {
        // Resets the counter, stores the paper for the later unlock record and schedules the first
        // tick one second later.
        pollCount = 0;
        isPolling = true;
        selectedPaper = testPaper;
        handler.sendEmptyMessageDelayed(4, 1000);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Passing null removes every pending message and callback, including queued poll ticks, so
        // none are handled after destroy.
        handler.removeCallbacksAndMessages(null);
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }


    /**
     * Purchase prompt for unbought lists; its cancel and submit buttons are handled in onClick,
     * and submit opens the buy screen.
     */
    private void showConfirmDialog() {
        View view = LayoutInflater.from(AppUtils.getContext()).inflate(R.layout.jinpan_bugdialog, null);
        view.findViewById(R.id.bugjinp_cancel).setOnClickListener(this);
        view.findViewById(R.id.bugjinp_submit).setOnClickListener(this);
        dialog = new ViewDialog(getActivity(), R.style.customDialog, view);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }


    /**
     * 订阅刷新题库
     */
    public void subscribeRefreshEvent() {
        // Drops any earlier subscription so repeated calls leave only one listener on the bus key.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        // Events under the "TiKuModule1Fragment" key are observed on the main thread, so the
        // callback can touch views and shared fields directly.
        subscription = RxBus.getInstance().register("TiKuModule1Fragment", String.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String event) {
                        // The list is cleared and the page reset even while hidden; the reload
                        // itself waits for a view and visibility, and setUserVisibleHint reloads
                        // page 1 once the fragment is shown.
                        papers.clear();
                        pageIndex = 1;
                        if (getView() == null || !userVisible) {
                            return;
                        }
                        if (typeId == 0) {
                            loadPapers((String) SpUtils.get(getActivity(), "subjectId", ""));
                        } else {
                            loadPapers(getActivity().getIntent().getStringExtra("id"));
                        }
                    }
                });

    }

}

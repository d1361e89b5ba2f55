/*
 * Builds the self-study home screen: a subject picker in the title bar, a paged grid of feature
 * modules with page dots, an ad banner, an upgrade banner, the most recent study record,
 * recommended courses and a cart summary. Network requests go through HttpTask with an integer
 * code and the shared messageHandler. The handler switches on msg.what, parses the JSON string in
 * msg.obj with Gson and updates the views. Loading is chained: onCreateView requests subjects, the
 * subject reply triggers loadStudyPage and loadAd, and the study-page reply triggers loadCart.
 * onResume restarts the chain when the stored examId has changed, while the upgrade banner is
 * fetched separately by an RxJava call in checkUpgrade.
 */
package app.miteren.cn.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.miteren.cn.activity.SelectExamActivity;
import app.miteren.cn.activity.SelectSelfCourseActivity;
import app.miteren.cn.activity.SelfExamCourseDetailActivity;
import app.miteren.cn.activity.SelfExamSectionDetailActivity;
import app.miteren.cn.adapter.SelfRecommendAdapter;
import app.miteren.cn.adapter.StudyPagerAdapter;
import app.miteren.cn.api.ApiRequests;
import app.miteren.cn.bean.AppConfigBean;
import app.miteren.cn.bean.AppointmentInfo;
import app.miteren.cn.bean.CartBuyBean;
import app.miteren.cn.bean.CartStatusBean;
import app.miteren.cn.bean.ClassHoursList;
import app.miteren.cn.bean.NewSubjectGetBean;
import app.miteren.cn.bean.StudyADBean;
import app.miteren.cn.bean.StudyChapterBean;
import app.miteren.cn.bean.StudySelfRecommendBean;
import app.miteren.cn.bean.StudyUpGradeBean;
import app.miteren.cn.interf.SubjectSelectInterface;
import app.miteren.cn.page_module.MainActivity;
import app.miteren.cn.page_module.buy.activity.ShoppingCartActivity;
import app.miteren.cn.titlebar.TitleBar;
import app.miteren.cn.utils.AdRouter;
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
import app.miteren.cn.utils.UnlockDialog;
import app.miteren.cn.view.FullyLinearLayoutManager;
import app.miteren.cn.view.SubjectSelectPopup;
import app.miteren.cn.view.WrapContentHeightViewPager;

import cn.miteren.sjjuzhentiku.R;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.okhttp.FormEncodingBuilder;
import com.google.gson.Gson;
import com.umeng.socialize.UMShareAPI;

import java.io.Serializable;
import java.util.Date;
import java.util.List;
import java.util.Map;

import retrofit2.adapter.rxjava.Result;

/**
 * 自考学习界面
 */
public class StudyFragment extends Fragment implements View.OnClickListener {
    private TitleBar titleBar;
    private TextView subjectView;
    private ImageView moreButton;
    /**
     * Login sign, re-read from SpUtils each time loadAd runs and sent with the ad request.
     */
    private String sign;
    /**
     * Id of the subject chosen in the popup. It is cleared when the exam has no subjects, and then
     * tapping the title refetches subjects instead of opening the popup.
     */
    private String subjectId;
    /**
     * Exam id cached from SpUtils; onResume compares it with the stored value to decide between
     * reloading subjects and only rechecking the upgrade banner.
     */
    private String examId;
    private LoadingDialog loadingDialog;
    private CustomToast toaster;
    private WrapContentHeightViewPager viewPager;
    private StudyPagerAdapter pagerAdapter;
    private View rootView;
    //广告位view
    private ImageView adCancelImage, adImage;
    private StudyADBean adBean;
    private RelativeLayout adLayout, rootLayout;
    private TextView selectClassText, cartText;
    private RecyclerView customOrderList;
    private SelfRecommendAdapter customOrderAdapter;
    private TextView lastNameText, lastProgressText, continueStudyText;
    private ImageView lastRecordImage;
    private LinearLayout lastStudyLayout;
    private ProgressBar lastProgressBar;
    //页码指示器
    private ImageView[] pageIndicators;// 存放页码点的数组
    /**
     * Index of the dot currently drawn as focused; onPageSelected uses it to restore the previous
     * dot before highlighting the new one.
     */
    private int currentPage = 0;
    private ImageView indicatorImage;
    private LinearLayout dotsLayout, upgradeLayout;//dots页码点的layout
    private SubjectSelectPopup subjectPopup;
    private TextView upgradeTitle, upgradeConfirm;
    private ProgressBar upgradeProgress;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        chapterBean = new StudyChapterBean();
        // Caching the id here means the first onResume after creation sees no change and only runs
        // checkUpgrade, since onCreateView already starts the subject load.
        examId = (String) SpUtils.get(AppUtils.getAppContext(), "examId", "");
        loadingDialog = new LoadingDialog(getActivity());
        toaster = new CustomToast(getActivity());
        // The popup is built before any view exists, and its listeners write to subjectView, so
        // they depend on onCreateView having run before the user can pick anything.
        initSubjectPopup();
    }

    /**
     * 弹出选择框
     */
    private void initSubjectPopup() {
        subjectPopup = new SubjectSelectPopup(getActivity(), true);
        subjectPopup.setSelectListener(new SubjectSelectInterface() {
            @Override
            public void onItemSelectClick(String selectName, String selectId, int isSingle, String groupId, String groupName, int position) {
                LogUtils.log("选择的的selectName：" + selectName + ";selectId:" + selectId);
                subjectView.setText(selectName);
                subjectId = selectId;
                checkUpgrade();
                loadStudyPage();
            }
        });
        subjectPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // However the popup closes, the title arrow returns to the down-pointing icon,
                // matching the toggle done in onClick.
                subjectView.setCompoundDrawables(null, null,
                        AppUtils.tintDrawable(AppUtils.getDrawable2(R.mipmap.select_arrorw), R.attr.colorData), null);
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LogUtils.log("StudyFragment onCreateView");
        rootView = AppUtils.inflateWithTheme(R.layout.fragment_study);
        titleBar = new TitleBar(rootView);
        titleBar.setTitle("点击获取数据");
        subjectView = titleBar.getTitleText();
        subjectView.setOnClickListener(this);
        subjectView.setCompoundDrawables(null, null,
                AppUtils.tintDrawable(AppUtils.getDrawable2(R.mipmap.select_arrorw), R.attr.colorData), null);
        moreButton = titleBar.showRightImage();
        moreButton.setImageResource(R.mipmap.title_more);
        moreButton.setOnClickListener(this);
        if ("1".equals("2")) {
            titleBar.showBackButton().setImageResource(R.mipmap.left_main);
            titleBar.showBackButton().setOnClickListener(this);
        }
        // The adapter is filled from MainActivity's module list here and refilled by showModules;
        // the cast means this fragment must be hosted by MainActivity or a ClassCastException is
        // thrown.
        pagerAdapter = new StudyPagerAdapter(getChildFragmentManager());
        viewPager = (WrapContentHeightViewPager) rootView.findViewById(R.id.study_fragment_gv);
        pagerAdapter.setModules(((MainActivity) getActivity()).getModules());
        viewPager.setAdapter(pagerAdapter);
        dotsLayout = (LinearLayout) rootView.findViewById(R.id.study_fragment_dots);
        //自考升级提示
        upgradeLayout = (LinearLayout) rootView.findViewById(R.id.self_study_upgrade_ll);
        upgradeTitle = (TextView) rootView.findViewById(R.id.self_study_upgrad_title);
        upgradeProgress = (ProgressBar) rootView.findViewById(R.id.self_study_upgrade_progress);
        upgradeConfirm = (TextView) rootView.findViewById(R.id.self_study_upgrade_confirm);
        upgradeConfirm.setOnClickListener(this);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                LogUtils.log("position:" + position);
                // Only a real page change swaps dots: the old dot gets the plain icon and the new
                // one the theme-tinted focused icon. Positions index pageIndicators directly, so
                // the array from createIndicators must match the pager's page count.
                if (currentPage != position) {
                    pageIndicators[currentPage].setImageDrawable(AppUtils.getDrawable2(R.mipmap.page_indicator));
                    pageIndicators[position].setImageDrawable(AppUtils.tintDrawable(AppUtils.getDrawable2(R.mipmap.page_indicator_focused),
                            R.attr.colorTheme));
                    currentPage = position;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        LogUtils.log("初始化OnCreateView");
        //广告位代码
        adCancelImage = (ImageView) rootView.findViewById(R.id.study_ad_canel);
        adCancelImage.setOnClickListener(this);
        adLayout = (RelativeLayout) rootView.findViewById(R.id.study_ad_rll);
        adImage = (ImageView) rootView.findViewById(R.id.study_fragment_adimage);
        adImage.setOnClickListener(this);
        selectClassText = (TextView) rootView.findViewById(R.id.fragment_study_selectclass);
        cartText = (TextView) rootView.findViewById(R.id.fragment_study_cart);
        customOrderList = (RecyclerView) rootView.findViewById(R.id.fragment_study_customorder);
        FullyLinearLayoutManager layoutManager = new FullyLinearLayoutManager(getActivity());
        customOrderList.setLayoutManager(layoutManager);
        customOrderList.setNestedScrollingEnabled(false);
        lastNameText = (TextView) rootView.findViewById(R.id.study_last_name);
        lastRecordImage = (ImageView) rootView.findViewById(R.id.study_lastrecord);
        lastRecordImage.setOnClickListener(this);
        lastProgressText = (TextView) rootView.findViewById(R.id.study_last_progress_text);
        continueStudyText = (TextView) rootView.findViewById(R.id.study_last_continuestudy);
        continueStudyText.setOnClickListener(this);
        lastStudyLayout = (LinearLayout) rootView.findViewById(R.id.study_last_ll);
        lastProgressBar = (ProgressBar) rootView.findViewById(R.id.study_last_progress_pb);
        rootLayout = (RelativeLayout) rootView.findViewById(R.id.study_fragment_rootview_ll);
        // The adapter receives the shared handler, the root layout and the cart label, so it can
        // post messages to messageHandler and reach the cart label itself.
        customOrderAdapter = new SelfRecommendAdapter(getActivity(), messageHandler, rootLayout, cartText);
        customOrderList.setAdapter(customOrderAdapter);
        selectClassText.setOnClickListener(this);
        cartText.setOnClickListener(this);
        // Html.fromHtml renders a two-line label, a large dark title over a small grey subtitle;
        // the cart label is rewritten in the same format when cart data arrives.
        selectClassText.setText(Html.fromHtml("<font color='#333333'><big>选课中心</big></font><br><font color='#999999'><small>精准知识结构分析</small></font>"));
        cartText.setText(Html.fromHtml("<font color='#333333'><big>购物车</big></font><br><font color='#999999'><small>购物车为空</small></font>"));
        rootView.findViewById(R.id.fragment_orderforyou).setOnClickListener(this);
        // Starts the network chain; the module pages below are set up at once and do not wait for
        // any reply.
        loadSubjects();
        List<AppConfigBean.Data.Modules> modules = ((MainActivity) getActivity()).getModules();
        // Modules come from MainActivity when it already has some. Otherwise the list that
        // setModules stored in the arguments under "moudules" is used, and with neither no pages
        // or dots are set up here.
        if (modules != null && modules.size() > 0) {
            showModules(modules);
        } else {
            if (getArguments() != null)
                showModules((List<AppConfigBean.Data.Modules>) getArguments().getSerializable("moudules"));
        }
        return rootView;
    }

    /**
     * 加载考试科目数据
     */
    public void loadSubjects() {
        // The dialog opened here is dismissed when the subject reply, the ad reply or the share
        // reply is handled.
        loadingDialog.showLoading(R.string.msg_load_ing);
        // Re-reading the stored id makes the request use an exam changed elsewhere, and keeps the
        // cached value in step with what onResume compares.
        examId = (String) SpUtils.get(AppUtils.getAppContext(), "examId", "");
        String url = ApiEndpoints.coreApiBaseUrl + "Category/GetSubjects?id=" + examId + "&level=1";
        LogUtils.log("获取专业数据url:" + url);
        new HttpTask(AppUtils.getAppContext(), messageHandler, url, msgSubject).execute();
    }

    /**
     * 加载购物车数据
     */
    public void loadCart() {
        String username = (String) SpUtils.get(AppUtils.getAppContext(), "username", "");
        String url = ApiEndpoints.apiAppBaseUrl + "cart.ashx?t=gets&username=" + username;
        // Cart contents for the stored username come back under msgCart; an empty username is sent
        // as it is.
        new HttpTask(AppUtils.getAppContext(), messageHandler, url, msgCart).execute();
    }

    /**
     * 加载自考学习界面数据
     */
    public void loadStudyPage() {
        // Returns before the view exists, because the reply handler writes to views created in
        // onCreateView.
        if (rootView == null) return;
        String url = ApiEndpoints.apiMvcBaseUrl + "STExams/GetStudyPage";
        FormEncodingBuilder requestParams = new FormEncodingBuilder();
        String currentExamId = (String) SpUtils.get(AppUtils.getAppContext(), "examId", "");
        String username = (String) SpUtils.get(AppUtils.getAppContext(), "username", "");
        // Without a stored username no request is sent, so the recent-study and recommendation
        // sections keep their current state.
        if (!TextUtils.isEmpty(username)) {
            requestParams.add("SpecialtyId", currentExamId);
            requestParams.add("username", username);
            requestParams.add("SysClassId", AppUtils.getAppId());
            requestParams.add("key", AppUtils.getLoginSign());
            LogUtils.log("requestChapterData url:" + url);
            new HttpTask(AppUtils.getAppContext(), messageHandler, url, msgSelfStudy).execute(requestParams.build());
        }
        resetState();
    }

    @Override
    public void onResume() {
        super.onResume();
        String tempExamId = (String) SpUtils.get(AppUtils.getAppContext(), "examId", "");
        // A different stored exam id restarts the whole chain from subjects. Otherwise only the
        // upgrade banner is refreshed, and the cart is reloaded in both cases.
        if (!examId.equals(tempExamId)) {
            examId = tempExamId;
            loadSubjects();
        } else {
            checkUpgrade();
        }
        loadCart();
        // A positive shareTime marks a share started from UnlockDialog that has not been checked
        // yet.
        if (UnlockDialog.shareTime > 0) {
            // Elapsed whole seconds since the share began. For example, returning 15 s later gives
            // 15, which passes the check, while 4 s gives 4 and shows the too-short message.
            long during = (new Date().getTime() - UnlockDialog.shareTime) / 1000;
            if (during > 10) {
                // The code 6 equals msgShare, so the reply lands in the share case, which reloads
                // the study page when ResultCode is 0.
                AdRouter.requestShareResult(UnlockDialog.shareId, 6, 2, messageHandler);
            } else {
                toaster.showMessage("啊哦，时间太短，没收到您的好评哦~");
                UnlockDialog.shareId = "";
            }
            // Resetting to -1 makes the check run once per share, whatever its outcome.
            UnlockDialog.shareTime = -1;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtils.log("StudyFragment onPause");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.log("StudyFragment onDestroy");
        // Queued replies are dropped and the field is nulled; replies posted later reach the null
        // check at the top of handleMessage and are ignored.
        messageHandler.removeCallbacksAndMessages(null);
        messageHandler = null;
        subjectPopup = null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageview_title_back:
                startActivity(new Intent(AppUtils.getAppContext(), SelectExamActivity.class));
                break;
            case R.id.imageView_title_right://更多按钮
                String studySign = (String) SpUtils.get(AppUtils.getAppContext(), "sign", "");
                ShareDialog shareDialog = new ShareDialog(getActivity(), AppConstants.shareType);
                // The share dialog is anchored to the more button and shares the base link with
                // the sign key appended as a query parameter.
                shareDialog.show(moreButton, ApiEndpoints.zhuntikuBaseUrl + "?sign=" + AppUtils.getSignKey());
                break;
            case R.id.study_ad_canel://取消广告
                adLayout.setVisibility(View.GONE);
                break;
            case R.id.textview_title_bar://科目选择下拉框
                // With no subject id there is nothing to choose from yet, so the tap retries the
                // subject load instead.
                if (TextUtils.isEmpty(subjectId)) {
                    loadSubjects();
                    return;
                }
                // Toggles the popup and flips the title arrow between up and down to match.
                if (subjectPopup.isShowing()) {
                    subjectView.setCompoundDrawables(null, null,
                            AppUtils.tintDrawable(AppUtils.getDrawable2(R.mipmap.select_arrorw), R.attr.colorData), null);
                    subjectPopup.dismiss();
                } else {
                    subjectView.setCompoundDrawables(null, null,
                            AppUtils.tintDrawable(AppUtils.getDrawable2(R.mipmap.main_arrow_up), R.attr.colorData), null);
                    subjectPopup.showPopup(rootView.findViewById(R.id.main_title));
                }
                break;
            case R.id.study_fragment_adimage://点击广告
                // The banner is made visible only when adBean holds at least one entry, and a tap
                // routes that first entry.
                AdRouter.route(adBean.Data.get(0));
                break;
            case R.id.study_last_continuestudy://继续学习
                // Continue-study does nothing until a study-page reply with a recent record has
                // been parsed.
                if (selfRecommendBean != null && selfRecommendBean.Data.Recent != null) {
                    Intent lastIntent = new Intent(AppUtils.getAppContext(), SelfExamSectionDetailActivity.class);
                    lastIntent.putExtra("ProductsId", selfRecommendBean.Data.Recent.ProductsId);
                    // The recent record's SysClassId is passed under the "SectionId" key of the
                    // section detail screen.
                    lastIntent.putExtra("SectionId", selfRecommendBean.Data.Recent.SysClassId);
                    startActivity(lastIntent);
                }
                break;
            case R.id.study_lastrecord:
                // Opens the course detail page for the product of the most recent study record.
                Intent productLastIntent = new Intent(AppUtils.getAppContext(), SelfExamCourseDetailActivity.class);
                productLastIntent.putExtra("productId", selfRecommendBean.Data.Recent.ProductsId);
                startActivity(productLastIntent);
                break;
            case R.id.fragment_study_selectclass://选课中心
            // The course-centre label and the recommended-orders entry open the same course
            // selection screen.
            case R.id.fragment_orderforyou:
                Intent intent1 = new Intent(AppUtils.getAppContext(), SelectSelfCourseActivity.class);
                startActivity(intent1);
                break;
            case R.id.fragment_study_cart://购物车
                // IsVisitor defaults to true, so a missing flag is treated as a visitor, who gets
                // LoadingDialog2 instead of the cart screen.
                boolean isVisitor = (boolean) SpUtils.get(AppUtils.getAppContext(), "IsVisitor", true);
                if (isVisitor) {
                    new LoadingDialog2(getActivity(), 1).showDialog();
                } else {
                    Intent cartIntent = new Intent(AppUtils.getAppContext(), ShoppingCartActivity.class);
                    startActivity(cartIntent);
                }
                break;
            case R.id.self_study_upgrade_confirm:
                AdRouter.openUpgrade(getActivity());
                break;
        }
    }

    /**
     * Requests the banner ad with the stored sign, a fixed ad type id and the login key; the reply
     * arrives under msgAd.
     */
    public void loadAd() {
        sign = (String) SpUtils.get(AppUtils.getAppContext(), "sign", "");
        String url = ApiEndpoints.apiAppBaseUrl + "ad.ashx";
        FormEncodingBuilder requestParams = new FormEncodingBuilder();
        requestParams.add("sign", sign);
        requestParams.add("adtypeid", "20160602173802038");
        requestParams.add("key", AppUtils.getLoginSign());
        new HttpTask(AppUtils.getAppContext(), messageHandler, url, msgAd).execute(requestParams.build());
        LogUtils.log("获取图片数据");
    }

    private StudySelfRecommendBean selfRecommendBean;
    private StudyChapterBean chapterBean;
    private List<Map.Entry<Integer, Integer>> entryList;
    private Map<Integer, Integer> entryMap;
    /**
     * Codes that tag HttpTask requests and select the case in messageHandler. msgShare is also
     * passed to AdRouter.requestShareResult as the literal 6, so the values must stay distinct and
     * in step.
     */
    private final int msgSubject = 1;
    private final int msgAd = 5;
    private final int msgShare = 6;
    private final int msgTimer = 7;
    private final int msgReserved = 8;
    private final int msgSelfStudy = 9;
    private final int msgCart = 10;
    private final int msgCartStatus = 11;
    private boolean firstLoad = true;
    /**
     * 处理加载过来的数据
     */
    private Handler messageHandler;

    {
        // Created in an instance initializer, so the handler exists before onCreate and every
        // loader can use it. The no-argument Handler binds to the Looper of the thread that
        // constructs the fragment.
        messageHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Stops processing after onDestroy has nulled the field, since the views may be
                // gone by then.
                if (messageHandler == null) return;
                String sb = null;
                switch (msg.what) {
                    case msgCart://购物车
                        sb = (String) msg.obj;
                        try {
                            CartBuyBean cartBuyBean = new Gson().fromJson(sb, CartBuyBean.class);
                            // Only State 1 with a non-null list updates the label and the
                            // adapter's cart ids; any other reply leaves both as they were.
                            if (cartBuyBean.State == 1 && cartBuyBean.Data != null) {
                                if (cartBuyBean.Data.size() <= 0) {
                                    cartText.setText(Html.fromHtml("<font color='#333333'><big>购物车</big></font><br><font color='#999999'><small>购物车为空</small></font>"));
                                } else {
                                    cartText.setText(Html.fromHtml("<font color='#333333'><big>购物车</big></font><br><font color='#999999'><small>已选"
                                            + cartBuyBean.Data.size()
                                            + "件商品点我结算</small></font>"));
                                }
                                // Builds a comma-terminated id list, for example products 12 and
                                // 34 give "12,34," and an empty cart gives "".
                                String tempIds = "";
                                for (int i = 0; i < cartBuyBean.Data.size(); i++) {
                                    tempIds = tempIds + cartBuyBean.Data.get(i).ProductId + ",";
                                }
                                customOrderAdapter.setCartIds(tempIds);
                                customOrderAdapter.notifyDataSetChanged();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case msgSelfStudy://自考学习数据
                        sb = (String) msg.obj;
                        LogUtils.log("自考学习数据:" + sb);
                        try {
                            selfRecommendBean = new Gson().fromJson(sb, StudySelfRecommendBean.class);
                            // On success the cart is reloaded as well, so the adapter gets fresh
                            // cart ids for the recommendations shown below.
                            if (selfRecommendBean.ResultCode == 0) {
                                loadCart();
                                // A null recent record hides the whole last-study block; otherwise
                                // title, image, percentage text and bar all come from that record.
                                if (selfRecommendBean.Data.Recent == null) {
                                    lastStudyLayout.setVisibility(View.GONE);
                                } else {
                                    lastStudyLayout.setVisibility(View.VISIBLE);
                                    lastNameText.setText("最近学习:" + selfRecommendBean.Data.Recent.ProductsTitle);
                                    ImageLoader.getInstance().displayImage(selfRecommendBean.Data.Recent.Img, lastRecordImage);
                                    lastProgressText.setText(Html.fromHtml("已完成" + selfRecommendBean.Data.Recent.Progress + "%<br/>" + selfRecommendBean.Data.Recent.SectionTitle));
                                    // The same Progress value drives both the percentage text and
                                    // the progress bar.
                                    lastProgressBar.setProgress(selfRecommendBean.Data.Recent.Progress);
                                }
                                // A null or empty recommendation list hides the list instead of
                                // showing an empty one.
                                if (selfRecommendBean.Data.Recommend == null || selfRecommendBean.Data.Recommend.size() <= 0) {
                                    customOrderList.setVisibility(View.GONE);
                                } else {
                                    customOrderList.setVisibility(View.VISIBLE);
                                    customOrderAdapter.setRecommends(selfRecommendBean.Data.Recommend);
                                    customOrderAdapter.notifyDataSetChanged();
                                }
                            } else {
                                // A non-zero ResultCode hides both the last-study block and the
                                // recommendations.
                                lastStudyLayout.setVisibility(View.GONE);
                                customOrderList.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                            // A reply that fails to parse leaves every view unchanged.
                            e.printStackTrace();
                        }
                        break;
                    case msgCartStatus://返回购物车信息
                        sb = (String) msg.obj;
                        LogUtils.log("返回购物车信息:" + sb);
                        try {
                            // No request in this class is tagged with this code; the handler is
                            // handed to SelfRecommendAdapter in onCreateView.
                            CartStatusBean cartStatusBean = new Gson().fromJson(sb, CartStatusBean.class);
                            if (cartStatusBean.ResultCode == 0) {
                                if (cartStatusBean.Data.Count <= 0) {
                                    cartText.setText(Html.fromHtml("<font color='#333333'><big>购物车</big></font><br><font color='#999999'><small>购物车为空</small></font>"));
                                } else {
                                    cartText.setText(Html.fromHtml("<font color='#333333'><big>购物车</big></font><br><font color='#999999'><small>已选"
                                            + cartStatusBean.Data.Count
                                            + "件商品点我结算</small></font>"));
                                }
                                // Status 0 reports a removal and 1 an addition; any other status
                                // only updates the item count.
                                if (cartStatusBean.Data.Status == 0) {
                                    toaster.showMessage("移除商品成功");
                                } else if (cartStatusBean.Data.Status == 1) {
                                    toaster.showMessage("加入购物车成功");
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case msgSubject://首页专业数据
                        // The loading dialog is dismissed first, so it closes even when parsing
                        // fails.
                        AppUtils.dismissDialog(loadingDialog);
                        sb = (String) msg.obj;
                        LogUtils.log("StudyFragment subject:" + sb);
                        try {
                            NewSubjectGetBean bean = new Gson().fromJson(sb, NewSubjectGetBean.class);
                            // Success needs ResultCode 0 and a non-empty subject list. The popup
                            // then picks the selected entry, and its name and id become the title
                            // and subjectId.
                            if (bean.ResultCode == 0 && bean.Data != null && bean.Data.size() > 0) {
                                subjectPopup.bindData(bean);
                                subjectView.setText(subjectPopup.getSelectedName());
                                subjectId = subjectPopup.getSelectedId();
                                loadStudyPage();
                            } else {
                                // With no subjects the study page is still requested, and clearing
                                // subjectId makes the next title tap refetch subjects.
                                loadStudyPage();
                                subjectId = "";
                                subjectView.setText("暂无科目");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // A parse failure is reported as a network problem.
                            toaster.showMessage(AppUtils.getString2(R.string.check_net));
                        }
                        // The ad request follows every subject reply, whether it parsed or not.
                        loadAd();
                        break;
                    case msgAd://广告位信息

                        AppUtils.dismissDialog(loadingDialog);
                        sb = (String) msg.obj;
                        LogUtils.log("StudyFRagment广告位数据:" + sb);
                        try {
                            adBean = new Gson().fromJson(sb, StudyADBean.class);
                            // The banner is shown only for State 1 with at least one entry;
                            // otherwise it is hidden.
                            if (adBean.State == 1 && adBean.Data != null && adBean.Data.size() > 0) {
                                ImageLoader.getInstance().displayImage(adBean.Data.get(0).img, adImage);
                                adLayout.setVisibility(View.VISIBLE);
                            } else {
                                adLayout.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case msgShare://分享
                        AppUtils.dismissDialog(loadingDialog);
                        sb = (String) msg.obj;
                        LogUtils.log("分享结果：" + sb);
                        try {
                            AppointmentInfo info = new Gson().fromJson(sb, AppointmentInfo.class);
                            // A successful share result reloads the study page so newly unlocked
                            // content appears.
                            if (info.ResultCode == 0) {
                                LogUtils.log("requestChapterData WEB_CHAPTER_DATA 分享成功请求章节课:");
                                loadStudyPage();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case msgTimer:
                        // While timerRunning is true each tick adds one second and schedules the
                        // next tick 1000 ms later; clearing the flag ends the loop at the next
                        // tick.
                        if (timerRunning) {
                            timerSeconds++;
                            messageHandler.sendEmptyMessageDelayed(msgTimer, 1000);
                        }
                        break;
                }
            }
        };
    }


    private ClassHoursList classHours;


    /**
     * Flag read by the msgTimer case; it decides whether the tick reschedules itself.
     */
    private boolean timerRunning = false;//时间器是否运行
    /**
     * Seconds counted by the msgTimer case, one per tick.
     */
    private int timerSeconds = 0;

    /**
     * 监听activity的返回值
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded to UMShareAPI first so share callbacks complete before the request
        // codes are checked.
        UMShareAPI.get(getActivity()).onActivityResult(requestCode, resultCode, data);
        LogUtils.log("onActivityResult requestCode:" + requestCode + ";resultCode:" + resultCode);
        // Request code 101 reloads the study page whatever the result code.
        if (requestCode == 101) {
            loadStudyPage();
        }
        if (requestCode == 100 && resultCode == 100) {
            LogUtils.log("requestChapterData WEB_CHAPTER_DATA 购买章节课成功:");
            loadStudyPage();
        }
        // Request 99 with result 100 applies a subject chosen in another screen, with the same
        // steps as applySelection.
        if (requestCode == 99 && resultCode == 100) {
            subjectId = data.getStringExtra("selectId");
            String name = data.getStringExtra("selectName");
            subjectView.setText(name + "");
            int type = data.getIntExtra("singleOrdouble", 0);
            // Type 1 selects the subject with no group and type 2 within the returned group id;
            // any other type leaves the popup's selection unchanged.
            if (type == 1) {
                subjectPopup.setSelection("", subjectId);
            } else if (type == 2) {
                String gid = data.getStringExtra("groupID");
                subjectPopup.setSelection(gid, subjectId);
            }
            loadStudyPage();
        }
    }

    public void setModules(List<AppConfigBean.Data.Modules> mMoudules) {
        try {
            // Before the view exists the list is stored in the arguments under "moudules" for
            // onCreateView to read. Afterwards it is applied at once.
            if (rootView == null) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("moudules", (Serializable) mMoudules);
                setArguments(bundle);
            } else {
                showModules(mMoudules);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //模块分页初始化
    private void showModules(List<AppConfigBean.Data.Modules> modules) {
        try {
            if (pagerAdapter == null) {
                pagerAdapter = new StudyPagerAdapter(getChildFragmentManager());
            }
            // Adapter contents are taken from MainActivity, while the page count below comes from
            // the list passed in.
            pagerAdapter.setModules(((MainActivity) getActivity()).getModules());
            pagerAdapter.notifyDataSetChanged();
            // Ceiling division by eight modules per page. For example 17 modules give 17 / 8 = 2,
            // and since 16 < 17 the count becomes 3.
            int pageSize0 = modules.size() / 8;
            if (pageSize0 * 8 < modules.size()) {
                pageSize0++;
            }
            // Dots are built and shown only when there is more than one page; otherwise the dots
            // row is hidden.
            if (pageSize0 > 1) {
                createIndicators(pageSize0);
                dotsLayout.setVisibility(View.VISIBLE);
            } else {
                dotsLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化页面指示小圆点
     */
    private void createIndicators(int size) {
        // Old dots are removed so repeated calls do not stack rows of dots.
        dotsLayout.removeAllViews();
        pageIndicators = new ImageView[size];
        // The focused dot is clamped to the last page. For example, pager item 3 with 2 pages
        // gives 1.
        currentPage = Math.min(viewPager.getCurrentItem(), size - 1);
        for (int i = 0; i < size; i++) {
            indicatorImage = new ImageView(getActivity());
            indicatorImage.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            pageIndicators[i] = indicatorImage;

            // The dot of the current page starts focused and tinted with the theme colour, and the
            // rest use the plain icon.
            if (i == currentPage) {
                pageIndicators[i].setImageDrawable(AppUtils.tintDrawable(AppUtils.getDrawable2(R.mipmap.page_indicator_focused),
                        R.attr.colorTheme));
            } else {
                pageIndicators[i].setImageDrawable(AppUtils.getDrawable2(R.mipmap.page_indicator));
            }
            dotsLayout.addView(pageIndicators[i]);
        }
    }

    /**
     * 应用所选科目
     */
    public void applySelection(Intent data) {
        // A null subjectView means the view has not been created yet, and the selection is
        // ignored.
        if (subjectView != null) {
            subjectId = data.getStringExtra("selectId");
            String name = data.getStringExtra("selectName");
            subjectView.setText(name + "");
            int type = data.getIntExtra("singleOrdouble", 0);
            if (type == 1) {
                subjectPopup.setSelection("", subjectId);
            } else if (type == 2) {
                String gid = data.getStringExtra("groupID");
                subjectPopup.setSelection(gid, subjectId);
            }
            loadStudyPage();
        }
    }

    public void checkUpgrade() {
        // The upgrade info is observed on the Android main thread so the callbacks can change the
        // banner views directly.
        ApiRequests.getUpgradeInfo().observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Result<String>>() {
            @Override
            public void call(Result<String> result) {
                // The raw response body is parsed as JSON into StudyUpGradeBean.
                StudyUpGradeBean upGradeBean = new Gson().fromJson(result.response().body(), StudyUpGradeBean.class);
                // The banner shows only when ResultCode is 0, Data is present and IsShow is set;
                // every other reply hides it.
                if (upGradeBean.ResultCode == 0 && upGradeBean.Data != null) {
                    if (upGradeBean.Data.IsShow) {
                        upgradeLayout.setVisibility(View.VISIBLE);
                        upgradeTitle.setText(upGradeBean.Data.Content + "");
                        upgradeProgress.setProgress(upGradeBean.Data.Progress);
                    } else {
                        upgradeLayout.setVisibility(View.GONE);
                    }
                } else {
                    upgradeLayout.setVisibility(View.GONE);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // A failed request hides the banner instead of leaving a stale one visible.
                throwable.printStackTrace();
                upgradeLayout.setVisibility(View.GONE);
            }
        });
    }

    private void resetState() {
    }
}

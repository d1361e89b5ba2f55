/*
 * Shows a paged course list that can be sorted with tabs, narrowed with filter chips in an end
 * drawer, and paired with a cart badge in the title bar. Every server call goes through an
 * HttpTask that carries messageHandler and one MSG_ code, and the handler parses the JSON reply
 * with Gson to refill the list, build the drawer or update the cart counts. The click handlers and
 * loadCourses share pageIndex, searcher and the chosen-filter map list, and loadCourses merges
 * them into one request body. onResume restores the launch filters and sort from the activity
 * intent, then reloads the cart, the first page and the filter rules. Pull-to-refresh, reaching
 * the end of the scroll, the sort tabs and the drawer's confirm button each request courses again.
 */
package app.miteren.cn.page_module.course.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.miteren.cn.adapter.CourseListAdapter2;
import app.miteren.cn.bean.AddShopCarBean;
import app.miteren.cn.bean.AddWeiXinBean;
import app.miteren.cn.bean.CartBuyBean;
import app.miteren.cn.bean.CourseAllBean;
import app.miteren.cn.bean.ScreeningBean;
import app.miteren.cn.bean.SubjectLuboInfo;
import app.miteren.cn.page_module.buy.activity.ShoppingCartActivity;
import app.miteren.cn.page_module.myself.presenter.AddWeiXinPresenter;
import app.miteren.cn.page_module.myself.view.AddWeiXinHolder;
import app.miteren.cn.utils.AppConstants;
import app.miteren.cn.utils.AppUtils;
import app.miteren.cn.utils.ApiEndpoints;
import app.miteren.cn.utils.CustomToast;
import app.miteren.cn.utils.HttpTask;
import app.miteren.cn.utils.LogUtils;
import app.miteren.cn.utils.LoadingDialog;
import app.miteren.cn.utils.LoadingDialog2;
import app.miteren.cn.utils.SpUtils;
import app.miteren.cn.utils.TeacherRecommendDialog;
import app.miteren.cn.view.AutoFlowLayout;
import app.miteren.cn.view.EndlessScrollListener;

import cn.miteren.application.SysApplication;
import cn.miteren.sjjuzhentiku.R;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 课程列表
 */

public class CourseListFragment extends Fragment implements
        View.OnClickListener, AddWeiXinHolder.AddWeiXinView {

    /**
     * Each HttpTask is given one of these codes, and messageHandler dispatches on msg.what.
     * MSG_LOAD_COURSES is the exception: scrolling, pull-to-refresh and onResume post it locally
     * to ask for a page, so it carries no reply.
     */
    private static final int MSG_LOAD_COURSES = 1;//获取课程列表
    private static final int MSG_COURSE_LIST = 2;//课程列表数据源
    private static final int MSG_SCREENING_RULES = 3;//获取课程筛选条件
    private static final int MSG_CART_LIST = 4;//获取购物车列表
    private static final int MSG_ADD_CART = 5;//添加购物车
    private static final int MSG_REMOVE_CART = 6;//取消购物车

    private LoadingDialog loadingDialog;
    /**
     * Holds the courses shown so far. A first-page reply replaces it and later pages are appended,
     * and the whole list is then wrapped in a single group for the adapter.
     */
    private List<CourseAllBean.CourseAllData.CourseTaocanType.CourseTaocanList> courseList;
    ImageView titleRightIcon, titleRightIcon1;
    private LinearLayout screenContainer;
    private RelativeLayout screenLayout;
    private RelativeLayout curriculumLayout;
    RelativeLayout emptyLayout;
    TextView emptyText;
    // 手动下拉刷新框架
    private SwipeRefreshLayout refreshLayout;
    // 支持下拉刷新的RecyclerView
    private RecyclerView courseRecycler;
    private LinearLayoutManager layoutManager;
    private EndlessScrollListener scrollListener;
    private CourseListAdapter2 courseAdapter;
    private TextView weixinButton;
    /**
     * Two badges that show the same cart count; every branch that changes one sets the other to
     * the same text.
     */
    TextView cartCount, cartCountTop;
    AddWeiXinPresenter cartPresenter;
    /**
     * Last cart contents from a State 1 reply. Its size feeds both badges, and its ProductId
     * values become the id string handed to the adapter.
     */
    ArrayList<CartBuyBean.CartBuyData> cartItems;
    AddWeiXinBean weixinBean;
    private ImageView priceUpArrow_1, priceDownArrow_1, priceUpArrow_2, priceDownArrow_2;
    /**
     * Decides what the next tap on the price tab sends. State 1 sends ProOrder 1 and switches to
     * 0; state 0 sends ProOrder 2 and switches back to 1. The zonhe and renqi tabs and onResume
     * put it back to 1.
     */
    private int priceSortState = 1;
    /**
     * Page requested by loadCourses. A value of 1 replaces the list and resets the scroll
     * listener, while higher values append. onLoadMore sets it, and refresh, every sort tab, the
     * drawer's confirm button and onResume set it to 1.
     */
    private int pageIndex = 1;
    /**
     * Holds the sort code and the three launch filters as strings. loadCourses copies them into
     * each request unless the chosen-filter map overrides them, and the drawer compares chip
     * values against them to restore a selection.
     */
    SubjectLuboInfo.Data.Searcher searcher = new SubjectLuboInfo.Data.Searcher();
    /**
     * Set to the subject id after a ResultCode 0 course reply, and to an empty string after a
     * failed or unreadable one.
     */
    public String cacheKey = "";
    private CustomToast customToast;
    // 标题
    TextView titleTextView;
    //返回按钮
    ImageView backImageView;
    private DrawerLayout drawerLayout;
    //过滤项状态：1-选中/2-取消
    private int selectFlag = 1;
    private TextView clearButton, confirmButton;
    // 已选中的筛选项
    final Map<String, String> list = new HashMap<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The loading dialog and toast are built before the view is inflated, because the click
        // handlers and messageHandler use both of them.
        loadingDialog = new LoadingDialog(getActivity());
        customToast = new CustomToast(getActivity());
        return createContentView();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // loadData runs only when the fragment turns visible after its view exists, so a hint
        // given before onCreateView does nothing here.
        if (isVisibleToUser) {
            if (getView() != null) {
                loadData();
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // initViews must run before anything that touches the fields it assigns. That includes
        // messageHandler's branches and the reloads in onResume, which the fragment lifecycle
        // calls later.
        handleArguments(getArguments());
        initViews(view);
        initData();
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * 加载数据的地方，子类在此方法中实现具体的数据
     */
    protected void loadData() {

    }


    /**
     * 只会调用一次，一些View的初始化写在这里
     *
     * @param view
     */
    protected void initViews(View view) {
        // 设置返回按钮是否可以显示
        backImageView = (ImageView) view.findViewById(R.id.imageview_title_back);
        // The back arrow finishes the host activity through onClick.
        backImageView.setVisibility(View.VISIBLE);
        titleRightIcon = (ImageView) view.findViewById(R.id.imageView_title_right);
        titleRightIcon.setVisibility(View.VISIBLE);
        cartCountTop = (TextView) view.findViewById(R.id.tv_title_right_top);
        cartCountTop.setVisibility(View.VISIBLE);
        titleTextView = (TextView) view.findViewById(R.id.textview_title_bar);
        titleRightIcon1 = (ImageView) view.findViewById(R.id.imageView_title_right1);
        cartCount = (TextView) view.findViewById(R.id.tv_title_right_top1);
        titleRightIcon1.setOnClickListener(this);
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.curriculum_course_srl);
        refreshLayout.setColorSchemeResources(R.color.colorAccount);
        courseRecycler = (RecyclerView) view.findViewById(R.id.curriculum_course_rcv);
        layoutManager = new LinearLayoutManager(getActivity());
        // When scrolling nears the end, onLoadMore receives a page number, which becomes pageIndex
        // before MSG_LOAD_COURSES is posted. The handler then calls loadCourses with the current
        // sort, and because pageIndex is above 1 the reply is appended.
        scrollListener = new EndlessScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int currentPage) {
                pageIndex = currentPage;
                LogUtils.log("EndlessRecyclerOnScrollListener loadData");
                messageHandler.sendEmptyMessage(MSG_LOAD_COURSES);
            }
        };
        courseRecycler.setLayoutManager(layoutManager);
        courseRecycler.addOnScrollListener(scrollListener);
        // Pull-to-refresh goes back to page 1 with the current filters and sort. The spinner is
        // stopped once the course reply has been handled, whether it succeeded or not.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                pageIndex = 1;
                refreshLayout.setRefreshing(true);
                LogUtils.log("onRefresh loadData");
                messageHandler.sendEmptyMessage(MSG_LOAD_COURSES);
            }
        });
        // Starts as an empty list, so a later-page reply arriving before any first page still has
        // a list to append to.
        courseList = new ArrayList<>();
        //筛选
        screenLayout = (RelativeLayout) view.findViewById(R.id.rl_screen);
        screenLayout.setOnClickListener(this);
        drawerLayout = (DrawerLayout) view.findViewById(R.id.drawer_layout);
        //综合
        zonheLayout = (RelativeLayout) view.findViewById(R.id.rl_zonhe);
        zonheView = view.findViewById(R.id.zonhe_view);
        zonheLayout.setOnClickListener(this);
        //人气
        renqiLayout = (RelativeLayout) view.findViewById(R.id.rl_renqi);
        renqiView = view.findViewById(R.id.renqi_view);
        renqiLayout.setOnClickListener(this);
        //价格
        priceLayout = (RelativeLayout) view.findViewById(R.id.rl_jiage);
        priceUpArrow_1 = (ImageView) view.findViewById(R.id.top_iv);
        priceDownArrow_1 = (ImageView) view.findViewById(R.id.button_iv);
        priceUpArrow_2 = (ImageView) view.findViewById(R.id.top_iv1);
        priceDownArrow_2 = (ImageView) view.findViewById(R.id.button_iv1);
        jiageView = view.findViewById(R.id.jiage_view);
        priceLayout.setOnClickListener(this);

        // The renqi and jiage indicator views start hidden, leaving the zonhe tab marked, which
        // matches the default ProOrder of 7.
        zonheLayout.setVisibility(View.VISIBLE);
        renqiView.setVisibility(View.GONE);
        jiageView.setVisibility(View.GONE);
        // 确定－取消
        clearButton = (TextView) view.findViewById(R.id.cunnclos_tv);
        confirmButton = (TextView) view.findViewById(R.id.tv_cunnclosok);
        clearButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        view.findViewById(R.id.free_dismiss).setOnClickListener(this);
        screenContainer = (LinearLayout) view.findViewById(R.id.ll_curricu);
        curriculumLayout = (RelativeLayout) view.findViewById(R.id.rl_curriculun);

        weixinButton = (TextView) view.findViewById(R.id.curriculum_add_weixin);
        weixinButton.setOnClickListener(this);
        // Stays hidden until showAddWeiXin receives a reply that asks for the button.
        weixinButton.setVisibility(View.GONE);

        initTitleBar(view);
        // 获取传递过来的值
        searcher.TaocanType = getActivity().getIntent().getIntExtra("TaocanType", -1) + "";
        searcher.SubjectType = getActivity().getIntent().getIntExtra("SubjectType", -1) + "";
        searcher.ProductsCourseType = getActivity().getIntent().getIntExtra("ProductsCourseType", -1) + "";
        searcher.ProOrder = getActivity().getIntent().getIntExtra("ProOrder", 7);
        // Shown instead of the cart screen when the stored IsVisitor flag is true.
        visitorTipHelper = new LoadingDialog2(getActivity(), 1);
        courseAdapter = new CourseListAdapter2(getActivity(), curriculumLayout, cartCountTop, 2);
        courseRecycler.setAdapter(courseAdapter);
        // The price arrows start idle: both arrows of the _2 pair use their idle images and the _1
        // pair uses its plain images.
        resetPriceIcons();
        priceDownArrow_1.setBackgroundDrawable(AppUtils.getDrawable(R.mipmap.jiagexia1));
        priceUpArrow_1.setBackgroundDrawable(AppUtils.getDrawable(R.mipmap.jiagetop1));
        // The presenter is attached to this fragment and asked for the course-list WeChat entry.
        // showAddWeiXin is this view's callback for the reply, and onDestroy detaches the
        // presenter.
        cartPresenter = new AddWeiXinPresenter();
        cartPresenter.attachView(this);
        cartPresenter.addWeiXin(AppConstants.WEIXIN_TYPE_COURSE_LIST);

        emptyLayout = (RelativeLayout) view.findViewById(R.id.rl_empty_data);
        emptyText = (TextView) view.findViewById(R.id.empty_data);
        emptyText.setText("暂无数据");
        drawerLayout.setDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(View drawerView) {
                // Making the open drawer clickable lets it consume taps on its empty areas instead
                // of passing them to the list beneath.
                drawerView.setClickable(true);
            }

            @Override
            public void onDrawerClosed(View drawerView) {

            }

            @Override
            public void onDrawerStateChanged(int newState) {
            }
        });
    }

    /**
     * Puts both arrows of the _2 pair in their idle images. The zonhe and renqi tabs and onResume
     * call this; the price tab uses the two methods below instead.
     */
    public void resetPriceIcons() {
        priceDownArrow_2.setBackgroundDrawable(AppUtils.getDrawable(R.mipmap.jiagexia3));
        priceUpArrow_2.setBackgroundDrawable(AppUtils.getDrawable(R.mipmap.jiagetop3));
    }

    /**
     * Highlights the up arrow of the _2 pair and idles the down arrow; used on the price tap that
     * sends ProOrder 1.
     */
    public void setPriceUpActive() {
        priceDownArrow_2.setBackgroundDrawable(AppUtils.getDrawable(R.mipmap.jiagexia3));
        priceUpArrow_2.setBackgroundDrawable(AppUtils.getDrawable(R.mipmap.jiagetop2));
    }

    /**
     * Highlights the down arrow of the _2 pair and idles the up arrow; used on the price tap that
     * sends ProOrder 2.
     */
    public void setPriceDownActive() {
        priceDownArrow_2.setBackgroundDrawable(AppUtils.getDrawable(R.mipmap.jiagexia2));
        priceUpArrow_2.setBackgroundDrawable(AppUtils.getDrawable(R.mipmap.jiagetop3));
    }

    public void initTitleBar(View titleView) {
        titleTextView.setText("课程列表");
        backImageView.setOnClickListener(this);
        // AppUtils.useCourseCartIcon decides which cart icon is shown; both title icons lead to
        // the cart through onClick.
        titleRightIcon.setImageResource(AppUtils.useCourseCartIcon() ? R.mipmap.shop_car_course : R.mipmap.titel_shop_noyuan);
        titleRightIcon.setOnClickListener(this);
        // Both badges read 0 until the cart reply is handled under MSG_CART_LIST.
        cartCountTop.setText("0");
        cartCount.setText("0");
    }

    /**
     * Asks for the stored user's cart, and the reply updates both badges and the adapter's cart
     * ids. No loading dialog is shown for this call, and its handler branch does not dismiss one.
     */
    public void loadCart() {
        String url = ApiEndpoints.apiAppBaseUrl +
                "cart.ashx?t=gets&username=" + SpUtils.get(AppUtils.getAppContext(), "username", "");
        HttpTask inT = new HttpTask(AppUtils.getAppContext(), messageHandler, url, MSG_CART_LIST);
        inT.execute();
    }

    /**
     * Adds one unit of the product for the stored user. The MSG_ADD_CART branch dismisses the
     * loading dialog opened here and sets both badges from the returned Count.
     */
    public void addToCart(String id) {
        loadingDialog.showLoading(R.string.msg_load_ing);
        String url = ApiEndpoints.apiAppBaseUrl +
                "cart.ashx?t=add&Username=" + SpUtils.get(AppUtils.getAppContext(), "username", "") + "&ProductId=" + id + "&Count=1";
        HttpTask inT = new HttpTask(AppUtils.getAppContext(), messageHandler, url, MSG_ADD_CART);
        inT.execute();
    }

    /**
     * Removes the product from the stored user's cart. The MSG_REMOVE_CART branch dismisses the
     * loading dialog and sets both badges from the returned Count.
     */
    public void removeFromCart(String id) {
        loadingDialog.showLoading(R.string.msg_load_ing);
        String url = ApiEndpoints.apiAppBaseUrl +
                "cart.ashx?t=del&username=" +
                SpUtils.get(AppUtils.getAppContext(), "username", "") + "&productid=" + id;
        HttpTask inT = new HttpTask(AppUtils.getAppContext(), messageHandler, url, MSG_REMOVE_CART);
        inT.execute();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Clear empties the chosen filters, blanks the three searcher filters and rebuilds the
            // drawer from fresh rules. The course list is requested again only when confirm is
            // tapped.
            case R.id.cunnclos_tv:
                list.clear();// 清空所有row
                searcher.TaocanType = "";
                searcher.SubjectType = "";
                searcher.ProductsCourseType = "";
                screenContainer.removeAllViews();
                loadScreeningRules();// 重新加载view
                break;
            case R.id.imageview_title_back:
                getActivity().finish();
                break;
            case R.id.curriculum_add_weixin:
                new TeacherRecommendDialog(getActivity(), weixinBean).show();
                break;
            case R.id.free_dismiss:
                drawerLayout.closeDrawers();
                break;
            // Both title-bar cart icons share this branch. If the stored IsVisitor flag is true,
            // the visitor tip is shown instead of opening ShoppingCartActivity.
            case R.id.imageView_title_right:
            case R.id.imageView_title_right1:
                if ((Boolean) SpUtils.get(AppUtils.getAppContext(), "IsVisitor", false)) {
                    visitorTipHelper.show();
                } else {
                    visitorTipHelper.dismiss();
                    startActivity(new Intent(getActivity(), ShoppingCartActivity.class));
                }
                break;
            case R.id.rl_screen://筛选
                drawerLayout.openDrawer(Gravity.END);// 打开
                break;
            // The zonhe tab requests page 1 with ProOrder 7, moves the indicator to itself and
            // idles all price arrows.
            case R.id.rl_zonhe://综合
                loadingDialog.showLoading(R.string.msg_load_ing);
                zonheView.setVisibility(View.VISIBLE);
                renqiView.setVisibility(View.GONE);
                jiageView.setVisibility(View.GONE);
                pageIndex = 1;
                searcher.ProOrder = 7;
                loadCourses(searcher.ProOrder);

                resetPriceIcons();
                priceDownArrow_1.setBackgroundDrawable(AppUtils.getDrawable(R.mipmap.jiagexia1));
                priceUpArrow_1.setBackgroundDrawable(AppUtils.getDrawable(R.mipmap.jiagetop1));
                priceSortState = 1;//恢复下次循环点击价格恢复第一次点击的状态
                break;
            // The renqi tab does the same with ProOrder 3 and also puts priceSortState back to 1.
            case R.id.rl_renqi: //人气
                loadingDialog.showLoading(R.string.msg_load_ing);
                pageIndex = 1;
                renqiView.setVisibility(View.VISIBLE);
                zonheView.setVisibility(View.GONE);
                jiageView.setVisibility(View.GONE);
                priceSortState = 1;
                searcher.ProOrder = 3;
                loadCourses(searcher.ProOrder);
                resetPriceIcons();
                priceDownArrow_1.setBackgroundDrawable(AppUtils.getDrawable(R.mipmap.jiagexia1));
                priceUpArrow_1.setBackgroundDrawable(AppUtils.getDrawable(R.mipmap.jiagetop1));
                break;
            case R.id.rl_jiage: //价格

                loadingDialog.showLoading(R.string.msg_load_ing);
                jiageView.setVisibility(View.VISIBLE);
                zonheView.setVisibility(View.GONE);
                renqiView.setVisibility(View.GONE);
                pageIndex = 1;
                // Taps alternate. From state 1 the up arrows are marked, ProOrder 1 is sent and
                // the state becomes 0; the next tap marks the down arrows, sends ProOrder 2 and
                // returns the state to 1. Three price taps in a row therefore send 1, 2, 1.
                if (priceSortState == 1) {
                    setPriceUpActive();
                    priceUpArrow_1.setBackgroundDrawable(AppUtils.tintDrawable(AppUtils.getDrawable(R.mipmap.jiagetop), R.attr.colorTheme));
                    priceDownArrow_1.setBackgroundDrawable(AppUtils.getDrawable(R.mipmap.jiagexia1));
                    pageIndex = 1;
                    searcher.ProOrder = 1;
                    loadCourses(searcher.ProOrder);
                    priceSortState = 0;
                } else {
                    setPriceDownActive();
                    priceDownArrow_1.setBackgroundDrawable(AppUtils.tintDrawable(AppUtils.getDrawable(R.mipmap.jiagexia), R.attr.colorTheme));
                    priceUpArrow_1.setBackgroundDrawable(AppUtils.getDrawable(R.mipmap.jiagetop1));
                    priceSortState = 1;
                    searcher.ProOrder = 2;
                    loadCourses(searcher.ProOrder);

                }
                break;
            // Confirm closes the drawer and requests page 1 with the current sort. Chip choices
            // take effect only here, because loadCourses reads them from list.
            case R.id.tv_cunnclosok:
                loadingDialog.showLoading(R.string.msg_load_ing);
                drawerLayout.closeDrawers();// 抽屉关闭
                LogUtils.log("list::" + list);
                pageIndex = 1;
                loadCourses(searcher.ProOrder);
                break;
            default:
                break;
        }
    }

    /**
     * 加载课程列表
     */
    private void loadCourses(int ProOrder) {
        LogUtils.log("......:ProOrder::" + ProOrder);
        // Builds one JSON body per request from four parts. These are the exam and subject ids
        // from stored preferences, the page index, a fresh searcher filled from the fields and the
        // map, and the user's name, sign and app id.
        String url = ApiEndpoints.apiMvcBaseUrl + "course/list";
        SubjectLuboInfo.Data info = new SubjectLuboInfo.Data();
        SubjectLuboInfo.Data.PageInfo pageInfos = new SubjectLuboInfo.Data.PageInfo();
        SubjectLuboInfo.Data.Searcher searcher2 = new SubjectLuboInfo.Data.Searcher();

        info.ExamID = (String) SpUtils.get(getActivity(), "examId", "");
        info.SubjectId = (String) SpUtils.get(AppUtils.getAppContext(), "subjectId", "");
        pageInfos.pageIndex = pageIndex;

        // ProductsTypes comes only from the launch intent and cannot be changed on this screen.
        searcher2.ProductsTypes = getActivity().getIntent().getIntArrayExtra("ProductsTypes");
        searcher2.ProOrder = ProOrder;
        searcher2.TaocanType = searcher.TaocanType;
        searcher2.SubjectType = searcher.SubjectType;
        searcher2.ProductsCourseType = searcher.ProductsCourseType;

        // Chosen chips override the launch values: with searcher.TaocanType "-1" and list holding
        // TaocanType "2", the request sends "2". Keys other than these five are ignored, and
        // SysClassIds and CoursePriceRange can only come from the map.
        for (Map.Entry<String, String> entry : list.entrySet()) {
            if (entry.getKey().equals("SubjectType")) {
                searcher2.SubjectType = entry.getValue();
            }
            if (entry.getKey().equals("TaocanType")) {
                searcher2.TaocanType = entry.getValue();
            }
            if (entry.getKey().equals("SysClassIds")) {
                searcher2.SysClassIds = entry.getValue();
            }
            if (entry.getKey().equals("CoursePriceRange")){
                searcher2.CoursePriceRange = entry.getValue();
            }

            //课程级别筛选
            if (entry.getKey().equals("ProductsCourseType")) {
                searcher2.ProductsCourseType = entry.getValue();
            }
        }
        info.Searcher = searcher2;
        info.pageInfo = pageInfos;
        info.username = AppUtils.getUsername();
        info.key = AppUtils.getLoginSign();
        info.SysClassId = AppUtils.getAppId();
        LogUtils.log("课程列表::" + new Gson().toJson(info));
        // The JSON body goes with the URL, and the reply is handled under MSG_COURSE_LIST.
        HttpTask inT = new HttpTask(AppUtils.getAppContext(), messageHandler, url, new Gson().toJson(info), MSG_COURSE_LIST);
        inT.execute();
        // Only a first-page request resets the endless-scroll listener. This matches the reply
        // handler, which replaces the list only when pageIndex is 1.
        if (pageIndex == 1) {
            scrollListener.reset();
        }
    }

    /**
     * 加载筛选条件
     */

    private void loadScreeningRules() {
        // Filter rules are fetched for the stored subject and the current exam id. The reply is
        // handled under MSG_SCREENING_RULES and builds one drawer section per rule group.
        String url = ApiEndpoints.apiMvcBaseUrl + "course/GetScreeningRule?SubjectId=" + SpUtils.get(AppUtils.getAppContext(), "subjectId", "") + "&ExamID=" + AppUtils.getExamId();
        LogUtils.log("筛选：" + url);
        HttpTask inT = new HttpTask(AppUtils.getAppContext(), messageHandler, url, MSG_SCREENING_RULES);
        inT.execute();
    }

    // handler类接收消息
    private Handler messageHandler = new Handler() {
        // Built with the looper of the thread that creates the fragment. Every branch touches
        // views, so that has to be the main thread. Replies are read as strings from msg.obj.
        public void handleMessage(final Message msg) {

            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_LOAD_COURSES:

                    // A page request shows the loading dialog and uses searcher.ProOrder, the sort
                    // last chosen by a tab or restored by onResume.
                    loadingDialog.showLoading(R.string.msg_load_ing);
                    LogUtils.log("。。。。选择的是" + searcher.ProOrder);
                    loadCourses(searcher.ProOrder);
                    break;
                // 加载课程列表数据源
                case MSG_COURSE_LIST:
                    // 关闭动画
                    loadingDialog.dismissLoading();
                    // 根据状态判断数据是否正常
                    String result = (String) msg.obj;
                    LogUtils.log("课程列表：" + result);
                    try {
                        // The reply is parsed straight into CourseTaocanType, whose ResultCode and
                        // Data are read below.
                        CourseAllBean.CourseAllData.CourseTaocanType bean = new Gson().fromJson(result,
                                CourseAllBean.CourseAllData.CourseTaocanType.class);
                        // On ResultCode 0 the list becomes visible. Page 1 takes the reply's Data
                        // as the new list and later pages append to it, so three pages of 10 items
                        // each leave 30 courses in the adapter.
                        if (bean.ResultCode == 0) {
                            cacheKey = AppUtils.getSubjectId();
                            courseRecycler.setVisibility(View.VISIBLE);
                            emptyLayout.setVisibility(View.GONE);
                            // 是否为第一页
                            if (pageIndex == 1) {
                                // 第一次加载课程列表
                                courseList = bean.Data;
                            } else {
                                courseList.addAll(bean.Data);
                            }
                            // The adapter receives groups, so the accumulated list is wrapped in a
                            // single group before setData and a full refresh.
                            ArrayList<CourseAllBean.CourseAllData.CourseTaocanType> groups = new ArrayList<>();
                            CourseAllBean.CourseAllData.CourseTaocanType group = new CourseAllBean.CourseAllData.CourseTaocanType();
                            group.CourseTaocanList = courseList;
                            groups.add(group);

                            courseAdapter.setData(null, groups, null, null, customToast, cartCountTop);
                            courseAdapter.notifyDataSetChanged();

                        } else {
                            // A non-zero ResultCode on page 1 shows an empty group and the
                            // empty-data panel. On later pages the list already shown stays as it
                            // is.
                            cacheKey = "";
                            if (pageIndex == 1) {
                                ArrayList<CourseAllBean.CourseAllData.CourseTaocanType> list = new ArrayList<>();
                                CourseAllBean.CourseAllData.CourseTaocanType ts = new CourseAllBean.CourseAllData.CourseTaocanType();
                                ts.CourseTaocanList = new ArrayList<>();
                                list.add(ts);
                                courseAdapter.setData(null, list, null, null, customToast, cartCountTop);
                                courseAdapter.notifyDataSetChanged();
                                courseRecycler.setVisibility(View.GONE);
                                emptyLayout.setVisibility(View.VISIBLE);
                            }
                        }
                    } catch (Exception e) {

                        // A reply that cannot be parsed or read hides the list and shows the empty
                        // panel, whatever the page.
                        cacheKey = "";
                        courseRecycler.setVisibility(View.GONE);
                        emptyLayout.setVisibility(View.VISIBLE);
                    }
                    // Stops the pull-to-refresh spinner whichever branch ran above.
                    refreshLayout.setRefreshing(false);
                    break;
                // 加载筛选数据源
                case MSG_SCREENING_RULES:
                    loadingDialog.dismissLoading();
                    LogUtils.log("课程筛选：" + (String) msg.obj);
                    try {
                        ScreeningBean bean = new Gson().fromJson((String) msg.obj,
                                ScreeningBean.class);
                        if (bean.ResultCode == 0) {
                            // Sections are built only for a ResultCode 0 reply with at least one
                            // group. Each group inflates one section titled with its Name and, if
                            // it has children, one chip per child in its AutoFlowLayout.
                            if (bean.Data != null && bean.Data.size() > 0) {
                                for (int i = 0; i < bean.Data.size(); i++) {
                                    // 动态添加view
                                    final View v = AppUtils.inflateWithTheme(R.layout.activity_curricu_drawer);
                                    final TextView curriculumText2 = (TextView) v
                                            .findViewById(R.id.curricu_drawer_tv);
                                    curriculumText2.setText(bean.Data.get(i).Name);
                                    if (bean.Data.get(i).Chidren != null
                                            && bean.Data.get(i).Chidren.size() > 0) {
                                        // 最里面的布局
                                        final AutoFlowLayout flowLayout = (AutoFlowLayout) v
                                                .findViewById(R.id.AutoFlowLayout);
                                        final ScreeningBean.Data curriciBean = bean.Data.get(i);
                                        for (int k = 0; k < bean.Data.get(i).Chidren.size(); k++) {
                                            final View v2 = AppUtils.inflateWithTheme(R.layout.activity_curricu_drawer_saix);
                                            TextView textView = (TextView) v2
                                                    .findViewById(R.id.jiage1_rb);
                                            textView.setText(curriciBean.Chidren.get(k).Name);
                                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                                    LinearLayout.LayoutParams.WRAP_CONTENT,
                                                    LinearLayout.LayoutParams.WRAP_CONTENT);
                                            // Margins are in pixels, as LayoutParams takes them,
                                            // and each chip starts with the unselected background.
                                            params.setMargins(15, 10, 15, 10);
                                            flowLayout.addView(v2, params);
                                            // 默认都是未选中的 第一次加载
                                            v2.setBackgroundDrawable(
                                                    AppUtils.getDrawable(R.mipmap.order_select6));

                                            // 还原之前筛选的状态

                                            if ("TaocanType".equals(bean.Data.get(i).ProperName)) {
                                                // Restores a selection for the three groups whose
                                                // ProperName matches a searcher field. A chip whose
                                                // Value equals that string is tinted, remembered as
                                                // the layout's preView and written into list, so
                                                // confirm sends it again. A rebuild after onResume
                                                // therefore reselects the launch filters.
                                                if (searcher.TaocanType.equals(bean.Data.get(i).Chidren.get(k).Value)) {
                                                    v2.setBackgroundDrawable(AppUtils.tintDrawable(
                                                            AppUtils.getDrawable(R.mipmap.order_select5), R.attr.colorTheme));
                                                    flowLayout.preView = v2;
                                                    list.put(curriciBean.ProperName, curriciBean.Chidren.get(k).Value);
                                                }
                                            }

                                            if ("SubjectType".equals(curriciBean.ProperName)) {
                                                if (searcher.SubjectType.equals(curriciBean.Chidren.get(k).Value)) {
                                                    v2.setBackgroundDrawable(AppUtils.tintDrawable(
                                                            AppUtils.getDrawable(R.mipmap.order_select5), R.attr.colorTheme));
                                                    flowLayout.preView = v2;
                                                    list.put(curriciBean.ProperName, curriciBean.Chidren.get(k).Value);
                                                }
                                            }

                                            if ("ProductsCourseType".equals(curriciBean.ProperName)) {
                                                if (searcher.ProductsCourseType.equals(curriciBean.Chidren.get(k).Value)) {
                                                    v2.setBackgroundDrawable(AppUtils.tintDrawable(
                                                            AppUtils.getDrawable(R.mipmap.order_select5), R.attr.colorTheme));
                                                    flowLayout.preView = v2;
                                                    list.put(curriciBean.ProperName, curriciBean.Chidren.get(k).Value);
                                                }
                                            }
                                        }
                                        // 条目监听事件
                                        flowLayout.setOnItemClickListener(new AutoFlowLayout.OnItemClickListener() {

                                            // Each tap starts with selectFlag 1 and scans list.
                                            // Only an entry with this group's key and the tapped
                                            // chip's Value turns the tap into a deselect.
                                            public void onItemClick(int mposition, View v) {
                                                LogUtils.log("点击的位置是:" + mposition + "；之前点击的位置:" + flowLayout.getPrePosition());
                                                selectFlag = 1;
                                                Set<Map.Entry<String, String>> entrySet = list.entrySet();
                                                Iterator<Map.Entry<String, String>> it = entrySet.iterator();
                                                if (list.size() > 0) { //集合中保存有数据才会进入
                                                    while (it.hasNext()) {
                                                        Map.Entry<String, String> entry = it.next();
                                                        LogUtils.log("map中的值：" + list);
                                                        // Tapping the chip that is already chosen gives it
                                                        // the unselected background and blanks the matching
                                                        // searcher field, so a drawer rebuild will not
                                                        // reselect it. The scan then stops with selectFlag
                                                        // 2.
                                                        if (entry.getKey().equals(curriciBean.ProperName)
                                                                && entry.getValue().equals(curriciBean.Chidren.get(mposition).Value)) {
                                                            if (selectFlag == 1) {
                                                                // 再次点击已选中的条目：取消选中
                                                                selectFlag = 2;
                                                                flowLayout.getPreView().setBackgroundDrawable(AppUtils.tintDrawable(AppUtils.getDrawable(R.mipmap.order_select5), R.attr.colorTheme));
                                                                v.setBackgroundDrawable(AppUtils.getDrawable(R.mipmap.order_select6));
                                                                if (curriciBean.ProperName.contains("TaocanType")) {
                                                                    searcher.TaocanType = "";
                                                                }

                                                                if (curriciBean.ProperName.contains("SubjectType")) {
                                                                    searcher.SubjectType = "";
                                                                }

                                                                if (curriciBean.ProperName.contains("ProductsCourseType")) {
                                                                    searcher.ProductsCourseType = "";
                                                                }
                                                                break;
                                                            } else {
                                                                // Not reached: each tap starts with selectFlag 1.
                                                                selectFlag = 1;
                                                                //取消之前的选中状态
                                                                if (flowLayout.getPreView() != null) {
                                                                    flowLayout.getPreView().setBackgroundDrawable(AppUtils.getDrawable(R.mipmap.order_select6));
                                                                    v.setBackgroundDrawable(AppUtils.tintDrawable(AppUtils.getDrawable(R.mipmap.order_select5), R.attr.colorTheme));
                                                                } else {
                                                                    //指定点击的tag选中状态
                                                                    v.setBackgroundDrawable(AppUtils.tintDrawable(AppUtils.getDrawable(R.mipmap.order_select5), R.attr.colorTheme));
                                                                }
                                                            }
                                                        } else {
                                                            // An entry that does not match moves the highlight
                                                            // from preView to the tapped chip. This runs once
                                                            // per non-matching entry, repeating the same change.
                                                            selectFlag = 1;
                                                            //取消之前的选中状态
                                                            if (flowLayout.getPreView() != null) {
                                                                flowLayout.getPreView().setBackgroundDrawable(AppUtils.getDrawable(R.mipmap.order_select6));

                                                                //指定点击的tag选中状态
                                                                v.setBackgroundDrawable(AppUtils.tintDrawable(AppUtils.getDrawable(R.mipmap.order_select5), R.attr.colorTheme));
                                                            } else {
                                                                //指定点击的tag选中状态
                                                                v.setBackgroundDrawable(AppUtils.tintDrawable(AppUtils.getDrawable(R.mipmap.order_select5), R.attr.colorTheme));
                                                            }
                                                        }
                                                    }
                                                } else {//未选择任何数据进入
                                                    // When nothing has been chosen yet, the tapped chip
                                                    // is highlighted and any preView is cleared.
                                                    selectFlag = 1;
                                                    //取消之前的选中状态
                                                    if (flowLayout.getPreView() != null) {
                                                        flowLayout.getPreView().setBackgroundDrawable(AppUtils.getDrawable(R.mipmap.order_select6));
                                                        v.setBackgroundDrawable(AppUtils.tintDrawable(AppUtils.getDrawable(R.mipmap.order_select5), R.attr.colorTheme));
                                                    } else {
                                                        v.setBackgroundDrawable(AppUtils.tintDrawable(AppUtils.getDrawable(R.mipmap.order_select5), R.attr.colorTheme));
                                                    }
                                                }

                                                // With selectFlag 1, the tapped Value is stored
                                                // under the group key, replacing an earlier choice
                                                // in that group; with 2, the group is removed.
                                                // Example: with list {TaocanType=2}, tapping
                                                // TaocanType chip 3 stores 3, while tapping chip 2
                                                // removes the key.
                                                if (selectFlag == 1) {
                                                    list.put(curriciBean.ProperName, curriciBean.Chidren.get(mposition).Value);
                                                } else {
                                                    list.remove(curriciBean.ProperName);
                                                }

                                            }
                                        });
                                    }
                                    // The section is added whether or not its group had children.
                                    screenContainer.addView(v);
                                }

                            }
                        } else {
                            // A non-zero ResultCode shows the server's Message, and a parse
                            // failure shows a network hint.
                            customToast.showMessage(bean.Message);
                        }
                    } catch (Exception e) {
                        customToast.showMessage("请检查网络");
                    }
                    break;
                case MSG_CART_LIST://购物车
                    String result2 = (String) msg.obj;
                    LogUtils.log("购物车返回结果:111" + result2);
                    try {
                        CartBuyBean res = new Gson().fromJson(result2, CartBuyBean.class);
                        // Only State 1 updates the view; other states and parse errors leave the
                        // badges and adapter unchanged. For example, products 12 and 15 give the
                        // id string "12,15,", trailing comma included, which goes to the adapter
                        // through setCartProductIds before a full refresh.
                        if (res.State == 1) {
                            cartItems = (ArrayList) res.Data;
                            cartCountTop.setText("" + cartItems.size());
                            cartCount.setText("" + cartItems.size());
                            String ids = "";
                            for (int i = 0; i < cartItems.size(); i++) {
                                ids += cartItems.get(i).ProductId + ",";
                            }
                            courseAdapter.setCartProductIds(ids);
                            courseAdapter.notifyDataSetChanged();
                        }
                    } catch (Exception cjEx) {
                        cjEx.printStackTrace();
                    }

                    break;
                case MSG_ADD_CART://添加购物车
                    AppUtils.dismissDialog(loadingDialog);
                    String result7 = (String) msg.obj;
                    LogUtils.log("添加购物车返回结果:" + result7);
                    try {
                        AddShopCarBean cnt = new Gson().fromJson(result7, AddShopCarBean.class);
                        // State 1 sets both badges to the server's Count, and either way the
                        // server's Message is shown as a toast. A parse failure only prints the
                        // stack trace, and the dialog has already been dismissed.
                        if (cnt.State == 1) {
                            cartCountTop.setText("" + cnt.Count);
                            cartCount.setText("" + cnt.Count);
                            customToast.showMessage("" + cnt.Message);
                        } else {
                            customToast.showMessage("" + cnt.Message);
                        }
                    } catch (Exception cjEx) {
                        cjEx.printStackTrace();
                    }
                    break;
                // Mirrors the add branch: the dialog is dismissed first, and on State 1 both
                // badges take the returned Count.
                case MSG_REMOVE_CART://取消购物车
                    AppUtils.dismissDialog(loadingDialog);
                    String result8 = (String) msg.obj;
                    LogUtils.log("取消购物车返回结果:" + result8);
                    try {
                        AddShopCarBean cnt = new Gson().fromJson(result8, AddShopCarBean.class);
                        if (cnt.State == 1) {
                            cartCountTop.setText("" + cnt.Count);
                            cartCount.setText("" + cnt.Count);
                            customToast.showMessage("" + cnt.Message);
                        } else {
                            customToast.showMessage("" + cnt.Message);
                        }
                    } catch (Exception cjEx) {
                        cjEx.printStackTrace();
                    }
                    break;
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with attachView in initViews. The host activity is also taken off SysApplication's
        // list.
        if (cartPresenter != null) {
            cartPresenter.detachView();
        }
        SysApplication.getInstance().removeActivity(getActivity());
    }

    @Override
    public void showAddWeiXin(AddWeiXinBean bean) {
        weixinBean = bean;
        // The button shows only for ResultCode 0 with Data present and IsShow set. The bean is
        // kept either way and handed to TeacherRecommendDialog on tap.
        if (bean.ResultCode == 0 && bean.Data != null && bean.Data.IsShow) {
            weixinButton.setText(bean.Data.ButtonTitle);
            weixinButton.setVisibility(View.VISIBLE);
        } else {
            weixinButton.setVisibility(View.GONE);
        }
    }

    /**
     * The presenter's error, loading and toast callbacks are empty here, so only showAddWeiXin has
     * a visible effect.
     */
    @Override
    public void showErrorCode(int errorCode) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showToast(String msg) {

    }

    /**
     * Sort tab views and their indicator views, bound in initViews and switched by onClick and
     * onResume. visitorTipHelper is created with argument 1 in initViews.
     */
    private RelativeLayout zonheLayout;
    private RelativeLayout renqiLayout;
    private RelativeLayout priceLayout;
    private View zonheView, renqiView, jiageView;
    private LoadingDialog2 visitorTipHelper;

    /**
     * 数据相关的初始化
     */
    protected void initData() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // The cart is reloaded on every resume, so counts changed on the cart screen show up on
        // return.
        loadCart();
        // onResume resets every filter and the sort to the values the screen was launched with and
        // starts again from page 1, so choices made before leaving the screen are dropped. The
        // posted message runs after this method returns, so loadCourses sees the reset values.
        list.clear();
        pageIndex = 1;
        searcher.TaocanType = getActivity().getIntent().getIntExtra("TaocanType", -1) + "";
        searcher.SubjectType = getActivity().getIntent().getIntExtra("SubjectType", -1) + "";
        searcher.ProductsCourseType = getActivity().getIntent().getIntExtra("ProductsCourseType", -1) + "";
        searcher.ProOrder = getActivity().getIntent().getIntExtra("ProOrder", 7);
        priceSortState = 1;
        // 加载课程列表数据源
        if (messageHandler != null) {
            messageHandler.sendEmptyMessage(MSG_LOAD_COURSES);
        }
        // screenContainer is assigned in initViews, so this guard skips the tab and drawer reset
        // while views are not bound. Otherwise the tab marks return to zonhe, and the drawer is
        // emptied and rebuilt from fresh rules.
        if (screenContainer != null) {
            zonheView.setVisibility(View.VISIBLE);
            renqiView.setVisibility(View.GONE);
            jiageView.setVisibility(View.GONE);
            resetPriceIcons();
            priceDownArrow_1.setBackgroundDrawable(AppUtils.getDrawable(R.mipmap.jiagexia1));
            priceUpArrow_1.setBackgroundDrawable(AppUtils.getDrawable(R.mipmap.jiagetop1));
            screenContainer.removeAllViews();
            loadScreeningRules();// 重新加载view
        }
    }


    /**
     * 处理传递过来的参数
     *
     * @param arguments
     */
    protected void handleArguments(Bundle arguments) {
    }

    /**
     * 创建内容View
     *
     * @return
     */
    protected View createContentView() {
        // Inflates the layout through AppUtils.inflateWithTheme. Every view that initViews looks
        // up must exist in it.
        return AppUtils.inflateWithTheme(R.layout.fragment_curriculum);
    }
}

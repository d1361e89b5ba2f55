/*
 * Shows a paged list of courses that can be picked, with pull-to-refresh and endless scrolling,
 * plus a cart badge in the title bar. loadCourses posts a JSON request carrying the page index and
 * the stored "examId", and the reply comes back on the shared handler. The message code separates
 * the first page, which replaces the list, from later pages, which are appended. onResume fetches
 * the cart each time; its product ids are joined into a string for the adapter, and its size fills
 * the badge. The adapter is given the same handler and badge view.
 */
package app.miteren.cn.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.miteren.cn.adapter.SelfRecommendAdapter;
import app.miteren.cn.bean.CartBuyBean;
import app.miteren.cn.bean.CartStatusBean;
import app.miteren.cn.bean.SelectSelfCourseBean;
import app.miteren.cn.bean.SelectSelfCourseCommitBean;
import app.miteren.cn.bean.StudySelfRecommendBean;
import app.miteren.cn.page_module.buy.activity.ShoppingCartActivity;
import app.miteren.cn.titlebar.TitleBar;
import app.miteren.cn.utils.ApiEndpoints;
import app.miteren.cn.utils.AppUtils;
import app.miteren.cn.utils.CustomToast;
import app.miteren.cn.utils.HttpTask;
import app.miteren.cn.utils.LoadingDialog;
import app.miteren.cn.utils.LogUtils;
import app.miteren.cn.utils.SpUtils;
import app.miteren.cn.view.EndlessScrollListener;

import cn.miteren.sjjuzhentiku.R;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * 包 名 称：app.miteren.cn.activity
 * 类 名 称：SelectSelfCourseActivity
 * 类 描 述：选课中心页面
 */
public class SelectSelfCourseActivity extends AppCompatActivity implements View.OnClickListener {
    private SwipeRefreshLayout refreshLayout;
    /**
     * The first-page reply replaces this list and later pages append to it. The handler refers to
     * it through SelectSelfCourseActivity.this because a local String there has the same name.
     */
    private List<StudySelfRecommendBean.Data.Recommend> courseList;//课程列表
    private SelfRecommendAdapter courseAdapter;//课程适配器
    private LinearLayoutManager layoutManager;
    private EndlessScrollListener endlessScrollListener;
    /**
     * Holds the last page requested: 1 after a refresh or the initial load, otherwise the number
     * the scroll listener supplies.
     */
    private int page = 1;
    private CustomToast toast;
    private LoadingDialog progressDialog;
    private TextView emptyView;//暂无数据页面
    /**
     * Set from the cart size in the MSG_CART_COUNT reply and from the server Count in the
     * MSG_CART_STATUS reply.
     */
    private TextView cartCountView;//右上角购物车数量

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_self_course);
        // Created before initViews starts the first load, so the list exists before any reply can
        // be appended to it.
        courseList = new ArrayList<>();
        toast = new CustomToast(this);
        progressDialog = new LoadingDialog(this);
        // Must run after toast and progressDialog are built, because it starts loading page 1 at
        // once and loadCourses shows the dialog.
        initViews();
    }

    private void initViews() {
        TitleBar titleBar = new TitleBar(this);
        titleBar.setTitle("选课中心");
        titleBar.showBackButton().setOnClickListener(this);

        titleBar.showRightImage().setImageResource(R.mipmap.titel_shop_noyuan);
        titleBar.showRightImage().setOnClickListener(this);

        // The handler later writes the cart count into this view, and the adapter also receives
        // it.
        cartCountView = titleBar.showRightTopText();//购物车数量赋值

        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.select_self_course_srl);
        RecyclerView courseRcv = (RecyclerView) findViewById(R.id.select_self_course_rcv);
        RelativeLayout rootRel = (RelativeLayout) findViewById(R.id.select_self_rootview);
        emptyView = (TextView) findViewById(R.id.select_self_nodata);
        layoutManager = new LinearLayoutManager(this);
        courseRcv.setLayoutManager(layoutManager);
        // The adapter shares this activity's handler, so messages it posts go through
        // handleMessage below.
        courseAdapter = new SelfRecommendAdapter(this, handler, rootRel, cartCountView);
        courseRcv.setAdapter(courseAdapter);

        //设置刷新的颜色
        refreshLayout.setColorSchemeResources(R.color.colorAccount);

        endlessScrollListener = new EndlessScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int currentPage) {
                // Must be assigned before loading, because the handler reads this field to choose
                // whether an error shows the empty view.
                page = currentPage;
                LogUtils.log("EndlessRecyclerOnScrollListener loadData");
                loadCourses(page);
            }
        };
        courseRcv.addOnScrollListener(endlessScrollListener);

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                // The spinner stays on until the handler stops it for either course message code.
                refreshLayout.setRefreshing(true);
                LogUtils.log("onRefresh loadData");
                loadCourses(page);
                // Runs after the page-1 request is issued, so scroll-driven loads start again from
                // the fresh first page.
                endlessScrollListener.reset();
            }
        });
        LogUtils.log("loadData(1); loadData");
        // Initial load. The page field already holds 1, so a failure here shows the empty view.
        loadCourses(1);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning from ShoppingCartActivity refreshes both the badge
        // and the adapter's cart ids.
        loadCart();
    }

    /**
     * 加载购物车信息
     */
    public void loadCart() {
        String username = (String) SpUtils.get(AppUtils.getAppContext(), "username", "");
        String url = ApiEndpoints.apiAppBaseUrl + "cart.ashx?t=gets&username=" + username;
        // The reply reaches the handler with what = MSG_CART_COUNT.
        HttpTask httpTask = new HttpTask(AppUtils.getAppContext(), handler, url, MSG_CART_COUNT);
        httpTask.execute();
    }
    /**
     * Message codes used to tell replies apart. 1 and 3 share one branch and differ only in
     * whether the list is appended to or replaced.
     */
    private final int MSG_CART_STATUS = 11;
    private final int MSG_CART_COUNT = 2;
    private final int MSG_COURSE_LIST = 1;
    private final int MSG_COURSE_FIRST_PAGE = 3;
    /**
     * Created in a field initializer on the UI thread, so handleMessage runs on the main thread
     * where views may be touched.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case MSG_COURSE_LIST:
                case MSG_COURSE_FIRST_PAGE:
                    // Dismissed for both codes, although only page 1 showed the dialog. Dismissing
                    // an already hidden dialog is routed through AppUtils.
                    AppUtils.dismissDialog(progressDialog);
                    String courseList = (String) msg.obj;
                    LogUtils.log("选课中心数据:" + courseList);
                    // The spinner is stopped before parsing, so a parse failure below does not
                    // leave it running.
                    refreshLayout.setRefreshing(false);
                    try {
                        SelectSelfCourseBean courseBean = new Gson().fromJson(courseList,SelectSelfCourseBean.class);
                        // ResultCode 0 means success. Any other value shows the server Message.
                        if (courseBean.ResultCode == 0){
                            if (msg.what == MSG_COURSE_FIRST_PAGE){
                                // Example: page 1 returns 10 items, so the field becomes that Data
                                // list. A page-2 reply of 10 more is then added into the same
                                // object, giving 20.
                                SelectSelfCourseActivity.this.courseList = courseBean.Data;
                            }else {
                                SelectSelfCourseActivity.this.courseList.addAll(courseBean.Data);
                            }
                            courseAdapter.setRecommends(SelectSelfCourseActivity.this.courseList);
                            courseAdapter.notifyDataSetChanged();
                            // The empty view depends on the whole accumulated list, not on the
                            // size of this page.
                            emptyView.setVisibility(SelectSelfCourseActivity.this.courseList.isEmpty() ? View.VISIBLE : View.GONE);
                        }else {
                            toast.showMessage("" + courseBean.Message);
                            // Relies on the page field set before the request: an error on page 1
                            // shows the empty view, and an error on a later page hides it.
                            if (page == 1){
                                emptyView.setVisibility(View.VISIBLE);
                            }else {
                                emptyView.setVisibility(View.GONE);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                case MSG_CART_COUNT:
                    String jsonCart = (String) msg.obj;
                    try {
                        CartBuyBean bean = new Gson().fromJson(jsonCart, CartBuyBean.class);
                        // This reply signals success with State == 1, not ResultCode. A null Data
                        // leaves the badge and cart ids unchanged.
                        if (bean.State == 1 && bean.Data != null){
                            cartCountView.setText(bean.Data.size() + "");

                            String cartIds = "";
                            for (int i = 0; i < bean.Data.size(); i++) {
                                // Example: cart product ids 12 and 34 give "12,34,", with a
                                // trailing comma after every id.
                                cartIds = cartIds + bean.Data.get(i).ProductId +",";
                            }
                            courseAdapter.setCartIds(cartIds);
                            // The adapter is rebound with the new id string.
                            courseAdapter.notifyDataSetChanged();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                case MSG_CART_STATUS:
                    String status = (String) msg.obj;
                    LogUtils.log("返回购物车信息:" + status);
                    try {
                        CartStatusBean statusBean = new Gson().fromJson(status,CartStatusBean.class);
                        if (statusBean.ResultCode == 0){
                            // The badge takes the server's count, not a local increment.
                            cartCountView.setText(statusBean.Data.Count + "");
                            // Status 0 reports a removal and 1 an addition. Any other value
                            // updates the badge without a toast.
                            if (statusBean.Data.Status == 0){
                                toast.showMessage("取消加入购物车");
                            }else if (statusBean.Data.Status == 1){
                                toast.showMessage("加入购物车成功");
                            }

                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;
            }
        }
    };

    private void loadCourses(int page){
        // Only the first page blocks with a dialog, so loads triggered by scrolling run without
        // one.
        if (page == 1) progressDialog.showLoading();
        // The stored "examId" is sent as SpecialtyId, with "" when nothing is stored.
        String earmarkId = (String) SpUtils.get(AppUtils.getAppContext(), "examId", ""); // 考试标识id
        LogUtils.log("加载的是第几页：" + page);

        SelectSelfCourseCommitBean commitBean = new SelectSelfCourseCommitBean();
        SelectSelfCourseCommitBean.PageInfo info = new SelectSelfCourseCommitBean.PageInfo();
        info.PageIndex = page;
        commitBean.PageInfo = info;
        commitBean.SpecialtyId = earmarkId;

        String url = ApiEndpoints.apiMvcBaseUrl + "STExams/GetCourseList";
        HttpTask httpTask = new HttpTask(AppUtils.getAppContext(), handler, url,
                new Gson().toJson(commitBean), page == 1 ? MSG_COURSE_FIRST_PAGE : MSG_COURSE_LIST);
        httpTask.execute();
    }

    @Override
    public void onClick(View v) {
        // Both ids belong to the title bar views that had this listener attached in initViews.
        switch (v.getId()) {
            case R.id.imageview_title_back:
                finish();
                break;

            case R.id.imageView_title_right:
                // When the user returns from the cart, onResume reloads the cart count.
                startActivity(new Intent(AppUtils.getAppContext(), ShoppingCartActivity.class));
                break;
        }
    }


}

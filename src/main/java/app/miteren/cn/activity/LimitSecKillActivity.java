/*
 * Shows the limited-time flash-sale course list with a cart count badge in the title bar. Each
 * resume sends two HttpTask requests, one for the cart and one for the sale products. Both replies
 * come back through the shared handler, which tells them apart by the message code. The product
 * reply fills CourseListAdapter2 or shows the empty view, and the cart reply sets the badge and
 * passes the cart's product ids to the same adapter. The back button closes the page and the right
 * title image opens the shopping cart.
 */
package app.miteren.cn.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.miteren.cn.adapter.CourseListAdapter2;
import app.miteren.cn.bean.CartBuyBean;
import app.miteren.cn.bean.CourseAllBean;
import app.miteren.cn.page_module.buy.activity.ShoppingCartActivity;
import app.miteren.cn.titlebar.TitleBar;
import app.miteren.cn.utils.ApiEndpoints;
import app.miteren.cn.utils.AppUtils;
import app.miteren.cn.utils.CustomToast;
import app.miteren.cn.utils.HttpTask;
import app.miteren.cn.utils.LoadingDialog;
import app.miteren.cn.utils.LogUtils;

import cn.miteren.sjjuzhentiku.R;

import com.squareup.okhttp.FormEncodingBuilder;
import com.google.gson.Gson;

import java.util.ArrayList;

public class LimitSecKillActivity extends AppCompatActivity implements View.OnClickListener {
    private RecyclerView recyclerView;
    private CourseListAdapter2 adapter;
    private TextView cartCountView;
    private CustomToast toast;
    private LoadingDialog loadingDialog;
    private TextView noDataView;
    private RelativeLayout rootView;
    /**
     * Each HttpTask is tagged with one of these codes, and handleMessage switches on them to route
     * the reply: MSG_SECKILL for the product list, MSG_CART for the cart count.
     */
    private final int MSG_SECKILL = 1;
    private final int MSG_CART = 2;
    /**
     * Created on the main thread, so replies are handled there and may touch views; each reply
     * arrives as a String in msg.obj under the code its request was sent with.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_SECKILL: {//限时秒杀
                    // The dialog is closed first so that it goes away on success, on an empty
                    // result and on a parse failure alike.
                    AppUtils.dismissDialog(loadingDialog);
                    String json = (String)msg.obj;
                    LogUtils.log("限时秒杀:" + json);
                    try {
                        // The reply is parsed as one package type whose Data holds the products;
                        // Data is copied into CourseTaocanList and wrapped in a one-element list
                        // so the adapter shows the products as a single group.
                        CourseAllBean.CourseAllData.CourseTaocanType typeBean = new Gson().fromJson(json, CourseAllBean.CourseAllData.CourseTaocanType.class);
                        if (typeBean.ResultCode == 0 && typeBean.Data != null && typeBean.Data.size() > 0) {
                            ArrayList<CourseAllBean.CourseAllData.CourseTaocanType> courseTaocaTypes = new ArrayList<>();
                            typeBean.CourseTaocanList = typeBean.Data;
                            courseTaocaTypes.add(typeBean);
                            adapter.setData(null, courseTaocaTypes, null, null, toast, cartCountView);
                            adapter.notifyDataSetChanged();
                            noDataView.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                        } else {
                            // A nonzero ResultCode or an empty or missing Data list shows the
                            // empty view and the server's Message.
                            noDataView.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                            toast.showMessage("" + typeBean.Message);
                        }
                    } catch (Exception e) {
                        // A null body makes typeBean null and a malformed one makes Gson throw;
                        // both land here and show the network-check message.
                        e.printStackTrace();
                        noDataView.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                        toast.showMessage(AppUtils.getString2(R.string.check_net));
                    }
                }
                break;
                case MSG_CART: {//获取购物车数量
                    String json = (String) msg.obj;
                    try {
                        CartBuyBean cartBuyBean = new Gson().fromJson(json, CartBuyBean.class);
                        // Only State 1 with a Data list updates the badge; other replies and parse
                        // errors leave the last count on screen.
                        if (cartBuyBean.State == 1 && cartBuyBean.Data != null) {
                            cartCountView.setText("" + cartBuyBean.Data.size());
                            // Ids are joined with a trailing comma, e.g. two items with ProductId
                            // 5 and 9 give "5,9,", and the string is handed to the adapter before
                            // the list is redrawn.
                            String productIds = "";
                            for (int i = 0; i < cartBuyBean.Data.size(); i++) {
                                productIds += cartBuyBean.Data.get(i).ProductId + ",";
                            }
                            adapter.setCartProductIds(productIds);
                            adapter.notifyDataSetChanged();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_limit_sec_kill);
        toast = new CustomToast(this);
        loadingDialog = new LoadingDialog(this);
        initViews();
    }

    @Override
    protected void onResume() {
        // Both requests go out on every resume, not only at creation, so the badge and the list
        // refresh when the user returns from the cart page; only the product request shows the
        // loading dialog.
        super.onResume();
        loadCartCount();
        loadSecKillProducts();
    }

    private void initViews() {
        TitleBar titleBar = new TitleBar(this);
        titleBar.setTitle("限时秒杀");
        titleBar.showBackButton().setOnClickListener(this);
        titleBar.showRightImage().setOnClickListener(this);
        // The title bar's top-right text is the cart badge, and the same view is given to the
        // adapter here and again in setData.
        cartCountView = titleBar.showRightTopText();
        recyclerView = (RecyclerView) findViewById(R.id.limit_seckill_rcv);
        rootView = (RelativeLayout) findViewById(R.id.limit_sec_kill_rootview);
        noDataView = (TextView) findViewById(R.id.limit_seckill_nodata);
        adapter = new CourseListAdapter2(this, rootView, cartCountView, 0);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    /**
     * 获取购物车数量
     */
    public void loadCartCount() {
        // The cart count is a GET with the username in the query string; its reply reaches the
        // handler as MSG_CART.
        String strUrl = ApiEndpoints.apiAppBaseUrl + "cart.ashx?t=gets&username="
                + AppUtils.getUsername();
        HttpTask httpTask = new HttpTask(AppUtils.getAppContext(), handler, strUrl, MSG_CART);
        httpTask.execute();
    }

    /**
     * 获取限时秒杀课程
     */
    private void loadSecKillProducts() {
        loadingDialog.showLoading();
        String strUrl = ApiEndpoints.apiMvcBaseUrl + "Course/GetActivityProducts";
        // The product list is a form POST with subject, user, app id and login sign; its reply
        // arrives as MSG_SECKILL, which also closes the dialog opened above.
        FormEncodingBuilder params = new FormEncodingBuilder();
        params.add("SubjectId", AppUtils.getSubjectId());
        params.add("username",
                AppUtils.getUsername());
        params.add("sysclassId", AppUtils.getAppId());
        params.add("key", AppUtils.getLoginSign());
        HttpTask httpTask = new HttpTask(AppUtils.getAppContext(), handler, strUrl, MSG_SECKILL);
        httpTask.execute(params.build());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Queued replies are dropped so handleMessage does not update views of a destroyed
        // activity; the dialog is closed and the adapter's timers are cancelled for the same
        // reason.
        handler.removeCallbacksAndMessages(null);
        AppUtils.dismissDialog(loadingDialog);
        adapter.cancelTimers();
    }

    @Override
    public void onClick(View v) {
        // Back closes the page; the right title image opens the shopping cart, and coming back
        // from it triggers the reload in onResume.
        switch (v.getId()) {
            case R.id.imageview_title_back:
                finish();
                break;
            case R.id.imageView_title_right:
                startActivity(new Intent(AppUtils.getAppContext(), ShoppingCartActivity.class));
                break;
        }
    }
}

/*
 * Shows the chapter tree of one course, whose id and type come from the launching intent. Each
 * resume reloads the catalog through a form POST. A successful reply is flattened into nodes on
 * three levels, in depth-first order, and then passed to TreeBuilder, whose roots fill the
 * adapter's list. The handler also shows a "join course" dialog; confirming it adds the course to
 * the cart and opens ShoppingCartActivity when that succeeds. On resume, if UnlockDialog recorded
 * a share more than ten seconds earlier, the share result is requested, and a successful reply
 * reloads the catalog.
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
import android.widget.TextView;

import app.miteren.cn.adapter.RecordAdapter;
import app.miteren.cn.bean.AddCartNewBean;
import app.miteren.cn.bean.AppointmentInfo;
import app.miteren.cn.bean.CartStatusBean;
import app.miteren.cn.bean.ChildrenSingle;
import app.miteren.cn.bean.SelfContentSingleBean;
import app.miteren.cn.bean.SelfDetailBean;
import app.miteren.cn.page_module.buy.activity.ShoppingCartActivity;
import app.miteren.cn.titlebar.TitleBar;
import app.miteren.cn.utils.AdRouter;
import app.miteren.cn.utils.ApiEndpoints;
import app.miteren.cn.utils.AppUtils;
import app.miteren.cn.utils.CourseChapterItem;
import app.miteren.cn.utils.CustomToast;
import app.miteren.cn.utils.HttpTask;
import app.miteren.cn.utils.LoadingDialog;
import app.miteren.cn.utils.LogUtils;
import app.miteren.cn.utils.SpUtils;
import app.miteren.cn.utils.TreeBuilder;
import app.miteren.cn.utils.TreeNode;
import app.miteren.cn.utils.UnlockDialog;
import app.miteren.cn.view.ViewDialog;

import cn.miteren.sjjuzhentiku.R;

import com.http.request.RequestParams;
import com.google.gson.Gson;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

/**
 * 类 名 称：SelfContentActivity
 * 类 描 述：选课课程目录
 */
public class SelfContentActivity extends AppCompatActivity implements View.OnClickListener {


    /**
     * Read from the "ProductsId" extra. It is passed to the adapter, sent as a request parameter,
     * and used as the cart id when joining.
     */
    private String productsId;//课程id
    /**
     * Read from the "type" extra, defaulting to 0, and handed to the adapter.
     */
    private int type;//课程类型

    /**
     * The same LinkedList instance is given to the adapter at construction and again through
     * setNodes. It holds the tree roots.
     */
    private LinkedList<TreeNode> items = new LinkedList<TreeNode>();
    /**
     * A flat list of every node on all three levels. It is rebuilt from scratch for each catalog
     * reply.
     */
    private List<TreeNode> sourceItems = new ArrayList<TreeNode>();
    private CustomToast toast;
    private LoadingDialog progressDialog;
    private RecordAdapter adapter;
    private RecyclerView recyclerView;
    private ViewDialog loginDialog;//参加课程提示对话框

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_self_content);
        progressDialog = new LoadingDialog(this);
        toast = new CustomToast(this);
        // The extras are read before initViews because the adapter is constructed with productsId
        // and type.
        if (getIntent() != null) {
            productsId = getIntent().getStringExtra("ProductsId");
            type = getIntent().getIntExtra("type", 0);
        }
        initLoginDialog();
        initViews();
    }

    private void initLoginDialog() {
        View dialogView = AppUtils.inflateWithTheme(R.layout.login_dialog);
        loginDialog = new ViewDialog(this, R.style.customDialog, dialogView);
        TextView contentTv = (TextView) dialogView.findViewById(R.id.login_dialog_content);
        View titleLin = dialogView.findViewById(R.id.login_dialog_cancel);
        // The dialog's cancel-title area is hidden, so the two buttons are the only way out of it.
        titleLin.setVisibility(View.GONE);

        TextView loginCancel = (TextView) dialogView.findViewById(R.id.login_cancel);
        TextView loginSubmit = (TextView) dialogView.findViewById(R.id.login_submit);

        contentTv.setText("参加课程就能学习全部知识点，是否现在参加?");
        loginCancel.setText("暂不参加");
        loginSubmit.setText("参加课程");

        // Both buttons go to this activity's onClick and are told apart by view id.
        loginCancel.setOnClickListener(this);
        loginSubmit.setOnClickListener(this);
    }

    /**
     * The join dialog is shown through MSG_SHOW_LOGIN_DIALOG on this handler, which the adapter
     * also holds.
     */
    private final int MSG_ADD_CART = 2;//添加购物车
    private final int MSG_COURSE_LIST = 1;
    private final int MSG_SHOW_LOGIN_DIALOG = 16;//显示参加课程对话框

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_COURSE_LIST:
                    AppUtils.dismissDialog(progressDialog);
                    String recommendString = (String) msg.obj;
                    LogUtils.log("课程目录SelfContentActivity:" + recommendString);
                    try {
                        SelfContentSingleBean selfBean = new Gson().fromJson(recommendString, SelfContentSingleBean.class);
                        if (selfBean.ResultCode == 0) {
                            // A successful reply replaces the whole tree.
                            showCourses(selfBean.Data);
                        } else {
                            toast.showMessage("" + selfBean.Message);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        toast.showMessage("啊哦，网络开小差了哦");
                    }
                    break;

                case MSG_ADD_CART:
                    AppUtils.dismissDialog(progressDialog);
                    String cartResult = (String) msg.obj;
                    LogUtils.log("返回购物车信息:" + cartResult);
                    try {
                        CartStatusBean statusBean = new Gson().fromJson(cartResult, CartStatusBean.class);
                        if (statusBean.ResultCode == 0) {
                            // Only a successful cart reply opens the cart screen. Otherwise the
                            // server message is shown.
                            startActivity(new Intent(AppUtils.getAppContext(), ShoppingCartActivity.class));
                        } else {
                            toast.showMessage("" + statusBean.Message);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        toast.showMessage("啊哦，网络开小差了哦");
                    }
                    break;
                case MSG_SHOW_LOGIN_DIALOG:
                    if (loginDialog != null) {
                        loginDialog.show();
                    }
                    break;
                // Replies with code 20 are read as share results. A successful one triggers a full
                // catalog reload.
                case 20:
                    String shareResult = (String) msg.obj;
                    LogUtils.log("分享结果：" + shareResult);
                    try {
                        AppointmentInfo shareBean = new Gson().fromJson(shareResult, AppointmentInfo.class);
                        if (shareBean.ResultCode == 0) {
                            loadCourses();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
        }
    };


    @Override
    protected void onResume() {
        super.onResume();
        // This also runs right after onCreate, so the first catalog load happens here rather than
        // in initViews.
        loadCourses();
        // A positive shareTime marks a pending share. Its elapsed time in milliseconds is floored
        // to whole seconds. Example: 15000 ms gives 15 > 10, so the result is requested. 10999 ms
        // gives 10, so the toast shows and shareId is cleared.
        if (UnlockDialog.shareTime > 0) {
            long nowTime = new Date().getTime();
            long delt = nowTime - UnlockDialog.shareTime;
            if (delt / 1000 > 10) {
                AdRouter.requestShareResult(UnlockDialog.shareId, 6, 2, handler);
            } else {
                toast.showMessage("啊哦，时间太短，没收到您的好评哦~");
                UnlockDialog.shareId = "";
            }
            // Setting -1 makes this check run only once for each share.
            UnlockDialog.shareTime = -1;
        }
    }

    private void loadCourses() {
        // The dialog is shown on every load and dismissed in the MSG_COURSE_LIST branch.
        progressDialog.showLoading();
        // Despite its name, this variable holds the stored username.
        String earmarkId = (String) SpUtils.get(AppUtils.getAppContext(), "username", "");
        String url = ApiEndpoints.apiMvcBaseUrl + "STExams/GetProductsList";
        RequestParams params = new RequestParams();
        params.put("ProductsId", productsId);
        params.put("username", earmarkId);
        params.put("SysClassId", AppUtils.getAppId());
        params.put("key", AppUtils.getLoginSign());
        // The reply comes back as MSG_COURSE_LIST, and the form parameters are built and passed to
        // execute.
        HttpTask httpTask = new HttpTask(AppUtils.getAppContext(), handler, url, MSG_COURSE_LIST);
        httpTask.execute(params.build());
    }

    private void initViews() {
        TitleBar titleBar = new TitleBar(this);
        titleBar.setTitle("课程目录");
        titleBar.showBackButton().setOnClickListener(this);

        recyclerView = (RecyclerView) findViewById(R.id.activity_self_content_lv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter receives the shared node list and this handler, so it can post messages such
        // as MSG_SHOW_LOGIN_DIALOG.
        adapter = new RecordAdapter(this, items, handler, productsId, type);
        recyclerView.setAdapter(adapter);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageview_title_back:
                finish();
                break;
            case R.id.login_cancel://暂不参加
                if (loginDialog != null) {
                    if (loginDialog.isShowing()) loginDialog.dismiss();
                }
                break;

            case R.id.login_submit://参加课程
                if (loginDialog != null) {
                    if (loginDialog.isShowing()) loginDialog.dismiss();
                }
                // Joining adds this course to the cart with action 1. The cart screen opens only
                // when the reply succeeds.
                addToCart(productsId, 1);
                break;

            default:

                break;
        }
    }

    private void addToCart(String ids, int action) {
        progressDialog.showLoading();
        String username = (String) SpUtils.get(AppUtils.getAppContext(), "username", "");

        AddCartNewBean bean = new AddCartNewBean();
        bean.Action = action;
        // The ids are split on commas, so a single id becomes a one-element array and "a,b"
        // becomes two.
        bean.ProductsIds = ids.split(",");
        bean.username = username;
        LogUtils.log("提交数组啊:" + new Gson().toJson(bean));
        String url = ApiEndpoints.apiMvcBaseUrl + "Course/ProductsCarts";
        HttpTask httpTask = new HttpTask(AppUtils.getAppContext(), handler, url, new Gson().toJson(bean), MSG_ADD_CART);
        httpTask.execute();
    }


    public void showCourses(List<SelfDetailBean.Data.ProductsList> recommends) {
        buildTopItems(recommends);
        // buildTopItems has already cleared items, so this addAll replaces the old roots instead
        // of piling up duplicates.
        items.addAll(TreeBuilder.buildTreeRoots(sourceItems));
        adapter.setNodes(items);
        adapter.notifyDataSetChanged();
    }

    /**
     * 分享的回调
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result to the share SDK so its share callbacks can finish.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    private void buildTopItems(List<SelfDetailBean.Data.ProductsList> recommends) {
        sourceItems.clear();
        items.clear();
        for (int i = 0; i < recommends.size(); i++) {
            // Level 0 node. ParentId is turned into a String. Its children are added right after
            // it, which keeps the flat list in depth-first order.
            sourceItems.add(new CourseChapterItem(recommends.get(i).Id, recommends.get(i).ParentId + "", recommends.get(i), 0));
            addSecondItems(recommends.get(i).Children);
        }
    }

    private void addSecondItems(List<SelfDetailBean.Data.ProductsList.ChildrenSecond> list) {
        for (int j = 0; j < list.size(); j++) {
            // True only for the last sibling. Example: with 3 second-level children, only j = 2 is
            // marked last.
            boolean isLastChild = (j == (list.size() - 1));//孩子中的最后一个
            sourceItems.add(new CourseChapterItem(list.get(j).Id, list.get(j).ParentId + "", list.get(j), 1, isLastChild));
            // The second-level flag is passed down so each third-level node knows whether its
            // parent was the last sibling.
            addThirdItems(list.get(j).Children, isLastChild);
        }
    }

    private void addThirdItems(List<ChildrenSingle> children, boolean isLastChild) {
        for (int n = 0; n < children.size(); n++) {
            boolean isLastChild2 = (n == children.size() - 1);
            // Level 2 node. It carries the fixed false, its parent's last-child flag, and its own.
            // Example: with 2 children under a last parent, n = 1 gets true, true.
            sourceItems.add(new CourseChapterItem(children.get(n).Id, children.get(n).ParentId + "", children.get(n), 2, false, isLastChild, isLastChild2));
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        //释放Handler资源
        handler.removeCallbacksAndMessages(null);
        // 释放引用
        handler = null;
    }
}

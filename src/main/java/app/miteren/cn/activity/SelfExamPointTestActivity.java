/*
 * Lists the chapters and points of the first product for a chosen subject and lets the user buy it
 * through the shopping cart. onCreate builds the views, the subject popup and the join dialog,
 * then requests the subject list. Every HTTP call goes through HttpTask and returns to the shared
 * handler, whose msg.what picks the step. A good subject list sets subjectId and triggers the
 * product request; its reply fills the price bar, productId and a flattened chapter tree for
 * RecordAdapter. A buy click posts productId to the cart and opens ShoppingCartActivity on
 * success, and onResume reloads products and checks the share timestamp kept in UnlockDialog.
 */
package app.miteren.cn.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.miteren.cn.adapter.RecordAdapter;
import app.miteren.cn.bean.AddCartNewBean;
import app.miteren.cn.bean.AppointmentInfo;
import app.miteren.cn.bean.CartStatusBean;
import app.miteren.cn.bean.ChildrenSingle;
import app.miteren.cn.bean.NewSubjectGetBean;
import app.miteren.cn.bean.SelfContentSingleBean;
import app.miteren.cn.bean.SelfDetailBean;
import app.miteren.cn.interf.SubjectSelectInterface;
import app.miteren.cn.page_module.buy.activity.ShoppingCartActivity;
import app.miteren.cn.titlebar.TitleBar;
import app.miteren.cn.utils.AdRouter;
import app.miteren.cn.utils.AppUtils;
import app.miteren.cn.utils.ApiEndpoints;
import app.miteren.cn.utils.CourseChapterItem;
import app.miteren.cn.utils.CustomToast;
import app.miteren.cn.utils.HttpTask;
import app.miteren.cn.utils.LoadingDialog;
import app.miteren.cn.utils.LogUtils;
import app.miteren.cn.utils.SpUtils;
import app.miteren.cn.utils.TreeBuilder;
import app.miteren.cn.utils.TreeNode;
import app.miteren.cn.utils.UnlockDialog;
import app.miteren.cn.view.SubjectSelectPopup;
import app.miteren.cn.view.ViewDialog;

import cn.miteren.sjjuzhentiku.R;

import com.google.gson.Gson;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

@SuppressWarnings("ALL")
public class SelfExamPointTestActivity extends AppCompatActivity implements View.OnClickListener {
    private RecyclerView recyclerView;
    private RecordAdapter adapter;

    private TitleBar titleBar;
    private TextView titleView;

    /**
     * Null until the subject reply, a popup pick or a result sets it; onResume skips the product
     * reload while it is empty.
     */
    private String subjectId;

    private LoadingDialog loadingDialog;
    private CustomToast toastHelper;
    private RelativeLayout buyLayout;
    private TextView currentPriceView, totalPriceView,noDataView;
    private String selectName;
    private SubjectSelectPopup subjectPopup;
    /**
     * Join-course prompt, shown when the handler receives MSG_LOADING.
     */
    private ViewDialog loginDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_self_exam_point_test);
        // The dialog and toast helpers come first because requests and handler cases use them.
        // setupSubjectPopup must run before requestSubjects, because the subject reply binds its
        // data into subjectPopup.
        loadingDialog = new LoadingDialog(this);
        toastHelper = new CustomToast(this);
        initViews();
        setupSubjectPopup();
        initLoginDialog();
        requestSubjects();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads products on every return to the screen once a subject is known; on first start
        // subjectId is still null, and the subject reply starts the first load instead.
        if(!TextUtils.isEmpty(subjectId)){
            requestProducts();
        }
        // A positive shareTime marks a pending share, and elapsed seconds are (now - shareTime) /
        // 1000. E.g. 15000 ms gives 15 and sends the share-result request; 8000 ms gives 8, clears
        // shareId and shows the too-short toast.
        if(UnlockDialog.shareTime>0){
            long subTime = ((new Date()).getTime() - UnlockDialog.shareTime) / 1000;
            if (subTime > 10) {
                toastHelper.showMessage("评论成功，请稍等...");
                AdRouter.requestShareResult(UnlockDialog.shareId, 6, 2, handler);
            } else {
                toastHelper.showMessage("啊哦，时间太短，没收到您的好评哦~");
                UnlockDialog.shareId = "";
            }
            // Reset to -1 so each share is checked only once, even if onResume runs again.
            UnlockDialog.shareTime=-1;
        }
    }

    private void setupSubjectPopup() {
        subjectPopup = new SubjectSelectPopup(this, false);

        subjectPopup.setSelectListener(new SubjectSelectInterface() {
            @Override
            public void onItemSelectClick(String selectName, String selectId, int currentGroupId, String qtypeId, String groupId, int selectChildId) {
                LogUtils.log("选择的的selectName：" + selectName + ";selectId:" + selectId);
                titleView.setText(selectName);
                subjectId = selectId;
                requestProducts();
            }
        });
        subjectPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                titleView.setCompoundDrawables(null, null, AppUtils.tintDrawable(AppUtils.getDrawable2(R.mipmap.select_arrorw), R.attr.colorData), null);
            }
        });
    }

    private void initLoginDialog() {
        // Reuses the login dialog layout as a join prompt: its extra cancel view is hidden, and
        // both buttons are routed to this activity's onClick.
        View loginView = AppUtils.inflateWithTheme(R.layout.login_dialog);
        loginDialog = new ViewDialog(this, R.style.customDialog, loginView);
        TextView content = (TextView) loginView.findViewById(R.id.login_dialog_content);
        loginView.findViewById(R.id.login_dialog_cancel).setVisibility(View.GONE);
        TextView cancel = (TextView) loginView.findViewById(R.id.login_cancel);
        TextView submit = (TextView) loginView.findViewById(R.id.login_submit);
        content.setText("参加课程就能学习全部知识点，是否现在参加?");
        cancel.setText("暂不参加");
        submit.setText("参加课程");
        cancel.setOnClickListener(this);
        submit.setOnClickListener(this);
    }

    private void initViews() {
        titleBar = new TitleBar(this);
        titleBar.setTitle("考点练习");
        // titleView is the title bar's own text view; its clicks reach onClick and toggle the
        // subject popup.
        titleView = titleBar.getTitleText();

        titleBar.showBackButton().setOnClickListener(this);
        titleView.setOnClickListener(this);

        recyclerView = (RecyclerView) findViewById(R.id.self_point_rcv);
        currentPriceView = (TextView) findViewById(R.id.self_point_current_price);
        totalPriceView = (TextView) findViewById(R.id.self_point_total_price);
        buyLayout = (RelativeLayout) findViewById(R.id.self_point_test_rll);
        noDataView=(TextView)findViewById(R.id.self_point_nodata);
        findViewById(R.id.self_point_buy).setOnClickListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        //设置adapter
        adapter = new RecordAdapter();
        recyclerView.setAdapter(adapter);

        // Starts with the down arrow, which matches a closed popup.
        titleView.setCompoundDrawables(null, null, AppUtils.tintDrawable(AppUtils.getDrawable2(R.mipmap.select_arrorw), R.attr.colorData), null);
    }

    /**
     * 获取当前专业
     */
    public void requestSubjects() {
        // The MSG_SUBJECTS case dismisses this loading dialog whatever the reply holds.
        loadingDialog.showLoading(R.string.msg_load_ing);
        String examId = (String) SpUtils.get(AppUtils.getAppContext(), "examId", "");
        String subjectsPath = ApiEndpoints.coreApiBaseUrl + "Category/GetSubjects?id=" + examId + "&level=1";
        LogUtils.log("获取专业数据url:" + subjectsPath);
        // level=1 is part of the query; the reply comes back to handler as MSG_SUBJECTS.
        new HttpTask(AppUtils.getAppContext(), handler, subjectsPath, MSG_SUBJECTS).execute();

    }

    private void requestProducts() {
        // Sends the subject, user name, app id and login key as form fields; the reply arrives as
        // MSG_CONTENT, where the loading dialog is dismissed.
        loadingDialog.show();
        String username = (String) SpUtils.get(AppUtils.getAppContext(), "username", "");
        String url=ApiEndpoints.apiMvcBaseUrl+"STExams/GetProductsList";
        com.squareup.okhttp.FormEncodingBuilder params = new com.squareup.okhttp.FormEncodingBuilder();
        params.add("SubjectId",subjectId);
        params.add("username",username);
        params.add("SysClassId", AppUtils.getAppId());
        params.add("key", AppUtils.getLoginSign());
        LogUtils.log("SubjectId:"+subjectId+";username:"+username+";SysClassId:"+AppUtils.getAppId());
        new HttpTask(AppUtils.getAppContext(), handler, url, MSG_CONTENT).execute(params.build());
    }

    private void addToCart(String produceIds, int status) {
        loadingDialog.show();
        String username = (String) SpUtils.get(AppUtils.getAppContext(), "username", "");
        AddCartNewBean cartNewBean = new AddCartNewBean();
        cartNewBean.Action = status;
        // produceIds may hold several comma-separated ids, e.g. "12,15" becomes ["12", "15"]; both
        // callers pass the single productId with Action 1.
        cartNewBean.ProductsIds = produceIds.split(",");
        cartNewBean.username = username;
        String url = ApiEndpoints.apiMvcBaseUrl + "Course/ProductsCarts";
        // The bean is sent as a JSON body, and the reply comes back as MSG_CART.
        new HttpTask(AppUtils.getAppContext(), handler, url, new Gson().toJson(cartNewBean), MSG_CART).execute();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageview_title_back:
                finish();
                break;
            case R.id.textview_title_bar:
                if (subjectPopup != null) {
                    if (subjectPopup.isShowing()) {
                        titleView.setCompoundDrawables(null, null, AppUtils.tintDrawable(AppUtils.getDrawable2(R.mipmap.select_arrorw), R.attr.colorData), null);
                        subjectPopup.dismiss();
                    } else {
                        titleView.setCompoundDrawables(null, null, AppUtils.tintDrawable(AppUtils.getDrawable2(R.mipmap.main_arrow_up), R.attr.colorData), null);
                        showSubjectPopup();
                    }
                }
                break;
            case R.id.self_point_buy:
                // productId is the first product of the last successful MSG_CONTENT reply.
                addToCart(productId, 1);
                break;
            case R.id.login_cancel:
                if (loginDialog != null && loginDialog.isShowing()) {
                    loginDialog.dismiss();
                }
                break;
            // Joining from the dialog closes it and then does the same cart add as the buy button.
            case R.id.login_submit:
                if (loginDialog != null && loginDialog.isShowing()) {
                    loginDialog.dismiss();
                }
                addToCart(productId, 1);
                break;
        }
    }

    private void showSubjectPopup() {
        // Anchors the popup on the title area of this layout.
        subjectPopup.showPopup(findViewById(R.id.self_point_test_title));
    }
    @Override
    protected void onActivityResult(int requestCode,
                                    int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        // Request 99 with result 100 carries a new subject. Level 1 clears the group, level 2
        // passes groupID, and any other level leaves the popup selection unchanged; products
        // reload in every case.
        if (requestCode == 99 && resultCode == 100) {
            subjectId = data.getStringExtra("selectId");
            selectName = data.getStringExtra("selectName");
            titleView.setText("" + selectName);
            int level = data.getIntExtra("singleOrdouble", 0);
            if (level == 1) {
                subjectPopup.setSelection("", subjectId);
            } else if (level == 2) {
                subjectPopup.setSelection(data.getStringExtra("groupID"), subjectId);
            }
            requestProducts();
        }
    }

    /*****
     * 课程目录列表显示
     ******/
    private LinkedList<TreeNode> flatItems = new LinkedList<>();// 扁平化集合，用展示
    private List<TreeNode> rawItems = new ArrayList<TreeNode>();// 用于生成树的集合

    private String productId;
    /**
     * These codes tell the handler which request a reply belongs to. The handler also reacts to 20
     * and to MSG_LOADING (16), so a new code must not reuse 1, 2, 3, 16 or 20.
     */
    private final int MSG_SUBJECTS = 1;
    private final int MSG_CONTENT = 2;
    private final int MSG_CART = 3;
    private final int MSG_LOADING = 0x0010;
    /**
     * Created on the main thread with no looper argument, so its cases run there and can touch
     * views directly.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            String result;
            switch (msg.what) {
                case MSG_LOADING:
                    if(loginDialog!=null) {
                        loginDialog.show();
                    }
                    break;
                // Share-result reply: ResultCode 0 reloads products, while any other code or bad
                // JSON only prints the stack trace.
                case 20:
                    result = (String) msg.obj;
                    LogUtils.log("分享结果：" + result);
                    try {
                        AppointmentInfo info = new Gson().fromJson(result, AppointmentInfo.class);
                        if (info.ResultCode == 0) {
                            requestProducts();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // Products load only after a non-empty subject list
                // has been bound to the popup.
                case MSG_SUBJECTS:
                    AppUtils.dismissDialog(loadingDialog);
                    result = (String) msg.obj;
                    LogUtils.log("StudyFragment subject:" + result);
                    NewSubjectGetBean subjectBean = null;
                    try {
                        subjectBean = new Gson().fromJson(result, NewSubjectGetBean.class);
                        if (subjectBean.ResultCode == 0 && subjectBean.Data != null && subjectBean.Data.size() > 0) {
                            //显示顶部的切换栏目
                            subjectPopup.bindData(subjectBean);
                            //重置顶部学科名称
                            titleView.setText(subjectPopup.getSelectedName());
                            // subjectId follows the popup's current selection, which drives the
                            // product request right after.
                            subjectId=subjectPopup.getSelectedId();
                            requestProducts();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case MSG_CART:
                    // Only ResultCode 0 opens the cart; any other code or a parse error leaves the
                    // screen as it is, with the loading dialog closed.
                    AppUtils.dismissDialog(loadingDialog);
                    result = (String) msg.obj;
                    LogUtils.log("返回购物车信息:" + result);
                    try {
                        CartStatusBean statusBean = new Gson().fromJson(result, CartStatusBean.class);

                        if(statusBean.ResultCode == 0){
                            //成功跳转购物车
                            startActivity(new Intent(AppUtils.getAppContext(), ShoppingCartActivity.class));
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case MSG_CONTENT:
                    AppUtils.dismissDialog(loadingDialog);
                    result = (String) msg.obj;
                    LogUtils.log("课程目录SelfContentActivity:" + result);
                    SelfContentSingleBean classData = null;
                    try {
                        classData = new Gson().fromJson(result, SelfContentSingleBean.class);
                        // Only the first product drives productId, the prices and the buy bar.
                        if (classData.ResultCode == 0 && classData.Data != null && classData.Data.size() > 0) {
                           //课程显示
                            noDataView.setVisibility(View.GONE);
                            // Set before showProducts, which passes productId on to the adapter.
                            productId = classData.Data.get(0).Id;
                            showProducts(classData.Data);

                            currentPriceView.setText("现价¥" + classData.Data.get(0).CurrentPrice);
                            totalPriceView.setText("原价¥" + classData.Data.get(0).Price);
                            totalPriceView.getPaint().setFlags(totalPriceView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                            // IsBuy hides the buy bar; otherwise it is shown.
                            if(classData.Data.get(0).IsBuy){
                                buyLayout.setVisibility(View.GONE);
                            }else {
                                buyLayout.setVisibility(View.VISIBLE);
                            }
                        }
                        else {
                            // A non-zero code or an empty list shows the no-data text and the
                            // server Message, hides the buy bar and clears the adapter; productId
                            // keeps its earlier value.
                            noDataView.setVisibility(View.VISIBLE);
                            toastHelper.showMessage(""+classData.Message);
                            buyLayout.setVisibility(View.GONE);
                            adapter.setNodes(null);
                            adapter.notifyDataSetChanged();
                        }
                    } catch (Exception e) {
                        // Parse failures land here, including a null or malformed reply that makes
                        // classData unusable; they show the same empty state with a network toast.
                        e.printStackTrace();
                        noDataView.setVisibility(View.VISIBLE);
                        buyLayout.setVisibility(View.GONE);
                        adapter.setNodes(null);
                        adapter.notifyDataSetChanged();
                        toastHelper.showMessage("啊哦，网络开小差了哦");
                    }
                    break;
            }
        }
    };

    public void showProducts(List<SelfDetailBean.Data.ProductsList> productsList) {

        // treeView适配器赋值
        collectItems(productsList);// 数据转换

        // collectItems clears both lists first, so each load replaces the tree rather than
        // appending; the adapter receives flatItems itself, together with handler and productId.
        flatItems.addAll(TreeBuilder.buildTreeRoots(rawItems));// 生成树
        adapter.setData(this, flatItems, handler, productId, 0);
        adapter.setMode(1);
        adapter.notifyDataSetChanged();
    }

    /**
     * 获取数据
     */
    private void collectItems( List<SelfDetailBean.Data.ProductsList> productsList){
        // Top-level products are not added as nodes; only their second- and third-level children
        // are, and a product with null Children adds nothing.
        rawItems.clear();
        flatItems.clear();
        for (int i = 0; i < productsList.size(); i++) {
            if (productsList.get(i).Children != null) {
                flattenSecondLevel(productsList.get(i).Children);
            }
        }
    }

    /**
     * 二级数据
     *
     * @param mLevel_two
     */
    private void flattenSecondLevel(
            List<SelfDetailBean.Data.ProductsList.ChildrenSecond> mLevel_two) {
        for (int i = 0; i < mLevel_two.size(); i++) {
            // onLast marks the last sibling; e.g. chapters A (children a1, a2) and B give rawItems
            // A, a1, a2, B, with A false and B true.
            boolean onLast = i == mLevel_two.size() - 1;
            // Second-level items become level 1 nodes, with ParentId turned into a string id for
            // tree building.
            rawItems.add(new CourseChapterItem(
                    mLevel_two.get(i).Id, mLevel_two.get(i).ParentId + "",
                    mLevel_two.get(i), 1, onLast));
            // Children follow their parent at once, keeping parent-before-child order, and receive
            // the parent's onLast.
            if (mLevel_two.get(i).Children != null) {
                // 添加第三级
                addChildren(mLevel_two.get(i).Children, onLast);
            }
        }
    }

    /**
     * 第三级
     *
     * @param mLevel_three
     */
    private void addChildren(List<ChildrenSingle> mLevel_three, boolean fromLevel) {
        for (int i = 0; i < mLevel_three.size(); i++) {
            boolean onLast = i == mLevel_three.size() - 1;
            // Third-level items become level 2 nodes, with false as the fifth argument, the
            // parent's onLast as fromLevel and their own onLast; in the example, a2 gets fromLevel
            // false and onLast true.
            rawItems.add(new CourseChapterItem(mLevel_three.get(i).Id,
                    mLevel_three.get(i).ParentId + "", mLevel_three.get(i), 2, false, fromLevel, onLast));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing pending messages stops any handler case from running against a destroyed
        // activity; handler and subjectPopup are then released.
        handler.removeCallbacksAndMessages(null);
        handler = null;
        subjectPopup=null;
    }
}

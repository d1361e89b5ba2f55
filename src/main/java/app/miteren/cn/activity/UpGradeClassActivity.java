/*
 * Lets the user upgrade a purchased course to another package type and then place the upgrade
 * order. requestUpGradeData posts to Course/GetUpGrade, and messageHandler parses the reply into
 * upGradeData, fills the left package list and the right product list, and calls showPackage to
 * show the chosen package's price difference and whether it can be bought. The confirm button
 * leads to submitOrder, which first runs checkSignProtocol. That check posts to
 * Protocol/GetProductsProtocol and, depending on the reply, either opens the signing screen or
 * calls submitOrder again. The shared needSignProtocol flag decides whether submitOrder sends the
 * order to Course/UpGradePackage or starts the check first.
 */
package app.miteren.cn.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import app.miteren.cn.adapter.UpgradeAdapter;
import app.miteren.cn.bean.EstimateOrderBean;
import app.miteren.cn.bean.UpGradeBean;
import app.miteren.cn.bean.UserSignProtocolSubmitBean;
import app.miteren.cn.bean.UserSignResultBean;
import app.miteren.cn.interf.OnRecyclerViewItemClickListener;
import app.miteren.cn.page_module.myself.activity.UserSignProtocolActivity;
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

public class UpGradeClassActivity extends AppCompatActivity implements View.OnClickListener {

    private CustomToast toast;
    private LoadingDialog progressDialog;
    private RecyclerView leftRecycler, rightRecycler;
    private UpgradeAdapter leftAdapter, rightAdapter;
    private TextView currentClassView, priceDifferenceView, confirmButton, moduleCountView;
    /**
     * productsId identifies the current course in both the GetUpGrade and the order request;
     * orderNumber comes from the launching Intent and is sent only with the upgrade order.
     */
    private String productsId, orderNumber;
    /**
     * Index into upGradeData.PackageType of the package currently shown; it stays 0 until the
     * first load or a left-list click calls showPackage.
     */
    private int selectedIndex;
    private final int MSG_LOAD_UPGRADE = 1, MSG_CREATE_ORDER = 2, MSG_SIGN_PROTOCOL = 7;
    /**
     * Null until the first successful GetUpGrade reply; the confirm click checks for this before
     * indexing into it.
     */
    private UpGradeBean.Data upGradeData;
    private UserSignProtocolSubmitBean submitBean;
    /**
     * Set to true again whenever a package is shown or an order is created. It becomes false only
     * when the server reports that no signing is needed or the signing screen returns 100.
     */
    private boolean needSignProtocol = true;//是否需要报名协议
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_up_grade_class);

        toast = new CustomToast(this);
        progressDialog = new LoadingDialog(this);

        productsId = getIntent().getStringExtra("productsID");
        orderNumber = getIntent().getStringExtra("OrderNumber");
        initViews();
        requestUpGradeData();
    }

    //请求后台升级数据
    private void requestUpGradeData() {
        progressDialog.showLoading();
        String str = ApiEndpoints.apiMvcBaseUrl + "Course/GetUpGrade";
        FormEncodingBuilder params = new FormEncodingBuilder();
        params.add("Id", productsId);
        params.add("username", AppUtils.getUsername());
        params.add("SysClassId", AppUtils.getAppId());
        params.add("key", AppUtils.getLoginSign());
        // HttpTask posts the form, and the reply reaches messageHandler as a message whose what is
        // MSG_LOAD_UPGRADE.
        new HttpTask(AppUtils.getAppContext(), messageHandler, str, MSG_LOAD_UPGRADE)
                .execute(params.build());
    }

    //View初始化
    private void initViews() {
        TitleBar titleBar = new TitleBar(this);
        titleBar.setTitle("升级班型");
        titleBar.showBackButton().setOnClickListener(this);

        leftAdapter = new UpgradeAdapter(1);
        rightAdapter = new UpgradeAdapter(2);
        currentClassView = (TextView) findViewById(R.id.upgrade_current_classname);
        leftRecycler = (RecyclerView) findViewById(R.id.upgrade_left_rcv);
        rightRecycler = (RecyclerView) findViewById(R.id.upgrade_right_rcv);
        priceDifferenceView = (TextView) findViewById(R.id.upgrade_price_differences);
        confirmButton = (TextView) findViewById(R.id.confirm_upgrade_class);
        moduleCountView = (TextView) findViewById(R.id.upgrade_contain_module_tv);
        confirmButton.setOnClickListener(this);

        //设置布局
        leftRecycler.setLayoutManager(new LinearLayoutManager(this));
        rightRecycler.setLayoutManager(new LinearLayoutManager(this));

        leftRecycler.setAdapter(leftAdapter);
        rightRecycler.setAdapter(rightAdapter);
        // A click on a left row arrives with its position as the result object. The right list and
        // the module count are updated before showPackage makes that package the selected one.
        leftAdapter.setOnItemClickListener(new OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, Object result) {
                int position = (int) result;
                rightAdapter.setSelectedPackage(upGradeData.PackageType.get(position));
                // For a package whose ModuleIds holds 4 IDs, the label reads 包含4个教学模块.
                moduleCountView.setText("包含" + upGradeData.PackageType.get(position)
                        .ModuleIds.length + "个教学模块");
                rightAdapter.notifyDataSetChanged();
                showPackage(position);
            }
        });

        // Adds 3 dp above and below each right-hand row, so neighbouring rows end up 6 dp apart.
        rightRecycler.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                                       RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.top = AppUtils.dpToPx(3.0);
                outRect.bottom = AppUtils.dpToPx(3.0);
            }
        });
    }

    //展示
    public void showPackage(int position) {
        // Callers must have set upGradeData and pass an index within its PackageType list, or get
        // throws.
        selectedIndex = position;
        // A newly shown package must pass the signing check again before an order is created.
        needSignProtocol = true;
        // Html.fromHtml renders the amount in orange; for a PriceDifferences of 120 the text reads
        // 需补差价 followed by ¥120.
        priceDifferenceView.setText(Html.fromHtml("需补差价" + "<font color='#FF6700'>¥"
                + upGradeData.PackageType.get(position).PriceDifferences + "</font>"));

        // GradeType 0 marks a package that can be bought and gets the accent background. Types 1
        // and 2 grey the button and replace the price text with a reason. Any other value leaves
        // the previous background in place along with the price text set above.
        if (upGradeData.PackageType.get(position).GradeType == 0) {
            confirmButton.setBackgroundColor(AppUtils.getColor2(R.color.colorAccount));
        } else if (upGradeData.PackageType.get(position).GradeType == 1
                || upGradeData.PackageType.get(position).GradeType == 2) {
            confirmButton.setBackgroundColor(AppUtils.getColor2(android.R.color.darker_gray));
            if (upGradeData.PackageType.get(position).GradeType == 1) {
                priceDifferenceView.setText(Html.fromHtml("不能升级为此班型"));
            } else if (upGradeData.PackageType.get(position).GradeType == 2) {
                priceDifferenceView.setText(Html.fromHtml("您已报名此班级"));
            }
        }
    }


    //提交升级订单
    private void submitOrder() {
        // checkSignProtocol returns true when it has sent a protocol request. The order then waits
        // until that reply, or the signing screen, calls submitOrder again.
        if(checkSignProtocol()){
            return;
        }
        progressDialog.showLoading();
        String str = ApiEndpoints.apiMvcBaseUrl + "Course/UpGradePackage";
        FormEncodingBuilder params = new FormEncodingBuilder();
        params.add("ProductsId", productsId);
        params.add("PackageTypeId", upGradeData.PackageType.get(selectedIndex).PackageTypeId + "");
        params.add("OrderFromType", "1");
        params.add("AppSign", AppUtils.getSignKey());
        params.add("AppSysClassID", AppUtils.getAppId());
        params.add("SysClassId", AppUtils.getAppId());
        params.add("username", AppUtils.getUsername());
        params.add("key", AppUtils.getLoginSign());
        params.add("orderNumber", orderNumber);

        new HttpTask(AppUtils.getAppContext(), messageHandler, str, MSG_CREATE_ORDER)
                .execute(params.build());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageview_title_back:
                finish();
                break;
            case R.id.confirm_upgrade_class:
                // Guards the indexing below: if nothing has loaded successfully yet, or the
                // package list is empty, the click does nothing.
                if (upGradeData == null || upGradeData.PackageType == null
                        || upGradeData.PackageType.isEmpty()) {
                    return;
                }
                // Only GradeType 0 starts an order; 1 and 2 repeat the reason shown in the price
                // line, and other values are ignored.
                if (upGradeData.PackageType.get(selectedIndex).GradeType == 0) {
                    submitOrder();
                } else if (upGradeData.PackageType.get(selectedIndex).GradeType == 1) {
                    toast.showMessage("不能升级为此班型");
                } else if (upGradeData.PackageType.get(selectedIndex).GradeType == 2) {
                    toast.showMessage("您已报名此班级");
                }
                break;

            default:
                break;
        }
    }

    /**
     * Built without a Looper argument, so it uses the looper of the thread that creates the
     * activity, which is the main thread; every branch may therefore touch views.
     */
    private Handler messageHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_LOAD_UPGRADE://加载升级数据
                    AppUtils.dismissDialog(progressDialog);
                    String res = (String) msg.obj;
                    LogUtils.log("升级数据:" + res);
                    try {
                        UpGradeBean upGradeBean = new Gson().fromJson(res, UpGradeBean.class);
                        // A non-zero ResultCode or missing Data shows the server's Message and
                        // returns, leaving upGradeData as it was.
                        if (upGradeBean.ResultCode != 0 || upGradeBean.Data == null) {
                            toast.showMessage(upGradeBean.Message + "");
                            return;
                        }
                        currentClassView.setText("当前班级:" + upGradeBean.Data.Title);

                        upGradeData = upGradeBean.Data;
                        //首先判断哪个包被标注了默认
                        int initPosition = 0;
                        // Picks the first package flagged IsDefaultSelected, or index 0 if none is
                        // flagged; with flags false, false, true the loop stops at 2. An empty or
                        // null PackageType list makes the calls below throw, and the catch turns
                        // that into the check-network toast.
                        for (int i = 0; i < upGradeBean.Data.PackageType.size(); i++) {
                            if (upGradeBean.Data.PackageType.get(i).IsDefaultSelected) {
                                initPosition = i;
                                break;
                            }
                        }
                        leftAdapter.setPackageTypes(upGradeBean.Data.PackageType, initPosition);
                        leftAdapter.notifyDataSetChanged();
                        rightAdapter.setProductList(upGradeBean.Data.BaseProductList);
                        rightAdapter.setSelectedPackage(upGradeBean.Data.PackageType.get(initPosition));
                        moduleCountView.setText("包含" + upGradeData.PackageType.get(initPosition)
                                .ModuleIds.length + "个教学模块");
                        rightAdapter.notifyDataSetChanged();
                        showPackage(initPosition);
                    } catch (Exception e) {
                        e.printStackTrace();
                        toast.showMessage(AppUtils.getString2(R.string.check_net));
                    }
                    break;
                case MSG_CREATE_ORDER://创建订单
                    AppUtils.dismissDialog(progressDialog);
                    res = (String) msg.obj;
                    LogUtils.log("创建订单：" + res);
                    try {
                        EstimateOrderBean estimateOrderBean = new Gson()
                                .fromJson(res, EstimateOrderBean.class);
                        if (estimateOrderBean.ResultCode == 0) {
                            // Resetting the flag means any further order from this screen goes
                            // through the protocol check again.
                            needSignProtocol = true;
                            OrderBuyActivity.start2(UpGradeClassActivity.this, estimateOrderBean.Data, 100);
                        } else {
                            toast.showMessage("" + estimateOrderBean.Message);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        toast.showMessage(AppUtils.getString2(R.string.check_net));
                    }
                    break;
                case MSG_SIGN_PROTOCOL:
                    AppUtils.dismissDialog(progressDialog);
                    res = (String) msg.obj;
                    LogUtils.log("签署协议:" + res);
                    try {
                        UserSignResultBean signResultBean = new Gson()
                                .fromJson(res, UserSignResultBean.class);
                        if (signResultBean.ResultCode == 0) {
                            // The flag takes the server's IsSignProtocol value. True opens the
                            // signing screen; false lets the submitOrder call below pass the check
                            // and send the order.
                            needSignProtocol = signResultBean.Data.IsSignProtocol;
                            if (signResultBean.Data.IsSignProtocol) {//需要签署协议
                                Intent intent = new Intent(AppUtils.getAppContext(), UserSignProtocolActivity.class);
                                intent.putExtra("UserSignResultBean", signResultBean);
                                intent.putExtra("submitBean", submitBean);
                                startActivityForResult(intent, MSG_SIGN_PROTOCOL);
                            } else {//不需要签署协议
                                submitOrder();
                            }
                        } else {
                            toast.showMessage("下单失败，请稍后再试~");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        toast.showMessage("下单失败，请稍后再试~");
                    }
                    break;
            }
        }

    };

    /**
     * Returns false at once when no signing check is needed. Otherwise it posts the selected
     * package's ProductsId as JSON and returns true, so the caller stops and waits for the
     * MSG_SIGN_PROTOCOL reply.
     */
    private boolean checkSignProtocol() {
        if(!needSignProtocol){//如果不需要报名协议，返回false
            return false;
        }
        progressDialog.showLoading();
        String strUrl = ApiEndpoints.apiMvcBaseUrl + "Protocol/GetProductsProtocol";
        submitBean = new UserSignProtocolSubmitBean();
        submitBean.ProductsId = new String[]{upGradeData.PackageType.get(selectedIndex).ProductsId};
        HttpTask httpTask = new HttpTask(AppUtils.getAppContext(), messageHandler,
                strUrl, new Gson().toJson(submitBean), MSG_SIGN_PROTOCOL);
        httpTask.execute();
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.log("requestCode=" + requestCode + ";resultCode=" + resultCode);
        // Result 100 from the signing screen clears the flag, so the following submitOrder skips
        // the check and sends the order. Any other result leaves the flag set and places no order.
        if (requestCode == MSG_SIGN_PROTOCOL && resultCode == 100) {//用户签署成功后下单
            needSignProtocol = false;
            submitOrder();
        }
        // A request code and a result code of 100 close this screen as well.
        if (requestCode == 100 && resultCode == 100) {
            finish();
        }
    }
}

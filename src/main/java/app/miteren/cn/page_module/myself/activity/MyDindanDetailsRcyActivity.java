/*
 * Shows the details of one order and the actions that fit its type and status. onResume calls
 * requestOrderDetail, whose reply reaches the handler as message 1. The handler parses the JSON,
 * hides every action button and optional section, and then shows only those that match the order
 * type (1 ordinary, 2 crowdfunded) and status. It also fills the text fields and rebuilds the
 * product list. Buttons route through onClick to payment, refund, contact or share screens, or to
 * cancelOrder, whose reply (message 2) reloads the details; pay-by-another goes through the
 * presenter, which calls back showCrowdfundLaunch.
 */
package app.miteren.cn.page_module.myself.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.miteren.cn.activity.Activity_Tuikuan_Apply;
import app.miteren.cn.activity.OrderBuyActivity;
import app.miteren.cn.adapter.MyDindanDetailsZhongChouAdapter;
import app.miteren.cn.adapter.MyDindanOrderAdapter;
import app.miteren.cn.bean.ClassCodeBean;
import app.miteren.cn.bean.MyOrderDetailsBean;
import app.miteren.cn.bean.ZhongChouZHifuBean;
import app.miteren.cn.bean.ZhongChouZHifuFaQiBean;
import app.miteren.cn.page_module.myself.presenter.CrowdfundPayPresenter;
import app.miteren.cn.page_module.myself.view.CrowdfundPayHolder;
import app.miteren.cn.titlebar.TitleBar;
import app.miteren.cn.utils.AppConstants;
import app.miteren.cn.utils.ApiEndpoints;
import app.miteren.cn.utils.AppUtils;
import app.miteren.cn.utils.CustomToast;
import app.miteren.cn.utils.HttpTask;
import app.miteren.cn.utils.LoadingDialog;
import app.miteren.cn.utils.LogUtils;
import app.miteren.cn.utils.RxBus;
import app.miteren.cn.utils.SpUtils;
import app.miteren.cn.utils.StatusBarUtils;
import app.miteren.cn.view.FullyLinearLayoutManager;
import app.miteren.cn.view.ListViewOnMeasure;

import cn.miteren.sjjuzhentiku.R;

import com.squareup.okhttp.FormEncodingBuilder;
import com.google.gson.Gson;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * Implements CrowdfundPayView so the attached CrowdfundPayPresenter can report results, loading
 * state and messages back to this screen.
 */
public class MyDindanDetailsRcyActivity extends Activity implements View.OnClickListener, CrowdfundPayHolder.CrowdfundPayView {

    /**
     * Holds one view type per list row, kept in step with items by index. Being static, it is
     * shared by every instance of this activity, and it is cleared and rebuilt on each successful
     * detail reply.
     */
    public static List<Integer> viewTypes = new ArrayList<Integer>();
    /**
     * Maps each row position to its product. The TreeMap keeps the keys in ascending order, so
     * rows follow the order in which the products were added.
     */
    static TreeMap<Integer, Object> items = new TreeMap<>();
    /**
     * Last key put into items. It starts at -1 so that the pre-increment in the handler gives the
     * first product key 0.
     */
    int lastItemIndex = -1;

    private RecyclerView recyclerView;
    private MyDindanOrderAdapter orderAdapter;//课程适配

    private LoadingDialog loadingDialog;
    //订单详情数据
    private TextView statusText;//订单状态
    private TextView productCountText;//商品数
    private TextView shopPriceText;//商品金额
    private TextView logisticsPriceText;//物流金额
    private TextView totalPriceText;//总计金额
    private TextView expressNumberText;//快递单号
    private TextView addressText;//收货地址
    private TextView consigneeText;//收货人
    private TextView phoneText;//电话
    private TextView postcodeText;//邮编

    private TextView orderNumberText;//订单编号
    private TextView createTimeText;//创建时间
    private TextView completeTimeText;//交易完成时间


    private TextView invoiceTypeText;//发票
    private TextView invoiceTitleText;//抬头
    private TextView balancePayButton;//支付余款
    private TextView payButton;//去付款,支付尾款
    private TextView deleteButton;//删除订单
    private TextView contactButton;//联系卖家
    private TextView replyButton;//申请回复
    private TextView refundButton;//退款
    private TextView proxyPayButton;//找人代付
    private LinearLayout addressLayout;//快递详细信息填写区
    private TextView countdownText;//倒计时

    private TextView logisticsTitleText;//物流title名称
    private TextView taxIdText;//纳税识别号
    private TextView payWayText;//支付方式

    /**
     * Compared against LogUtils.channel to decide whether pay-by-another is offered.
     */
    private  final static  int STATUS_ONE=1;
    private final static  int STATUS_TWO=2;

    //订单详情分期数据
    private LinearLayout installmentHeadLayout;//分期主体布局
    private LinearLayout orderHeatLayout;//订单热度布局
    private TextView pendingAuditText;//待审核
    private TextView auditingText;//审核中
    private TextView auditPassedText;//审核通过
    private TextView installmentStatusText;//分期状态
    private TextView installmentWayText;//分期方式
    private TextView failedText;//审核失败原因
    private TextView repaymentText;//还款进度
    private TextView installmentContactButton;//分期详情中联系客服按钮
    private RelativeLayout installmentContactLayout;//整个联系客服控件
    private View installmentView1;//分期中的线1
    private View installmentView2;//分期中的线2
    private TextView cancelAuditButton;//取消分期申请
    private TextView continueAuditButton;//继续分期申请


    // 订单详情众筹数据

    private LinearLayout crowdfundBarLayout;//众筹进度条
    private ProgressBar progressBar;//进度条
    private TextView fundedText;//众筹金额
    private TextView supporterCountText;//参与人数
    private TextView expireText;//众筹有效期信息
    private LinearLayout crowdfundButtonsLayout;//众筹操作按钮组
    private TextView crowdfundPayButton;//支付众筹
    private TextView crowdfundInviteButton;//找人分摊
    private LinearLayout crowdfundPopLayout;//支持者数据父布局
    private ListViewOnMeasure supportListView;//支持者数据
    private MyDindanDetailsZhongChouAdapter supportAdapter;//支持者数据适配器

    private TitleBar titleBar;
    /**
     * Order number taken from the launching intent's "OrderNumber" extra; it is used only as the
     * key of the detail request.
     */
    private String orderNumber;
    private CustomToast toast;
    private String projectId;//	集资项目Id
    /**
     * Order number as echoed in the last successful detail reply. Pay, refund, cancel and
     * pay-by-another all send this value, so it stays null until a reply has been parsed.
     */
    private String orderNo;
    /**
     * ProductsPrice from the reply, turned into a string and passed as the "money" extra to the
     * payment screen; for example, 99.5 becomes "99.5".
     */
    private String productsPriceText;
    private CrowdfundPayPresenter presenter;
    private String sysClassId;




    /**
     * Created on the main thread, so replies are handled there and may touch views. Case 1 handles
     * the reply to requestOrderDetail, which gives HttpTask the code 1, and case 2 handles the
     * reply to cancelOrder, which gives it the code 2.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1://自考-订单详情
                    // The dialog is dismissed before parsing, so it goes away even when the reply
                    // fails to parse.
                    loadingDialog.dismissLoading();
                    String result = (String) msg.obj;
                    LogUtils.log("自考订单详情：" + result);
                    // Any exception during parsing or display, such as a missing Data object or a
                    // null string that gets trimmed, ends in the generic network toast, and the
                    // steps after it are not run.
                    try {
                        Gson gson = new Gson();
                        MyOrderDetailsBean bean = gson.fromJson(result, MyOrderDetailsBean.class);
                        //初始化数据
                        balancePayButton.setVisibility(View.GONE);
                        payButton.setVisibility(View.GONE);
                        deleteButton.setVisibility(View.GONE);
                        contactButton.setVisibility(View.GONE);
                        replyButton.setVisibility(View.GONE);
                        refundButton.setVisibility(View.GONE);
                        payWayText.setVisibility(View.GONE);
                        proxyPayButton.setVisibility(View.GONE);
                        crowdfundPayButton.setVisibility(View.GONE);
                        crowdfundInviteButton.setVisibility(View.GONE);
                        countdownText.setVisibility(View.GONE);

                        crowdfundBarLayout.setVisibility(View.GONE);
                        crowdfundButtonsLayout.setVisibility(View.GONE);
                        crowdfundPopLayout.setVisibility(View.GONE);
                        installmentHeadLayout.setVisibility(View.GONE);
                        orderHeatLayout.setVisibility(View.VISIBLE);
                        cancelAuditButton.setVisibility(View.GONE);
                        continueAuditButton.setVisibility(View.GONE);

                        // ResultCode 0 means success; any other code only shows the network toast
                        // and leaves the screen as it was.
                        if (bean.ResultCode == 0) {
                            projectId = bean.Data.ProjectId;
                            orderNo = bean.Data.OrderNumber;
                            LogUtils.log("众筹详情请求数据的MyOrderOrderNumber::"+orderNo);
                            productsPriceText=bean.Data.ProductsPrice+"";
                            // The cast drops any fraction of Progress, so 66.9 shows as 66.
                            progressBar.setProgress((int)bean.Data.Progress);
                            // Html.fromHtml lets the funded amount alone be shown in the given
                            // color inside the sentence.
                            fundedText.setText(Html.fromHtml("已筹到"+"<font color=#FF6700>"+bean.Data.Funded+"</font>"+"元"));
                            supporterCountText.setText("共"+bean.Data.SupportCount+"人支持");
                            expireText.setText(bean.Data.ExpireInfo);
                            crowdfundPopLayout.setVisibility(View.GONE);

                            // Type 1 is an ordinary order and type 2 a crowdfunded one. Any other
                            // type skips both branches and gets only the common fields below.
                            switch (bean.Data.OrderType) {
                                case 1:
                                    //  0	待支付
                                    //  2	已取消
                                    if (bean.Data.OrderStatus == 0) {
                                        // Pending payment shows the pay, delete and balance-pay
                                        // buttons together with the cancel countdown text.
                                        statusText.setText("订单状态：待付款");
                                        payButton.setVisibility(View.VISIBLE);//去付款
                                        deleteButton.setVisibility(View.VISIBLE);//删除订单
                                        countdownText.setVisibility(View.VISIBLE);//订单倒计时
                                        countdownText.setText(bean.Data.CancelTime);//订单倒计时
                                        balancePayButton.setVisibility(View.VISIBLE);//支付余款
                                        // Channels 1 and 2 never offer pay-by-another. Other
                                        // channels offer it only when SupportOthersPay is 1;
                                        // otherwise it stays hidden from the reset above.
                                        if(LogUtils.channel==STATUS_ONE||LogUtils.channel==STATUS_TWO){
                                            proxyPayButton.setVisibility(View.GONE);//代付
                                        }else{
                                            if (bean.Data.SupportOthersPay == 1) {
                                                proxyPayButton.setVisibility(View.VISIBLE);//代付
                                            }
                                        }
                                    } else if (bean.Data.OrderStatus == 1) {
                                        // A paid order shows its payment method, and its refund
                                        // status decides the status text.
                                        payWayText.setVisibility(View.VISIBLE);
                                        // Only refund status 3 offers the refund button.
                                        if (bean.Data.ReFundStatus == 3) {
                                            refundButton.setVisibility(View.VISIBLE);//显示退款按钮
                                        }
                                        //　退款状态：0 退款审核中，1 退款成功，3 可申请退款
                                        if (bean.Data.ReFundStatus == 0) {
                                            statusText.setText("订单状态：退款审核中");
                                        }
                                        if (bean.Data.ReFundStatus == 1) {
                                            statusText.setText("订单状态：退款成功");
                                        }
                                        // Statuses 2, 3 and 4 all read as paid. A refund status
                                        // outside 0 to 4 leaves the status text as the last reply
                                        // set it.
                                        if (bean.Data.ReFundStatus == 2 || bean.Data.ReFundStatus == 3 || bean.Data.ReFundStatus == 4) {
                                            statusText.setText("订单状态：已付款");
                                        }
                                    } else if (bean.Data.OrderStatus == 2) {
                                        statusText.setText("订单状态：已取消");
                                        // A cancelled order offers the reply button, which calls
                                        // cancelOrder with type 1.
                                        replyButton.setVisibility(View.VISIBLE);//申请回复
                                    }
                                    break;
                                case 2:
                                    // Crowdfunded orders always show the progress bar and the
                                    // button group; which buttons appear inside the group depends
                                    // on FundStatus.
                                    balancePayButton.setText("支付余款");
                                    crowdfundBarLayout.setVisibility(View.VISIBLE);//进度条
                                    crowdfundButtonsLayout.setVisibility(View.VISIBLE);//操作按钮组
                                    // The supporter list is shown only when it is non-empty. A
                                    // null or empty list keeps it hidden, because it was already
                                    // hidden above.
                                    if (bean.Data.SupportList != null && bean.Data.SupportList.size() > 0) {
                                        crowdfundPopLayout.setVisibility(View.VISIBLE);
                                        supportAdapter.setSupportList(bean.Data.SupportList);
                                        supportAdapter.notifyDataSetChanged();
                                    }
                                    // 1	众筹中
                                    // 2	已完成
                                    // 3	已终止
                                    if (bean.Data.FundStatus == 1) {
                                        // An active campaign offers paying, inviting others to
                                        // share the cost and paying the balance, plus the
                                        // countdown.
                                        statusText.setText("订单状态：众筹中");
                                        crowdfundPayButton.setVisibility(View.VISIBLE);//去付款
                                        crowdfundInviteButton.setVisibility(View.VISIBLE);//找人分摊
                                        countdownText.setVisibility(View.VISIBLE);//订单倒计时
                                        countdownText.setText(bean.Data.CancelTime);//订单倒计时
                                        balancePayButton.setVisibility(View.VISIBLE);//支付余款
                                    } else if (bean.Data.FundStatus == 2) {
                                        statusText.setText("订单状态：已完成");
                                        payWayText.setVisibility(View.VISIBLE);
                                    } else if (bean.Data.FundStatus == 3) {
                                        statusText.setText("订单状态：已终止");
                                        // A terminated campaign still shows the crowdfund pay
                                        // button.
                                        crowdfundPayButton.setVisibility(View.VISIBLE);//去付款
                                    }
                                    break;
                                default:
                                    break;
                            }
                            productCountText.setText(bean.Data.ProductsCount + "个");
                            shopPriceText.setText("¥" + AppUtils.formatMoney(bean.Data.ProductsPrice-bean.Data.SysExpressPrice));
                            logisticsPriceText.setText("¥" + bean.Data.SysExpressPrice);
                            logisticsTitleText.setText("运费"+bean.Data.companyName);
                            totalPriceText.setText("¥" + bean.Data.ProductsPrice);
                            expressNumberText.setText("快递单号：" + bean.Data.SysExpressNumber);

                            addressText.setText("收货地址：" + bean.Data.Address);
                            consigneeText.setText("收 货 人：" + bean.Data.Consignee);
                            phoneText.setText("电    话：" + bean.Data.Mobile);
                            postcodeText.setText("编    号：" + bean.Data.Postcode);

                            orderNumberText.setText("订单编号：" + bean.Data.OrderNumber);
                            createTimeText.setText("创建时间：" + bean.Data.CreateTime);
                            completeTimeText.setText("交易完成时间：" + bean.Data.CompleteTime);
                            payWayText.setText("支付方式：" + bean.Data.PayWay);

                            invoiceTypeText.setText("发     票：" + bean.Data.ReceiptType);
                            invoiceTitleText.setText("抬     头：" + bean.Data.ReceiptTitle);
                            // ReceiptStatus 0 hides the tax number; the text is still set below
                            // either way.
                            if (bean.Data.ReceiptStatus == 0) {
                                taxIdText.setVisibility(View.GONE);
                            } else {
                                taxIdText.setVisibility(View.VISIBLE);
                            }
                            taxIdText.setText("税务登记号：" + bean.Data.TAXID);
                            // Blank or whitespace-only times hide the row. trim requires
                            // CompleteTime to be non-null; a null makes it throw into the catch
                            // above.
                            if (TextUtils.isEmpty(bean.Data.CompleteTime.trim())){
                                completeTimeText.setVisibility(View.GONE);
                            }else {
                                completeTimeText.setVisibility(View.VISIBLE);
                            }

                            // The tracking-number row is hidden when the number is blank, with the
                            // same non-null requirement as the completion time.
                            if (TextUtils.isEmpty(bean.Data.SysExpressNumber.trim())){
                                expressNumberText.setVisibility(View.GONE);
                            }else {
                                expressNumberText.setVisibility(View.VISIBLE);
                            }
                            if (bean.Data.IsShowAddress) {//	是否显示收货信息（true：显示，false:隐藏）
                                addressLayout.setVisibility(View.VISIBLE);
                            } else {
                                addressLayout.setVisibility(View.GONE);
                            }
                            // The product list is rebuilt from scratch on every reply. With 3
                            // products, the keys become 0, 1 and 2, and viewTypes becomes [2, 2,
                            // 2].
                            lastItemIndex=-1;
                            items.clear();
                            viewTypes.clear();
                            if(bean.Data.Products!=null && bean.Data.Products.size()>0) {
                                for (int i = 0; i < bean.Data.Products.size(); i++) {
                                    items.put(++lastItemIndex, bean.Data.Products.get(i));
                                    viewTypes.add(2);
                                }
                            }

                            // The adapter receives the rebuilt map and list, and
                            // notifyDataSetChanged redraws the rows; with no products, both are
                            // empty.
                            orderAdapter.updateData(items, viewTypes, 1);
                            orderAdapter.notifyDataSetChanged();

                        } else {
                            toast.showMessage("请检查网络");
                        }
                    } catch (Exception e) {
                        toast.showMessage("请检查网络");
                    }
                    break;
                case 2://取消订单
                    // Handles the reply to a cancel, delete or reply request from cancelOrder.
                    loadingDialog.dismissLoading();
                    String results = (String) msg.obj;
                    LogUtils.log("取消订单：" + results);
                    try {
                        Gson gson = new Gson();
                        ClassCodeBean bean = gson.fromJson(results, ClassCodeBean.class);
                        // State 1 means the server accepted the request. The details are then
                        // fetched again so the buttons match the new status; on other states only
                        // the server message is shown.
                        if (bean.State == 1) {
                            LogUtils.log("取消李明");
                            toast.showMessage(bean.Message);
                            requestOrderDetail();

                        } else {
                            toast.showMessage(bean.Message);
                            LogUtils.log(bean.Message);
                        }
                    } catch (Exception e) {
                        toast.showMessage("请检查网络");
                        // A reply that cannot be parsed also triggers a reload, so the screen
                        // reflects whatever state the server now holds.
                        requestOrderDetail();
                    }
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Binds the views, wires the click listeners and hides every optional section. The detail
        // request itself is left to onResume, which always runs after onCreate.
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBar(this);
        setContentView(R.layout.activity_zikao_rcydetails);
         recyclerView = (RecyclerView) findViewById(R.id.itemlv_zikao_details);
        // The adapter starts with no data; the handler supplies the products through updateData
        // once the reply arrives.
        orderAdapter = new MyDindanOrderAdapter(MyDindanDetailsRcyActivity.this, null, 1, 2);
        recyclerView.setLayoutManager(new FullyLinearLayoutManager(AppUtils.getAppContext()));
        recyclerView.setAdapter(orderAdapter);

        loadingDialog = new LoadingDialog(MyDindanDetailsRcyActivity.this);
        toast = new CustomToast(MyDindanDetailsRcyActivity.this);
        presenter = new CrowdfundPayPresenter();
        // Attaching this activity lets the presenter deliver showCrowdfundLaunch and the loading
        // and toast calls here.
        presenter.attachView(this);
        statusText = (TextView) findViewById(R.id.tv_details_zhuangtai);
        productCountText = (TextView) findViewById(R.id.tv_details_shopnum);
        shopPriceText = (TextView) findViewById(R.id.tv_details_shopPrice);
        logisticsPriceText = (TextView) findViewById(R.id.tv_details_logisticsPrice);
        totalPriceText = (TextView) findViewById(R.id.tv_details_Price);
        expressNumberText = (TextView) findViewById(R.id.tv_details_oddnum);
        addressText = (TextView) findViewById(R.id.tv_details_oddReceiving);//地址
        consigneeText = (TextView) findViewById(R.id.tv_details_consignee);//收货人
        phoneText = (TextView) findViewById(R.id.tv_details_telephone);//电话
        postcodeText = (TextView) findViewById(R.id.tv_details_number);//邮编

        orderNumberText = (TextView) findViewById(R.id.tv_details_Ordernumber);//订单号
        createTimeText = (TextView) findViewById(R.id.tv_details_create_time);//创建时间
        completeTimeText = (TextView) findViewById(R.id.tv_details_Completiontime);//成交时间

        invoiceTypeText = (TextView) findViewById(R.id.tv_details_invoice);//发票
        invoiceTitleText = (TextView) findViewById(R.id.tv_details_rise);//抬头

        balancePayButton = (TextView) findViewById(R.id.an_details_zhuangtai);//支付余款
        payButton = (TextView) findViewById(R.id.tvgo_details_fukuan);//去付款
        deleteButton = (TextView) findViewById(R.id.tvgo_details_delect);//删除订单
        contactButton = (TextView) findViewById(R.id.tvgo_details_lianxi);//联系卖家
        replyButton = (TextView) findViewById(R.id.tvgo_details_huifu);//申请回复
        countdownText = (TextView) findViewById(R.id.an_details_jishi);//订单倒计时
        logisticsTitleText = (TextView) findViewById(R.id.tv_details_wuliutitle);//物流title

        addressLayout = (LinearLayout) findViewById(R.id.details_shouhuo_info);
        refundButton = (TextView) findViewById(R.id.an_details_tuikuan);//退款
        taxIdText = (TextView) findViewById(R.id.tv_details_shuwu);//纳税人识别号
        payWayText = (TextView) findViewById(R.id.tv_details_zhifufangshi);//支付方式
        proxyPayButton = (TextView) findViewById(R.id.tvgo_details_daifu);//找人代付

        proxyPayButton.setOnClickListener(this);
        balancePayButton.setOnClickListener(this);
        payButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        contactButton.setOnClickListener(this);
        replyButton.setOnClickListener(this);
        refundButton.setOnClickListener(this);

        // 众筹布局控件id
        crowdfundBarLayout = (LinearLayout) findViewById(R.id.ll_zhongchou_detail_bar);//进度条
        progressBar = (ProgressBar) findViewById(R.id.zhongchou_detail_bar);//进度条
        fundedText = (TextView) findViewById(R.id.zhongchou_detail_morey);//众筹金额
        supporterCountText = (TextView) findViewById(R.id.zhongchou_detail_pople);//参与人数
        expireText = (TextView) findViewById(R.id.zhongchou_detail_youxiao);//众筹有效期信息

        crowdfundButtonsLayout = (LinearLayout) findViewById(R.id.ll_zhongcho_but);//操作按钮组
        crowdfundPayButton = (TextView) findViewById(R.id.zhongcho_detai_zhifu);
        crowdfundInviteButton = (TextView) findViewById(R.id.zhongcho_detai_zhaoren);

        crowdfundPopLayout = (LinearLayout) findViewById(R.id.ll_zhongchou_pop);//pop父布局
        supportListView = (ListViewOnMeasure) findViewById(R.id.zhongchou_poplist);//pop列表

        crowdfundPayButton.setOnClickListener(this);
        crowdfundInviteButton.setOnClickListener(this);

        // Buttons start hidden so that nothing can be tapped before a reply sets orderNo.
        balancePayButton.setVisibility(View.GONE);
        payButton.setVisibility(View.GONE);
        deleteButton.setVisibility(View.GONE);
        contactButton.setVisibility(View.GONE);
        replyButton.setVisibility(View.GONE);
        refundButton.setVisibility(View.GONE);
        payWayText.setVisibility(View.GONE);
        proxyPayButton.setVisibility(View.GONE);
        countdownText.setVisibility(View.GONE);


        installmentHeadLayout = (LinearLayout) findViewById(R.id.fenqi_head);//分期主体布局
        pendingAuditText = (TextView) findViewById(R.id.fenqi_daishenghe);//待审核
        auditingText = (TextView) findViewById(R.id.fenqi_shenghezhong);//审核中
        auditPassedText = (TextView) findViewById(R.id.fenqi_shengheyes);//审核通过
        installmentStatusText = (TextView) findViewById(R.id.fenqi_zhuantai);//分期状态
        installmentWayText = (TextView) findViewById(R.id.fenqi_fangshi);//分期方式
        failedText = (TextView) findViewById(R.id.fenqi_shibaitv);//审核失败原因
        repaymentText = (TextView) findViewById(R.id.fenqi_huankuan);//还款进度
        installmentContactButton = (TextView) findViewById(R.id.fenqi_lianxi);//分期详情中联系客服按钮
        installmentContactButton.setOnClickListener(this);
        installmentContactLayout = (RelativeLayout) findViewById(R.id.fenqi_lianxirl);//整个联系客服控件

        orderHeatLayout = (LinearLayout) findViewById(R.id.order_heat);//订单热度布局
        installmentView1 = findViewById(R.id.fenqiview1);//分期中的线1
        installmentView2 = findViewById(R.id.fenqiview2);//分期中的线2
        cancelAuditButton = (TextView) findViewById(R.id.fenqi_quxiaoshenghe);//取消分期申请
        cancelAuditButton.setOnClickListener(this);
        continueAuditButton = (TextView) findViewById(R.id.fenqi_jixushenghe);//继续分期申请
        continueAuditButton.setOnClickListener(this);

        installmentHeadLayout.setVisibility(View.GONE);
        // The order-heat section stays hidden until a successful detail reply makes it visible.
        orderHeatLayout.setVisibility(View.GONE);
        cancelAuditButton.setVisibility(View.GONE);
        continueAuditButton.setVisibility(View.GONE);




        // The supporter adapter must exist before the first reply, because the crowdfund branch of
        // the handler fills it.
        supportAdapter=new MyDindanDetailsZhongChouAdapter();
        crowdfundBarLayout.setVisibility(View.GONE);
        crowdfundButtonsLayout.setVisibility(View.GONE);
        crowdfundPopLayout.setVisibility(View.GONE);
        supportListView.setAdapter(supportAdapter);

        initTitleBar();
        // Read here so that requestOrderDetail, first called from onResume, already has the order
        // number.
        orderNumber = getIntent().getStringExtra("OrderNumber");
        LogUtils.log("OrderNumber::" + orderNumber);
    }

    /**
     * title
     */
    private void initTitleBar() {
        // The title bar's back button behaves like the hardware back key in onKeyDown: it posts
        // the same event and then closes the screen.
        titleBar = new TitleBar(MyDindanDetailsRcyActivity.this);
        titleBar.setTitle("我的订单");
        titleBar.showBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posts ORDER_LIST_EVENT with "3" appended on the RxBus before closing.
                RxBus.getInstance().post(AppConstants.ORDER_LIST_EVENT + "3");
                finish();
            }
        });
    }

    /**
     * 请求订单详情数据
     */
    private void requestOrderDetail() {
        // Posts the app id, order number, stored username (empty if none is stored) and login
        // sign. The reply arrives as handler message 1. Because it runs on every resume, returning
        // from the payment or refund screens refreshes the order.
        loadingDialog.showLoading(R.string.msg_load_ing);
        sysClassId = AppUtils.getAppId();
        String url = ApiEndpoints.apiMvcBaseUrl + "STExams/GetOrderInfo";
        FormEncodingBuilder params = new FormEncodingBuilder();
        params.add("SysClassId", sysClassId);
        params.add("OrderNumber", orderNumber);
        params.add("username", (String) SpUtils.get(MyDindanDetailsRcyActivity.this, "username", ""));
        params.add("key", AppUtils.getLoginSign());
        LogUtils.log("自考我的订单详情::" + sysClassId + "：username：" + SpUtils.get(MyDindanDetailsRcyActivity.this, "username", ""));
        new HttpTask(AppUtils.getAppContext(), handler, url, 1).execute(params.build());
    }

    @Override
    public void onClick(View view) {
        // Dispatches on the clicked view's id. Ids with no case, such as the installment contact
        // and audit buttons, do nothing.
        switch (view.getId()) {
            case R.id.zhongcho_detai_zhifu://支付
                // The crowdfund pay, balance pay and go-to-pay buttons all open the payment screen
                // with the same three extras.
                Intent intent = new Intent(AppUtils.getAppContext(), OrderBuyActivity.class);
                intent.putExtra("OrderNumber", orderNo);
                intent.putExtra("money",productsPriceText);
                intent.putExtra("isTurnToDetail",false);
                startActivity(intent);
                break;
            case R.id.tvgo_details_delect:
                // Delete uses cancelOrder with type 0, so no Flag is sent.
                cancelOrder(orderNo, 0);
                break;
            case R.id.tvgo_details_lianxi://联系商家
                // Opens a web page whose address is read from preferences under "CCUrl",
                // defaulting to an empty string.
                Intent lqintent = new Intent(AppUtils.getAppContext(), Activity_WebView.class);
                String CCUrl = (String) SpUtils.get(AppUtils.getAppContext(), "CCUrl", "");
                lqintent.putExtra("title", "联系客服");
                lqintent.putExtra("url", CCUrl);
                startActivity(lqintent);
                break;
            case R.id.tvgo_details_huifu://申请回复
                // The reply request reuses the cancel call with type 1, which adds Flag=1.
                cancelOrder(orderNo, 1);
                break;
            case R.id.an_details_tuikuan://退款
                Intent tuikuanIntent = new Intent(AppUtils.getAppContext(), Activity_Tuikuan_Apply.class);
                tuikuanIntent.putExtra("OrderNumber", orderNo);
                startActivity(tuikuanIntent);
                break;
            case R.id.an_details_zhuangtai://支付余款
                LogUtils.log("an_details_zhuangtai::" + balancePayButton.getText().toString());
                Intent payIntent = new Intent(AppUtils.getAppContext(), OrderBuyActivity.class);
                payIntent.putExtra("OrderNumber", orderNo);
                payIntent.putExtra("money",productsPriceText);
                payIntent.putExtra("isTurnToDetail",false);
                startActivity(payIntent);
                break;
            case R.id.tvgo_details_fukuan://去付款
                Intent fuIntent = new Intent(AppUtils.getAppContext(), OrderBuyActivity.class);
                fuIntent.putExtra("OrderNumber", orderNo);
                fuIntent.putExtra("money",productsPriceText);
                fuIntent.putExtra("isTurnToDetail",false);
                startActivity(fuIntent);
                break;
            case R.id.tvgo_details_daifu:
                LogUtils.log("找人代付OrderNumber"+orderNumber);
                // The result comes back through showCrowdfundLaunch, which shares the project id
                // taken from that result.
                presenter.launchCrowdfund(orderNo, "2", "", "", "");
                break;
            case R.id.zhongcho_detai_zhaoren://找人分摊
                LogUtils.log("找人众筹OrderNumber::"+projectId);
                // Shares a link built from the subject id and sign key, and passes projectId from
                // the last detail reply as the extra parameter; the listener only reports the
                // outcome as a toast.
                AppUtils.shareByConfig(MyDindanDetailsRcyActivity.this, "给你分享个不错的应用", "我正在" + AppUtils.getString2(com.lecloud.skin.R.string.app_name) + "学习课程，和我一起来听课吧！"
                        , ApiEndpoints.zhuntikuBaseUrl + "?subjectID=" + AppUtils.getSubjectId() + "&sign=" + AppUtils.getSignKey()
                        , new UMShareListener() {
                            @Override
                            public void onResult(SHARE_MEDIA share_media) {
                                LogUtils.log("分享成功");
                                toast.showMessage("分享成功");
                            }

                            @Override
                            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                                toast.showMessage("分享失败");
                            }

                            @Override
                            public void onCancel(SHARE_MEDIA share_media) {
                                toast.showMessage("分享取消");
                            }
                        }, AppConstants.SHARE_TYPE_CROWDFUND,new String[]{projectId});
                break;
        }
    }

    /***
     * 取消订单
     */
    private void cancelOrder(String orderNum, int type) {
        // Sends the cancel action with the stored username and order number; the reply is handled
        // by handler message 2.
        loadingDialog.showLoading(R.string.msg_load_ing);
        String url = ApiEndpoints.apiAppBaseUrl + "order.ashx";
        FormEncodingBuilder params = new FormEncodingBuilder();
        params.add("t", "cannel");
        // Only type 1 (the reply button) adds Flag=1; type 0 (delete) sends the same request
        // without it.
        if (type == 1) {
            params.add("Flag", "1");
        }
        params.add("username", (String) SpUtils.get(AppUtils.getAppContext(), "username", ""));
        params.add("ordernum", orderNum);
        new HttpTask(AppUtils.getAppContext(), handler, url, 2).execute(params.build());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded to the share SDK so that it can finish a share started from this
        // screen and call the listener.
        UMShareAPI.get(MyDindanDetailsRcyActivity.this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 展示找人代付
     * @param bean
     */
    @Override
    public void showCrowdfundLaunch(ZhongChouZHifuFaQiBean bean) {
        // On success, shares the project id from the presenter's result with the pay-by-another
        // share type. Otherwise the server message is shown, and a null message appears as the
        // text "null" because of the string concatenation.
        if (bean.ResultCode == 0) {
            LogUtils.log("分享找人代付OrderNumber："+bean.Data.ProjectId);

            AppUtils.shareByConfig(MyDindanDetailsRcyActivity.this, "给你分享个不错的应用", "我正在" + AppUtils.getString2(com.lecloud.skin.R.string.app_name) + "学习课程，和我一起来听课吧！"
                    , ApiEndpoints.zhuntikuBaseUrl + "?subjectID=" + AppUtils.getSubjectId() + "&sign=" + AppUtils.getSignKey()
                    , new UMShareListener() {
                        @Override
                        public void onResult(SHARE_MEDIA share_media) {
                            LogUtils.log("分享成功");
                            toast.showMessage("分享成功");
                        }

                        @Override
                        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                            toast.showMessage("分享失败");
                        }

                        @Override
                        public void onCancel(SHARE_MEDIA share_media) {
                            toast.showMessage("分享取消");
                        }
                    }, AppConstants.SHARE_TYPE_PROXY_PAY,new String[]{bean.Data.ProjectId});

        } else {
            toast.showMessage(""+bean.Message);
        }

    }

    @Override
    public void showCrowdfundPay(ZhongChouZHifuBean data) {

    }

    /**
     * 监听请求错误码
     *
     * @param errorCode
     */
    @Override
    public void showErrorCode(int errorCode) {

    }

    @Override
    public void showLoading() {
        // Called by the presenter around its own requests; this dialog is the same one the detail
        // and cancel requests use.
        AppUtils.showDialog(loadingDialog);
    }

    @Override
    public void hideLoading() {
        AppUtils.dismissDialog(loadingDialog);
    }

    @Override
    public void showToast(String msg) {
        // Lets the presenter show its messages through this screen's toast.
        toast.showMessage(msg);
    }

    @Override
    protected void onResume() {
        // Fetches the details every time the screen returns to the front, including the first
        // start after onCreate.
        super.onResume();
        requestOrderDetail();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back posts the same list event as the title bar's back button, then closes; returning
        // true stops the default back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            RxBus.getInstance().post(AppConstants.ORDER_LIST_EVENT + "3");
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}

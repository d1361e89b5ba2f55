/*
 * Shows one order's details and lets the user act on it. The order number comes from the launching
 * intent, and the details are fetched each time the page resumes. The JSON reply comes back
 * through messageHandler, which first hides every action view and then shows only those that fit
 * the order type and its status codes. Button taps open payment, refund, support or sharing
 * screens, or post a cancel or restore request. After that request the order is fetched again so
 * the buttons match the new state. Proxy payment goes through CrowdfundPayPresenter, whose reply
 * arrives in showCrowdfundLaunch and triggers a share.
 */
package app.miteren.cn.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.miteren.cn.adapter.CurrencyAdapter;
import app.miteren.cn.adapter.MyDindanDetailsZhongChouAdapter;
import app.miteren.cn.bean.ClassCodeBean;
import app.miteren.cn.bean.MyOrderDetailsBean;
import app.miteren.cn.bean.ZhongChouZHifuBean;
import app.miteren.cn.bean.ZhongChouZHifuFaQiBean;
import app.miteren.cn.page_module.myself.activity.Activity_WebView;
import app.miteren.cn.page_module.myself.presenter.CrowdfundPayPresenter;
import app.miteren.cn.page_module.myself.view.CrowdfundPayHolder;
import app.miteren.cn.titlebar.TitleBar;
import app.miteren.cn.utils.ApiEndpoints;
import app.miteren.cn.utils.AppConstants;
import app.miteren.cn.utils.AppUtils;
import app.miteren.cn.utils.CustomToast;
import app.miteren.cn.utils.HttpTask;
import app.miteren.cn.utils.LoadingDialog;
import app.miteren.cn.utils.LogUtils;
import app.miteren.cn.utils.SpUtils;
import app.miteren.cn.utils.StatusBarUtils;
import app.miteren.cn.view.ListViewOnMeasure;

import cn.miteren.sjjuzhentiku.R;

import com.squareup.okhttp.FormEncodingBuilder;
import com.google.gson.Gson;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Also serves as the view for CrowdfundPayPresenter, so the presenter reports progress, toasts and
 * crowdfund results back through the CrowdfundPayView methods at the bottom of this class.
 */
public class MyDindanDetailsActivity extends Activity
        implements View.OnClickListener, CrowdfundPayHolder.CrowdfundPayView {
    private TextView statusText;//订单状态
    private TextView shopNumText;//商品数量
    private TextView shopPriceText;//商品价格
    private TextView logisticsPriceText;//物流价格
    private TextView logisticsTitle;//物流公司
    private TextView totalPriceText;//总价
    private TextView trackingNumberText;//快递单号
    private TextView addressText;//收货地址
    private TextView consigneeText;//收货人
    private TextView telephoneText;//电话
    private TextView postcodeText;//邮政编码
    private TextView orderNumberText;//订单编号
    private TextView createTimeText;//创建时间
    private TextView completeTimeText;//交易完成时间
    private TextView invoiceText;//发票
    private TextView riseText;//抬头
    private TextView taxIdText;//税务编号
    private TextView payWayText;//支付方式
    private TextView payZhongChouText;//支付
    private TextView findHelperText;//找人付款
    private TextView payButton;
    private TextView payText;//支付
    private TextView deleteBtn;//删除
    private TextView contactBtn;//联系客服
    private TextView replyBtn;//恢复订单
    private TextView refundText;//退款
    private TextView proxyPayText;//代付
    private TextView countdownText;//倒计时
    private ListViewOnMeasure itemListView;

    private TitleBar titleBar;//标题栏

    private CustomToast toast;//吐司
    private LoadingDialog loadingDialog;
    private CurrencyAdapter productAdapter;//商品适配器
    /**
     * intentOrderNumber is the key sent when loading details. orderNumber is the value echoed back
     * by the server and is what every button sends, so it stays null until the first successful
     * detail response.
     */
    private String sysClassId, orderNumber, intentOrderNumber;
    private CrowdfundPayPresenter orderPresenter;
    /**
     * Filled from ProductsPrice as a string, for example 128.5 becomes "128.5", and passed to the
     * payment screen as the "money" extra.
     */
    private String payMoney;//订单支付金额
    /**
     * Taken from the detail response and handed to the share helpers as their extra argument. It
     * stays null until details load.
     */
    private String projectId;// 众筹项目编号


    //众筹
    private LinearLayout zhongChouBarLayout;
    private ProgressBar progressBar;
    private TextView raisedMoneyText;
    private TextView supportCountText;
    private TextView validTimeText;
    private LinearLayout zhongChouButtonLayout;
    private LinearLayout supportPopLayout;//众筹记录框
    private ListViewOnMeasure supportPopList;
    private MyDindanDetailsZhongChouAdapter zhongChouAdapter;//众筹记录

    /**
     * Request codes given to HttpTask. The response is posted back to messageHandler with this
     * value in msg.what and the raw JSON body in msg.obj.
     */
    private static final int MSG_ORDER_DETAIL = 1;
    private static final int MSG_CANCEL_ORDER = 2;
    private LinearLayout shippingInfoLayout;

    /**
     * Created on the main thread during field setup, so its messages run on the UI thread and may
     * touch views directly. Both cases dismiss the loading dialog that the matching request method
     * showed.
     */
    Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_ORDER_DETAIL:
                    loadingDialog.dismiss();
                    String json = (String) msg.obj;
                    LogUtils.log("自考订单详情：" + json);
                    try {
                        // Any parse error, or a missing Data object, throws into the catch below,
                        // which shows the same network toast as a non-zero ResultCode.
                        MyOrderDetailsBean myOrderDetailsBean = new Gson().fromJson(json, MyOrderDetailsBean.class);

                        // Every action view is hidden first because this runs again on each resume
                        // and after cancel or restore. Without this reset, buttons from the
                        // previous status would stay visible next to the new ones.
                        payButton.setVisibility(View.GONE);
                        payText.setVisibility(View.GONE);
                        deleteBtn.setVisibility(View.GONE);
                        contactBtn.setVisibility(View.GONE);
                        replyBtn.setVisibility(View.GONE);
                        refundText.setVisibility(View.GONE);
                        payWayText.setVisibility(View.GONE);
                        proxyPayText.setVisibility(View.GONE);
                        payZhongChouText.setVisibility(View.GONE);
                        findHelperText.setVisibility(View.GONE);
                        countdownText.setVisibility(View.GONE);
                        zhongChouBarLayout.setVisibility(View.GONE);
                        zhongChouButtonLayout.setVisibility(View.GONE);
                        supportPopLayout.setVisibility(View.GONE);

                        if (myOrderDetailsBean.ResultCode == 0) {
                            projectId = myOrderDetailsBean.Data.ProjectId;
                            orderNumber = myOrderDetailsBean.Data.OrderNumber;
                            LogUtils.log("众筹详情请求数据的MyOrderOrderNumber::" + orderNumber);
                            // The empty-string concatenation turns the numeric price into the
                            // String form the payment intent expects.
                            payMoney = myOrderDetailsBean.Data.ProductsPrice + "";

                            // The (int) cast drops any fractional part when Progress is a floating
                            // type, so 66.9 shows as 66 on the bar.
                            progressBar.setProgress((int) myOrderDetailsBean.Data.Progress);
                            String moneyStr = myOrderDetailsBean.Data.Funded + "";
                            // Html.fromHtml lets only the raised amount appear in the highlight
                            // colour while the surrounding words keep the default style.
                            raisedMoneyText.setText(Html.fromHtml("已筹到<font color=#FF6700>" + moneyStr + "</font>元"));
                            supportCountText.setText("共" + myOrderDetailsBean.Data.SupportCount + "人支持");
                            validTimeText.setText(myOrderDetailsBean.Data.ExpireInfo);
                            supportPopLayout.setVisibility(View.GONE);

                            // OrderType 2 is checked before OrderStatus, so a crowdfund order
                            // never reaches the OrderStatus branches below whatever its
                            // OrderStatus is.
                            if (myOrderDetailsBean.Data.OrderType == 2) {//众筹订单显示
                                payButton.setText("支付余款");

                                zhongChouBarLayout.setVisibility(View.VISIBLE);
                                zhongChouButtonLayout.setVisibility(View.VISIBLE);
                                // The supporter list is shown only when non-empty. A null or empty
                                // list leaves it hidden by the reset above, and the adapter keeps
                                // its old data.
                                if (myOrderDetailsBean.Data.SupportList != null &&
                                        myOrderDetailsBean.Data.SupportList.size() > 0) {
                                    supportPopLayout.setVisibility(View.VISIBLE);
                                    zhongChouAdapter.setSupportList(myOrderDetailsBean.Data.SupportList);
                                    zhongChouAdapter.notifyDataSetChanged();
                                }

                                // Status text follows FundStatus 1, 2 or 3. Any other value leaves
                                // statusText with whatever it held before, from the layout or from
                                // the previous load.
                                if (myOrderDetailsBean.Data.FundStatus == 1) {
                                    statusText.setText("订单状态：待付款");
                                    payZhongChouText.setVisibility(View.VISIBLE);
                                    findHelperText.setVisibility(View.VISIBLE);
                                    countdownText.setVisibility(View.VISIBLE);
                                    countdownText.setText(myOrderDetailsBean.Data.CancelTime);
                                    payButton.setVisibility(View.VISIBLE);

                                } else if (myOrderDetailsBean.Data.FundStatus == 2) {
                                    statusText.setText("订单状态：已完成");
                                    payWayText.setVisibility(View.VISIBLE);

                                } else if (myOrderDetailsBean.Data.FundStatus == 3) {
                                    statusText.setText("订单状态：已终止");
                                    payZhongChouText.setVisibility(View.VISIBLE);
                                }

                            } else if (myOrderDetailsBean.Data.OrderStatus == 0) {//待付款
                                statusText.setText("订单状态：待付款");
                                payText.setVisibility(View.VISIBLE);
                                deleteBtn.setVisibility(View.VISIBLE);
                                countdownText.setVisibility(View.VISIBLE);
                                countdownText.setText(myOrderDetailsBean.Data.CancelTime);//订单关闭时间
                                payButton.setVisibility(View.VISIBLE);

                                // When LogUtils.channel is 1 or 2, proxy pay is hidden whatever
                                // SupportOthersPay says. Otherwise it is shown only when
                                // SupportOthersPay is 1.
                                if (LogUtils.channel == 1 || LogUtils.channel == 2) {
                                    proxyPayText.setVisibility(View.GONE);
                                } else {
                                    if (myOrderDetailsBean.Data.SupportOthersPay == 1) {
                                        proxyPayText.setVisibility(View.VISIBLE);
                                    }
                                }

                            } else if (myOrderDetailsBean.Data.OrderStatus == 1) {//退款

                                payWayText.setVisibility(View.VISIBLE);
                                if (myOrderDetailsBean.Data.ReFundStatus == 3)
                                //退款状态为3时可申请退款
                                {
                                    refundText.setVisibility(View.VISIBLE);
                                }
                                if (myOrderDetailsBean.Data.ReFundStatus == 0) {
                                    statusText.setText("订单状态：退款审核中");
                                }

                                if (myOrderDetailsBean.Data.ReFundStatus == 1) {
                                    statusText.setText("订单状态：退款成功");
                                }

                                if (myOrderDetailsBean.Data.ReFundStatus == 2 || myOrderDetailsBean.Data.ReFundStatus == 3 ||
                                        myOrderDetailsBean.Data.ReFundStatus == 4) {
                                    statusText.setText("订单状态：已付款");
                                }

                            } else if (myOrderDetailsBean.Data.OrderStatus == 2) {//已取消
                                statusText.setText("订单状态：已取消");
                                replyBtn.setVisibility(View.VISIBLE);
                            }
                            // Runs for every successful response whatever the order type, so the
                            // price and address rows are always refreshed.
                            shopNumText.setText(myOrderDetailsBean.Data.ProductsCount + "个");
                            //商品总金额减去物流价格
                            shopPriceText.setText("¥" + AppUtils.formatMoney(
                                    myOrderDetailsBean.Data.ProductsPrice - myOrderDetailsBean.Data.SysExpressPrice));

                            // Goods price is ProductsPrice minus SysExpressPrice, passed through
                            // AppUtils.formatMoney. Freight and total are shown unformatted. With
                            // ProductsPrice 100 and SysExpressPrice 10, the rows read 90
                            // (formatted), 10 and 100.
                            logisticsPriceText.setText("¥" + myOrderDetailsBean.Data.SysExpressPrice);
                            logisticsTitle.setText("运费" + myOrderDetailsBean.Data.companyName);
                            totalPriceText.setText("¥" + myOrderDetailsBean.Data.ProductsPrice);//总价

                            trackingNumberText.setText("快递单号：" + myOrderDetailsBean.Data.SysExpressNumber);
                            addressText.setText("收货地址：" + myOrderDetailsBean.Data.Address);
                            consigneeText.setText("收 货 人：" + myOrderDetailsBean.Data.Consignee);
                            telephoneText.setText("电    话：" + myOrderDetailsBean.Data.Mobile);
                            postcodeText.setText("编    号：" + myOrderDetailsBean.Data.Postcode);
                            orderNumberText.setText("订单编号：" + myOrderDetailsBean.Data.OrderNumber);
                            createTimeText.setText("创建时间：" + myOrderDetailsBean.Data.CreateTime);
                            completeTimeText.setText("交易完成时间：" + myOrderDetailsBean.Data.CompleteTime);
                            payWayText.setText("支付方式：" + myOrderDetailsBean.Data.PayWay);
                            invoiceText.setText("发     票：" + myOrderDetailsBean.Data.ReceiptType);
                            riseText.setText("抬     头：" + myOrderDetailsBean.Data.ReceiptTitle);

                            // The tax-id row shows for any ReceiptStatus except 0. Its text is set
                            // either way, so it is already current when the row becomes visible.
                            if (myOrderDetailsBean.Data.ReceiptStatus == 0) {
                                taxIdText.setVisibility(View.GONE);
                            } else {
                                taxIdText.setVisibility(View.VISIBLE);
                            }
                            taxIdText.setText("税务登记号：" + myOrderDetailsBean.Data.TAXID);
                            // Whitespace-only values count as empty after trim(), so a completion
                            // time of "  " hides the row just like "".
                            if (TextUtils.isEmpty(myOrderDetailsBean.Data.CompleteTime.trim())) {
                                completeTimeText.setVisibility(View.GONE);
                            } else {
                                completeTimeText.setVisibility(View.VISIBLE);
                            }
                            if (TextUtils.isEmpty(myOrderDetailsBean.Data.SysExpressNumber.trim())) {
                                trackingNumberText.setVisibility(View.GONE);
                            } else {
                                trackingNumberText.setVisibility(View.VISIBLE);
                            }

                            // IsShowAddress switches the whole shipping block at once, including
                            // the tracking number row, which keeps its own visibility rule from
                            // above.
                            if (myOrderDetailsBean.Data.IsShowAddress) {
                                shippingInfoLayout.setVisibility(View.VISIBLE);
                            } else {
                                shippingInfoLayout.setVisibility(View.GONE);
                            }

                            // Replaces the product list each time. The adapter starts with a null
                            // list, so the list is empty until this first runs.
                            productAdapter.setProducts(myOrderDetailsBean.Data.Products);
                            productAdapter.notifyDataSetChanged();
                        } else {
                            toast.showMessage("请检查网络");
                        }
                    } catch (Exception ex) {
                        toast.showMessage("请检查网络");
                    }
                    break;
                // Reply to cancelOrder. State 1 shows the server's message and reloads the details
                // so the buttons follow the new status. Any other State only shows the message.
                case MSG_CANCEL_ORDER:
                    loadingDialog.dismiss();
                    String json2 = (String) msg.obj;
                    LogUtils.log("取消订单：" + json2);
                    try {
                        ClassCodeBean classCodeBean = new Gson().fromJson(json2, ClassCodeBean.class);
                        if (classCodeBean.State == 1) {
                            LogUtils.log("取消陈功飞");
                            toast.showMessage(classCodeBean.Message);
                            loadOrderDetail();
                        } else {
                            toast.showMessage(classCodeBean.Message);
                            LogUtils.log(classCodeBean.Message);
                        }
                    } catch (Exception ex) {
                        toast.showMessage("请检查网络");
                        loadOrderDetail();
                    }
                    break;
            }
        }
    };

    /**
     * Builds and wires the views but does not load data. onResume, which always runs after
     * onCreate, makes the first request.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBar(this);
        setContentView(R.layout.activity_zikao_details);
        itemListView = (ListViewOnMeasure) findViewById(R.id.itemlv_zikao_details);
        // The list starts empty. Products arrive only through setProducts in the detail handler.
        productAdapter = new CurrencyAdapter(this, null, 2, 1);
        itemListView.setAdapter(productAdapter);
        loadingDialog = new LoadingDialog(this);
        toast = new CustomToast(this);

        orderPresenter = new CrowdfundPayPresenter();
        // Attaching this activity is what routes the presenter's launchCrowdfund result into
        // showCrowdfundLaunch.
        orderPresenter.attachView(this);

        statusText = (TextView) findViewById(R.id.tv_details_zhuangtai);
        shopNumText = (TextView) findViewById(R.id.tv_details_shopnum);
        shopPriceText = (TextView) findViewById(R.id.tv_details_shopPrice);
        logisticsPriceText = (TextView) findViewById(R.id.tv_details_logisticsPrice);
        totalPriceText = (TextView) findViewById(R.id.tv_details_Price);
        trackingNumberText = (TextView) findViewById(R.id.tv_details_oddnum);
        addressText = (TextView) findViewById(R.id.tv_details_oddReceiving);
        consigneeText = (TextView) findViewById(R.id.tv_details_consignee);
        telephoneText = (TextView) findViewById(R.id.tv_details_telephone);
        postcodeText = (TextView) findViewById(R.id.tv_details_number);
        orderNumberText = (TextView) findViewById(R.id.tv_details_Ordernumber);
        createTimeText = (TextView) findViewById(R.id.tv_details_create_time);
        completeTimeText = (TextView) findViewById(R.id.tv_details_Completiontime);
        invoiceText = (TextView) findViewById(R.id.tv_details_invoice);
        riseText = (TextView) findViewById(R.id.tv_details_rise);
        payButton = (TextView) findViewById(R.id.an_details_zhuangtai);
        payText = (TextView) findViewById(R.id.tvgo_details_fukuan);
        deleteBtn = (TextView) findViewById(R.id.tvgo_details_delect);
        contactBtn = (TextView) findViewById(R.id.tvgo_details_lianxi);
        replyBtn = (TextView) findViewById(R.id.tvgo_details_huifu);
        countdownText = (TextView) findViewById(R.id.an_details_jishi);
        logisticsTitle = (TextView) findViewById(R.id.tv_details_wuliutitle);
        shippingInfoLayout= (LinearLayout) findViewById(R.id.details_shouhuo_info);

        refundText = (TextView) findViewById(R.id.an_details_tuikuan);
        taxIdText = (TextView) findViewById(R.id.tv_details_shuwu);
        payWayText = (TextView) findViewById(R.id.tv_details_zhifufangshi);
        proxyPayText = (TextView) findViewById(R.id.tvgo_details_daifu);

        proxyPayText.setOnClickListener(this);
        payButton.setOnClickListener(this);
        payText.setOnClickListener(this);
        deleteBtn.setOnClickListener(this);
        contactBtn.setOnClickListener(this);
        replyBtn.setOnClickListener(this);
        refundText.setOnClickListener(this);

        //众筹
        zhongChouBarLayout = (LinearLayout) findViewById(R.id.ll_zhongchou_detail_bar);
        progressBar = (ProgressBar) findViewById(R.id.zhongchou_detail_bar);
        raisedMoneyText = (TextView) findViewById(R.id.zhongchou_detail_morey);
        supportCountText = (TextView) findViewById(R.id.zhongchou_detail_pople);
        validTimeText = (TextView) findViewById(R.id.zhongchou_detail_youxiao);
        zhongChouButtonLayout = (LinearLayout) findViewById(R.id.ll_zhongcho_but);
        payZhongChouText = (TextView) findViewById(R.id.zhongcho_detai_zhifu);
        findHelperText = (TextView) findViewById(R.id.zhongcho_detai_zhaoren);
        supportPopLayout = (LinearLayout) findViewById(R.id.ll_zhongchou_pop);
        supportPopList = (ListViewOnMeasure) findViewById(R.id.zhongchou_poplist);

        payZhongChouText.setOnClickListener(this);
        findHelperText.setOnClickListener(this);

        // Matches the reset done in the handler, so nothing actionable flashes before the first
        // reply. The crowdfund pay and find-helper buttons are covered by hiding their parent
        // layout below.
        payButton.setVisibility(View.GONE);
        payText.setVisibility(View.GONE);
        deleteBtn.setVisibility(View.GONE);
        contactBtn.setVisibility(View.GONE);
        replyBtn.setVisibility(View.GONE);
        refundText.setVisibility(View.GONE);
        payWayText.setVisibility(View.GONE);
        proxyPayText.setVisibility(View.GONE);
        countdownText.setVisibility(View.GONE);

        // The adapter must exist before the handler runs, since a crowdfund reply calls
        // setSupportList on it.
        zhongChouAdapter = new MyDindanDetailsZhongChouAdapter();
        zhongChouBarLayout.setVisibility(View.GONE);
        zhongChouButtonLayout.setVisibility(View.GONE);
        supportPopLayout.setVisibility(View.GONE);
        supportPopList.setAdapter(zhongChouAdapter);

        initTitleBar();
        // Read once here and reused by every later loadOrderDetail call, including those after
        // cancel or restore.
        intentOrderNumber = getIntent().getStringExtra("OrderNumber");
        LogUtils.log("OrderNumber::" + intentOrderNumber);
    }

    /**
     * The back button only finishes this activity, so the previous screen reappears.
     */
    private void initTitleBar() {
        titleBar = new TitleBar(this);
        titleBar.setTitle("我的订单");
        titleBar.showBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Posts a form to the order-info endpoint with the app id, the intent's order number, the
     * stored username (empty string if none) and the login sign. The dialog shown here is
     * dismissed by the MSG_ORDER_DETAIL case.
     */
    private void loadOrderDetail() {
        loadingDialog.showLoading(R.string.msg_load_ing);
        sysClassId = AppUtils.getAppId();
        String url = ApiEndpoints.apiMvcBaseUrl + "STExams/GetOrderInfo";//自考  我的订单详情
        FormEncodingBuilder params = new FormEncodingBuilder();
        params.add("SysClassId", sysClassId);
        params.add("OrderNumber", intentOrderNumber);
        params.add("username", (String) SpUtils.get(this, "username", ""));
        params.add("key", AppUtils.getLoginSign());

        LogUtils.log("自考我的订单详情::" + sysClassId + "：username：" +
                SpUtils.get(this, "username", ""));
        new HttpTask(AppUtils.getAppContext(), messageHandler, url, MSG_ORDER_DETAIL).execute(params.build());
    }

    /**
     * The three pay entries (main pay button, pay text and crowdfund pay) all start
     * OrderBuyActivity with the same three extras. They differ only in which order states make
     * them visible.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Uses the server-returned orderNumber, which is filled once details have loaded; the
            // refund button only appears after that.
            case R.id.an_details_tuikuan://退款
                Intent intent = new Intent(AppUtils.getAppContext(), Activity_Tuikuan_Apply.class);
                intent.putExtra("OrderNumber", orderNumber);
                startActivity(intent);
                break;
            case R.id.an_details_zhuangtai://支付（待付款状态）/支付余款（众筹）

                LogUtils.log("an_details_zhuangtai::" + payButton.getText().toString());

                Intent intent1 = new Intent(AppUtils.getAppContext(), OrderBuyActivity.class);
                intent1.putExtra("OrderNumber", orderNumber);
                intent1.putExtra("money", payMoney);
                intent1.putExtra("isTurnToDetail", false);
                startActivity(intent1);

                break;
            // Runs asynchronously through the presenter, passing "2" and three empty strings.
            // Nothing is shared here; sharing happens only if showCrowdfundLaunch gets ResultCode
            // 0.
            case R.id.tvgo_details_daifu://代付
                LogUtils.log("找人代付OrderNumber" + intentOrderNumber);
                orderPresenter.launchCrowdfund(orderNumber, "2", "", "", "");
                break;
            case R.id.tvgo_details_fukuan://"支付"
                Intent intent2 = new Intent(AppUtils.getAppContext(), OrderBuyActivity.class);
                intent2.putExtra("OrderNumber", orderNumber);
                intent2.putExtra("money", payMoney);
                intent2.putExtra("isTurnToDetail", false);
                startActivity(intent2);
                break;
            // Sends the cancel request without a Flag parameter, which is the flag 0 path of
            // cancelOrder.
            case R.id.tvgo_details_delect://删除

                cancelOrder(orderNumber, 0);

                break;
            case R.id.tvgo_details_lianxi://联系客服

                // The support page address is read from preferences under "CCUrl". When it was
                // never stored, an empty URL is passed to the web view.
                Intent intent4 = new Intent(AppUtils.getAppContext(), Activity_WebView.class);
                String CCUrl = (String) SpUtils.get(AppUtils.getAppContext(), "CCUrl", "");

                intent4.putExtra("title", "联系客服");
                intent4.putExtra("url", CCUrl);
                startActivity(intent4);
                break;
            case R.id.tvgo_details_huifu://恢复订单状态

                cancelOrder(orderNumber, 1);
                break;
            // Shares a link built from the base URL plus the subject id and sign key. It uses the
            // cart share config and passes projectId from the last detail load as the extra value.
            // The listener only reports the outcome as a toast.
            case R.id.zhongcho_detai_zhaoren://找人(众筹)支付
                LogUtils.log("找人众筹OrderNumber::" + projectId);
                AppUtils.shareByConfig(this, "给你分享个不错的应用", "我正在"
                                + AppUtils.getString2(com.lecloud.skin.R.string.app_name) + "学习课程，和我一起来听课吧！",
                        ApiEndpoints.zhuntikuBaseUrl + "?subjectID=" + AppUtils.getSubjectId()
                                + "&sign=" + AppUtils.getSignKey(), new UMShareListener() {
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
                        }, AppConstants.shareConfigCart, new String[]{projectId});
                break;
            case R.id.zhongcho_detai_zhifu://支付(众筹)
                Intent intent6 = new Intent(AppUtils.getAppContext(), OrderBuyActivity.class);
                intent6.putExtra("OrderNumber", orderNumber);
                intent6.putExtra("money", payMoney);
                intent6.putExtra("isTurnToDetail", false);
                startActivity(intent6);
                break;

            default:
                break;
        }
    }

    /**
     * Both flags post t=cannel and the order number. Only flag 1 adds Flag=1, so any other flag
     * value sends the same request as 0. The reply comes back as MSG_CANCEL_ORDER.
     */
    private void cancelOrder(String orderNumber, int flag) {// 取消订单   flag==0：删除  flag==1：恢复

        loadingDialog.showLoading(R.string.msg_load_ing);
        String url = ApiEndpoints.apiAppBaseUrl + "order.ashx";
        FormEncodingBuilder params = new FormEncodingBuilder();
        params.add("t", "cannel");
        if (flag == 1) {
            params.add("Flag", "1");
        }
        params.add("username", (String) SpUtils.get(AppUtils.getAppContext(), "username", ""));
        params.add("ordernum", orderNumber);
        new HttpTask(AppUtils.getAppContext(), messageHandler, url, MSG_CANCEL_ORDER)
                .execute(params.build());

    }

    /**
     * Forwarding the result to UMShareAPI lets the share SDK finish its flow after returning from
     * a share target, which is what fires the UMShareListener callbacks used above.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void showErrorCode(int errorCode) {

    }

    @Override
    public void showCrowdfundPay(ZhongChouZHifuBean zhongChouZHifuBean) {

    }

    /**
     * On ResultCode 0, shares with the ProjectId from this reply, not the one from the detail
     * load, and uses the class-hours share config. Otherwise it toasts the server message; string
     * concatenation shows a null message as "null".
     */
    @Override
    public void showCrowdfundLaunch(ZhongChouZHifuFaQiBean zhongChouZHifuFaQiBean) {

        if (zhongChouZHifuFaQiBean.ResultCode == 0) {
            LogUtils.log("分享找人代付OrderNumber：" + zhongChouZHifuFaQiBean.Data.ProjectId);
            AppUtils.shareByConfig(this, "给你分享个不错的应用", "我正在"
                            + AppUtils.getString2(com.lecloud.skin.R.string.app_name) + "学习课程，和我一起来听课吧！",
                    ApiEndpoints.zhuntikuBaseUrl + "?subjectID=" + AppUtils.getSubjectId()
                            + "&sign=" + AppUtils.getSignKey(), new UMShareListener() {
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
                    }, AppConstants.shareConfigClassHours, new String[]{zhongChouZHifuFaQiBean.Data.ProjectId});
        } else {
            toast.showMessage(zhongChouZHifuFaQiBean.Message + "");
        }

    }

    /**
     * Used by the presenter. The page's own requests call showLoading and dismiss on loadingDialog
     * directly instead.
     */
    @Override
    public void showLoading() {
        AppUtils.showDialog(loadingDialog);
    }

    @Override
    public void hideLoading() {
        AppUtils.dismissDialog(loadingDialog);
    }

    @Override
    public void showToast(String msg) {
        toast.showMessage(msg);
    }

    /**
     * Reloading on every resume refreshes the status after returning from payment, refund or
     * sharing screens, and also performs the first load after onCreate.
     */
    @Override
    protected void onResume() {
        super.onResume();
        loadOrderDetail();
    }
}

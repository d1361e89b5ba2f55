/*
 * Shows a purchase screen for one item and places its order. On create it reads the item id, title
 * and product type from the intent, then sends one of three pricing requests (productType "2",
 * "1", or anything else) and, alongside it, a request for the purchase protocol HTML. Every HTTP
 * reply comes back through the one Handler, keyed by request code. The pricing reply is stored in
 * data and handed to MonthDiscountAdapter, whose horizontal list of month tiers and the all-pack
 * checkbox both set buyMonthCount, selectedPosition and the two price labels. On confirm,
 * submitOrder first asks the server whether a protocol must be signed (possibly through
 * UserSignProtocolActivity) and only then posts the order; a successful order opens
 * OrderBuyActivity, whose result 100 closes this screen with result 100.
 */
package app.miteren.cn.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.miteren.cn.bean.EstimateBuyBean;
import app.miteren.cn.bean.EstimateOrderBean;
import app.miteren.cn.bean.FrequencyPurchaseBean;
import app.miteren.cn.bean.RegisterProtocolBean;
import app.miteren.cn.bean.UserSignProtocolSubmitBean;
import app.miteren.cn.bean.UserSignResultBean;
import app.miteren.cn.page_module.myself.activity.Activity_WebView;
import app.miteren.cn.page_module.myself.activity.UserSignProtocolActivity;
import app.miteren.cn.titlebar.TitleBar;
import app.miteren.cn.utils.HttpTask;
import app.miteren.cn.utils.LoadingDialog;
import app.miteren.cn.utils.LoadingDialog2;
import app.miteren.cn.utils.LogUtils;
import app.miteren.cn.utils.CustomToast;
import app.miteren.cn.utils.SpUtils;
import app.miteren.cn.utils.StatusBarUtils;
import app.miteren.cn.utils.AppUtils;
import app.miteren.cn.utils.ApiEndpoints;

import cn.miteren.application.SysApplication;
import cn.miteren.sjjuzhentiku.R;

import com.google.gson.Gson;

import java.text.DecimalFormat;

/**
 * @desc 估计购买时间界面
 */

public class EstimateBuyActivity extends AppCompatActivity implements View.OnClickListener
{

    /**
     * List price for the chosen tier; initViews adds a strike-through to it, while totalPriceView
     * shows the price actually charged.
     */
    private TextView priceView;
    private TextView confirmButton;
    /**
     * Index of the chosen month tier in MonthDiscountList, or -1 until a tier is bound as selected
     * or clicked; the all-pack checkbox does nothing while it is -1.
     */
    private int selectedPosition = -1;
    private TextView titleView;
    private LoadingDialog loadingDialog;
    /**
     * Toggles isBuyAllPack. Frequency replies hide it unless OtherIsProduct is set, chapter
     * replies relabel it with SaleInfo, and a single-tier list hides it.
     */
    private CheckBox allPackCheckBox;
    private TextView totalPriceView;
    private RecyclerView recyclerView;
    private String subjectId;
    private String username;
    private MonthDiscountAdapter adapter;
    private String classHoursId;
    private String title;
    private CustomToast toast;
    private String tagId;
    private int difficultType;
    /**
     * TotalMonth of the chosen tier, sent with the order; in the single-tier case 0 is labelled
     * "永久" and any other value is shown in days.
     */
    private int buyMonthCount;
    private String productType;//产品类型    --2   高频库购买
    public LinearLayout invoiceProtocolLayout;
    public ImageView invoiceCheckIv;
    /**
     * State of the agreement tick; it starts true to match the selected icon set in initViews, and
     * confirm is refused while it is false.
     */
    private boolean invoiceChecked = true;
    public WebView protocolWebView;
    /**
     * Title passed to Activity_WebView when a link in the protocol is followed; replaced by the
     * server's title once the HTML loads.
     */
    public String protocolTitle = "协议";
    /**
     * These codes are the msg.what values the handler switches on; REQUEST_SIGN_PROTOCOL is also
     * the request code for UserSignProtocolActivity.
     */
    private final int REQUEST_FREQUENCY = 3;//高频库、考点练习购买信息网络请求
    private final int REQUEST_CHAPTER = 1;//章节课网络请求
    private final int REQUEST_ORDER = 2; //下订单网络请求
    private final int REQUEST_ORDER_FREQUENCY = 4; //高频库、考点练习订单网络请求
    private final int REQUEST_PROTOCOL = 5; //获取协议网络请求
    private final int REQUEST_SIGN_PROTOCOL = 7;//查询用户是否需要签署协议
    private int unusedCount = 0;
    /**
     * Dialog shown whenever the "IsVisitor" preference is true, checked in onResume and again on
     * confirm.
     */
    private LoadingDialog2 visitorLoginHelper;
    /**
     * When non-empty, sent in place of subjectId as the subjectId parameter of the chapter pricing
     * request.
     */
    private String sysClassId;
    /**
     * 0 or 1, set by the checkbox; it picks the pricing formula and is sent as IsBuyAllPack or
     * IsByOther.
     */
    private int isBuyAllPack = 0; //是否同时购买
    /**
     * Pricing from the last successful pricing reply; the adapter holds the same object, and the
     * checkbox listener reads it directly.
     */
    private EstimateBuyBean.Data data;
    /**
     * Built anew by requestSignProtocol and kept so it can be passed on to
     * UserSignProtocolActivity.
     */
    private UserSignProtocolSubmitBean submitBean;
    /**
     * Starts true so the first submit asks the server; it becomes false when the server says no
     * signing is needed or the signing screen returns 100, after which submitOrder goes straight
     * to the order.
     */
    private boolean needSignProtocol = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBar(this);
        setContentView(R.layout.activity_estimate_buy);

        // Registers with the application's activity list; onDestroy removes it again.
        SysApplication.getInstance().addActivity(this);

        loadingDialog = new LoadingDialog(this);
        toast = new CustomToast(this);
        // Both default to "" when never stored; username is read again on confirm.
        username = (String) SpUtils.get(AppUtils.getAppContext(),"username","");
        subjectId = (String) SpUtils.get(AppUtils.getAppContext(),"subjectId","");
        try{
            sysClassId = getIntent().getStringExtra("SysClassId");
        }catch (Exception e){
        }
        // The "id" extra is the product id sent in every pricing, protocol-check and order
        // request.
        classHoursId = getIntent().getStringExtra("id");
        title = getIntent().getStringExtra("title");
        tagId = getIntent().getStringExtra("TagID");
        productType = getIntent().getStringExtra("type");
        // Defaults to 0, in which case the frequency requests leave ProductsType unset unless a
        // TagID is present.
        difficultType = getIntent().getIntExtra("DifficultType",0);
        visitorLoginHelper = new LoadingDialog2(this,2);
        // Must run after the intent extras are read, because it chooses and fires the pricing
        // request from productType.
        initViews();
    }

    private void initViews() {
        TitleBar titleBar = new TitleBar(this);
        titleBar.setTitle("安全支付");
        // The back button routes to onClick, where its id closes the screen.
        titleBar.showBackButton().setOnClickListener(this);

        titleView = (TextView) findViewById(R.id.estimate_buy_title);
        titleView.setText(title+"");

        allPackCheckBox = (CheckBox) findViewById(R.id.estimate_buy_cb);
        // Discount fields count in tenths (times 0.1). Checked: OriginMoney 100, AllPackDiscount
        // 9, TotalMonth 3, Discount 8 gives 100 × 0.9 × 3 × 0.8 = 216.00, and the list price is
        // OriginPrice × 3.
        allPackCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Changes made before any tier is selected are ignored entirely, so isBuyAllPack
                // keeps its old value until a tier exists.
                if (isChecked && selectedPosition!=-1) {
                    allPackCheckBox.setButtonDrawable(AppUtils.tintDrawable(AppUtils.getDrawable2(R.mipmap.select_allpack), R.attr.colorTheme));
                    isBuyAllPack = 1;
                    double money = data.OriginMoney * data.Discount.AllPackDiscount * 0.1 * data.Discount.MonthDiscountList.get(selectedPosition).TotalMonth * data.Discount.MonthDiscountList.get(selectedPosition).Discount * 0.1;
                    double originPrice = data.OriginPrice * data.Discount.MonthDiscountList.get(selectedPosition).TotalMonth;
                    // For frequency products OtherAllPrice takes the place of OriginMoney ×
                    // AllPackDiscount × 0.1; the list price formula is unchanged.
                    if (!TextUtils.isEmpty(productType)&&productType.equals("2")) {
                        money = data.OtherAllPrice * data.Discount.MonthDiscountList.get(selectedPosition).TotalMonth * data.Discount.MonthDiscountList.get(selectedPosition).Discount * 0.1;
                    }
                    LogUtils.log("money:"+money);
                    // Always two decimals with at least one integer digit: 216 becomes "216.00",
                    // 0.5 becomes "0.50".
                    DecimalFormat decimalFormat = new DecimalFormat("######0.00");
                    totalPriceView.setText("¥ " + decimalFormat.format(money) + "");
                    priceView.setText("¥ " + decimalFormat.format(originPrice) + "");
                } else if(selectedPosition!=-1){
                    allPackCheckBox.setButtonDrawable(AppUtils.getDrawable2(R.mipmap.unselect_allpack));
                    isBuyAllPack = 0;
                    double money = data.Discount.MonthDiscountList.get(selectedPosition).TotalMonth * data.Discount.MonthDiscountList.get(selectedPosition).Discount * 0.1 * data.CurrentPrice;
                    double originPrice = data.Discount.MonthDiscountList.get(selectedPosition).TotalMonth * data.Price;
                    DecimalFormat decimalFormat = new DecimalFormat("######0.00");
                    totalPriceView.setText("¥ " + decimalFormat.format(money) + "");
                    priceView.setText("¥ " + decimalFormat.format(originPrice) + "");
                }
            }
        });

        totalPriceView = (TextView) findViewById(R.id.estimate_buy_total);
        priceView = (TextView) findViewById(R.id.estimate_buy_price);
        // ORs the strike-through flag into the existing paint flags so the other text flags are
        // kept.
        priceView.getPaint().setFlags(priceView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        confirmButton = (TextView) findViewById(R.id.estimate_buy_confirm);
        confirmButton.setOnClickListener(this);

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view_test_rv);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new MonthDiscountAdapter();

        // 8dp converted to pixels, used as the top, left and bottom offset of each tier.
        int cornerRadius = AppUtils.dpToPx(8.0);
        recyclerView.addItemDecoration(new SpaceItemDecoration(cornerRadius));
        recyclerView.setAdapter(adapter);

        // "2" loads frequency pricing, "1" loads exam-point pricing, and null, empty or any other
        // value loads chapter pricing.
        if (!TextUtils.isEmpty(productType)&&productType.equals("2")) {
            loadFrequencyData();
        }else if (!TextUtils.isEmpty(productType)&&productType.equals("1")){
            loadExamPointData();
        }else{
            loadChapterBuyData();
        }

        invoiceCheckIv = (ImageView ) findViewById(R.id.invoice_protocol_estimate_iv);
        invoiceCheckIv.setImageDrawable(AppUtils.tintDrawable(AppUtils.getDrawable2(R.mipmap.invoice_select), R.attr.colorTheme));
        invoiceCheckIv.setOnClickListener(this);
        protocolWebView = (WebView) findViewById(R.id.user_protocol_estimate_wb);
        // JavaScript is enabled so the protocol HTML can run its scripts.
        protocolWebView.getSettings().setJavaScriptEnabled(true);
        // Transparent, so the page background shows through.
        protocolWebView.setBackgroundColor(Color.TRANSPARENT);
        // Every navigation from the protocol page opens in Activity_WebView under protocolTitle;
        // returning true keeps this view on the inline HTML.
        protocolWebView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Intent intent = new Intent(AppUtils.getAppContext(), Activity_WebView.class);
                intent.putExtra("url", url);
                intent.putExtra("title", protocolTitle);
                startActivity(intent);
                return true;
            }
        });
        // Consuming long clicks stops the WebView's own long-press handling from running.
        protocolWebView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        // Hidden until the protocol reply brings non-empty HTML.
        invoiceProtocolLayout = (LinearLayout ) findViewById(R.id.invoice_protocol_estimate_ll);
        // Runs alongside the pricing request; its reply never touches loadingDialog.
        loadProtocol();
    }

    public void loadProtocol(){
        // GET with the app id and protocol HTML id from AppUtils; the reply arrives as
        // REQUEST_PROTOCOL.
        String url = ApiEndpoints.apiMvcBaseUrl + "STExams/GetProtocolHTML?SysClassId="+ AppUtils.getAppId()+"&id="+ AppUtils.getProtocolHtmlId();
        LogUtils.log("订单协议:"+url);
        new HttpTask(AppUtils.getAppContext(), handler, url, REQUEST_PROTOCOL).execute();
    }

    public void loadChapterBuyData(){
        // The dialog is dismissed by the REQUEST_CHAPTER branch of the handler.
        loadingDialog.show();
        String url;
        // The only difference between the two URLs is which value is sent as subjectId.
        if (!TextUtils.isEmpty(sysClassId)) {
            url = ApiEndpoints.apiMvcRootUrl + "ZhangJieKeService/GetClassHoursBuy?username=" + username + "&subjectId=" + sysClassId + "&ClassHoursId=" + classHoursId +"&key="+ AppUtils.getLoginSign();
        }else{
            url = ApiEndpoints.apiMvcRootUrl + "ZhangJieKeService/GetClassHoursBuy?username=" + username + "&subjectId=" + subjectId + "&ClassHoursId=" + classHoursId +"&key="+ AppUtils.getLoginSign();
        }

        LogUtils.log("章节课请求连接:"+url);
        new HttpTask(AppUtils.getAppContext(), handler, url ,REQUEST_CHAPTER).execute();
    }

    /**
     * POSTs a JSON body; the reply shares REQUEST_FREQUENCY with the exam-point request.
     */
    public void loadFrequencyData(){
        loadingDialog.show();
        String url = ApiEndpoints.tikuApiBaseUrl + "TestPaper/ProductsBuy";
        FrequencyPurchaseBean bean = new FrequencyPurchaseBean();
        FrequencyPurchaseBean.FrequencyPurchaseBeanData beanData = new FrequencyPurchaseBean.FrequencyPurchaseBeanData();
        beanData.username = username;
        LogUtils.log("difficultType:"+difficultType);
        // Difficulty 1 and 2 map to different ProductsType values; any other value leaves the
        // bean's default.
        if (difficultType==1) {
            beanData.ProductsType = 14;
        }else if (difficultType==2) {
            beanData.ProductsType = 11;
        }
        // A non-empty tagId overrides the difficulty mapping and adds UnlockType and TagID.
        // submitOrder and requestSignProtocol repeat this mapping, and all three must agree so
        // that pricing, protocol check and order name the same product.
        if (!TextUtils.isEmpty(tagId)) {
            beanData.ProductsType = 15;
            beanData.UnlockType = 5;
            beanData.TagID = tagId;
        }
        beanData.Id = classHoursId;
        bean.Data = beanData;
        LogUtils.log("章节课数据:"+new Gson().toJson(bean));
        new HttpTask(AppUtils.getAppContext(), handler, url, new Gson().toJson(bean) , REQUEST_FREQUENCY).execute();
    }

    /**
     * Same endpoint and reply code as the frequency request, but with fixed ProductsType and
     * UnlockType and no TagID.
     */
    public void loadExamPointData(){
        loadingDialog.show();
        String url = ApiEndpoints.tikuApiBaseUrl + "TestPaper/ProductsBuy";
        FrequencyPurchaseBean bean = new FrequencyPurchaseBean();
        FrequencyPurchaseBean.FrequencyPurchaseBeanData beanData = new FrequencyPurchaseBean.FrequencyPurchaseBeanData();
        beanData.username = username;
        beanData.ProductsType = 13;//考点练习
        beanData.UnlockType = 2;
        beanData.Id = classHoursId;
        bean.Data = beanData;
        LogUtils.log("章节课数据:"+new Gson().toJson(bean));
        new HttpTask(AppUtils.getAppContext(), handler, url, new Gson().toJson(bean) , REQUEST_FREQUENCY).execute();
    }

    /**
     * Created on the main thread, so replies are handled on the UI thread; each reply's body is a
     * String in msg.obj.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case REQUEST_FREQUENCY:
                    AppUtils.dismissDialog(loadingDialog);
                    String result = (String) msg.obj;
                    LogUtils.log("EstimateBuyActivity obj高频数据:"+result);
                    try {
                        EstimateBuyBean bean = new Gson().fromJson(result, EstimateBuyBean.class);
                        if (bean.ResultCode == 0) {
                            LogUtils.log("EstimateBuy resultcode:"+bean.ResultCode+";totalCode:"+bean.Data.TotalCount);
                            // Hidden first, then shown only when another product can be bought
                            // with it, labelled with that product's name.
                            allPackCheckBox.setVisibility(View.GONE);
                            if (bean.Data.OtherIsProduct) {
                                allPackCheckBox.setText("同时购买"+bean.Data.OtherProductName);
                                allPackCheckBox.setVisibility(View.VISIBLE);
                            }
                            data = bean.Data;
                            // After the refresh the adapter binds the tiers, and binding the
                            // preselected tier fills in the prices and buyMonthCount.
                            adapter.setData(bean.Data);
                            adapter.notifyDataSetChanged();
                        }else{
                            toast.showMessage(bean.Message+"");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        toast.showMessage(AppUtils.getString2(R.string.check_net));
                    }
                    break;
                case REQUEST_CHAPTER:
                    AppUtils.dismissDialog(loadingDialog);
                    String obj = (String) msg.obj;
                    LogUtils.log("EstimateBuyActivity obj:"+obj);
                    try {
                        EstimateBuyBean bean = new Gson().fromJson(obj, EstimateBuyBean.class);
                        if (bean.ResultCode == 0) {
                            LogUtils.log("EstimateBuy resultcode:"+bean.ResultCode+";totalCode:"+bean.Data.TotalCount);
                            // Unlike the frequency branch, the checkbox stays visible and shows
                            // SaleInfo.
                            allPackCheckBox.setText(bean.Data.SaleInfo+"");
                            data = bean.Data;
                            adapter.setData(bean.Data);
                            adapter.notifyDataSetChanged();
                        }else{
                            toast.showMessage(bean.Message+"");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        toast.showMessage(AppUtils.getString2(R.string.check_net));
                    }
                    break;
                case REQUEST_ORDER:
                // Both order replies are handled alike. Success opens OrderBuyActivity with
                // request code 100, and a nonzero ResultCode shows the generic network message
                // rather than bean.Message.
                case REQUEST_ORDER_FREQUENCY:
                    AppUtils.dismissDialog(loadingDialog);
                    String order = (String) msg.obj;
                    LogUtils.log("请求到的数据:"+order);
                    try {
                        EstimateOrderBean bean = new Gson().fromJson(order, EstimateOrderBean.class);
                        if (bean.ResultCode == 0) {
                            OrderBuyActivity.start2(EstimateBuyActivity.this,bean.Data,100);
                        }else{
                            toast.showMessage(AppUtils.getString2(R.string.check_net));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        toast.showMessage(AppUtils.getString2(R.string.check_net));
                    }
                    LogUtils.log("order:"+order);
                    break;
                // Errors are only logged, so the protocol layout stays hidden when the request
                // fails or the HTML is empty.
                case REQUEST_PROTOCOL:
                    String protocol = (String) msg.obj;
                    LogUtils.log("请求协议:"+protocol);
                    try {
                        RegisterProtocolBean bean = new Gson().fromJson(protocol, RegisterProtocolBean.class);
                        if (bean.ResultCode == 0) {
                            if (!TextUtils.isEmpty(bean.Data.HTML)) {
                                invoiceProtocolLayout.setVisibility(View.VISIBLE);
                                protocolWebView.loadDataWithBaseURL(null, bean.Data.HTML, "text/html", "UTF-8", null);
                                protocolTitle = bean.Data.title;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case REQUEST_SIGN_PROTOCOL:
                    AppUtils.dismissDialog(loadingDialog);
                    String signProtocol = (String) msg.obj;
                    LogUtils.log("签署协议:"+signProtocol);
                    try {
                        UserSignResultBean bean = new Gson().fromJson(signProtocol, UserSignResultBean.class);
                        if (bean.ResultCode == 0) {
                            // The server's answer becomes the flag, so when no signing is needed,
                            // submitOrder below skips the check and posts the order.
                            needSignProtocol = bean.Data.IsSignProtocol;
                            if (bean.Data.IsSignProtocol) {//需要签署
                                Intent intent = new Intent(AppUtils.getAppContext(), UserSignProtocolActivity.class);
                                intent.putExtra("UserSignResultBean", bean);
                                intent.putExtra("submitBean",submitBean);
                                // The order is placed later, in onActivityResult, once this screen
                                // returns 100.
                                startActivityForResult(intent,REQUEST_SIGN_PROTOCOL);
                            }else{//不需要签署
                                submitOrder();
                            }
                        }else{
                            toast.showMessage("下单失败，请稍后再试~");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        toast.showMessage(AppUtils.getString2(R.string.check_net));
                    }
                    break;
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.log("requestCode="+requestCode+";resultCode="+resultCode );
        // OrderBuyActivity returned 100: pass 100 on to this screen's caller and close.
        if (requestCode==100&&resultCode==100) {
            setResult(100);
            finish();
        }
        // Clearing the flag before submitOrder makes it post the order at once; any other result
        // leaves the flag set, so the next confirm asks again.
        if (requestCode==REQUEST_SIGN_PROTOCOL&&resultCode==100) {//同意签署协议，直接下订单
            needSignProtocol = false;
            submitOrder();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageview_title_back:
                finish();
                break;
            case R.id.estimate_buy_confirm:
                // Blocks ordering while the agreement tick is cleared.
                if (!invoiceChecked) {
                    toast.showMessage("请先同意购买协议");
                    return;
                }
                // Read again so the order uses the username stored now rather than the one read in
                // onCreate.
                username = (String) SpUtils.get(AppUtils.getAppContext(),"username","");
                // Visitors get the login dialog instead of an order.
                if ((boolean) SpUtils.get(AppUtils.getAppContext(), "IsVisitor",false)) {
                    visitorLoginHelper.showDialog();
                }else{
                   visitorLoginHelper.dismissDialog();
                    submitOrder();
                }
                break;
            case R.id.invoice_protocol_estimate_iv:
                // Flipping the flag also greys the confirm button while the agreement is cleared.
                invoiceChecked = !invoiceChecked;
                if (invoiceChecked) {
                    invoiceCheckIv.setImageDrawable(AppUtils.tintDrawable(AppUtils.getDrawable2(R.mipmap.invoice_select), R.attr.colorTheme));
                    confirmButton.setBackgroundColor(AppUtils.getColor2(R.color.colorAccount));
                }else{
                    invoiceCheckIv.setImageResource(R.mipmap.invoice_unselect);
                    confirmButton.setBackgroundColor(AppUtils.getColor2(android.R.color.darker_gray));
                }
                break;
        }

    }

    private void submitOrder() {
        // When requestSignProtocol has sent the check it returns true and this call stops; the
        // handler or onActivityResult calls submitOrder again once the answer is known.
        if (requestSignProtocol()) return;
        loadingDialog.showLoading(R.string.msg_load_ing);
        // The branches follow the same productType split as the pricing requests, so the order
        // matches the prices shown.
        if (!TextUtils.isEmpty(productType)&&productType.equals("2")) {//高频库
            String url = ApiEndpoints.tikuApiBaseUrl + "TestPaper/BuyDeal";
            FrequencyPurchaseBean bean = new FrequencyPurchaseBean();
            FrequencyPurchaseBean.FrequencyPurchaseBeanData beanData = new FrequencyPurchaseBean.FrequencyPurchaseBeanData();
            beanData.username = username;
            if (difficultType==1) {
                beanData.ProductsType = 14;
            }else if (difficultType==2) {
                beanData.ProductsType = 11;
            }
            if (!TextUtils.isEmpty(tagId)) {
                beanData.ProductsType = 15;
                beanData.UnlockType = 5;
                beanData.TagID = tagId;
            }
            beanData.Id = classHoursId;
            // The tier length and the all-pack choice come from the current selection state.
            beanData.BuyMonthCount = buyMonthCount;
            beanData.IsByOther = isBuyAllPack;
            beanData.AppSysClassID = AppUtils.getAppId();
            beanData.AppSign = AppUtils.getSignKey();
            bean.Data = beanData;
            LogUtils.log("高频数据:"+new Gson().toJson(bean));
            new HttpTask(AppUtils.getAppContext(), handler, url, new Gson().toJson(bean), REQUEST_ORDER_FREQUENCY).execute();
        }else if (!TextUtils.isEmpty(productType)&&productType.equals("1")){//考点练习
            String url = ApiEndpoints.tikuApiBaseUrl + "TestPaper/BuyDeal";
            FrequencyPurchaseBean bean = new FrequencyPurchaseBean();
            FrequencyPurchaseBean.FrequencyPurchaseBeanData beanData = new FrequencyPurchaseBean.FrequencyPurchaseBeanData();
            beanData.username = username;
            beanData.ProductsType = 13;//考点练习
            beanData.UnlockType = 2;
            beanData.Id = classHoursId;
            beanData.BuyMonthCount = buyMonthCount;
            beanData.AppSysClassID = AppUtils.getAppId();
            beanData.AppSign = AppUtils.getSignKey();
            bean.Data = beanData;
            LogUtils.log("章节课数据:"+new Gson().toJson(bean));
            new HttpTask(AppUtils.getAppContext(), handler, url, new Gson().toJson(bean), REQUEST_ORDER_FREQUENCY).execute();
        }else{//正常章节课
            // Chapter orders are a GET with everything in the query string, and the reply comes
            // back as REQUEST_ORDER.
            String url = ApiEndpoints.apiMvcRootUrl + "ZhangJieKeService/GetOrder?username="+username+"&buyMonthCount="+buyMonthCount+"&IsBuyAllPack="+isBuyAllPack+"&subjectId="+subjectId+"&ClassHoursId="+classHoursId+"&OrderFromType=1"+"&AppSysClassID="+AppUtils.getExamId()+"&AppSign="+AppUtils.getExamSign()+"&key="+ AppUtils.getLoginSign();
            LogUtils.log("下订单url:"+url);
            new HttpTask(AppUtils.getAppContext(), handler, url , REQUEST_ORDER).execute();
        }
    }

    /**
     * Returns false when no check is needed, so the caller orders directly; otherwise it sends the
     * check and returns true.
     */
    private boolean requestSignProtocol(){
        if (!needSignProtocol) {//不需要签署协议
            return false;
        }
        loadingDialog.show();
        String url = ApiEndpoints.apiMvcBaseUrl + "Protocol/GetProductsProtocol";
        submitBean = new UserSignProtocolSubmitBean();
        if (!TextUtils.isEmpty(productType)&&productType.equals("2")) {//高频库
            if (difficultType==1) {
                submitBean.ProductsType = 14;
            }else if (difficultType==2) {
                submitBean.ProductsType = 11;
            }
            if (!TextUtils.isEmpty(tagId)) {
                submitBean.ProductsType = 15;
                submitBean.UnlockType = 5;
                // This bean holds TagID as an int, so tagId is parsed here, while the purchase
                // requests send it as a string.
                submitBean.TagID = Integer.parseInt(tagId);
            }
            submitBean.Id = classHoursId;
            submitBean.IsByOther = isBuyAllPack;
            LogUtils.log("高频数据签署协议:"+new Gson().toJson(submitBean));
        }else if (!TextUtils.isEmpty(productType)&&productType.equals("1")){//考点练习
            submitBean.ProductsType = 13;
            submitBean.UnlockType = 2;
            submitBean.Id = classHoursId;
            LogUtils.log("考点练习签署协议:"+new Gson().toJson(submitBean));
        }else{//正常章节课
            // Chapter products are named by a one-element ProductsId array rather than by Id.
            submitBean.ProductsId = new String[]{classHoursId};
            LogUtils.log("章节课签署协议:"+new Gson().toJson(submitBean));
        }
        // POSTs the bean as JSON; the reply arrives as REQUEST_SIGN_PROTOCOL.
        new HttpTask(AppUtils.getAppContext(), handler, url , new Gson().toJson(submitBean), REQUEST_SIGN_PROTOCOL).execute();

        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume, so the dialog matches the current "IsVisitor" value after
        // returning from another screen.
        if ((boolean) SpUtils.get(AppUtils.getAppContext(), "IsVisitor",false)) {
            visitorLoginHelper.showDialog();
        }else{
            visitorLoginHelper.dismissDialog();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Back closes the screen and the visitor dialog, and returning true consumes the key;
            // other keys go to the default handling.
            case KeyEvent.KEYCODE_BACK://返回键
                finish();
                visitorLoginHelper.dismiss();
                break;
            default:
                return super.onKeyDown(keyCode, event);
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops queued replies so that HTTP results arriving after destruction are not handled
        // against dead views.
        handler.removeCallbacksAndMessages(null);
        SysApplication.getInstance().removeActivity(this);
    }

    /**
     * Shows one item per month tier and keeps its own selectedIndex, which starts at 1 so that
     * with several tiers the second is preselected.
     */
    class MonthDiscountAdapter extends RecyclerView.Adapter<MonthDiscountAdapter.MonthViewHolder>{

        /**
         * Same object as the activity's data; null until the first pricing reply, while
         * getItemCount reports 0.
         */
        private EstimateBuyBean.Data data;
        private int selectedIndex = 1;//已选择的位置

        @Override
        public MonthViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
            final View inflate = AppUtils.inflateWithTheme(R.layout.item_estimate_buy);
            final MonthViewHolder holder = new MonthViewHolder(inflate);
            // The position comes from the tag set in onBindViewHolder, because the listener is
            // attached once per view holder.
            inflate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = (int) v.getTag();
                    LogUtils.log("Estimatebuy position:"+position);
                    // Clicking the tier that is already selected changes nothing.
                    if (position == selectedIndex) return;
                    // This lookup is by adapter position, so it returns null when that item is not
                    // currently laid out. Only the new selection is highlighted then.
                    View view = recyclerView.getLayoutManager().findViewByPosition(selectedIndex);//上次选中的
                    if (view!=null) {
                        view.setBackgroundDrawable(AppUtils.getDrawable2(R.mipmap.estimate_buy_default));
                    }
                    v.setBackgroundDrawable(AppUtils.tintDrawable(AppUtils.getDrawable2(R.mipmap.estimate_buy_select), R.attr.colorTheme));
                    selectedIndex = position;
                    // Recomputes with the same formulas as the checkbox listener, so the prices
                    // follow both controls. selectedPosition is set last, and the checkbox
                    // listener then uses it.
                    buyMonthCount = data.Discount.MonthDiscountList.get(position).TotalMonth;

                    double money = data.Discount.MonthDiscountList.get(position).TotalMonth * data.Discount.MonthDiscountList.get(position).Discount * 0.1 * data.CurrentPrice;
                    double originPrice = data.Discount.MonthDiscountList.get(position).TotalMonth * data.Price;
                    if (isBuyAllPack==1) {
                        money = data.OriginMoney * data.Discount.AllPackDiscount * 0.1 * data.Discount.MonthDiscountList.get(position).TotalMonth * data.Discount.MonthDiscountList.get(position).Discount * 0.1;
                        originPrice = data.OriginPrice * data.Discount.MonthDiscountList.get(position).TotalMonth;
                        if (!TextUtils.isEmpty(productType)&&productType.equals("2")) {
                            money = data.OtherAllPrice * data.Discount.MonthDiscountList.get(position).TotalMonth * data.Discount.MonthDiscountList.get(position).Discount * 0.1;
                        }
                    }
                    LogUtils.log("money:"+money);
                    DecimalFormat decimalFormat = new DecimalFormat("######0.00");
                    totalPriceView.setText("¥ " + decimalFormat.format(money) + "");
                    priceView.setText("¥ " + decimalFormat.format(originPrice) + "");
                    selectedPosition = position;
                }
            });
            return holder;
        }

        @Override
        public void onBindViewHolder(MonthViewHolder holder, int position) {
            // Discount is shown in tenths with "折" (8 reads "8折"), and TotalMonth with "个月".
            holder.discountView.setText(data.Discount.MonthDiscountList.get(position).Discount + "折");
            holder.monthView.setText(data.Discount.MonthDiscountList.get(position).TotalMonth + "个月");
            holder.itemView.setTag(position);
            // Every bind first resets the background, because recycled views may still carry the
            // selected look.
            holder.itemView.setBackgroundDrawable(AppUtils.getDrawable2(R.mipmap.estimate_buy_default));
            // With more than one tier, the selected one (the second by default) is highlighted.
            // Binding it also sets buyMonthCount, the prices and selectedPosition, just as a click
            // would.
            if (data.Discount.MonthDiscountList.size() > 1 && position==selectedIndex) {
                holder.itemView.setBackgroundDrawable(AppUtils.tintDrawable(AppUtils.getDrawable2(R.mipmap.estimate_buy_select), R.attr.colorTheme));
                double money = data.Discount.MonthDiscountList.get(position).TotalMonth * data.Discount.MonthDiscountList.get(position).Discount * 0.1 * data.CurrentPrice;
                double originPrice = data.Discount.MonthDiscountList.get(position).TotalMonth * data.Price;
                if (isBuyAllPack==1) {
                    money = data.OriginMoney * data.Discount.AllPackDiscount * 0.1 * data.Discount.MonthDiscountList.get(position).TotalMonth * data.Discount.MonthDiscountList.get(position).Discount * 0.1;
                    originPrice = data.OriginPrice * data.Discount.MonthDiscountList.get(position).TotalMonth;
                    if (!TextUtils.isEmpty(productType)&&productType.equals("2")) {
                        money = data.OtherAllPrice * data.Discount.MonthDiscountList.get(position).TotalMonth * data.Discount.MonthDiscountList.get(position).Discount * 0.1;
                    }
                }
                DecimalFormat decimalFormat = new DecimalFormat("######0.00");
                buyMonthCount = data.Discount.MonthDiscountList.get(position).TotalMonth;
                totalPriceView.setText("¥ " + decimalFormat.format(money) + "");
                priceView.setText("¥ " + decimalFormat.format(originPrice) + "");
                selectedPosition = position;
            }else if (data.Discount.MonthDiscountList.size() == 1) {
                holder.itemView.setBackgroundDrawable(AppUtils.tintDrawable(AppUtils.getDrawable2(R.mipmap.estimate_buy_select), R.attr.colorTheme));

                buyMonthCount = data.Discount.MonthDiscountList.get(position).TotalMonth;
                totalPriceView.setText("¥ " + data.CurrentPrice + "");
                priceView.setText("¥ " + data.Price + "");
                selectedPosition = position;
                if (buyMonthCount==0) {
                    holder.monthView.setText("永久");
                }else{
                    holder.monthView.setText(buyMonthCount + "天");
                }
                holder.discountView.setVisibility(View.GONE);
                allPackCheckBox.setVisibility(View.GONE);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.monthView.getLayoutParams();
                params.topMargin = AppUtils.dpToPx(8.0);
                holder.monthView.setLayoutParams(params);
            }
        }

        /**
         * A null data or Discount throws here and is swallowed, giving 0 items. A one-item list
         * forces selectedIndex to 0, so a click on that only item counts as already selected.
         */
        @Override
        public int getItemCount() {
            try {
                if (data.Discount.MonthDiscountList != null) {
                    if (data.Discount.MonthDiscountList.size() == 1) {
                        selectedIndex = 0;
                    }
                    return data.Discount.MonthDiscountList.size();
                }
            }catch (Exception e){

            }
            return 0;
        }

        /**
         * Only stores the reference; the caller must notify the adapter to rebind.
         */
        public void setData(EstimateBuyBean.Data data) {
            this.data = data;
        }

        /**
         * Caches the two labels so binding does not look them up each time.
         */
        public class MonthViewHolder extends RecyclerView.ViewHolder{
            private View itemView;
            private TextView discountView;
            private TextView monthView;

            public MonthViewHolder(View itemView) {
                super(itemView);
                this.itemView = itemView;
                discountView = (TextView) itemView.findViewById(R.id.estimate_buy_discount);
                monthView = (TextView) itemView.findViewById(R.id.estimate_buy_month);
            }
        }
    }

    /**
     * Sets the top, left and bottom offsets to space and leaves the right one unset, so the gap
     * between neighbouring tiers is the left offset alone.
     */
    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        private int space;
        public SpaceItemDecoration (int space) {
            this.space = space;
        }
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.top = space ;
            outRect.left = space;
            outRect.bottom = space ;
        }
    }

}

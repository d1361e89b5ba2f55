/*
 * A purchase screen for one product. It reads a buy listener, a physical-goods flag and a product
 * bean from the launching Intent, then shows the title, price, teachers, seat counts, colored
 * tags, a coupon list and, for physical goods, editable shipping fields. Picking a coupon
 * recalculates only the displayed price. Picking a payment button sets the aliPay flag. The buy
 * button validates the address when needed, then either hands visitors to the listener or builds
 * an OrderPayHelper from the current choices. The static modes in
 * DetailsBuyListener.DetailsBuyConstants are shared state that this screen rewrites on load and on
 * every buy tap.
 */
package app.miteren.cn.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.miteren.cn.adapter.CouponListAdapter;
import app.miteren.cn.bean.GetProductsBean;
import app.miteren.cn.utils.AppUtils;
import app.miteren.cn.utils.CustomToast;
import app.miteren.cn.utils.DetailsBuyListener;
import app.miteren.cn.utils.LoadingDialog;
import app.miteren.cn.utils.LogUtils;
import app.miteren.cn.utils.OrderPayHelper;
import app.miteren.cn.utils.SpUtils;

import cn.miteren.sjjuzhentiku.R;

import java.text.DecimalFormat;

public class DetailsBuyNoTimeActivity extends Activity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    public RelativeLayout ll_detailsno;
    /**
     * Holds the price as currently displayed, starting at Data.Price. Within this class it only
     * feeds details_price; the coupon sent to OrderPayHelper goes through YhNumber and
     * CommitButton instead.
     */
    public double price;
    private LinearLayout ll_details, datails_ll, dizhi_selset_ll;
    private RadioGroup details_rg_zhifu;
    private OrderPayHelper orderPayHelper;
    private RadioButton details_weixin, details_alipay;
    private TextView details_buy, datailsno_title, details_price, datails_teachers, datails_canSaleCount, datails_updateClassHoursCount;
    private LoadingDialog loadingDialog;
    /**
     * Matches the first radio button, which onCreate checks by default, and is read when the
     * OrderPayHelper is built.
     */
    private boolean aliPay = false;
    private DetailsBuyListener detailsBuyListener;
    private Boolean IsHasReal;
    private WebView mWebView;
    private CustomToast customToast;
    private CouponListAdapter couponListAdapter;
    private ListView youhuiListView;
    /**
     * Holds the YhNumber of the selected coupon, or "" when none is selected; comparing against it
     * lets a second tap on the same coupon deselect it.
     */
    private String YhNumber = "";
    /**
     * Set to "true" while a coupon is selected and to "" otherwise, then passed as-is to
     * OrderPayHelper.
     */
    private String CommitButton = "";
    private EditText ed_datails_address, ed_datails_consignee, ed_datails_mobile, ed_datails_postcode;
    private String add, consignee, mobile, postcode;
    private GetProductsBean getProductsBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_details_buynotime);
        customToast = new CustomToast(DetailsBuyNoTimeActivity.this);
        loadingDialog = new LoadingDialog(this);
        // The Intent must carry extras, or getExtras() returns null and these reads fail.
        // Bundle.getBoolean returns false when IsHasReal is absent, and that value is boxed into
        // the Boolean field.
        detailsBuyListener = (DetailsBuyListener) this.getIntent().getExtras().getSerializable("DetailsBuyNoTimeActivity");
        IsHasReal = this.getIntent().getExtras().getBoolean("IsHasReal");
        getProductsBean = (GetProductsBean) this.getIntent().getExtras().getSerializable("productsBeanData");

        ll_detailsno = (RelativeLayout) findViewById(R.id.ll_detailsno);
        ll_details = (LinearLayout) findViewById(R.id.ll_details);
        ll_details.setOnClickListener(this);
        datails_ll = (LinearLayout) findViewById(R.id.datails_ll);
        details_rg_zhifu = (RadioGroup) findViewById(R.id.details_rg_zhifu);
        details_weixin = (RadioButton) findViewById(R.id.details_weixin);
        details_alipay = (RadioButton) findViewById(R.id.details_alipay);
        dizhi_selset_ll = (LinearLayout) findViewById(R.id.dizhi_selset_ll);
        datailsno_title = (TextView) findViewById(R.id.datailsno_title);
        details_price = (TextView) findViewById(R.id.details_price);
        datails_teachers = (TextView) findViewById(R.id.datails_teachers);
        datails_canSaleCount = (TextView) findViewById(R.id.datails_canSaleCount);
        datails_updateClassHoursCount = (TextView) findViewById(R.id.datails_updateClassHoursCount);

        ed_datails_address = (EditText) findViewById(R.id.ed_datails_address);
        ed_datails_consignee = (EditText) findViewById(R.id.ed_datails_consignee);
        ed_datails_mobile = (EditText) findViewById(R.id.ed_datails_mobile);
        ed_datails_postcode = (EditText) findViewById(R.id.ed_datails_postcode);
        youhuiListView = (ListView) findViewById(R.id.details_youhui_lv);

        // Always gives two decimals and at least one integer digit. For example, 5 shows as "5.00"
        // and 0.5 as "0.50".
        DecimalFormat decimalFormat = new DecimalFormat("######0.00");

        couponListAdapter = new CouponListAdapter(this);
        // The adapter receives cards only when the list is non-empty, so with no cards the list
        // stays empty and the click handler below is never reached.
        if (getProductsBean.Data.YHCard != null && getProductsBean.Data.YHCard.size() > 0) {
            couponListAdapter.setYhCards(getProductsBean.Data.YHCard);
        }
        youhuiListView.setAdapter(couponListAdapter);

        mWebView = (WebView) findViewById(R.id.detail_order_webview);
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setSupportMultipleWindows(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSavePassword(false);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // Raises the minimum font size by 8 above the WebView's current default.
        webSettings.setMinimumFontSize(webSettings.getMinimumFontSize() + 8);
        webSettings.setAllowFileAccess(false);
        webSettings.setTextSize(WebSettings.TextSize.NORMAL);

        details_rg_zhifu.check(R.id.details_weixin);
        details_rg_zhifu.setOnCheckedChangeListener(this);
        details_weixin.setBackgroundDrawable(AppUtils.getDrawable2(R.mipmap.order_select_orange));
        //数据加载
        datails_ll.removeAllViews();

        details_buy = (TextView) findViewById(R.id.details_buy);
        details_buy.setOnClickListener(this);

        if (getProductsBean.Data.Tags != null) {
            for (int i = 0; i < getProductsBean.Data.Tags.size(); i++) {
                View item_tagss = AppUtils.inflateWithTheme(R.layout.item_tags_curriculun);
                TextView textView = (TextView) item_tagss.findViewById(R.id.taocan_tv);
                textView.setText("" + getProductsBean.Data.Tags.get(i).Title);
                // mutate() gives this view its own drawable, so recoloring the stroke does not
                // affect other views that share the same background resource state.
                GradientDrawable drawable = (GradientDrawable) textView.getBackground().mutate();
                // The tag's Color must be a string that Color.parseColor accepts, such as
                // "#RRGGBB"; any other value, including a null turned into "null", makes it throw
                // IllegalArgumentException.
                drawable.setStroke(AppUtils.dpToPx(0.5), Color.parseColor("" + getProductsBean.Data.Tags.get(i).Color));
                textView.setTextColor(Color.parseColor("" + getProductsBean.Data.Tags.get(i).Color));
                datails_ll.addView(item_tagss);
            }
        }

        // The Boolean is unboxed here; true shows the shipping-address section that onClick later
        // validates.
        if (true == IsHasReal) {
            dizhi_selset_ll.setVisibility(View.VISIBLE);
        } else {
            dizhi_selset_ll.setVisibility(View.GONE);
        }
        price = getProductsBean.Data.Price;//原价


        datailsno_title.setText("" + getProductsBean.Data.Title);
        details_price.setText("¥" + decimalFormat.format(getProductsBean.Data.Price));
        datails_teachers.setText("授课老师：" + getProductsBean.Data.Teachers);
        // Html.fromHtml colors only the remaining-seat count; the sale limit stays in the default
        // color.
        datails_canSaleCount.setText(Html.fromHtml("剩余<font color='#FF6700'>" + getProductsBean.Data.CanSaleCount + "</font>席" + "  限售" + getProductsBean.Data.LimitSaleCount + "席"));

        if (null != getProductsBean.Data.UserAddress) {
            ed_datails_address.setText(getProductsBean.Data.UserAddress.Address);
            ed_datails_consignee.setText(getProductsBean.Data.UserAddress.Consignee);
            ed_datails_mobile.setText(getProductsBean.Data.UserAddress.Mobile);
            ed_datails_postcode.setText(getProductsBean.Data.UserAddress.Postcode);
        }

        if (getProductsBean.Data.UpdateClassHoursCount == null) {
            datails_updateClassHoursCount.setText("");
        } else {
            datails_updateClassHoursCount.setText("已更新" + getProductsBean.Data.UpdateClassHoursCount + "课时");
        }

        // Every path in onCreate leaves all three shared modes at 1; the IsBuy branches below
        // differ only in the buy button's background.
        DetailsBuyListener.DetailsBuyConstants.pendingMode = 1;
        DetailsBuyListener.DetailsBuyConstants.selectedMode = 1;
        DetailsBuyListener.DetailsBuyConstants.lastSelectedMode = 1;

        if (false == getProductsBean.Data.IsBuy) {
            details_buy.setBackgroundDrawable(AppUtils.getDrawable2(R.drawable.details_text_corner));
            DetailsBuyListener.DetailsBuyConstants.pendingMode = 1;
            DetailsBuyListener.DetailsBuyConstants.selectedMode = 1;
            DetailsBuyListener.DetailsBuyConstants.lastSelectedMode = 1;
        } else {
            details_buy.setBackgroundDrawable(AppUtils.getDrawable2(R.drawable.details_text_corner_buy));
            DetailsBuyListener.DetailsBuyConstants.pendingMode = 1;
            DetailsBuyListener.DetailsBuyConstants.selectedMode = 1;
            DetailsBuyListener.DetailsBuyConstants.lastSelectedMode = 1;
        }
        youhuiListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Cards with CanUse false only trigger the toast and leave the selection and price
                // unchanged.
                if (getProductsBean.Data.YHCard.get(position).CanUse) {
                    LogUtils.log("点击的position:" + position);
                    // Resetting to the original price first keeps discounts from stacking when the
                    // user switches between coupons.
                    price = getProductsBean.Data.Price;
                    // Tapping the already-selected coupon clears the selection and restores the
                    // original price.
                    if (YhNumber.equals(getProductsBean.Data.YHCard.get(position).YhNumber)) {
                        YhNumber = "";
                        couponListAdapter.setCurrentSelect(-1);
                        couponListAdapter.notifyDataSetChanged();
                        price = getProductsBean.Data.Price;
                        CommitButton = "";
                    } else {
                        YhNumber = getProductsBean.Data.YHCard.get(position).YhNumber;
                        couponListAdapter.setCurrentSelect(position);
                        couponListAdapter.notifyDataSetChanged();
                        // Type 0 subtracts YhMoney, so 200 with 30 gives 170. Type 1 multiplies by
                        // YhMoney/10, so 200 with 8 gives 200 × 0.8 = 160. Any other type leaves
                        // the price unchanged but still marks the coupon as selected.
                        if (getProductsBean.Data.YHCard.get(position).YHQType == 0) {
                            price = price - getProductsBean.Data.YHCard.get(position).YhMoney;
                        } else if (getProductsBean.Data.YHCard.get(position).YHQType == 1) {
                            price = price * (getProductsBean.Data.YHCard.get(position).YhMoney / 10.0);
                        }
                        CommitButton = "true";
                    }

                    details_price.setText("¥" + decimalFormat.format(price));
                } else {
                    AppUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            customToast.showMessage("不满足优惠券使用条件");
                        }
                    });
                }
            }
        });
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Swaps the two button backgrounds and records the choice in aliPay, which is only read
        // when the buy button builds the OrderPayHelper.
        if (checkedId == details_weixin.getId()) {
            LogUtils.log("微信");
            details_weixin.setBackgroundDrawable(AppUtils.getDrawable2(R.mipmap.order_select_orange));
            details_alipay.setBackgroundDrawable(AppUtils.getDrawable2(R.mipmap.order_unselect));
            aliPay = false;
        } else if (checkedId == details_alipay.getId()) {
            LogUtils.log("支付宝");
            details_weixin.setBackgroundDrawable(AppUtils.getDrawable2(R.mipmap.order_unselect));
            details_alipay.setBackgroundDrawable(AppUtils.getDrawable2(R.mipmap.order_select_orange));
            aliPay = true;
        }


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Tapping this outer layout closes the screen without buying.
            case R.id.ll_details:
                finish();
                break;
            case R.id.details_buy:
                // The fields are re-read on each tap, so edits made after the address was
                // prefilled are used.
                add = ed_datails_address.getText().toString();
                consignee = ed_datails_consignee.getText().toString();
                mobile = ed_datails_mobile.getText().toString();
                postcode = ed_datails_postcode.getText().toString();

                // The fields are checked in order: address, consignee, mobile, postcode. The first
                // empty one shows its message and aborts the tap; products without physical goods
                // skip these checks.
                if (true == IsHasReal) {
                    if (add.isEmpty()) {
                        customToast.showMessage("请添加收货地址");
                        return;
                    }
                    if (consignee.isEmpty()) {
                        customToast.showMessage("请添加联系人");
                        return;
                    }
                    if (mobile.isEmpty()) {
                        customToast.showMessage("请添加联系方式");
                        return;
                    }
                    if (postcode.isEmpty()) {
                        customToast.showMessage("请添加邮编");
                        return;
                    }
                }

                if (false == getProductsBean.Data.IsBuy) {
                    // The stored IsVisitor flag defaults to false, so a missing preference counts
                    // as a logged-in user.
                    if ((Boolean) SpUtils.get(AppUtils.getAppContext(), "IsVisitor", false)) {
                        // Visitors get no order; the listener is told to change layout with
                        // arguments 1, 0.0f and -90.0f. This is the only path that sets
                        // selectedMode to 0.
                        detailsBuyListener.onLayoutChanged(1, 0.0f, -90.0f);
                        DetailsBuyListener.DetailsBuyConstants.pendingMode = 1;
                        DetailsBuyListener.DetailsBuyConstants.selectedMode = 0;
                        DetailsBuyListener.DetailsBuyConstants.lastSelectedMode = 1;
                    } else {

                        LogUtils.log("不是游客点击购买"+getIntent().getStringExtra("LiveActivityId"));
                        // Each tap builds a new helper that replaces the previous one. It receives
                        // the WebView, the payment choice, the coupon number and CommitButton, the
                        // root layout, 0, and the LiveActivityId extra, which is null when the
                        // Intent lacks it. The field keeps the helper reachable for
                        // onActivityResult.
                        orderPayHelper = new OrderPayHelper(this, mWebView, aliPay, getProductsBean.Data.ProductsType, getProductsBean.Data.Id, getProductsBean, ed_datails_address.getText() + "", ed_datails_consignee.getText() + "", ed_datails_mobile.getText() + "", ed_datails_postcode.getText() + "", YhNumber, CommitButton, ll_detailsno, 0,getIntent().getStringExtra("LiveActivityId"));
                        DetailsBuyListener.DetailsBuyConstants.pendingMode = 1;
                        DetailsBuyListener.DetailsBuyConstants.selectedMode = 1;
                        DetailsBuyListener.DetailsBuyConstants.lastSelectedMode = 1;
                    }
                } else {

                    //已购买
                    customToast.showMessage("您已购买");
                    // An already-bought product only shows a message and resets all three modes to
                    // 1.
                    DetailsBuyListener.DetailsBuyConstants.pendingMode = 1;
                    DetailsBuyListener.DetailsBuyConstants.selectedMode = 1;
                    DetailsBuyListener.DetailsBuyConstants.lastSelectedMode = 1;
                }
                break;
            default:
                break;
        }
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {

        super.onActivityResult(requestCode, resultCode, intent);
        LogUtils.log("DetailsBuyNoTimeActivity requestCode=" + requestCode + ";resultCode=" + resultCode);

        // Only the pair requestCode 7 with resultCode 100 is handled. The reset happens only if a
        // buy tap by a non-visitor has already created a helper.
        if (requestCode == 7 && resultCode == 100) {
            if (orderPayHelper != null) {
                orderPayHelper.setSignProtocolSigned(false);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back closes the screen and consumes the event; all other keys go to the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            LogUtils.log("不是游客点击购买返回键");
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}

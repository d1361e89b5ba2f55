/*
 * Shows a purchase panel for one product whose access is bought for a chosen period. onCreate
 * reads the product bean and a DetailsBuyListener from the intent extras. It fills in the title,
 * price and buyer count, and sets up a horizontal list of month or day options plus a
 * WeChat/Alipay radio choice. The list adapter writes the chosen option into selectedMonths and
 * the shown price, and the radio listener writes isAlipay. Both are read when the buy button is
 * tapped, which either notifies the listener for visitors or hands everything to an
 * OrderPayHelper. The static mode fields in DetailsBuyListener.DetailsBuyConstants are rewritten
 * on create and on each buy tap.
 */
package app.miteren.cn.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.miteren.cn.bean.GetProductsBean;
import app.miteren.cn.utils.AppUtils;
import app.miteren.cn.utils.CustomToast;
import app.miteren.cn.utils.DetailsBuyListener;
import app.miteren.cn.utils.LogUtils;
import app.miteren.cn.utils.OrderPayHelper;
import app.miteren.cn.utils.SpUtils;

import cn.miteren.sjjuzhentiku.R;

import java.text.DecimalFormat;

/**
 * Acts as its own click and radio-change listener; a tap on the outer layout or the back key
 * closes it.
 */
public class DetailsBuyYesTimeActivity extends Activity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    private GetProductsBean productsBean;
    private RadioButton weixinRadio, alipayRadio;

    private BuyMonthAdapter adapter;
    /**
     * Month count passed to OrderPayHelper: the TotalMonth of the selected option when ExpiresType
     * is 3, otherwise 0. Only the adapter's bind and click code set it.
     */
    private int selectedMonths;

    /**
     * Listener received through the intent extras; only used to report a visitor's buy tap.
     */
    private DetailsBuyListener buyPopup;
    private TextView titleText, priceText, buyButton, buyCountText;
    private RecyclerView monthRecycler;
    private OrderPayHelper orderPayer;
    private RelativeLayout mainLayout, yesTimeLayout;
    private WebView orderWebView;
    /**
     * False matches the WeChat button that onCreate checks by default; only onCheckedChanged flips
     * it.
     */
    private boolean isAlipay = false;
    private RadioGroup payRadioGroup;
    private LinearLayout expiryLayout;
    private CustomToast toaster;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details_buyyestime);
        // Both extras must be present, since getExtras() and, further down, productsBean.Data are
        // dereferenced without null checks.
        buyPopup = (DetailsBuyListener) getIntent().getExtras().getSerializable("DetailsBuyYesTimeActivity");
        productsBean = (GetProductsBean) getIntent().getExtras().getSerializable("productsBeanData");

        toaster = new CustomToast(this);
        monthRecycler = findViewById(R.id.details_buy_recycler);
        payRadioGroup = findViewById(R.id.details_buyrg_zhifu);
        weixinRadio = findViewById(R.id.detailsbuy_weixin);
        alipayRadio = findViewById(R.id.detailsbuy_alipay);
        yesTimeLayout = findViewById(R.id.ll_detailsyes);
        mainLayout = findViewById(R.id.rl_main_detailsyes);
        mainLayout.setOnClickListener(this);
        titleText = findViewById(R.id.detailsyes_title);
        priceText = findViewById(R.id.tvdetails_buy_price);
        expiryLayout = findViewById(R.id.details_buy_ll);
        // Checking WeChat before the listener is attached means onCheckedChanged does not run for
        // this default, so the next line sets the selected background by hand.
        payRadioGroup.check(R.id.detailsbuy_weixin);
        payRadioGroup.setOnCheckedChangeListener(this);
        weixinRadio.setBackgroundDrawable(AppUtils.getDrawable2(R.mipmap.order_select_orange));
        LinearLayoutManager l = new LinearLayoutManager(this);
        l.setOrientation(LinearLayoutManager.HORIZONTAL);
        monthRecycler.setLayoutManager(l);
        adapter = new BuyMonthAdapter();
        int s = getResources().getDimensionPixelSize(R.dimen.space);
        monthRecycler.addItemDecoration(new SpaceItemDecoration(s));
        monthRecycler.setAdapter(adapter);
        buyButton = findViewById(R.id.tvdetails_buy_recycler);
        buyButton.setOnClickListener(this);
        buyCountText = findViewById(R.id.detailsyes_pBuy);
        orderWebView = findViewById(R.id.detailyes_order_webview);
        WebSettings websettings = orderWebView.getSettings();
        websettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        websettings.setSupportMultipleWindows(true);
        websettings.setJavaScriptEnabled(true);
        websettings.setSavePassword(false);
        websettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // Raises the minimum font size by 8 over the WebView's current default.
        websettings.setMinimumFontSize(websettings.getMinimumFontSize() + 8);
        websettings.setAllowFileAccess(false);
        websettings.setTextSize(WebSettings.TextSize.NORMAL);
        // All three shared modes end at 1 whether or not the product is bought; the IsBuy branch
        // below only changes the button background.
        DetailsBuyListener.DetailsBuyConstants.lastSelectedMode = 1;
        DetailsBuyListener.DetailsBuyConstants.pendingMode = 1;
        DetailsBuyListener.DetailsBuyConstants.selectedMode = 1;
        // The panel layout gets this listener too, but onClick has no case for its id, so taps on
        // it do nothing here.
        yesTimeLayout.setOnClickListener(this);
        titleText.setText(productsBean.Data.Title+"");
        priceText.setText("¥" + productsBean.Data.Price);
        buyCountText.setText("已有" + productsBean.Data.pBuy + "人购买");
        if (!productsBean.Data.IsBuy) {//未购买
            buyButton.setBackgroundDrawable(AppUtils.getDrawable2(R.drawable.details_text_corner));
            DetailsBuyListener.DetailsBuyConstants.pendingMode = 1;
            DetailsBuyListener.DetailsBuyConstants.selectedMode = 1;
            DetailsBuyListener.DetailsBuyConstants.lastSelectedMode = 1;
        } else {
            buyButton.setBackgroundDrawable(AppUtils.getDrawable2(R.drawable.details_text_corner_buy));
            DetailsBuyListener.DetailsBuyConstants.pendingMode = 1;
            DetailsBuyListener.DetailsBuyConstants.selectedMode = 1;
            DetailsBuyListener.DetailsBuyConstants.lastSelectedMode = 1;
        }
        // ExpiresType 0 hides the period section and any other value shows it; the adapter treats
        // 3 as monthly discounts and the rest as day counts.
        if (productsBean.Data.ExpiresType == 0) {//时长类型为0

            expiryLayout.setVisibility(View.GONE);

        } else {
            expiryLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Keeps isAlipay and the two button backgrounds in step with the checked radio; ids other than
     * the two buttons are ignored.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        //微信
        if (checkedId == (weixinRadio.getId())) {
            LogUtils.log("微信");
            weixinRadio.setBackgroundDrawable(AppUtils.getDrawable2(R.mipmap.order_select_orange));
            alipayRadio.setBackgroundDrawable(AppUtils.getDrawable2(R.mipmap.order_unselect));
            isAlipay = false;
            //支付宝
        } else if (checkedId == (alipayRadio.getId())) {
            LogUtils.log("支付宝");
            weixinRadio.setBackgroundDrawable(AppUtils.getDrawable2(R.mipmap.order_unselect));
            alipayRadio.setBackgroundDrawable(AppUtils.getDrawable2(R.mipmap.order_select_orange));
            isAlipay = true;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_main_detailsyes: {
                finish();
            }
            break;
            case R.id.tvdetails_buy_recycler: {
                // An already-bought product only gets a toast. Every branch puts the shared modes
                // back to 1 except the visitor case.
                if (!productsBean.Data.IsBuy) {
                    // The visitor flag comes from shared preferences and defaults to false, so a
                    // missing entry counts as a non-visitor.
                    if ((boolean) SpUtils.get(AppUtils.getAppContext(), "IsVisitor", false)) {// 是游客
                        // Visitors are not sent to payment; the listener is told instead, and
                        // pendingMode drops to 0, the only place it is set to anything but 1.
                        buyPopup.onLayoutChanged(1, 0, -90);
                        DetailsBuyListener.DetailsBuyConstants.pendingMode = 0;
                        DetailsBuyListener.DetailsBuyConstants.selectedMode = 1;
                        DetailsBuyListener.DetailsBuyConstants.lastSelectedMode = 1;
                    } else { // 不是游客
                        LogUtils.log("不是游客点击选择时间购买"+getIntent().getStringExtra("LiveActivityId"));
                        // The helper gets the payment method, product id and type, the current
                        // selectedMonths and the LiveActivityId extra as they are at tap time. It
                        // is kept in orderPayer so onActivityResult can reach it, and each tap
                        // replaces the previous one.
                        orderPayer = new OrderPayHelper(this, orderWebView, isAlipay, productsBean.Data.ProductsType, productsBean.Data.Id, productsBean, "", "", "", "", "", "", yesTimeLayout, selectedMonths,getIntent().getStringExtra("LiveActivityId")); //购买
                        DetailsBuyListener.DetailsBuyConstants.pendingMode = 1;
                        DetailsBuyListener.DetailsBuyConstants.selectedMode = 1;
                        DetailsBuyListener.DetailsBuyConstants.lastSelectedMode = 1;
                    }
                } else {
                    toaster.showMessage("您已购买");
                    DetailsBuyListener.DetailsBuyConstants.pendingMode = 1;
                    DetailsBuyListener.DetailsBuyConstants.selectedMode = 1;
                    DetailsBuyListener.DetailsBuyConstants.lastSelectedMode = 1;
                }
            }
            break;
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.log("DetailsBuyYesTimeActivity requestCode="+requestCode+";resultCode="+resultCode);
        // Only request 7 with result 100 is handled; orderPayer stays null until a non-visitor has
        // tapped buy, hence the null check.
        if (requestCode == 7) {
            if (resultCode == 100) {
                if (orderPayer!=null){
                    orderPayer.setSignProtocolSigned(false);
                }
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the panel and consumes the key, so the default back handling does not run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            LogUtils.log("不是游客选择时间点击购买返回键");
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Pads each item by spacing on top, left and bottom. The right offset stays 0, so in the
     * horizontal list the gap between two items comes from the second item's left padding.
     */
    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        private int spacing;
        public SpaceItemDecoration(int spacing) {
            this.spacing = spacing;
        }
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.top = spacing;
            outRect.left = spacing;
            outRect.bottom = spacing;
        }
    }

    class BuyMonthAdapter extends RecyclerView.Adapter {
        /**
         * Adapter position of the highlighted option; starting at 0 makes the first option the
         * default selection.
         */
        private int selectedPosition = 0;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createMonthViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            bindMonthItem((MonthViewHolder) holder, position);
        }

        /**
         * Returns 0 for a null or empty discount list, and also when reading it throws, for
         * example if productsBean.Data is null.
         */
        @Override
        public int getItemCount() {
            try {
                if (productsBean.Data.MonthDiscountList == null) {
                    return 0;
                } else if (productsBean.Data.MonthDiscountList.size() > 0) {
                    return productsBean.Data.MonthDiscountList.size();
                }
                return 0;
            } catch (Exception e) {
                return 0;
            }

        }

        /**
         * Each item view gets its click handler once, here. The handler reads the position from
         * the view's tag, which bindMonthItem sets, so it stays correct when the view is rebound
         * to another position.
         */
        public MonthViewHolder createMonthViewHolder(final ViewGroup parent, int viewType) {
            View rootView = AppUtils.inflateWithTheme(R.layout.item_detailtimate_buy);
            MonthViewHolder monthViewHolder = new MonthViewHolder(rootView);
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int curPosition = (int) v.getTag();
                    LogUtils.log("DetailsBuyYesTime position:" + curPosition);
                    //原来选择的赋值未选择图案
                    RecyclerView.ViewHolder oldHolder = monthRecycler.findViewHolderForAdapterPosition(selectedPosition);
                    if (oldHolder != null) {
                        oldHolder.itemView.setBackgroundDrawable(AppUtils.getDrawable2(R.mipmap.estimate_buy_default));
                    }
                    // The new selection gets the select image tinted with the theme color
                    // attribute.
                    v.setBackgroundDrawable(AppUtils.tintDrawable(AppUtils.getDrawable2(R.mipmap.estimate_buy_select_botton), R.attr.colorTheme));
                    selectedPosition = curPosition;
                    // For monthly options the price is TotalMonth × Discount × 0.1 × Price: 3
                    // months at Discount 8 and Price 10 gives 3 × 8 × 0.1 × 10 = 24, shown as ¥
                    // 24.00.
                    if (productsBean.Data.ExpiresType == 3) {
                        double discount = productsBean.Data.MonthDiscountList.get(curPosition).TotalMonth
                                * productsBean.Data.MonthDiscountList.get(curPosition).Discount
                                * .1 * productsBean.Data.Price;
                        // The pattern keeps exactly two decimals and at least one integer digit,
                        // so 0.5 prints as 0.50.
                        DecimalFormat df = new DecimalFormat("######0.00");//保留两位小数
                        priceText.setText("¥ " + df.format(discount));
                        selectedMonths = productsBean.Data.MonthDiscountList.get(curPosition).TotalMonth;
                    } else {
                        // Non-monthly options keep the base price and send 0 months.
                        priceText.setText("¥ " + productsBean.Data.Price);
                        selectedMonths = 0;
                    }
                }
            });
            return monthViewHolder;
        }

        /**
         * Labels the item as months with a discount for ExpiresType 3, and otherwise as days with
         * the discount text hidden. For the selected position it then reapplies the highlight,
         * price and selectedMonths that a click would set.
         */
        public void bindMonthItem(MonthViewHolder holder, int position) {
            if (productsBean.Data.MonthDiscountList != null && productsBean.Data.MonthDiscountList.size() > 0) {
                if (productsBean.Data.ExpiresType == 3) {
                    holder.monthText.setText(productsBean.Data.MonthDiscountList.get(position).TotalMonth + "个月");
                    holder.discountText.setText(productsBean.Data.MonthDiscountList.get(position).Discount + "折");
                } else {
                    holder.monthText.setText(productsBean.Data.MonthDiscountList.get(position).TotalMonth + "天");
                    holder.discountText.setVisibility(View.GONE);
                }
                // Stores the position for the click handler set in createMonthViewHolder.
                holder.rootView.setTag(position);
                // Resetting first stops a recycled view from keeping the highlight of the position
                // it showed before.
                holder.rootView.setBackgroundDrawable(AppUtils.getDrawable2(R.mipmap.estimate_buy_default));
                if (productsBean.Data.ExpiresType == 3) {
                    if (position == selectedPosition) {
                        // Binding the selected position sets the selection and price; the first
                        // monthly option is the default until another is tapped.
                        selectedMonths = productsBean.Data.MonthDiscountList.get(position).TotalMonth;
                        holder.rootView.setBackgroundDrawable(AppUtils.tintDrawable(AppUtils.getDrawable2(R.mipmap.estimate_buy_select_botton), R.attr.colorTheme));
                        double discount = productsBean.Data.MonthDiscountList.get(position).TotalMonth * productsBean.Data.MonthDiscountList.get(position).Discount * .1 * productsBean.Data.Price;
                        DecimalFormat df = new DecimalFormat("######0.00");//保留两位小数
                        priceText.setText("¥ " + df.format(discount));
                    }
                } else {
                    if (position == selectedPosition) {
                        selectedMonths = 0;
                        holder.rootView.setBackgroundDrawable(AppUtils.tintDrawable(AppUtils.getDrawable2(R.mipmap.estimate_buy_select_botton), R.attr.colorTheme));
                        priceText.setText("¥ " + productsBean.Data.Price);
                    }
                }
            }
        }

        /**
         * Holds the item root, which carries the position tag and the background, plus its month
         * and discount labels.
         */
        public class MonthViewHolder extends RecyclerView.ViewHolder {
            private View rootView;
            private TextView monthText, discountText;

            public MonthViewHolder(View itemView) {
                super(itemView);
                rootView = itemView;
                monthText = (TextView) rootView.findViewById(R.id.datail_timate_buy_month);
                discountText = (TextView) rootView.findViewById(R.id.datail_timate_buy_discount);
            }
        }
    }

}

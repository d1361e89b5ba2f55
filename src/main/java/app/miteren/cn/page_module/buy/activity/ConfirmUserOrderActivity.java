/*
 * Confirms a purchase before payment: it shows the goods, coupons, saved address, area tree,
 * protocol HTML and express price, checks the form, and submits the order. Each resume calls
 * presenter.commitOrder(), and results come back through the three OrderConfirmView callbacks. On
 * submit, onClick validates the form and calls showPermissionDialog. That method either asks the
 * presenter for the sign result or sends buildOrderParams() through loadAppointment. A sign screen
 * (request 7) or payment screen (request 100) may open, and onActivityResult resumes or finishes
 * from there. The callbacks and click handlers share state through the fields needSignProtocol,
 * needAddress, invoiceType, invoiceTitleType, selectedCouponNumber and sysAreaId.
 */
package app.miteren.cn.page_module.buy.activity;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import app.miteren.cn.activity.OrderBuyActivity;
import app.miteren.cn.activity.ZhongchouZhifuActivity;
import app.miteren.cn.adapter.CouponAdapter3;
import app.miteren.cn.adapter.ReadyToBuyAdapter;
import app.miteren.cn.base.BaseAbstractActivity;
import app.miteren.cn.base.BasePresenter;
import app.miteren.cn.bean.AppointmentInfo;
import app.miteren.cn.bean.EstimateOrderBean;
import app.miteren.cn.bean.UserCommitOrderBean;
import app.miteren.cn.bean.UserSignProtocolSubmitBean;
import app.miteren.cn.bean.UserSignResultBean;
import app.miteren.cn.interf.OnSelectTextClick;
import app.miteren.cn.page_module.buy.contract.OrderConfirmContract;
import app.miteren.cn.page_module.buy.presenter.BuyPresenter;
import app.miteren.cn.page_module.myself.activity.Activity_WebView;
import app.miteren.cn.page_module.myself.activity.UserSignProtocolActivity;
import app.miteren.cn.titlebar.TitleBar;
import app.miteren.cn.utils.AppUtils;
import app.miteren.cn.utils.LogUtils;
import app.miteren.cn.view.ListViewOnMeasure;
import app.miteren.cn.view.ZoneSelectPopup;

import butterknife.BindView;
import butterknife.OnClick;

import cn.miteren.sjjuzhentiku.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConfirmUserOrderActivity extends BaseAbstractActivity implements OrderConfirmContract.OrderConfirmView {
    /**
     * Copied from SysExpressPrice in onOrderInfoLoaded and added to the shown total only while the
     * invoice toggle is on; it is 0 until order info arrives.
     */
    public double expressPrice;
    @BindView(R.id.commit_invoice_ll)
    LinearLayout commit_invoice_ll;
    @BindView(R.id.commit_user_address)
    EditText commit_user_address;
    @BindView(R.id.commit_user_tel)
    EditText commit_user_tel;
    @BindView(R.id.commit_user_username)
    EditText commit_user_username;
    @BindView(R.id.commitinfo_edittext_taxid)
    EditText commitinfo_edittext_taxid;
    @BindView(R.id.commitinfo_invoice_rg)
    RadioGroup commitinfo_invoice_rg;
    @BindView(R.id.commitinfo_root_ll)
    LinearLayout commitinfo_root_ll;
    @BindView(R.id.commitinfo_taxid)
    LinearLayout commitinfo_taxid;
    @BindView(R.id.coupon_info_ll)
    LinearLayout coupon_info_ll;
    @BindView(R.id.coupon_list)
    ListViewOnMeasure coupon_list;
    private ReadyToBuyAdapter goodsAdapter;
    private CouponAdapter3 couponAdapter;
    @BindView(R.id.input_invoice_toggle_button)
    ToggleButton input_invoice_toggle_button;
    @BindView(R.id.input_postalcode)
    EditText input_postalcode;
    @BindView(R.id.invoice_input_et)
    EditText invoice_input_et;
    @BindView(R.id.invoice_price)
    TextView invoice_price;
    @BindView(R.id.invoice_protocol_iv)
    CheckBox invoice_protocol_iv;
    private ZoneSelectPopup areaSelector;
    @BindView(R.id.lv_goods_list)
    ListViewOnMeasure lv_goods_list;
    private List<UserCommitOrderBean.Data.AreaList> areaList;
    /**
     * Leaf area id sent as SysAreaId; it comes from the last id of the saved AreaPath or from the
     * zone popup, and stays 0 if neither sets it.
     */
    private int sysAreaId;
    @BindView(R.id.order_commit)
    Button order_commit;
    private BuyPresenter presenter;
    @BindView(R.id.select_zone_tv)
    TextView select_zone_tv;
    @BindView(R.id.total_money)
    TextView total_money;
    @BindView(R.id.total_thing_havebuy)
    TextView total_thing_havebuy;
    @BindView(R.id.user_address_rootview)
    LinearLayout user_address_rootview;
    @BindView(R.id.user_protocol_wb)
    WebView user_protocol_wb;
    /**
     * Read once from the intent in initViews; toggling the invoice only changes the displayed
     * text, never this value.
     */
    private Double totalMoney = 0.00;
    /**
     * Never changed in this class, so namePayType is always sent as 0.
     */
    private int payType = 0;
    /**
     * 1 means an invoice is requested; it is set by the title radio group or toggle-on and reset
     * to 0 by toggle-off.
     */
    private int invoiceType = 0;
    /**
     * 1 = company title (needs a tax id and sends TAXID), 0 = personal title.
     */
    private int invoiceTitleType = 0;
    /**
     * Mirrors IsHasReal; when true the address block stays visible and is validated even without
     * an invoice.
     */
    private boolean needAddress = true;
    /**
     * Starts true so the first submit queries the sign result; onSignResultLoaded sets it from
     * IsSignProtocol, and a successful sign screen clears it.
     */
    private boolean needSignProtocol = true; // 是否需要签约协议
    /**
     * Empty means no coupon; YhNumber is only added to the order params when this is non-empty.
     */
    private String selectedCouponNumber = "";
    /**
     * Holds the same list given to couponAdapter, so a clicked row position indexes directly into
     * it; it is replaced only when the server returns a non-empty list.
     */
    private List<UserCommitOrderBean.Data.VyhList> couponList=new ArrayList<>();

    @Override
    protected void initViews() {
        Intent intent = getIntent();
        if (intent != null) {
            // Falls back to 0.00 when the caller passed no "totalMoney" extra.
            totalMoney = intent.getDoubleExtra("totalMoney", 0.00);
        }
    }

    @Override
    protected void initNetData() {
    }

    @Override
    public void initData() {
        presenter = new BuyPresenter(this);
        areaSelector = new ZoneSelectPopup(this);
        TitleBar titleBar = new TitleBar(this);
        titleBar.setTitle("确认订单");
        titleBar.getTitleText().setVisibility(View.VISIBLE);
        titleBar.showBackButton();
        goodsAdapter = new ReadyToBuyAdapter(this);
        lv_goods_list.setAdapter(goodsAdapter);

        // 绑定优惠券
        couponAdapter = new CouponAdapter3(this);
        coupon_list.setAdapter(couponAdapter);
        // JavaScript is enabled for the protocol HTML that onOrderInfoLoaded loads into this view.
        user_protocol_wb.getSettings().setJavaScriptEnabled(true);
        user_protocol_wb.setBackgroundColor(Color.TRANSPARENT);
        user_protocol_wb.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // Returning true marks the long press as handled, so the WebView's own long-press
                // handling does not run.
                return true;
            }
        });

        commitinfo_invoice_rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                //判断是哪个单选按钮被选中了
                switch (i) {
                    case R.id.commitinfo_invoice_company:
                        invoiceType = 1;
                        invoiceTitleType = 1;
                        commitinfo_taxid.setVisibility(View.VISIBLE);
                        // Choosing company clears the title text; choosing person keeps whatever
                        // was typed and only changes the hint.
                        invoice_input_et.setText("");
                        invoice_input_et.setHint("请输入公司抬头");
                        break;
                    case R.id.commitinfo_invoice_person:
                        invoiceType = 1;
                        invoiceTitleType = 0;
                        commitinfo_taxid.setVisibility(View.GONE);
                        invoice_input_et.setHint("个人发票");
                        break;
                    default:
                        break;
                }
            }
        });
        coupon_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Only usable coupons toggle selection; tapping the selected one again deselects
                // it. For example, tapping row 2 selects its YhNumber and highlights row 2, and
                // tapping row 2 again resets to "" and -1.
                if (couponList.get(i).CanUse) {
                    LogUtils.log("点击的position:" + i);
                    // 判断当前是否是选中的
                    if (selectedCouponNumber.equals(couponList.get(i).YhNumber)) {
                        selectedCouponNumber = "";
                        couponAdapter.setSelectedPosition(-1);
                        couponAdapter.notifyDataSetChanged();
                    } else {
                        selectedCouponNumber = couponList.get(i).YhNumber;
                        couponAdapter.setSelectedPosition(i);
                        couponAdapter.notifyDataSetChanged();
                    }
                } else {
                    AppUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ConfirmUserOrderActivity.this.toast.show("不满足优惠券使用条件");
                        }
                    });
                }
            }
        });

        input_invoice_toggle_button.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    commit_invoice_ll.setVisibility(View.VISIBLE);
                    // BigDecimal keeps the double sum exact for display: totalMoney 50.0 plus
                    // expressPrice 10.0 shows "¥60.0".
                    total_money.setText("¥" + BigDecimal.valueOf(totalMoney).add(BigDecimal.valueOf(expressPrice)));
                    invoiceType = 1;
                    user_address_rootview.setVisibility(View.VISIBLE);
                } else {
                    commit_invoice_ll.setVisibility(View.GONE);
                    total_money.setText("¥" + String.valueOf(totalMoney));
                    invoiceType = 0;
                    // Turning the invoice off hides the address block only when the goods do not
                    // themselves need an address.
                    if (!needAddress) {
                        user_address_rootview.setVisibility(View.GONE);
                    }
                }
            }
        });
        user_protocol_wb.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links inside the protocol open in Activity_WebView with the title "协议";
                // returning true keeps the embedded view from navigating.
                Intent intent = new Intent(AppUtils.getAppContext(), Activity_WebView.class);
                intent.putExtra("url", url);
                intent.putExtra("title", "协议");
                startActivity(intent);
                return true;
            }
        });

        // Shows the intent total until order info or the toggle changes the text.
        total_money.setText("¥" + totalMoney);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning from the sign or payment screens reloads the order
        // info, which also resets the invoice toggle.
        presenter.commitOrder();
    }

    @OnClick({R.id.imageview_title_back, R.id.invoice_protocol_iv, R.id.order_commit, R.id.select_zone_tv})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageview_title_back:
                finish();
                break;
            case R.id.invoice_protocol_iv:
                // Keeps the submit button's enabled state in step with the agreement checkbox.
                order_commit.setEnabled(invoice_protocol_iv.isChecked());
                break;
            case R.id.order_commit:
                if (!invoice_protocol_iv.isChecked()) {
                    toast.show("请先同意协议");
                    return;
                }
                // Checks stop at the first failure, in this order: invoice title, tax id (company
                // only), address, recipient name, phone; the selected zone is not checked.
                if (needAddress || invoiceType == 1) {
                    // 如果是需要发票，则需要把收货人信息带上
                    if (invoiceType == 1) {
                        // 需要发票时，必须填写发票抬头
                        if (TextUtils.isEmpty(getTextTrimmed(invoice_input_et))) {
                            toast.show("请输入发票抬头内容...");
                            return;
                        }
                        if (invoiceTitleType == 1 && TextUtils.isEmpty(getTextTrimmed(commitinfo_edittext_taxid))) {
                            toast.show("税务号不能为空...");
                            return;
                        }
                    }
                    if (TextUtils.isEmpty(getTextTrimmed(commit_user_address))) {
                        toast.show("请输入完整的收货地址...");
                        return;
                    }
                    if (TextUtils.isEmpty(getTextTrimmed(commit_user_username))) {
                        toast.show("请输入收件人姓名...");
                        return;
                    }
                    if (TextUtils.isEmpty(getTextTrimmed(commit_user_tel))) {
                        toast.show("请输入联系方式...");
                        return;
                    }
                }

                showPermissionDialog();
                break;
            case R.id.select_zone_tv:
                // The listener is set again on each open, replacing the earlier one; a pick
                // updates both the label and sysAreaId.
                areaSelector.showAt(findViewById(R.id.actiivty_inputinfo_title));
                areaSelector.setOnSelectTextClick(new OnSelectTextClick() {
                    @Override
                    public void onSelectText(String str, int areaId) {
                        select_zone_tv.setText("" + str);
                        sysAreaId = areaId;
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * Reached from submit, from onSignResultLoaded when no signing is required, and from
     * onActivityResult after signing; no dialog is shown here.
     */
    private void showPermissionDialog() {
        if (showSignProtocolIfNeeded()) {
            return;
        }
        presenter.loadAppointment(buildOrderParams());
    }


    /**
     * 是否显示签约协议
     *
     * @return true=显示签约协议, false=不显示签约协议
     */
    private boolean showSignProtocolIfNeeded() {
        // Because onSignResultLoaded stores IsSignProtocol in needSignProtocol before calling
        // back, a false result goes on to loadAppointment instead of querying the sign result
        // again.
        if (!needSignProtocol) {
            return false;
        }
        presenter.loadSignResult();
        return true;
    }

    /**
     * 构造购买参数
     */
    private Map<String, String> buildOrderParams() {
        // Builds the form fields for the order request from current UI state and the fields above;
        // the invoice title fields are sent only when invoiceType is not 0.
        Map<String, String> maps = new HashMap<>();
        maps.put("t", "add");
        maps.put("Username", AppUtils.getUsername());
        maps.put("namePayType", payType + "");
        maps.put("orderFromType", "1");
        maps.put("nameIsReceiptDemand", invoiceType + "");
        if (invoiceType != 0) {
            maps.put("nameReceiptType", invoiceTitleType + "");
            maps.put("nameReceiptTitle", getTextTrimmed(invoice_input_et));
        }
        // TAXID depends only on invoiceTitleType, so it is still sent if the company title was
        // chosen and the invoice toggle was then turned off.
        if (invoiceTitleType == 1) {
            maps.put("TAXID", commitinfo_edittext_taxid.getText().toString().trim());
        }

        // Uses the same condition as the validation in onClick, so sent address fields have
        // already been checked as non-empty.
        if (needAddress || invoiceType == 1) {
            // 如果需要填写地址，则把地址信息带上
            maps.put("Consignee", getTextTrimmed(commit_user_username));
            maps.put("Mobile", getTextTrimmed(commit_user_tel));
            maps.put("Address", getTextTrimmed(commit_user_address));
            maps.put("SysAreaId", sysAreaId + "");
        }
        maps.put("AppSysClassID", AppUtils.getAppId());
        maps.put("AppSign", AppUtils.getExamSign());
        if (!TextUtils.isEmpty(selectedCouponNumber)) {
            maps.put("YhNumber", selectedCouponNumber);
        }
        // 邮编
        if (!TextUtils.isEmpty(input_postalcode.getText().toString().trim())) {
            maps.put("Postcode", input_postalcode.getText().toString().trim());
        }
        maps.put("key", AppUtils.getLoginSign());
        return maps;
    }

    /**
     * 根据地址id路径拼接地区名称
     */
    public String getAreaNameByPath(List<UserCommitOrderBean.Data.AreaList> areaListBeans, String[] areaPath, int i) {
        //遍历当前层级的地区
        String areaName = "";
        // Finds the entry whose Id matches areaPath[i], appends its Name, and recurses into
        // Chirldren for the next id. For example, path "3,12,40" gives the names of 3, 12 and 40
        // joined with no separator. An id not found at a level ends the name there, and a
        // non-numeric id throws NumberFormatException.
        for (int index = 0; index < areaListBeans.size(); index++) {
            if (areaListBeans.get(index).Id == Integer.parseInt(areaPath[i])) {
                areaName += areaListBeans.get(index).Name;

                // 如果有下级地区，继续拼接
                if (i + 1 < areaPath.length && null != areaListBeans.get(index).Chirldren && areaListBeans.get(index).Chirldren.size() > 0) {
                    areaName += getAreaNameByPath(areaListBeans.get(index).Chirldren, areaPath, i + 1);
                }
                break;
            }
        }
        return areaName;
    }


    /*
        *  绑定订单信息
        * */
    @Override
    public void onOrderInfoLoaded(UserCommitOrderBean outsideData) {
        // setChecked fires the toggle listener only on a real change, which resets invoiceType and
        // the total text before new data is bound.
        input_invoice_toggle_button.setChecked(false);
        if (outsideData.State == 1) {
            commitinfo_root_ll.setVisibility(View.VISIBLE);
            // The button is re-enabled only if the agreement box is already ticked.
            if (invoice_protocol_iv.isChecked()) {
                order_commit.setEnabled(true);
            }
            // Only the first element of Data is used.
            goodsAdapter.setOpList(outsideData.Data.get(0).opList);
            goodsAdapter.notifyDataSetChanged();
            total_thing_havebuy.setText("共" + outsideData.Data.get(0).opList.size() + "个商品，");
            // An empty or null coupon list leaves the previous couponList and section visibility
            // unchanged.
            if (null != outsideData.Data.get(0).vyhList && outsideData.Data.get(0).vyhList.size() > 0) {
                coupon_info_ll.setVisibility(View.VISIBLE);
                couponAdapter.setCoupons(outsideData.Data.get(0).vyhList);
                couponList=outsideData.Data.get(0).vyhList;
            }
            // 回显用户的收货地址，手机号，收货人名称
            if (outsideData.Data.get(0).cuam != null) {
                commit_user_address.setText(outsideData.Data.get(0).cuam.Address);
                commit_user_username.setText(outsideData.Data.get(0).cuam.Consignee);
                commit_user_tel.setText(outsideData.Data.get(0).cuam.Mobile);
                input_postalcode.setText(outsideData.Data.get(0).cuam.Postcode);
                if (!TextUtils.isEmpty(outsideData.Data.get(0).cuam.AreaPath)) {
                    try {
                        LogUtils.log("AreaPath:" + outsideData.Data.get(0).cuam.AreaPath);
                        String areaPath = outsideData.Data.get(0).cuam.AreaPath;
                        // AreaPath is a comma-separated chain of area ids whose last id is the
                        // leaf sent as SysAreaId.
                        String[] str = areaPath.split(",");
                        LogUtils.log("地址哈哈:" + getAreaNameByPath(outsideData.Data.get(0).AreaList, str, 0));
                        sysAreaId = Integer.parseInt(str[str.length - 1]);
                        select_zone_tv.setText(getAreaNameByPath(outsideData.Data.get(0).AreaList, str, 0));
                    } catch (Exception e) {
                        // Any parse or lookup error is logged and swallowed, leaving the zone
                        // label unchanged; sysAreaId is set only if the logging call to
                        // getAreaNameByPath succeeds first.
                        e.printStackTrace();
                    }
                }

            }

            expressPrice = outsideData.Data.get(0).SysExpressPrice;
            invoice_price.setText("发票运费（全国）：" + outsideData.Data.get(0).SysExpressPrice);
            if (!TextUtils.isEmpty(outsideData.Data.get(0).protocolHtml)) {
                user_protocol_wb.loadDataWithBaseURL(null, outsideData.Data.get(0).protocolHtml, "text/html", "UTF-8", null);
                findViewById(R.id.invoice_protocol_ll).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.invoice_protocol_ll).setVisibility(View.GONE);
            }
            // Stored so that onClick, buildOrderParams and toggle-off all use the same address
            // rule.
            needAddress = outsideData.Data.get(0).IsHasReal;
            if (outsideData.Data.get(0).IsHasReal) {
                user_address_rootview.setVisibility(View.VISIBLE);
            } else {
                user_address_rootview.setVisibility(View.GONE);
            }
            areaList = outsideData.Data.get(0).AreaList;
            // Gives the popup the same area tree used to rebuild the saved area name.
            areaSelector.setZoneData(areaList);
        } else {
            // When State is not 1, the form is hidden and submission is disabled.
            coupon_info_ll.setVisibility(View.GONE);
            commitinfo_root_ll.setVisibility(View.INVISIBLE);
            total_thing_havebuy.setText("应付金额:");
            total_money.setText("¥0.0");
            order_commit.setEnabled(false);
        }
    }

    @Override
    public void onSignResultLoaded(UserSignResultBean bean) {
        // ResultCode 0 is the only success case; anything else shows a failure toast.
        if (bean.ResultCode == 0) {
            needSignProtocol = bean.Data.IsSignProtocol;
            if (bean.Data.IsSignProtocol) {
                Intent intent = new Intent(AppUtils.getAppContext(), UserSignProtocolActivity.class);
                intent.putExtra("UserSignResultBean", bean);
                intent.putExtra("submitBean", new UserSignProtocolSubmitBean());
                // Request code 7 is matched in onActivityResult, where result 100 clears
                // needSignProtocol and submits again.
                startActivityForResult(intent, 7);
            } else {
                showPermissionDialog();
            }
        } else {
            toast.show("下单失败，请稍后再试~");
        }
    }


    @Override
    public void onAppointmentLoaded(AppointmentInfo info) {
        // A non-empty Data holds the new order number passed on to the payment screens.
        if (info.State == 1 && !TextUtils.isEmpty(info.Data)) {
            // 添加订单成功
            if (getIntent().getBooleanExtra("isZhongChou", false)) {
                Intent intent = new Intent(AppUtils.getAppContext(), ZhongchouZhifuActivity.class);
                intent.putExtra("OrderNumber", info.Data);
                startActivityForResult(intent, 100);
            } else {
                EstimateOrderBean.Data data = new EstimateOrderBean.Data();
                data.PayFunc = info.PayFunc;
                data.NeedMoney = info.Money;
                data.OrderNumber = info.Data;
                OrderBuyActivity.start2(this, data, 100);
            }
        } else {
            toast.show(info.Message + "");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The payment screen returning 100 is passed up to this screen's caller, and this screen
        // then closes.
        if (requestCode == 100 && resultCode == 100) {
            setResult(100);
            finish();
        }

        if (requestCode == 7 && resultCode == 100) {
            // 协议签署完成，重新提交订单
            needSignProtocol = false;
            showPermissionDialog();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_commitinfo;
    }

    public String getTextTrimmed(EditText et) {
        // Trims surrounding whitespace, so input made only of spaces counts as empty in the
        // TextUtils.isEmpty checks.
        return et.getText().toString().trim();
    }

    @Override
    public BasePresenter getPresenter() {
        return presenter;
    }
}

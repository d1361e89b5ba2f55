/*
 * Shows an address form for activation-code products and submits the address through
 * CartPresenter. The region label, detail fields and product list are filled from a
 * BKProductsList.Data passed in the intent, and the user can pick a region from a ZoneSelectPopup.
 * The region is held twice, as the visible label and as areaId, which is the value sent on save.
 * Both come either from the stored AreaPath or from the popup's callback. showCart handles the
 * save result: on State 1 it closes the screen with result code 100, and otherwise it only shows
 * the message.
 */
package app.miteren.cn.activity;

import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.miteren.cn.page_module.myself.activity.ToastUtil;
import app.miteren.cn.adapter.CodeAddressShopAdapter;
import app.miteren.cn.base.BaseActivity;
import app.miteren.cn.bean.BKProductsList;
import app.miteren.cn.bean.CartMessBean;
import app.miteren.cn.bean.UserCommitOrderBean;
import app.miteren.cn.interf.OnSelectTextClick;
import app.miteren.cn.page_module.myself.address.CartPresenter;
import app.miteren.cn.page_module.myself.address.MyselfContract;
import app.miteren.cn.titlebar.TitleBar;
import app.miteren.cn.utils.AppUtils;
import app.miteren.cn.utils.LogUtils;
import app.miteren.cn.view.ZoneSelectPopup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.miteren.sjjuzhentiku.R;

import java.util.List;

public class CodeAddressActivity extends BaseActivity implements MyselfContract.CartView {
    @BindView(R.id.imageview_title_back)
    ImageView imageviewTitleBack;
    @BindView(R.id.codeaddre_shouhuo)
    TextView codeaddreShouhuo;
    @BindView(R.id.codeaddre_recycle)
    RecyclerView codeaddreRecycle;
    /**
     * Not view-bound; initData creates it, and it builds the title and back button itself.
     */
    TitleBar titleBar;
    @BindView(R.id.codeaddre_dizhi)
    EditText codeaddreDizhi;
    @BindView(R.id.codeaddre_name)
    EditText codeaddreName;
    @BindView(R.id.codeaddre_phone)
    EditText codeaddrePhone;
    @BindView(R.id.codeaddre_youbian)
    EditText codeaddreYoubian;
    @BindView(R.id.codeaddre_ok)
    Button codeaddreOk;
    CodeAddressShopAdapter adapter;
    /**
     * Trimmed copies of the form fields, refreshed on each save click just before validation runs.
     */
    String area;
    String detailAddress;
    String consignee;
    String phone;
    String postcode;

    private ZoneSelectPopup areaPicker;
    private BKProductsList.Data data;
    /**
     * Region id sent to saveAddress. It is set from the last AreaPath entry or from the popup
     * selection, and stays null if neither happened.
     */
    private String areaId;
    private CartPresenter presenter;
    @BindView(R.id.llcodeaddre_recycle)
    LinearLayout llcodeaddreRecycle;

    @Override
    public int getLayoutId() {
        return R.layout.activity_codeaddress;
    }

    @Override
    protected void initViews() {

        // May be null when the extra is absent; initData then hides the product block and leaves
        // the form empty.
        data = (BKProductsList.Data) getIntent().getSerializableExtra("BKProductsList");

    }

    @Override
    protected void initNetData() {

    }

    @Override
    public void initData() {
        // Binding must come first, because every @BindView field used below is null until this
        // runs.
        ButterKnife.bind(this);
        titleBar = new TitleBar(this);
        titleBar.setTitle("激活码");
        titleBar.showBackButton();
        adapter = new CodeAddressShopAdapter(this);
        codeaddreRecycle.setLayoutManager(new LinearLayoutManager(this));
        codeaddreRecycle.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        codeaddreRecycle.setAdapter(adapter);
        presenter = new CartPresenter();
        // Registers this activity as the presenter's view, which implements showCart, showLoading,
        // hideLoading and showToast.
        presenter.attachView(this);
        adapter.setOnItemClickListener(new CodeAddressShopAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
            LogUtils.log("选择的位置：" + position);
            }
        });
        areaPicker = new ZoneSelectPopup(this);
        if (data != null) {
            // 填充地址数据
            if (data.AreaList != null && data.AreaList.size() > 0) {
                areaPicker.setZoneData(data.AreaList);
            }
            if (data.UserAddress != null) {
                codeaddreDizhi.setText(data.UserAddress.Address);
                codeaddreName.setText(data.UserAddress.Consignee);
                codeaddrePhone.setText(data.UserAddress.Mobile);
                codeaddreYoubian.setText(data.UserAddress.Postcode);

                if (!TextUtils.isEmpty(data.UserAddress.AreaPath)) {

                    try {
                        LogUtils.log("AreaPath:" + data.UserAddress.AreaPath);
                        // AreaPath is read as a comma-separated chain of region ids from top level
                        // down, e.g. "1,5,9".
                        String[] split = data.UserAddress.AreaPath.split(",");
                        // The log call runs the lookup before areaId is assigned. If a bad id or a
                        // missing AreaList throws here, both areaId and the label stay unset.
                        LogUtils.log("地址哈哈:" + getAreaName(data.AreaList, split, 0));
                        // The deepest id is the one saved: for "1,5,9" areaId becomes "9".
                        areaId = split[split.length - 1];
                        LogUtils.log("areaID::" + areaId);
                        codeaddreShouhuo.setText(getAreaName(data.AreaList, split, 0));
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }

            // The product container is shown only when there is at least one product; otherwise
            // the whole container is hidden, not just the list.
            if (data.ProductsList != null && data.ProductsList.size() > 0) {
                llcodeaddreRecycle.setVisibility(View.VISIBLE);
                adapter.setData(data.ProductsList);
                adapter.notifyDataSetChanged();
            } else {
                llcodeaddreRecycle.setVisibility(View.GONE);
            }
        } else {
            llcodeaddreRecycle.setVisibility(View.GONE);
        }
    }

    // 按 AreaPath 中的 Id 逐级拼出地区名称
    public String getAreaName(List<UserCommitOrderBean.Data.AreaList>
                                      list, String[] split, int currentCount) {

        // Stays empty if no entry at this level matches the id, which also ends the descent.
        String areaName = "";
        for (int i = 0; i < list.size(); i++) {
            // parseInt throws NumberFormatException on a non-numeric entry, and the try block in
            // initData absorbs it.
            if (list.get(i).Id == Integer.parseInt(split[currentCount])) {
                areaName = "" + list.get(i).Name;
                currentCount = currentCount + 1;
                if (currentCount < split.length) {
                    if (list.get(i).Chirldren != null && list.get(i).Chirldren.size() > 0) {
                        // Names are joined with no separator, so ids "1,5" with names A and B give
                        // "AB". Descent stops when a node has no children, so any remaining ids
                        // are ignored.
                        areaName = areaName + getAreaName(list.get(i).Chirldren, split, currentCount);
                    }
                }
                // Only the first entry matching the id at each level is used.
                break;
            }
        }
        return areaName;
    }


    @OnClick({R.id.imageview_title_back, R.id.codeaddre_shouhuo, R.id.codeaddre_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.imageview_title_back:
                finish();
                break;
            case R.id.codeaddre_shouhuo:
                // The listener is reassigned on every tap, replacing the previous one.
                areaPicker.showAt(findViewById(R.id.codeaddre_title));
                areaPicker.setOnSelectTextClick(new OnSelectTextClick() {
                    @Override
                    public void onSelectText(String name, int type) {
                        codeaddreShouhuo.setText(name + "");
                        // The popup reports the chosen region's id through the int argument, which
                        // overwrites any id taken from AreaPath.
                        areaId = type + "";
                        LogUtils.log("点击地址的Id:" + areaId);
                    }
                });

                break;
            case R.id.codeaddre_ok:

                // Checks run in the order area, detail address, name, phone, and stop at the first
                // failure. Postcode is not checked and may be sent empty.
                area = codeaddreShouhuo.getText().toString().trim();
                detailAddress = codeaddreDizhi.getText().toString().trim();
                consignee = codeaddreName.getText().toString().trim();
                phone = codeaddrePhone.getText().toString().trim();
                postcode = codeaddreYoubian.getText().toString().trim();

                if (TextUtils.isEmpty(area)) {
                    ToastUtil.show("请输入完整的收货地区...");
                    return;
                }

                if (TextUtils.isEmpty(detailAddress)) {
                    ToastUtil.show("请输入详细地址...");
                    return;
                }

                if (TextUtils.isEmpty(consignee)) {
                    ToastUtil.show("请输入收件人姓名...");
                    return;
                }

                if (TextUtils.isEmpty(phone)) {
                    ToastUtil.show("请输入联系方式...");
                    return;
                } else if (!AppUtils.isPhoneNumber(phone)) {
                    ToastUtil.show("无效的手机号!");
                    return;
                }


                // Only the region label is checked above; areaId is passed as it stands.
                presenter.saveAddress(consignee, phone, detailAddress, areaId, postcode);
                break;
        }
    }

    @Override
    public void showCart(CartMessBean data) {
        // State 1 means success: the caller receives result code 100 and the screen closes. Any
        // other state shows the server message and keeps the form open.
        if (data.State == 1) {
            ToastUtil.show(data.Message);
            setResult(100);
            finish();
        } else {
            ToastUtil.show(data.Message);
        }

    }

    @Override
    public void showLoading() {
        // loadingDialog is inherited and may be null, in which case nothing is shown.
        if (loadingDialog != null) {
            loadingDialog.show();
        }
    }

    @Override
    public void hideLoading() {
        AppUtils.dismissDialog(loadingDialog);
    }

    @Override
    public void showErrorCode(int errorCode) {

    }

    @Override
    public void showToast(String msg) {
        // Appending "" turns a null message into the text "null" instead of passing null on.
        ToastUtil.show(msg + "");
    }
}

/*
 * Redeems an activation code. On confirm, visitors see a dialog and an empty code shows a toast.
 * Otherwise the trimmed code goes to fetchBkProducts. showProducts then decides the next step. If
 * the product needs an address, CodeAddressActivity opens for a result, and onActivityResult
 * activates the code when it returns. If not, the code is activated at once through
 * fetchClassCode. A successful activation opens MyDindanRecActivity with type 1 and closes this
 * screen.
 */
package app.miteren.cn.page_module.myself.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.miteren.cn.activity.CodeAddressActivity;
import app.miteren.cn.base.BaseActivity;
import app.miteren.cn.bean.BKProductsList;
import app.miteren.cn.bean.ClassCodeBean;
import app.miteren.cn.page_module.myself.address.ClassCodePresenter;
import app.miteren.cn.page_module.myself.address.MyselfContract;
import app.miteren.cn.titlebar.TitleBar;
import app.miteren.cn.utils.AppUtils;
import app.miteren.cn.utils.LoadingDialog2;
import app.miteren.cn.utils.LogUtils;
import app.miteren.cn.utils.SpUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.miteren.sjjuzhentiku.R;

public class ClassCodeActivity extends BaseActivity implements MyselfContract.ProductView {

    private ClassCodePresenter presenter;
    private TitleBar titleBar;
    /**
     * Built in initData with the argument 1. It is shown instead of submitting whenever the
     * IsVisitor preference is true.
     */
    LoadingDialog2 visitorDialog;
    @BindView(R.id.imageview_title_back)
    ImageView imageviewTitleBack;
    @BindView(R.id.confirm_classcode)
    TextView confirmClasscode;
    @BindView(R.id.input_classcode)
    EditText inputClasscode;

    @Override
    protected void initViews() {
    }

    @Override
    public void initData() {
        // Views are bound, the presenter attached and the title bar built in initData, because
        // initViews is left empty.
        ButterKnife.bind(this);
        presenter = new ClassCodePresenter();
        presenter.attachView(this);
        visitorDialog = new LoadingDialog2(this, 1);
//关于标题
        titleBar = new TitleBar(this);
        titleBar.setTitle("激活码");
        titleBar.showBackButton();
    }

    @Override
    protected void initNetData() {
    }

    @OnClick({R.id.imageview_title_back, R.id.confirm_classcode})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.imageview_title_back:
                finish();
                break;
            case R.id.confirm_classcode:
                // The preference defaults to false, so a missing key treats the user as a
                // non-visitor. The visitor check runs before the empty-input check.
                boolean isVisitor = (boolean) SpUtils.get(AppUtils.getAppContext(), "IsVisitor", false);
                if (isVisitor) {
                    visitorDialog.showDialog();
                } else if (TextUtils.isEmpty(inputClasscode.getText().toString().trim())) {
                    ToastUtil.show("报课码不能为空哦");
                } else {
                    // The code is read from the input field again at each later step rather than
                    // stored. Text edited while the address screen is open changes the code that
                    // gets activated.
                    presenter.fetchBkProducts(inputClasscode.getText().toString().trim());

                }
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_classcode;
    }

    @Override
    public void showClassCode(ClassCodeBean classCodeBean) {
        // Activation success is State == 1. Any other state shows the server Message, with null
        // shown as "null".
        if(classCodeBean.State==1){
            ToastUtil.show("激活成功");
            Intent intent = new Intent(this, MyDindanRecActivity.class);
            // The order screen is opened with the extra "type" set to 1.
            intent.putExtra("type",1);
            startActivity(intent);
            finish();
        }else {
            ToastUtil.show(""+classCodeBean.Message);
        }
    }

    @Override
    public void showProducts(BKProductsList bkProductsList) {
        // Product lookup success is ResultCode == 0. This is a different field and value from the
        // State == 1 check in showClassCode.
        if (bkProductsList.ResultCode == 0) {
            if (bkProductsList.Data.IsNeedAddress) {
                Intent intent = new Intent();
                intent.setClass(this, CodeAddressActivity.class);
                Bundle bundle = new Bundle();
                // The product data is passed as a Serializable under the key "BKProductsList" for
                // the address screen to read.
                bundle.putSerializable("BKProductsList", bkProductsList.Data);
                intent.putExtras(bundle);
                // Request code 100 is the one onActivityResult matches.
                startActivityForResult(intent, 100);
            } else {
                LogUtils.log("不需要填写地址哦");
                presenter.fetchClassCode(inputClasscode.getText().toString().trim());
            }
        } else {
            ToastUtil.show(bkProductsList.Message + "");
        }
    }

    @Override
    public void showLoading() {
        // Null-guarded here, while hideLoading passes loadingDialog to AppUtils.dismissDialog
        // unchecked.
        if (loadingDialog != null) {
            loadingDialog.showLoading();
        }
    }

    @Override
    public void hideLoading() {
        AppUtils.dismissDialog(loadingDialog);
    }

    @Override
    public void showToast(String message) {
        ToastUtil.show(message + "");
    }

    @Override
    public void showErrorCode(int code) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the request code and the result code must be 100. Any other result, such as the
        // user backing out, leaves the code unactivated on this screen.
        if (requestCode == 100 && resultCode == 100) {
            LogUtils.log("保存成功，要调用激活码喽！！");
            presenter.fetchClassCode(inputClasscode.getText().toString().trim());
        }
    }
}

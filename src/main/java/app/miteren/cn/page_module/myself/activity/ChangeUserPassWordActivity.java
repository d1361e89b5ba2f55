/*
 * Lets the logged-in user change their password. The account name is shown in the header. Tapping
 * the title bar's submit text reads and checks the three password fields, then passes them to the
 * presenter. The presenter answers through showCart, which on success saves the new password in
 * preferences and closes the screen. The presenter is created in initViews and detached in
 * onDestroy, so it is present between those two calls.
 */
package app.miteren.cn.page_module.myself.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.miteren.cn.base.BaseActivity;
import app.miteren.cn.bean.CartMessBean;
import app.miteren.cn.page_module.myself.presenter.CartPresenter;
import app.miteren.cn.page_module.myself.view.CartView;
import app.miteren.cn.titlebar.TitleBar;
import app.miteren.cn.utils.AppUtils;
import app.miteren.cn.utils.SpUtils;

import butterknife.BindView;
import butterknife.OnClick;

import cn.miteren.application.SysApplication;
import cn.miteren.sjjuzhentiku.R;

public class ChangeUserPassWordActivity extends BaseActivity implements CartView {

    @BindView(R.id.pre_password_et)
    EditText prePasswordEt;
    @BindView(R.id.username_change)
    TextView usernameChange;
    @BindView(R.id.new_password_et)
    EditText newPasswordEt;
    @BindView(R.id.cofirm_new_password_et)
    EditText cofirmNewPasswordEt;

    CartPresenter presenter;
    /**
     * Kept as a field because showCart runs later, after the presenter replies, and must save the
     * same value. Each submit overwrites it, so the password saved is always the one from the
     * latest submit.
     */
    private String newPassword;

    @Override
    public int getLayoutId() {
        return R.layout.activity_change_user_pass_word;
    }

    @Override
    public void initData() {
    }

    @Override
    protected void initViews() {
        presenter = new CartPresenter(this);
        usernameChange.setText("账户:" + AppUtils.getUsername());
        TitleBar titleBar = new TitleBar(this);
        titleBar.setTitle("修改密码");
        titleBar.showBackButton();
        TextView rightText = titleBar.showRightText();
        rightText.setText("提交");
        // The submit text is drawn in white. Its clicks come through onViewClicked under the title
        // bar's right-text id.
        rightText.setTextColor(Color.parseColor("#ffffff"));
    }

    @Override
    protected void initNetData() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SysApplication.getInstance().removeActivity(this);
        // The guard covers the case where initViews never ran and the presenter was never built.
        if (presenter != null) presenter.detachView();
    }

    @OnClick({R.id.imageview_title_back, R.id.textview_title_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.imageview_title_back:
                finish();
                break;
            case R.id.textview_title_right:
                // All three inputs are trimmed, so a field holding only spaces counts as empty.
                // The length check below also runs on the trimmed text.
                String oldPassword = prePasswordEt.getText().toString().trim();
                newPassword = newPasswordEt.getText().toString().trim();
                String confirmPassword = cofirmNewPasswordEt.getText().toString().trim();
                // Checks run in a fixed order: empty, then length, then match. For example, new
                // "abc123" with confirm "abc124" passes the first two checks and fails the third.
                // The old password is only checked for being non-empty, not for length.
                if (!oldPassword.equals("") && !newPassword.equals("") && !confirmPassword.equals("")) {
                    // Both the new and the confirm field must be at least 6 characters, so "12345"
                    // fails here even when the two entries match.
                    if (newPassword.length() >= 6 && confirmPassword.length() >= 6) {
                        if (!newPassword.equals(confirmPassword)) {
                            ToastUtil.show("两次密码输入不一致");
                            break;
                        } else {
                            // The request goes out only after every local check passes. It carries
                            // the constant 1 and all three strings.
                            presenter.loadCart(1, oldPassword, newPassword, confirmPassword);
                            break;
                        }
                    } else {
                        ToastUtil.show("密码不能少于六位");
                        break;
                    }
                } else {
                    ToastUtil.show("密码不能为空");
                    break;
                }
        }
    }

    @Override
    public void showLoading() {
        loadingDialog.showLoading();
    }

    @Override
    public void hideLoading() {
        AppUtils.dismissDialog(loadingDialog);
    }

    @Override
    public void showToast(String message) {
        ToastUtil.show(message);
    }

    @Override
    public void showErrorCode(int code) {

    }

    @Override
    public void showCart(CartMessBean bean) {
        if (bean != null) {
            // Success is State == 1. Any other state shows the server's Message and keeps the
            // screen open.
            if (bean.State == 1) {
                showToast("修改成功");
                // The new password is saved under the preference key "password" only after a
                // successful reply.
                SpUtils.put(AppUtils.getAppContext(), "password", newPassword);
                finish();
            } else {
                // Prefixing "" turns a null Message into the text "null" rather than passing null
                // to showToast.
                showToast("" + bean.Message);
            }
        } else {
            // A null reply is treated as a network failure and shows the check_net string
            // resource.
            showToast(AppUtils.getString2(R.string.check_net));
        }
    }
}

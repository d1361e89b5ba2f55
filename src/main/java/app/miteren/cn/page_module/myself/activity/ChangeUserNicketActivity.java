/*
 * Screen for changing the nickname. The right title-bar text submits the trimmed input through
 * CartPresenter, and showCart reports the reply, closing the screen on success. The presenter is
 * created in initData, so getPresenter returns null before that runs.
 */
package app.miteren.cn.page_module.myself.activity;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.miteren.cn.base.BaseAbstractActivity;
import app.miteren.cn.base.BasePresenter;
import app.miteren.cn.bean.CartMessBean;
import app.miteren.cn.page_module.myself.presenter.CartPresenter;
import app.miteren.cn.page_module.myself.view.CartView;
import app.miteren.cn.titlebar.TitleBar;
import app.miteren.cn.utils.AppUtils;

import butterknife.BindView;
import butterknife.OnClick;

import cn.miteren.sjjuzhentiku.R;

public class ChangeUserNicketActivity extends BaseAbstractActivity implements CartView {
    @BindView(R.id.input_new_nicket)
    EditText inputNewNicket;
    CartPresenter presenter;


    @Override
    public BasePresenter getPresenter() {
        return presenter;
    }

    @Override
    public void initData() {
        presenter = new CartPresenter(this);
        TitleBar titleBar = new TitleBar(this);
        titleBar.setTitle("修改昵称");
        titleBar.showBackButton();
        // This right text view is the submit button; its clicks arrive in onViewClicked as
        // textview_title_right.
        TextView rightView = titleBar.showRightText();
        rightView.setText("提交");
        rightView.setTextColor(Color.parseColor("#ffffff"));
    }

    @OnClick({R.id.imageview_title_back, R.id.textview_title_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.imageview_title_back:
                finish();
                break;
            case R.id.textview_title_right:
                // The input is trimmed, so text made only of spaces counts as empty and is
                // rejected before any request is sent.
                String newNickname = inputNewNicket.getText().toString().trim();
                if (TextUtils.isEmpty(newNickname)) {
                    toast.show("昵称不能为空");
                } else {
                    presenter.loadCart(2, newNickname);
                }

                break;
        }
    }

    @Override
    public void showCart(CartMessBean bean) {
        // State 1 shows success and closes the screen. Other states show the server message, and a
        // null reply shows the network-check string.
        if (bean != null) {
            if (bean.State == 1) {
                toast.show("修改成功");
                finish();
            } else {
                toast.show("" + bean.Message);
            }
        } else {
            toast.show(AppUtils.getString2(R.string.check_net));
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_change_user_nicket;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initNetData() {

    }
}

/*
 * Callback for a payment result bean; through UserInfoView it also receives full user info.
 */
package app.miteren.cn.page_module.myself.view;

import app.miteren.cn.base.BaseView;
import app.miteren.cn.bean.WeixinPayBean;

public interface WeixinPayView extends BaseView , UserInfoView{

    void showWeixinPay(WeixinPayBean bean);
}

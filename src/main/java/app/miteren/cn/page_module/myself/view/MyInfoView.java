/*
 * Callback set for the 我的 main page. A presenter delivers appointment info (with or without a tag
 * string passed back), user head data and cart data, plus full user info through UserInfoView.
 */
package app.miteren.cn.page_module.myself.view;

import app.miteren.cn.base.BaseView;
import app.miteren.cn.bean.AppointmentInfo;
import app.miteren.cn.bean.CartMessBean;
import app.miteren.cn.bean.UserInfoHeadBean;

/**
 * 功能描述： 我的 主页面
 */
public interface MyInfoView extends BaseView , UserInfoView{

    void showAppointment(AppointmentInfo bean);//查询我的预约信息
    void showUserHead(UserInfoHeadBean info);
    void showCart(CartMessBean bean);
    /**
     * 查询预约信息 带有标记
     */
    void showAppointmentWithTag(AppointmentInfo bean,String tag);
}

/*
 * Holds the view callback for two payment results: one for a payment response and one for a launch
 * response, each with its own bean.
 */
package app.miteren.cn.page_module.myself.view;

import app.miteren.cn.base.BaseView;
import app.miteren.cn.bean.ZhongChouZHifuBean;
import app.miteren.cn.bean.ZhongChouZHifuFaQiBean;

public class CrowdfundPayHolder {

     public interface CrowdfundPayView extends BaseView {
        void showCrowdfundPay(ZhongChouZHifuBean data) ;
        void showCrowdfundLaunch(ZhongChouZHifuFaQiBean bean) ;
    }
}

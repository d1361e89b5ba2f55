/*
 * Callback through which a presenter delivers an AbilityGetDataBean result to its view.
 */
package app.miteren.cn.page_module.myself.view;

import app.miteren.cn.base.BaseView;
import app.miteren.cn.bean.AbilityGetDataBean;

public interface AbilityView extends BaseView {
    void showAbilityData(AbilityGetDataBean bean);
}

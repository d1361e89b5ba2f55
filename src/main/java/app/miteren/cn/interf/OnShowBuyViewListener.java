/*
 * Listener that hides the buy view, or shows it for a given products entry.
 */
package app.miteren.cn.interf;

import app.miteren.cn.bean.SelfExamNewTextPointBean;

public interface OnShowBuyViewListener {
    void hiddenBuyView();

    void showBuyView(SelfExamNewTextPointBean.SelfExamNewTextPointData.Products products);
}

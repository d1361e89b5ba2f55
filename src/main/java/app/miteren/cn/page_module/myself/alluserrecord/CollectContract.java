/*
 * Pairs empty presenter and view interfaces that add nothing beyond what IPresenter and BaseView
 * declare.
 */
package app.miteren.cn.page_module.myself.alluserrecord;

import app.miteren.cn.base.BaseView;
import app.miteren.cn.base.IPresenter;

public interface CollectContract {
    interface CollectPresenter extends IPresenter {}
    interface CollectView extends BaseView{}
}

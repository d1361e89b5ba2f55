/*
 * Declares empty base interfaces for a study view and a study presenter, so other types can share
 * them.
 */
package app.miteren.cn.page_module.study.contract;

import app.miteren.cn.base.BaseView;
import app.miteren.cn.base.IPresenter;

public interface StudyContracts {

    interface StudyView extends BaseView {
    }

    interface Presenter extends IPresenter {
    }
}

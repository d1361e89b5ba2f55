/*
 * Pairs an exams contract: ExamsView receives an STExamsBean, and ExamsActions, a presenter type,
 * offers load and clear calls for the view to invoke.
 */
package app.miteren.cn.page_module.myself.view;

import app.miteren.cn.base.BaseView;
import app.miteren.cn.base.IPresenter;
import app.miteren.cn.bean.STExamsBean;

public class ExamsHolder {

    public interface ExamsView extends BaseView{
        void showExams(STExamsBean stExamsBean);
    }

    public interface ExamsActions extends IPresenter {

        void loadExams();
        void clearExams();
    }
}

/*
 * Contract between the test-point screen and its presenter: the presenter loads the catalog and
 * the subject, and the view receives the subject, products, catalog nodes, cart confirmation and
 * error state.
 */
package app.miteren.cn.page_module.study.selfexam;

import app.miteren.cn.base.IPresenter;
import app.miteren.cn.base.BaseView;
import app.miteren.cn.bean.NewSubjectGetBean;
import app.miteren.cn.bean.SelfExamNewTextPointBean;
import app.miteren.cn.utils.TreeNode;

import java.util.LinkedList;

public interface TextPointContract {
    interface Presenter extends IPresenter {
        void loadCatalog(String typeID, String subjectId);

        void loadSubject();
    }

    interface View2 extends BaseView {
        void onCartAdded();

        void showSubject(NewSubjectGetBean subject);

        void showProducts(SelfExamNewTextPointBean.SelfExamNewTextPointData.Products products);

        void showCatalog(LinkedList<TreeNode> catalog);

        void showError();
    }
}

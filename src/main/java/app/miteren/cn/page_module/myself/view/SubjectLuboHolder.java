/*
 * Holds the single view callback that receives a SubjectLuboBean from its presenter.
 */
package app.miteren.cn.page_module.myself.view;

import app.miteren.cn.base.BaseView;
import app.miteren.cn.bean.SubjectLuboBean;

public class SubjectLuboHolder {

    public interface SubjectLuboView extends BaseView {
        void showSubjectLubo(SubjectLuboBean bean);
    }
}

/*
 * View callback that receives a StudyADBean result, alongside BaseView's methods.
 */
package app.miteren.cn.callback;

import app.miteren.cn.base.BaseView;
import app.miteren.cn.bean.StudyADBean;

public interface StudyADResultCallback extends BaseView {
    void onStudyADResult(StudyADBean bean);
}

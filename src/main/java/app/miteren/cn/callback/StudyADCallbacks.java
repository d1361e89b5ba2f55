/*
 * Groups study AD view callbacks; the detail callback receives a new flag, an id and the loaded
 * bean.
 */
package app.miteren.cn.callback;

import app.miteren.cn.base.BaseView;
import app.miteren.cn.bean.StudyADBean;

public interface StudyADCallbacks {
    interface StudyADDetailCallback extends BaseView {
        void onStudyADDetailLoaded(boolean isNew, String id, StudyADBean bean);
    }
}

/*
 * Holds the view callback that receives followed-exam data and, in a separate call, the result of
 * saving a followed exam.
 */
package app.miteren.cn.page_module.myself.view;

import app.miteren.cn.base.BaseView;
import app.miteren.cn.bean.MyFollowExamBean;
import app.miteren.cn.bean.MyFollowExamSaveBean;

public class FollowExamHolder {
     public interface FollowExamView extends BaseView {
        void showFollowExam(MyFollowExamBean bean);
        void showFollowExamSave(MyFollowExamSaveBean bean);
    }
}

/*
 * Groups two view callbacks. One receives paper rule questions, plus the last detail together with
 * the paper id it belongs to. The other receives a user's history exam records.
 */
package app.miteren.cn.page_module.myself.view;

import app.miteren.cn.base.BaseView;
import app.miteren.cn.bean.GetLastDetail;
import app.miteren.cn.bean.GetPaperRuleQuestionsInfo;
import app.miteren.cn.bean.UserHistoryExamRecordBean;

public class HistoryHolder {

     public interface PaperRuleView extends BaseView {
        void showPaperRules(GetPaperRuleQuestionsInfo bean);

        void showLastDetail(GetLastDetail bean,int paperId);
    }

     public interface HistoryView extends BaseView{
        void showHistoryRecord(UserHistoryExamRecordBean bean);
    }
}

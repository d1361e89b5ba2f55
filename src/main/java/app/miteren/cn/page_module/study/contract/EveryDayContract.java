/*
 * Declares the view for daily practice: it shows the day's practice info, then the full set of
 * exercises once solving starts.
 */
package app.miteren.cn.page_module.study.contract;

import app.miteren.cn.base.BaseView;
import app.miteren.cn.bean.GetEveryDayInfo;
import app.miteren.cn.bean.GetExeciseAllTest;

public interface EveryDayContract {

    interface EveryDayView extends BaseView {

        void showEveryDayInfo(GetEveryDayInfo eveRyDayInfo);

        void showExerciseAll(GetExeciseAllTest practices);
    }
}

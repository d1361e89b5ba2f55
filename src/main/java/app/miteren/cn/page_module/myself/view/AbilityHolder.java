/*
 * Groups three view callbacks that presenters use to hand results to a screen: one for recommended
 * courses and user statistics, one for ability data, and one for recommended courses and chapter
 * counts. The third also extends AbilityDataView, so it receives ability data as well.
 */
package app.miteren.cn.page_module.myself.view;

import app.miteren.cn.base.BaseView;
import app.miteren.cn.bean.AbilityGetDataBean;
import app.miteren.cn.bean.GetChapterCountNew;
import app.miteren.cn.bean.GetRecommendCourseBean;
import app.miteren.cn.bean.GetUserStatisticsBean;

public  interface AbilityHolder {

   interface StatisticsView extends BaseView {
        void showRecommendCourse(GetRecommendCourseBean bean);
        void showUserStatistics(GetUserStatisticsBean bean);
    }

    interface AbilityDataView  extends BaseView {
        void showAbilityData(AbilityGetDataBean bean);
    }

    interface ChapterRecommendView extends BaseView ,AbilityDataView{
        void showRecommendCourse(GetRecommendCourseBean bean);
        void showChapterCount(GetChapterCountNew bean);
    }
}

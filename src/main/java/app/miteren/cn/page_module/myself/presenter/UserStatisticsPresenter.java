/*
 * Loads the user's statistics and recommended courses for the statistics view. Each method shows
 * loading, passes the view to BaseSubscriber, adds the subscription to the inherited subscriptions
 * and forwards the parsed bean.
 */
package app.miteren.cn.page_module.myself.presenter;

import app.miteren.cn.api.ApiRepository;
import app.miteren.cn.base.BasePresenter;
import app.miteren.cn.base.BaseSubscriber;
import app.miteren.cn.bean.GetRecommendCourseBean;
import app.miteren.cn.bean.GetUserStatisticsBean;
import app.miteren.cn.page_module.myself.view.AbilityHolder;

public class UserStatisticsPresenter extends BasePresenter<AbilityHolder.StatisticsView> {
    public UserStatisticsPresenter(AbilityHolder.StatisticsView abilityHold) {
        super(abilityHold);
    }

    /**
     * getStatistics takes no arguments; its GetUserStatisticsBean goes to showUserStatistics.
     */
    public void loadUserStatistics() {
        view.showLoading();
        subscriptions.add(ApiRepository
                .getStatistics()
                .subscribe(new BaseSubscriber<GetUserStatisticsBean>(view) {
                    @Override
                    public void onSuccess(GetUserStatisticsBean getUserStatisticsBean) {
                        view.showUserStatistics(getUserStatisticsBean);
                    }
                }));
    }

    /**
     * Calls getRecommendCourses with 1 and an empty string. ChapterCountPresenter makes the same
     * call with 2 and a chapter id.
     */
    public void loadRecommendCourse() {
        view.showLoading();
        // Both loads may run at once; each keeps its own entry in subscriptions, and each calls
        // showLoading on the same view.
        subscriptions.add(ApiRepository.getRecommendCourses(1, "")
                .subscribe(new BaseSubscriber<GetRecommendCourseBean>(view) {
                    @Override
                    public void onSuccess(GetRecommendCourseBean getRecommendCourseBean) {
                        view.showRecommendCourse(getRecommendCourseBean);
                    }
                }));
    }


}

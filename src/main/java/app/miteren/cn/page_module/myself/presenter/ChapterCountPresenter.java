/*
 * Extends AbilityPresenter for a chapter view and adds two loads: recommended courses for one
 * chapter and chapter counts for a subject, each passing its parsed bean to the view.
 */
package app.miteren.cn.page_module.myself.presenter;

import app.miteren.cn.api.ApiRepository;
import app.miteren.cn.base.BasePresenter;
import app.miteren.cn.base.BaseSubscriber;
import app.miteren.cn.bean.GetChapterCountNew;
import app.miteren.cn.bean.GetRecommendCourseBean;
import app.miteren.cn.page_module.myself.view.AbilityHolder;

public class ChapterCountPresenter extends AbilityPresenter<AbilityHolder.ChapterRecommendView> {
    public ChapterCountPresenter(AbilityHolder.ChapterRecommendView v) {
        super(v);
    }

    public void loadRecommendCourse(String chapterId) {
        // Type 2 goes with a chapter id here, while UserStatisticsPresenter sends 1 with an empty
        // id. No loading is shown, and BaseSubscriber gets no view.
        subscriptions.add(ApiRepository
                .getRecommendCourses(2, chapterId)
                .subscribe(new BaseSubscriber<GetRecommendCourseBean>() {
                    @Override
                    public void onSuccess(GetRecommendCourseBean getRecommendCourseBean) {
                        view.showRecommendCourse(getRecommendCourseBean);
                    }
                }));
    }


    public void loadChapterCount(String subjectId) {
        // Shows loading and passes the view to BaseSubscriber, unlike loadRecommendCourse above.
        view.showLoading();
        subscriptions.add(ApiRepository
                .getChapterCount(subjectId)
                .subscribe(new BaseSubscriber<GetChapterCountNew>(view) {
                    @Override
                    public void onSuccess(GetChapterCountNew getChapterCount) {
                        view.showChapterCount(getChapterCount);
                    }
                }));
    }
}

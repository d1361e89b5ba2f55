/*
 * Groups the study-ad view callback with a presenter interface that adds nothing to IPresenter.
 * StudyADPresenter implements the latter and casts the view it is attached to into the former.
 */
package app.miteren.cn.page_module.course.view;

import app.miteren.cn.base.BaseView;
import app.miteren.cn.base.IPresenter;
import app.miteren.cn.bean.StudyADBean;

public interface CourseADContract {

    interface StudyADView extends BaseView {

        /**
         * 展示学习广告
         *
         * @param studyADBean StudyADBean
         */
        void showStudyAd(StudyADBean studyADBean);

    }

    interface ADPresenterView extends IPresenter {
    }

}

package app.miteren.cn.page_module.course.view;

import android.content.Context;

import app.miteren.cn.base.BaseView;
import app.miteren.cn.bean.CartBuyBean;
import app.miteren.cn.bean.CartMessBean;
import app.miteren.cn.bean.CourseAllBean;
import app.miteren.cn.bean.CourseLiveBuyBean;
import app.miteren.cn.bean.StudyADBean;

/**
 * Contract for the course purchase screen; CourseBuyPresenter delivers each load result through
 * these methods.
 */
public interface CourseContract {

    /**
     * loadCartMess always calls showCartMess with isNeedShowBtnInfo set to true.
     */
    interface CourseBuyView extends BaseView {

        /**
         * CourseBuyPresenter passes this context to AdRouter.route when live-room data loads with
         * State 1.
         */
        Context getContext();

        /**
         * 展示全部课程信息
         *
         * @param bean CourseAllBean
         */
        void showCourseAll(CourseAllBean bean);

        /**
         * 展示学习广告
         *
         * @param studyADBean StudyADBean
         */
        void showStudyAd(StudyADBean studyADBean);

        /**
         * 展示购物车信息
         *
         * @param bean CartBuyBean
         */
        void showCartBuy(CartBuyBean bean);

        /**
         * 展示课程直播购买信息
         *
         * @param bean CourseLiveBuyBean
         */
        void showCourseLiveBuy(CourseLiveBuyBean bean);

        /**
         * 展示当前课程的购物车信息
         *
         * @param bean              CartMessBean
         * @param isNeedShowBtnInfo 是否需要展示按钮上的文字
         */
        void showCartMess(CartMessBean bean, boolean isNeedShowBtnInfo);

    }

}

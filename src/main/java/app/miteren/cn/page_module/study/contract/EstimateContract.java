/*
 * Declares the view side of the course evaluation screen: it shows star rating data, shows a page
 * of comments, and shows an error state.
 */
package app.miteren.cn.page_module.study.contract;

import app.miteren.cn.base.BaseView;
import app.miteren.cn.bean.EstimateCommentBean;
import app.miteren.cn.bean.EstimateStarDataBean;

/**
 * 评论
 */

public interface EstimateContract {

    interface EstimateView extends BaseView {
        void showStarData(EstimateStarDataBean starData);

        void showComment(EstimateCommentBean commentBean);

        /**
         * EstimatePresenter calls this when loading comments fails with a network error.
         */
        void showError();
    }
}

/*
 * Loads course evaluation data for EstimateContract's view. Each method builds a BaseSubscriber
 * that passes the parsed bean to the view, subscribes it to an ApiRequests call, and keeps the
 * subscription in the inherited subscriptions collection. The two loads are independent and can be
 * called in any order.
 */
package app.miteren.cn.page_module.study.presenter;

import app.miteren.cn.api.ApiRequests;
import app.miteren.cn.base.BasePresenter;
import app.miteren.cn.base.BaseSubscriber;
import app.miteren.cn.bean.EstimateCommentBean;
import app.miteren.cn.bean.EstimateCourseCommBean;
import app.miteren.cn.bean.EstimateStarDataBean;
import app.miteren.cn.page_module.study.contract.EstimateContract;

import rx.Subscription;

public class EstimatePresenter extends BasePresenter<EstimateContract.EstimateView> {

    public EstimatePresenter(EstimateContract.EstimateView view) {
        super(view);
    }

    /**
     * Gets its star data from the response to submitCourseEvaluation, so calling it sends the
     * given evaluation bean as well.
     */
    public void loadStarData(EstimateCourseCommBean courseCommBean) {

        // Unlike the comment loader, it does not override showNetError, so a failure leaves the
        // view without an error state.
        BaseSubscriber<EstimateStarDataBean> subscriber = new BaseSubscriber<EstimateStarDataBean>() {
            @Override
            public void onSuccess(EstimateStarDataBean marketHomeBean) {
                view.showStarData(marketHomeBean);
            }
        };
        Subscription subscription = ApiRequests.submitCourseEvaluation(courseCommBean).subscribe(subscriber);
        // Kept with the presenter's other subscriptions, rather than dropped, so it is stored with
        // the rest.
        subscriptions.add(subscription);
    }

    public void loadComments(EstimateCourseCommBean courseCommBean) {

        BaseSubscriber<EstimateCommentBean> subscriber = new BaseSubscriber<EstimateCommentBean>() {
            @Override
            public void onSuccess(EstimateCommentBean estimateCommentBean) {
                view.showComment(estimateCommentBean);
            }

            // Overridden so a network failure switches the view to its error state instead of
            // leaving the comment area empty.
            @Override
            public void showNetError(Throwable e) {
                view.showError();
            }
        };
        Subscription subscription = ApiRequests.getCourseEvaluation(courseCommBean).subscribe(subscriber);
        subscriptions.add(subscription);
    }
}

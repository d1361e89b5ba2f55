/*
 * Loads daily practice data for EveryDayContract's view. Each method shows loading, subscribes a
 * view-aware BaseSubscriber to an ApiRequests call, and keeps the subscription in the inherited
 * subscriptions collection. loadEveryDayInfo supplies the day's practice, and loadExerciseAll
 * fetches the questions once the user starts solving.
 */
package app.miteren.cn.page_module.study.presenter;

import app.miteren.cn.api.ApiRequests;
import app.miteren.cn.base.BasePresenter;
import app.miteren.cn.base.BaseSubscriber;
import app.miteren.cn.bean.GetEveryDayInfo;
import app.miteren.cn.bean.GetExeciseAllTest;
import app.miteren.cn.page_module.study.contract.EveryDayContract;

import rx.Subscription;

public class EveryDayPresenter extends BasePresenter<EveryDayContract.EveryDayView> {

    public EveryDayPresenter(EveryDayContract.EveryDayView view) {
        super(view);
    }

    //每日一练详情
    public void loadEveryDayInfo() {
        view.showLoading();
        // The view is passed into the subscriber, unlike EstimatePresenter's subscribers, so the
        // base class has the view available alongside showLoading above.
        BaseSubscriber<GetEveryDayInfo> subscriber = new BaseSubscriber<GetEveryDayInfo>(view) {
            @Override
            public void onSuccess(GetEveryDayInfo everyDayInfo) {
                view.showEveryDayInfo(everyDayInfo);
            }
        };
        Subscription subscription = ApiRequests.getDailyPractice().subscribe(subscriber);
        subscriptions.add(subscription);
    }

    //开始解题
    public void loadExerciseAll(Integer examNodeId) {
        view.showLoading();
        BaseSubscriber<GetExeciseAllTest> subscriber = new BaseSubscriber<GetExeciseAllTest>(view) {
            @Override
            public void onSuccess(GetExeciseAllTest practices) {
                view.showExerciseAll(practices);
            }
        };
        // The subscription is stored like the others, so it is kept with the rest of this
        // presenter's subscriptions.
        Subscription subscription = ApiRequests.getDailyExercises(examNodeId).subscribe(subscriber);
        subscriptions.add(subscription);
    }
}

/*
 * Backs the course purchase screen with six independent loaders. Each one subscribes a single
 * ApiRequests call into the shared subscriptions collection. Only loadCourseAll and loadLivingInfo
 * show loading and give the view to their BaseSubscriber; the other four run without a loading
 * state. Cart data is filtered on State and Data, and live room info on State. The remaining
 * replies pass straight to the view as received.
 */
package app.miteren.cn.page_module.course.presenter;

import app.miteren.cn.base.BasePresenter;
import app.miteren.cn.base.BaseSubscriber;
import app.miteren.cn.bean.CartBuyBean;
import app.miteren.cn.bean.CartMessBean;
import app.miteren.cn.bean.CourseAllBean;
import app.miteren.cn.bean.CourseLiveBuyBean;
import app.miteren.cn.bean.LivingInfo;
import app.miteren.cn.bean.StudyADBean;
import app.miteren.cn.api.ApiRequests;
import app.miteren.cn.page_module.course.view.CourseContract;
import app.miteren.cn.utils.AdRouter;
import app.miteren.cn.utils.LogUtils;

public class CourseBuyPresenter extends BasePresenter<CourseContract.CourseBuyView> {

    public CourseBuyPresenter(CourseContract.CourseBuyView view) {
        super(view);
    }

    /**
     * Live purchase info for one class-hour id goes to showCourseLiveBuy with no loading state and
     * no status check.
     */
    public void loadLiveBuy(String unionClassHoursId) {
        subscriptions.add(ApiRequests.getLiveBuyInfo(unionClassHoursId)
                .subscribe(new BaseSubscriber<CourseLiveBuyBean>() {
                    @Override
                    public void onSuccess(CourseLiveBuyBean courseLiveBuyBean) {
                        view.showCourseLiveBuy(courseLiveBuyBean);
                    }
                }));
    }

    public void loadCourseAll() {
        view.showLoading();
        subscriptions.add(ApiRequests.getCourseList()
                .subscribe(new BaseSubscriber<CourseAllBean>(view) {
                    @Override
                    public void onSuccess(CourseAllBean courseAllBean) {
                        view.showCourseAll(courseAllBean);
                    }
                }));
    }

    /**
     * The banner request passes a fixed identifier string. The reply is shown without any check,
     * whereas StudyADPresenter's loadStudyAd requires State 1 and a first image before showing its
     * ad.
     */
    public void loadStudyAd() {
        subscriptions.add(ApiRequests.getStudyBanner("20161210101855723")
                .subscribe(new BaseSubscriber<StudyADBean>() {
                    @Override
                    public void onSuccess(StudyADBean studyADBean) {
                        view.showStudyAd(studyADBean);
                    }
                }));
    }

    /**
     * Passes an empty id string to getCartList. The view sees the cart only when State is 1 and
     * Data is non-null; other responses are dropped.
     */
    public void loadCartBuy() {
        subscriptions.add(ApiRequests.getCartList("")
                .subscribe(new BaseSubscriber<CartBuyBean>() {
                    @Override
                    public void onSuccess(CartBuyBean cartBuyBean) {
                        if (cartBuyBean.State == 1 && cartBuyBean.Data != null) {
                            view.showCartBuy(cartBuyBean);
                        }
                    }
                }));
    }

    /**
     * Passes true for isNeedShowBtnInfo, so every reply asks the view to show the button text. No
     * State check is made.
     */
    public void loadCartMess(String productId) {
        subscriptions.add(ApiRequests.addCartMessage(productId)
                .subscribe(new BaseSubscriber<CartMessBean>() {
                    @Override
                    public void onSuccess(CartMessBean cartMessBean) {
                        view.showCartMess(cartMessBean, true);
                    }
                }));
    }

    /**
     * 加载直播间信息
     */
    public void loadLivingInfo(String productId, String classHoursId) {
        // With State 1, the first video's Activityid, if any, is logged and the live data is routed using
        // the view's context; any other state shows the server Message as a toast.
        view.showLoading();
        subscriptions.add(ApiRequests.getLivingProductInfo(productId, classHoursId).
                subscribe(new BaseSubscriber<LivingInfo>(view) {
                    @Override
                    public void onSuccess(LivingInfo livingInfo) {
                        // Only a State of 1 opens the live room. Any other value shows Message as
                        // a toast, and a null Message becomes the text "null".
                        if (livingInfo.State == 1) {
                            // The Data and VideoInfo checks guard only the log line. openLive
                            // still runs for a State 1 reply that has no Data or an empty video
                            // list.
                            if (livingInfo.Data != null && livingInfo.Data.VideoInfo != null
                                    && !livingInfo.Data.VideoInfo.isEmpty()) {
                                LogUtils.log("PPLiveAdapter activityId:"
                                        + livingInfo.Data.VideoInfo.get(0).Activityid);
                            }
                            // openLive receives the whole LivingInfo and whatever context the view
                            // returns at the moment the reply arrives.
                            AdRouter.openLive(livingInfo, view.getContext());
                        } else {
                            view.showToast("" + livingInfo.Message);
                        }
                    }
                }));

    }

}

/*
 * Loads the on-demand course list through ApiRepository.getCourseList and hands the parsed
 * CourseXBean straight to the view's onCourseXLoaded, with no checks on its contents.
 */
package app.miteren.cn.live.data;

import app.miteren.cn.api.ApiRepository;
import app.miteren.cn.base.BasePresenter;
import app.miteren.cn.base.BaseSubscriber;
import app.miteren.cn.bean.CourseXBean;
import app.miteren.cn.callback.CourseXCallback;

public class CoursePresenter extends BasePresenter<CourseXCallback> {

    public CoursePresenter(CourseXCallback view) {
        super(view);
    }

    public void loadCourses() {
        // The subscription is stored in the presenter's subscriptions, together with any others.
        subscriptions.add(ApiRepository.getCourseList()
                .subscribe(new BaseSubscriber<CourseXBean>() {
                    @Override
                    public void onSuccess(CourseXBean response) {
                        view.onCourseXLoaded(response);
                    }
                })
        );
    }
}

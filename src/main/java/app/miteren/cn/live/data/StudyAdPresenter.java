/*
 * Loads the study-page ad for one fixed type identifier through ApiRequests.getStudyAdByType. It
 * reports to the view whether an ad was found, together with an image value and the full response.
 */
package app.miteren.cn.live.data;

import app.miteren.cn.api.ApiRequests;
import app.miteren.cn.base.BasePresenter;
import app.miteren.cn.base.BaseSubscriber;
import app.miteren.cn.bean.StudyADBean;
import app.miteren.cn.callback.StudyADCallbacks;

import rx.android.schedulers.AndroidSchedulers;

/**
 * 学习页广告
 */
public class StudyAdPresenter extends BasePresenter<StudyADCallbacks.StudyADDetailCallback> {

    public StudyAdPresenter(StudyADCallbacks.StudyADDetailCallback view) {
        super(view);
    }

    public void loadStudyAd() {
        // The subscription joins the presenter's subscriptions alongside any others it holds.
        subscriptions.add(ApiRequests.getStudyAdByType("20160602173802038")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<StudyADBean>() {
                    @Override
                    public void onSuccess(StudyADBean response) {
                        // Only State 1 with non-null, non-empty Data counts as a loaded ad. The view then
                        // gets the first entry's img, otherwise an empty string.
                        if (response.State == 1 && response.Data != null && !response.Data.isEmpty()) {
                            view.onStudyADDetailLoaded(true, response.Data.get(0).img, response);
                        } else {
                            view.onStudyADDetailLoaded(false, "", response);
                        }
                    }
                }));
    }
}

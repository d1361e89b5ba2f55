/*
 * Requests a study banner for one fixed identifier through ApiRequests.getStudyBanner and forwards
 * the resulting bean to the view unchanged, without checking its state or data.
 */
package app.miteren.cn.live.data;

import app.miteren.cn.api.ApiRequests;
import app.miteren.cn.base.BasePresenter;
import app.miteren.cn.base.BaseSubscriber;
import app.miteren.cn.bean.StudyADBean;
import app.miteren.cn.callback.StudyADResultCallback;

public class ShowAdPresenter extends BasePresenter<StudyADResultCallback> {

    public ShowAdPresenter(StudyADResultCallback view){
        super(view);
    }

    public void loadShowAd(){
        // The identifier is a fixed literal, and it alone selects which banner is requested.
        subscriptions.add(ApiRequests.getStudyBanner("20190221113638951")
                .subscribe(new BaseSubscriber<StudyADBean>() {
                    @Override
                    public void onSuccess(StudyADBean bean) {
                        view.onStudyADResult(bean);
                    }
                })
        );
    }
}

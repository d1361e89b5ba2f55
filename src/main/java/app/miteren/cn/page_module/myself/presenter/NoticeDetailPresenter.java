/*
 * Fetches the detail of one notice by msgID through ApiRepository.submitData and passes the
 * Gson-parsed bean to showNotifyDetails on the main thread. The view must be attached before
 * loadNoticeDetail. detachView both cancels the last request and clears the view, so a late reply
 * is not delivered.
 */
package app.miteren.cn.page_module.myself.presenter;

import android.support.annotation.NonNull;

import app.miteren.cn.api.ApiRepository;
import app.miteren.cn.base.BaseView;
import app.miteren.cn.base.IPresenter;
import app.miteren.cn.bean.TongZhiDetailsNewBean;
import app.miteren.cn.page_module.myself.view.NotifyHolder;
import app.miteren.cn.utils.AppUtils;
import app.miteren.cn.utils.LogUtils;

import com.google.gson.Gson;

import retrofit2.adapter.rxjava.Result;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class NoticeDetailPresenter implements IPresenter{
    private NotifyHolder.NotifyView view;
    private Subscription subscription;

    @Override
    public void attachView(@NonNull BaseView view) {

        this.view = (NotifyHolder.NotifyView) view;
    }

    @Override
    public void detachView() {

        AppUtils.unsubscribe(subscription);
        this.view = null;
    }

    /**
     * Each call replaces the stored subscription without cancelling the previous one, so two quick
     * calls can both reach the view.
     */
    public void loadNoticeDetail(String msgID) {
        view.showLoading();
        subscription = ApiRepository.submitData(msgID)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Result<String>>() {
                    @Override
                    public void call(Result<String> response) {
                        view.hideLoading();
                        // A non-2xx reply only hides loading; the view gets neither details nor an
                        // error.
                        if (response.response().isSuccessful()) {
                            TongZhiDetailsNewBean tongZhiDetailsNewBean = new Gson().fromJson(response.response().body(), TongZhiDetailsNewBean.class);
                            view.showNotifyDetails(tongZhiDetailsNewBean);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        LogUtils.log("\u901a\u77e5\u9519\u8bef\uff1a"+throwable.getMessage());
                        AppUtils.showNetError(view);
                    }
                });
    }

}

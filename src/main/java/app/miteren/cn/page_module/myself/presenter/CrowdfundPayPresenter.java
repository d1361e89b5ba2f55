/*
 * Drives two requests for a crowdfund payment screen. loadCrowdfundPayInfo fetches system class
 * info and passes it to showCrowdfundPay; launchCrowdfund submits order details and passes the
 * reply to showCrowdfundLaunch. Both share one public subscription field, so starting one replaces
 * the other's handle and detachView cancels only the latest. Each call shows loading first and
 * hides it on both the success and error paths, and each error path also shows a toast.
 */
package app.miteren.cn.page_module.myself.presenter;

import android.support.annotation.NonNull;

import app.miteren.cn.api.ApiRepository;
import app.miteren.cn.base.BaseView;
import app.miteren.cn.base.IPresenter;
import app.miteren.cn.bean.ZhongChouZHifuBean;
import app.miteren.cn.bean.ZhongChouZHifuFaQiBean;
import app.miteren.cn.page_module.myself.view.CrowdfundPayHolder;
import app.miteren.cn.utils.AppUtils;
import app.miteren.cn.utils.LogUtils;

import com.google.gson.Gson;

import retrofit2.adapter.rxjava.Result;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class CrowdfundPayPresenter implements IPresenter {
    /**
     * Public, like view, so code outside this class can read or replace it; only the most recent
     * request's handle is kept.
     */
    public Subscription subscription;
    public CrowdfundPayHolder.CrowdfundPayView view;

    @Override
    public void attachView(@NonNull BaseView view) {
        this.view = (CrowdfundPayHolder.CrowdfundPayView) view;
    }

    @Override
    public void detachView() {
        AppUtils.unsubscribe(subscription);
        this.view = null;
    }

    public void loadCrowdfundPayInfo() {
        view.showLoading();
        subscription = ApiRepository.getSysClassInfo()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Result<String>>() {
                    @Override
                    public void call(Result<String> response) {
                        view.hideLoading();
                        // A non-2xx status hides loading but gives the view nothing else, not even
                        // the toast.
                        if (response.response().isSuccessful()) {
                            ZhongChouZHifuBean zhongChouZHifuBean = new Gson().fromJson(response.response().body(), ZhongChouZHifuBean.class);
                            view.showCrowdfundPay(zhongChouZHifuBean);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        LogUtils.log("\u4f17\u7b79\u652f\u4ed8\u62a5\u9519\u4e86\uff1a"+throwable.getMessage());
                        // The error path hides the loading indicator and shows a toast.
                        view.hideLoading();
                        view.showToast("\u8bf7\u68c0\u67e5\u7f51\u7edc");
                    }
                });
    }
    /**
     * The five strings go unchanged to submitOrderInfo; only collectIP is logged first.
     */
    public void launchCrowdfund(String s, String version, String collectChair, String collectExclusive, String collectIP) {
        LogUtils.log("\u6211\u662f\u8c01\uff1a"+collectIP);
        view.showLoading();
        subscription = ApiRepository.submitOrderInfo(s,version,collectChair, collectExclusive,collectIP)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Result<String>>() {
                    @Override
                    public void call(Result<String> response) {
                        view.hideLoading();
                        // On success the launch reply is parsed into ZhongChouZHifuFaQiBean; a
                        // non-2xx status ends quietly after hideLoading.
                        if (response.response().isSuccessful()) {
                            ZhongChouZHifuFaQiBean zhongChouZHifuFaQiBean = new Gson().fromJson(response.response().body(), ZhongChouZHifuFaQiBean.class);
                            view.showCrowdfundLaunch(zhongChouZHifuFaQiBean);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        LogUtils.log("\u53d1\u8d77\u4f17\u7b79\u62a5\u9519\u4e86\uff1a"+throwable.getMessage());
                        view.hideLoading();
                        view.showToast("\u8bf7\u68c0\u67e5\u7f51\u7edc");
                        // Unlike the error path of loadCrowdfundPayInfo, this one also
                        // unsubscribes the stored handle after reporting the failure.
                        AppUtils.unsubscribe(subscription);
                    }
                });
    }


}

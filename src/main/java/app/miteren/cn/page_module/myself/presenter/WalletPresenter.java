/*
 * Backs the wallet screen with two requests. loadWalletUser fetches the user detail into
 * WalletUserBean for showWallet, and loadAccountRecord fetches account records into
 * AccountRecordBean for showAccountRecord. Both handle results on the main thread, parse the raw
 * string body with Gson and ignore non-2xx replies. They share one subscription field, so
 * detachView unsubscribes only the request started last, then drops the view.
 */
package app.miteren.cn.page_module.myself.presenter;

import android.support.annotation.NonNull;

import app.miteren.cn.api.ApiRepository;
import app.miteren.cn.base.BaseView;
import app.miteren.cn.base.IPresenter;
import app.miteren.cn.bean.AccountRecordBean;
import app.miteren.cn.bean.WalletUserBean;
import app.miteren.cn.page_module.myself.view.WalletHolder;
import app.miteren.cn.utils.AppUtils;
import app.miteren.cn.utils.LogUtils;

import com.google.gson.Gson;

import retrofit2.adapter.rxjava.Result;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * description：用户钱包数据接口
 */
public class WalletPresenter implements IPresenter {
    private WalletHolder.WalletView view;
    private Subscription subscription;
    @Override
    public void attachView(@NonNull BaseView view) {
        this.view = (WalletHolder.WalletView) view;
    }

    @Override
    public void detachView() {
        AppUtils.unsubscribe(subscription);
        view = null;
    }

    /**
     * Shows no loading indicator, and on error only prints and logs, so the view is not told of
     * the failure, unlike in loadAccountRecord.
     */
    public void loadWalletUser() {
        subscription = ApiRepository.getUserDetail()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1() {
                    @Override
                    public void call(Object o) {
                        onResponse((Result<String>) o);
                    }

                    public void onResponse(Result<String> result) {
                        if (result.response().isSuccessful()) {
                            WalletUserBean bean = new Gson().fromJson(result.response().body(), WalletUserBean.class);
                            view.showWallet(bean);
                        }
                    }
                }, new Action1() {
                    @Override
                    public void call(Object o) {
                        onError((Throwable) o);
                    }

                    public void onError(Throwable throwable) {
                        throwable.printStackTrace();
                        LogUtils.log("用户钱包：" + throwable.getMessage());
                    }
                });
    }
    /**
     * s is passed unchanged to getListByPage, and loading is shown before the request.
     */
    public void loadAccountRecord(String s) {
        view.showLoading();
        // Overwrites the subscription from loadWalletUser, so if that request is still pending
        // detachView no longer reaches it.
        subscription = ApiRepository.getListByPage(s)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1() {
                    @Override
                    public void call(Object o) {
                        onResponse((Result<String>) o);
                    }

                    public void onResponse(Result<String> result) {
                        // Hidden before the status check, so a failed status still clears the
                        // indicator.
                        view.hideLoading();
                        if (result.response().isSuccessful()) {
                            AccountRecordBean bean = new Gson().fromJson(result.response().body(), AccountRecordBean.class);
                            view.showAccountRecord(bean);
                        }
                    }
                }, new Action1() {
                    @Override
                    public void call(Object o) {
                        onError((Throwable) o);
                    }

                    // Unlike the wallet-user error path, this one also reports the failure to the
                    // view through showNetError.
                    public void onError(Throwable throwable) {
                        throwable.printStackTrace();
                        LogUtils.log("用户钱包：" + throwable.getMessage());
                        AppUtils.showNetError(view);
                    }
                });
    }
}

/*
 * Presenter base that holds its view from the constructor and collects Rx subscriptions.
 * detachView unsubscribes all of them and sets view to null, so later callbacks must check view
 * for null. attachView does nothing here.
 */
package app.miteren.cn.base;

import android.support.annotation.NonNull;

import app.miteren.cn.utils.AppUtils;

import rx.Subscription;

import java.util.ArrayList;
import java.util.List;

public abstract class BasePresenter<T extends BaseView> implements IPresenter {

    protected List<Subscription> subscriptions = new ArrayList<>();

    public T view;

    public BasePresenter(T view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        AppUtils.unsubscribeAll(subscriptions);
        view = null;
    }

    @Override
    public void attachView(@NonNull BaseView view) {
    }

}

/*
 * Abstract RxJava subscriber for Retrofit Result items. Every constructor chains into the
 * three-argument one; when not given, showError defaults to true and the view and dialog to null.
 * Each onNext, onCompleted or onError first hides any loading indicator, then either passes the
 * response body to onSuccess or reports the failure.
 */
package app.miteren.cn.base;

import android.widget.Toast;

import app.miteren.cn.utils.AppUtils;
import app.miteren.cn.utils.LoadingDialog;

import rx.Subscriber;

import cn.miteren.sjjuzhentiku.R;

import retrofit2.adapter.rxjava.Result;

public abstract class BaseSubscriber<T> extends Subscriber {

    private BaseView baseView;
    private LoadingDialog loadingDialog;
    private boolean showError;

    @Override
    public void onNext(Object o) {
        // Each item is cast to Result, so emitting any other type throws ClassCastException.
        this.onResult((Result) o);
    }

    public BaseSubscriber() {
        this(true);
    }

    public BaseSubscriber(boolean showError) {
        this(null, null, showError);
    }

    public BaseSubscriber(BaseView view) {
        this(view, null, true);
    }

    public BaseSubscriber(LoadingDialog loadingDialog) {
        this(null, loadingDialog, true);
    }

    public BaseSubscriber(BaseView view, boolean showError) {
        this(view, null, showError);
    }

    public BaseSubscriber(LoadingDialog loadingDialog, boolean showError) {
        this(null, loadingDialog, showError);
    }

    public BaseSubscriber(BaseView view, LoadingDialog loadingDialog, boolean showError) {
        this.baseView = view;
        this.loadingDialog = loadingDialog;
        this.showError = showError;
    }

    @Override
    public void onCompleted() {
        dismissLoading();
    }

    @Override
    public void onError(Throwable e) {
        dismissLoading();
        showNetError(e);
    }

    public void onResult(Result<T> resp) {
        dismissLoading();
        // isError is true when the call failed without an HTTP response. Otherwise the body goes
        // to onSuccess, and body() can be null for a non-2xx status.
        if (resp.isError()) {
            showNetError(resp.error());
        } else {
            onSuccess(resp.response().body());
        }
    }

    public void showNetError(Throwable e) {
        e.printStackTrace();
        // The stack trace is always printed; the short network-check toast appears only when
        // showError is true.
        if (showError)
            Toast.makeText(AppUtils.getAppContext(), AppUtils.getString2(R.string.check_net), Toast.LENGTH_SHORT).show();
    }

    /**
     * Hides both the dialog and the view's loading indicator, skipping whichever is null.
     */
    private void dismissLoading() {
        if (loadingDialog != null)
            loadingDialog.dismissLoading();
        if (baseView != null)
            baseView.hideLoading();
    }

    public abstract void onSuccess(T t);
}

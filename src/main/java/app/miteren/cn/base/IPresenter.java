/*
 * Presenter lifecycle contract: attach a view of type T, later detach it.
 */
package app.miteren.cn.base;

import android.support.annotation.NonNull;

public interface IPresenter<T extends BaseView> {
    void detachView();

    void attachView(@NonNull T view);
}

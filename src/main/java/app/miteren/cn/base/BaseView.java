/*
 * Minimal view contract for showing loading, toasts and error codes.
 */
package app.miteren.cn.base;

public interface BaseView {

    void showErrorCode(int errorCode);

    void showToast(String msg);

    void showLoading();

    void hideLoading();
}

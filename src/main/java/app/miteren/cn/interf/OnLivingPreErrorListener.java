/*
 * Error screen callbacks: retry fetching data, or leave this view.
 */
package app.miteren.cn.interf;

public interface OnLivingPreErrorListener {

    public void retryGetData();

    public void backThisView();
}

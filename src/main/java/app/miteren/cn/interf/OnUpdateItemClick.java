/*
 * Update dialog callbacks: download the package at a URL, or close the app.
 */
package app.miteren.cn.interf;

public interface OnUpdateItemClick {

    void downloadAPK(String url);

    void finishThisApp();
}

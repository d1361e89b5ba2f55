/*
 * Listener with one no-argument callback, isHaveAnOtherOperation, that returns nothing.
 */
package app.miteren.cn.interf;

public interface OnAliPlayBackClickListener {

    void isHaveAnOtherOperation();
}

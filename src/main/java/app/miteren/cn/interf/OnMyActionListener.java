/*
 * Callback passing a new integer state to the listener.
 */
package app.miteren.cn.interf;

public interface OnMyActionListener {
    void changState(int state);
}

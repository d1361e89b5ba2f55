/*
 * Callback reporting an expanded or collapsed state with an accompanying float value.
 */
package app.miteren.cn.interf;

/**
 * 是否展开
 */

public interface OnIsExpandListener {

    void expandData(boolean isOpen, float data);
}

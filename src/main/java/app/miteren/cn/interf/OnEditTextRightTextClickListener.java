/*
 * Listener with one no-argument method, clickText, for the edit field's right-hand text.
 */
package app.miteren.cn.interf;

/**
 * 点击editText里面的右侧text
 */
public interface OnEditTextRightTextClickListener {

    void clickText();
}

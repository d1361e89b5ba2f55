/*
 * Callback receiving the selected string and its start offset.
 */
package app.miteren.cn.interf;

/**
 * 监听textview选中的字符串
 */

public interface OnSelectTextClick {
    void onSelectText(String selectText, int start);
}

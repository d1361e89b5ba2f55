/*
 * Click callback carrying a paid flag and an item id.
 */
package app.miteren.cn.interf;

public interface OnLatestItemClick {

    void latestItemClick(boolean is_pay, String latestId);
}

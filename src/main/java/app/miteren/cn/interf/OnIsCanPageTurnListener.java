/*
 * Paging hooks: isPageTurn answers whether a page may turn, and the other method asks for the
 * submit dialog.
 */
package app.miteren.cn.interf;

public interface OnIsCanPageTurnListener {

    boolean isPageTurn();

    void isNeedShowSubmitDialog();
}

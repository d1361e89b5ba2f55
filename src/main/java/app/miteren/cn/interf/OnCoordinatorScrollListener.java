/*
 * Scroll callback reporting the new and previous x and y offsets.
 */
package app.miteren.cn.interf;

public interface OnCoordinatorScrollListener {

    void onScrollChanged(int xNew, int yNew, int xOld, int yOld);
}

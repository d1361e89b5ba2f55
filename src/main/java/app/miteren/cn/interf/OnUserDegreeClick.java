/*
 * Click callback giving the position of the chosen degree item.
 */
package app.miteren.cn.interf;

public interface OnUserDegreeClick {

    void degreeClick(int position);
}

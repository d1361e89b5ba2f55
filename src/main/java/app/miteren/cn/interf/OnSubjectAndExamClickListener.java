/*
 * Click callback with a position and its associated object.
 */
package app.miteren.cn.interf;

public interface OnSubjectAndExamClickListener {

    void clickItem(int position,Object object);
}

/*
 * Callback for a multiple-choice option, giving the current position and the chosen answer.
 */
package app.miteren.cn.interf;

/**
 * 试题详情页展开的多选题选项监听
 */
public interface OnMultItemClickListener {

    void itemClick(int currentPosition, String itemAnswer);
}

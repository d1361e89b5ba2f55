/*
 * Click callback for a test-paper choice, carrying an item type, content and report text.
 */
package app.miteren.cn.interf;

public interface OnNewTestPaperChoiceClickListener {

    void clickView(int itemType, String content, String report);
}

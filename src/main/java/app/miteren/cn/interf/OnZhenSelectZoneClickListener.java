/*
 * Selection callback carrying a zone, year and exercise positions, and the year text.
 */
package app.miteren.cn.interf;

/**
 * 试卷最底部选择试卷
 */
public interface OnZhenSelectZoneClickListener {

    void onClick(String zone, int yearPosition, int exercisePosition, String year);
}

/*
 * Item click callback carrying a parent position and a child position, each with its view.
 */
package app.miteren.cn.interf;

import android.view.View;

public interface OnCurriculumClick {

    void onItemClick(int parentPosition, View view, int position, View v);
}

/*
 * Plain holder for the exam-name TextView of a right-column row.
 */
package app.miteren.cn.adapter;

import android.widget.TextView;

class ExamRightHolder {

    public TextView nameText;
}

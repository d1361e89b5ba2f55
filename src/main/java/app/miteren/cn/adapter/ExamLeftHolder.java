/*
 * Plain holder for a list row's title TextView, filled by whoever inflates the row.
 */
package app.miteren.cn.adapter;

import android.widget.TextView;

class ExamLeftHolder {

    public TextView titleText;
}

package app.miteren.cn.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A list placed inside a ScrollView: measured in full, as ListViewOnMeasure.
 */
public class ScrollViewAndList extends ListViewOnMeasure {
    public ScrollViewAndList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

package app.miteren.cn.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The empty / error placeholder of a tabbed pager screen (id error_layout); its content comes from
 * the layout.
 */
public class EmptyLayout extends FrameLayout {
    public EmptyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

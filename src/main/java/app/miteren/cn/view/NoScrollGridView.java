/*
 * Grid view that measures its height with a very large AT_MOST limit, so it grows to the full
 * height its rows need rather than being capped by its parent.
 */
package app.miteren.cn.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class NoScrollGridView extends GridView {
    public NoScrollGridView(Context context) {
        super(context);
    }

    public NoScrollGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        /**
         * 设置高度测量模式
         *
         * EXACTLY 精确测量：当控件的layout_width或layout_height指定为具体数值时如andorid:layout_width=”50dip”，或者为FILL_PARENT是，按照设置的大小设置view
         * AT_MOST 最大测量：当控件的layout_width或layout_height指定为 wrap_content时，控件大小随着内容大小改变，但不能超过其父控件，也就是父控件能使用的最大大小
         * UNSPECIFIED 默认测量：默认状态。view想多大就多大，通常在自定义view时才被使用
         *
         */
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        // Integer.MAX_VALUE >> 2 is used because a measure spec keeps its top two bits for the
        // mode, and the size must fit in the remaining 30 bits.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}

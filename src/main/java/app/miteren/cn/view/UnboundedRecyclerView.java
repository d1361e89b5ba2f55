/*
 * RecyclerView that measures its height from its content instead of the height its parent offers,
 * for example when it sits inside a scrolling container.
 */
package app.miteren.cn.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

/**
 * 高度不限制的RecyclerView
 *
 */

public class UnboundedRecyclerView extends RecyclerView {

    public UnboundedRecyclerView(Context context) {
        super(context);
    }

  
    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // The shift keeps the size within the 30 bits MeasureSpec leaves after its two mode bits.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthSpec, expandSpec); // 用极大的AT_MOST值重新生成heightMeasureSpec，使高度随内容展开
    }
}

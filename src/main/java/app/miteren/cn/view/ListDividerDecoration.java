/*
 * Draws the theme's list divider drawable between RecyclerView items laid out in a grid.
 * getItemOffsets reserves a gap to the right of and below each item, sized by the divider's
 * intrinsic width and height. It drops the bottom gap for items in the last row and the right gap
 * for items in the last column. onDraw then paints a strip below and a strip to the right of every
 * attached child. The row and column tests only match when the layout manager is a
 * GridLayoutManager.
 */
package app.miteren.cn.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 线状间隔
 */

public class ListDividerDecoration extends RecyclerView.ItemDecoration {
    private int space;
    /**
     * A single theme attribute, so the divider is read at index 0 of the styled attributes.
     */
    private static final int[] attrs = new int[]{android.R.attr.listDivider};
    private Drawable divider;

    public ListDividerDecoration(Context context, int space) {
        this.space = space;
        // Resolves the divider from the theme of the given context; the TypedArray is recycled
        // right after reading, as the platform requires.
        TypedArray a = context.obtainStyledAttributes(attrs);
        divider = a.getDrawable(0);
        a.recycle();
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        outRect.top = space;
        outRect.bottom = space;

        int itemPosition = parent.getChildAdapterPosition(view);
        // Is -1 when the layout manager is not a grid. The row and column tests then both return
        // false, and every item gets both the right and the bottom gap.
        int spanCount = getSpanCount2(parent);
        int childCount = parent.getAdapter().getItemCount();
        // Last row is tested before last column, so an item that is both keeps only the right
        // offset. With spanCount 3 and 7 items, only position 6 counts as last
        // row, while positions 2 and 5 count as last column.
        if (isLastRow(parent, itemPosition, spanCount, childCount)) {  // 如果是最后一行，则不需要绘制底部
            outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
        } else if (isLastColumn(parent, itemPosition, spanCount, childCount)) { // 如果是最后一列，则不需要绘制右边
            outRect.set(0, 0, 0, divider.getIntrinsicHeight());
        } else {
            outRect.set(0, 0, divider.getIntrinsicWidth(), divider.getIntrinsicHeight());
        }
    }

    /**
     * Returns the column count of a GridLayoutManager, or -1 for any other layout manager.
     */
    private int getSpanCount2(RecyclerView parent) {
        // 列数
        int spanCount = -1;
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();

        if (layoutManager instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
        }
        return spanCount;
    }


    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Both passes run for every attached child, including those in the last row or column.
        // Only the offsets, not the drawing, depend on position.
        drawVertical(c, parent);
        drawHorizontal(c, parent);
    }

    /**
     * 画纵向线
     *
     * @param c     Canvas
     * @param parent RecyclerView
     */
    public void drawVertical(Canvas c, RecyclerView parent) {
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View view = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
            final int left = view.getLeft() - params.leftMargin;
            // Extends past the right margin by the divider width, so the strip under an item also
            // covers the corner where the vertical strip beside it ends.
            final int right = view.getRight() + params.rightMargin + divider.getIntrinsicWidth();
            final int top = view.getBottom() + params.bottomMargin;
            final int bottom = top + divider.getIntrinsicHeight();
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }

    /**
     * 画横向线
     *
     * @param c     Canvas
     * @param parent RecyclerView
     */
    public void drawHorizontal(Canvas c, RecyclerView parent) {
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View view = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
            final int top = view.getTop() - params.topMargin;
            final int bottom = view.getBottom() + params.bottomMargin;
            // Places the vertical strip in the right-hand gap, covering the item's height
            // including its top and bottom margins.
            final int left = view.getRight() + params.rightMargin;
            final int right = left + divider.getIntrinsicWidth();
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }

    /**
     * 是否是最后一列
     *
     * @param parent     RecyclerView
     * @param pos         pos
     * @param spanCount  列数
     * @param childCount 总Item数量
     * @return 是否为最后一列
     */
    private boolean isLastColumn(RecyclerView parent, int pos, int spanCount, int childCount) {
        if (parent.getLayoutManager() instanceof GridLayoutManager) {
            // Matches every spanCount-th position. With spanCount 3, positions 2, 5 and 8 are last
            // in their row.
            if ((pos + 1) % spanCount == 0) {
                /* 如果是最后一列，则不需要绘制右边*/
                return true;
            }
        }
        return false;
    }

    /**
     * 是否为最后一行
     *
     * @param parent     RecyclerView
     * @param pos         pos
     * @param spanCount  列数
     * @param childCount 总Item数量
     * @return 是否为最后一行
     */
    private boolean isLastRow(RecyclerView parent, int pos, int spanCount, int childCount) {
        if (parent.getLayoutManager() instanceof GridLayoutManager) {
            // (childCount - 1) % spanCount + 1 is the number of items in the last row. With 7
            // items and 3 columns it is 1, so the threshold is 6. With 6 items it is 3, so
            // positions 3 to 5 match.
            if (pos >= (childCount - ((childCount - 1) % spanCount + 1))) {
                // 如果是最后一行，则不需要绘制底部
                return true;
            }
        }
        return false;
    }
}

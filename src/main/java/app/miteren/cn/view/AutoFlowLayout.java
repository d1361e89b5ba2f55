/*
 * Arranges children left to right and wraps them onto new rows when the next one would exceed the
 * width inside the padding. Measuring and layout use their own wrapping loops over the same
 * children, skipping GONE ones and counting each child's margins. Each layout pass also attaches a
 * click listener to every visible child. The listener reports the child's index to the optional
 * OnItemClickListener and records the last clicked index and view.
 */
package app.miteren.cn.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class AutoFlowLayout<T> extends ViewGroup {
    /**
     * Protected and 0 by default, so rows are packed tightly unless a subclass sets a gap.
     */
    protected float horizontalSpacing = 0.0F;
    protected float verticalSpacing = 0.0F;


    public AutoFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public AutoFlowLayout(Context context) {
        this(context, null, 0);
    }

    public AutoFlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
        int selfWidth = 0;
        int selfHeight = 0;
        int lineWidth = 0;
        int lineHeight = 0;
        int flowItemCount = 0;
        int childCount = this.getChildCount();

        for (int i = 0; i < childCount; ++i) {
            View child = this.getChildAt(i);
            // A GONE child takes no space, but if it is the last child the open row still has to
            // be closed.
            if (child.getVisibility() == GONE) {
                if (i == childCount - 1) {
                    selfHeight += lineHeight;
                    selfWidth = Math.max(selfWidth, lineWidth);
                }
            } else {
                // Each child gets the full parent specs with no width used, so it is never
                // measured against the space left in the row.
                this.measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
                LayoutParams lp = child.getLayoutParams();
                MarginLayoutParams flp;
                if (lp instanceof MarginLayoutParams) {
                    flp = (MarginLayoutParams) lp;
                } else {
                    // Plain layout params are copied into margin params, so margins read as zero.
                    flp = new MarginLayoutParams(lp);
                }

                int flowItemWidth = child.getMeasuredWidth() + flp.leftMargin + flp.rightMargin;
                int flowItemHeight = child.getMeasuredHeight() + flp.topMargin + flp.bottomMargin;
                // Spacing applies only between items on the same row, never before the first one.
                float marginWidth = flowItemCount > 0 ? this.horizontalSpacing : 0.0F;
                // Wraps when the row plus this item and its gap exceed the inner width: with 300
                // px available and 100 px items spaced 10, the third item needs 210 + 100 + 10 =
                // 320 and starts a new row.
                if (lineWidth + flowItemWidth + marginWidth > sizeWidth - this.getPaddingLeft() - this.getPaddingRight()) {
                    selfWidth = Math.max(selfWidth, lineWidth);
                    lineWidth = flowItemWidth;
                    // Closing a row adds its height plus the vertical gap to the total.
                    selfHeight = (int) ((float) selfHeight + ((float) lineHeight + this.verticalSpacing));
                    lineHeight = flowItemHeight;
                    flowItemCount = 1;
                } else {
                    lineWidth = flowItemCount > 0 ? (int) ((float) (lineWidth + flowItemWidth) + this.horizontalSpacing) : lineWidth + flowItemWidth;
                    lineHeight = Math.max(lineHeight, flowItemHeight);
                    ++flowItemCount;
                }

                // The last child closes the final row; otherwise that row's height and width would
                // be left out.
                if (i == childCount - 1) {
                    selfHeight += lineHeight;
                    selfWidth = Math.max(selfWidth, lineWidth);
                }
            }
        }

        // When the mode is MeasureSpec.EXACTLY the parent's size is used as given. Any other mode
        // reports content plus padding, even past the parent's size.
        int selfWidth1 = modeWidth == MeasureSpec.EXACTLY ? sizeWidth : selfWidth + this.getPaddingLeft() + this.getPaddingRight();
        int selfHeight1 = modeHeight == MeasureSpec.EXACTLY ? sizeHeight : selfHeight + this.getPaddingTop() + this.getPaddingBottom();
        this.setMeasuredDimension(selfWidth1, selfHeight1);
    }

    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Only the width is taken from the bounds; rows grow downward from the top padding with no
        // height limit.
        int width = r - l;
        int childLeft = this.getPaddingLeft();
        int rowTop = this.getPaddingTop();
        int childCount = this.getChildCount();
        int lineWidth = 0;
        int lineHeight = 0;
        int flowItemCount = 0;

        for (int i = 0; i < childCount; ++i) {
            View child = this.getChildAt(i);
            if (child.getVisibility() != GONE) {
                LayoutParams lp = child.getLayoutParams();
                MarginLayoutParams params;
                if (lp instanceof MarginLayoutParams) {
                    params = (MarginLayoutParams) lp;
                } else {
                    params = new MarginLayoutParams(lp);
                }

                int childWidth = child.getMeasuredWidth();
                // lineWidth holds the child's horizontal extent here and is reused below for its
                // vertical extent.
                lineWidth = childWidth + params.leftMargin + params.rightMargin;
                // Wraps when the child's right edge plus right padding would pass the width; the
                // next row starts at the left padding.
                if (childLeft + lineWidth + this.getPaddingRight() > width) {
                    childLeft = this.getPaddingLeft();
                    rowTop = (int) ((float) rowTop + ((float) lineHeight + this.verticalSpacing));
                    flowItemCount = 0;
                    lineHeight = 0;
                }

                // Margins offset the child inside its slot, so its drawn area is the measured size
                // only.
                child.layout(params.leftMargin + childLeft, params.topMargin + rowTop, params.leftMargin + childLeft + child.getMeasuredWidth(), params.topMargin + rowTop + child.getMeasuredHeight());
                childLeft += lineWidth;

                lineWidth = params.topMargin + child.getMeasuredHeight() + params.bottomMargin;


                // Spacing follows each placed child unless flowItemCount equals childCount − 1.
                childLeft = flowItemCount != childCount - 1 ? (int) ((float) childLeft + this.horizontalSpacing) : childLeft;
                lineHeight = Math.max(lineHeight, lineWidth);

                flowItemCount++;
                final int position = i;

                // The listener is set again on every layout pass and replaces any click listener a
                // caller put on the child; position is the child's index among all children, GONE
                // ones included.
                child.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (AutoFlowLayout.this.itemClickListener != null)
                            itemClickListener.onItemClick(position, v);
                        // Recorded after the item callback, so during that callback getPrePosition
                        // still returns the earlier click.
                        prePosition = position;
                        preView = v;
                    }
                });
            }
        }

    }

    /**
     * These overrides make children carry MarginLayoutParams, which measureChildWithMargins and
     * the margin reads depend on.
     */
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(this.getContext(), attrs);
    }

    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    private OnItemClickListener itemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View view);
    }


    /**
     * Stays 0 and preView stays null until the first click.
     */
    private int prePosition = 0;

    public int getPrePosition() {
        return prePosition;
    }

    public View preView;

    public View getPreView() {
        return preView;
    }
}

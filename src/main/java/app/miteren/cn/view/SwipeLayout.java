/*
 * Makes a row slide left to uncover a menu, driving both children through one ViewDragHelper.
 * Touch events go to the helper, the callback clamps whichever child is dragged and moves the
 * other by the same dx, and release starts a settle that computeScroll advances frame by frame.
 * onLayout places both children from the content's current left, so a relayout keeps the open or
 * closed position.
 */
package app.miteren.cn.view;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A list row that swipes left to reveal a menu. The first child is the row content, the second
 * the menu, laid out just right of the content; releasing past half the menu width opens it.
 */
public class SwipeLayout extends FrameLayout {
    private final ViewDragHelper dragHelper;
    private View contentView;
    private View menuView;

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        dragHelper = ViewDragHelper.create(this, new DragCallback());
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        contentView = getChildAt(0);
        menuView = getChildAt(1);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (contentView == null || menuView == null) {
            return;
        }
        // FrameLayout stacks both children at the left, so they are placed side by side from the
        // content's current offset.
        int offset = contentView.getLeft();
        contentView.layout(offset, 0, offset + getWidth(), contentView.getMeasuredHeight());
        menuView.layout(offset + getWidth(), 0, offset + getWidth() + menuView.getMeasuredWidth(),
                menuView.getMeasuredHeight());
    }

    /**
     * Hides the menu at once.
     */
    public void close() {
        if (contentView == null || menuView == null) {
            return;
        }
        dragHelper.abort();
        // Moves each child straight back to the closed position, content at 0 and menu at the
        // right edge, with no animation.
        contentView.offsetLeftAndRight(-contentView.getLeft());
        menuView.offsetLeftAndRight(getWidth() - menuView.getLeft());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The helper takes the touches only once it detects a drag, so taps still reach the
        // children.
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dragHelper.processTouchEvent(event);
        return true;
    }

    @Override
    public void computeScroll() {
        // Advances a running settle by one frame and asks for another while it is still moving.
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    private class DragCallback extends ViewDragHelper.Callback {
        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            return child == contentView || child == menuView;
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            // A non-zero range lets the helper start horizontal drags over clickable children.
            return menuView == null ? 0 : menuView.getMeasuredWidth();
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            int menuWidth = menuView.getMeasuredWidth();
            if (child == contentView) {
                // With a 1080 px row and a 200 px menu, the content stays in -200..0 and the menu
                // in 880..1080.
                return Math.max(-menuWidth, Math.min(0, left));
            }
            return Math.max(getWidth() - menuWidth, Math.min(getWidth(), left));
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            // Content and menu move together.
            if (changedView == contentView) {
                menuView.offsetLeftAndRight(dx);
            } else {
                contentView.offsetLeftAndRight(dx);
            }
            invalidate();
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            int menuWidth = menuView.getMeasuredWidth();
            // A left fling or more than half the menu uncovered opens it, and a right fling closes
            // it even past half. With a 200 px menu and content at -120, 120 > 100, so the content
            // slides to -200.
            boolean open = -contentView.getLeft() > menuWidth / 2 || xvel < 0;
            int contentLeft = open && xvel <= 0 ? -menuWidth : 0;
            dragHelper.smoothSlideViewTo(contentView, contentLeft, 0);
            ViewCompat.postInvalidateOnAnimation(SwipeLayout.this);
        }
    }
}

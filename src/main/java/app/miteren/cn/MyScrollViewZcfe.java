/*
 * ScrollView that turns vertical drags into callbacks on an OnIsExpandListener while still passing
 * every touch to the normal scrolling code. onTouchEvent measures each move from the recorded
 * ACTION_DOWN point in screen coordinates and reports the vertical distance; it reports expand
 * true only for a downward drag while the view is at its top, and expand false for upward or
 * mostly horizontal moves. The top and bottom flags that decide this are updated by onOverScrolled
 * when scrolling hits an edge.
 */
package app.miteren.cn;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

import app.miteren.cn.interf.OnIsExpandListener;
import app.miteren.cn.utils.LogUtils;

public class MyScrollViewZcfe extends ScrollView {

    public static final int MODE_SCROLL = 1;
    public static final int MODE_EXPAND = 1 << 4;

    private static final int MIN_SWIPE_PX = 40;

    /**
     * These are screen coordinates of the ACTION_DOWN point. ACTION_UP and ACTION_CANCEL set them
     * to -1.
     */
    float touchX = -1;
    float touchY = -1;
    float prevX;
    float prevY;

    /**
     * 是否滚动到顶部
     */
    private boolean atTop = true;

    /**
     * 是否滚动到底部
     */
    private boolean atBottom = false;

    public MyScrollViewZcfe(Context context) {
        super(context);
    }

    public MyScrollViewZcfe(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * May be null; every callback site checks it before use.
     */
    private OnIsExpandListener expandListener;

    public void setOnIsExpandListener(OnIsExpandListener expandListener){
        this.expandListener=expandListener;
    }

    public MyScrollViewZcfe(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates are used so the measured distance is not shifted by the
                // view's own scrolling.
                touchX = ev.getRawX();
                touchY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float moveX = ev.getRawX();
                float moveY = ev.getRawY();
                // If no ACTION_DOWN was recorded since the last UP or CANCEL, the first move
                // becomes the origin, so the reported distance starts at zero.
                if (this.touchY == -1) {
                    touchX = moveX;
                    touchY = moveY;
                }


                LogUtils.log("现在是在顶部...");
                // A move counts as vertical when its vertical offset is larger. Example: down at
                // (100,200), move to (110,260) gives dx 10, dy 60, so at the top this reports
                // expand true with 60; a move to (110,150) reports false with -50.
                if (Math.abs(moveX - this.touchX) < Math.abs(moveY - this.touchY)) {
                    if (isAtTop() && moveY > touchY) {
                        LogUtils.log("startY=" + moveX + ";moveY=" + moveY);
                        if (expandListener != null) {
                            expandListener.expandData(true, moveY - touchY);
                        }
                    } else if (moveY < touchY) {
                        if (expandListener != null) {
                            expandListener.expandData(false, moveY - touchY);
                        }
                    }
                }else{
                    // Mostly horizontal moves report false with the vertical offset; a move from
                    // (100,200) to (200,210) reports false with 10.
                    if (expandListener != null) {
                        expandListener.expandData(false, moveY - touchY);
                    }
                }

                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Clearing the origin makes the next gesture start fresh, and makes the origin
                // fallback above apply if its ACTION_DOWN is never seen.
                touchX = -1;
                touchY = -1;
            default:
                break;
        }
        // Every event still goes to ScrollView, so normal scrolling is unaffected by the
        // callbacks.
        return super.onTouchEvent(ev);

    }


    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);

        LogUtils.log("scrollX=" + scrollX + ";scrollY=" + scrollY + ";clampedX=" + clampedX + ";clampedY=" + clampedY);
        // At offset 0 the view is at the top only when the scroll was clamped there; any other
        // offset clears the top flag and marks the bottom only when clamped, e.g. scrollY 850 with
        // clampedY true sets atBottom.
        if (scrollY == 0) {
            atTop = clampedY;
            atBottom = false;
        } else {
            atTop = false;
            atBottom = clampedY;
        }

        resetState();
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);


        LogUtils.log("onScrollChanged l=" + l + ";t=" + t + ";oldl=" + oldl + ";oldt=" + oldt);
    }

    private void resetState() {
        if (!atTop) {
            boolean bottom = atBottom;
        }

    }

    /**
     * 滚动监听接口
     */
    public interface OnScrollListener {
        void onScroll(int scrollY);
    }

    public void setOnScrollListener(OnScrollListener ll) {
    }

    /**
     * Starts true, so a downward drag before any scrolling already counts as expand.
     */
    public boolean isAtTop() {
        return atTop;
    }

    public boolean isAtBottom() {
        return atBottom;
    }
}

/*
 * ViewPager whose swipe handling turns on only through a flag that nothing in the class sets to
 * true, so user drags are refused. setCurrentItem(int) jumps straight to the page without
 * animation.
 */
package app.miteren.cn.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class NoScrollViewpager extends ViewPager {
    /**
     * When false, both touch methods return false, so the pager neither intercepts nor handles
     * drags.
     */
    private boolean scrollEnabled =false;
    public NoScrollViewpager(Context context) {
        super(context);
    }

    public NoScrollViewpager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (scrollEnabled) {
            return super.onTouchEvent(ev);
        } else {
            return false;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (scrollEnabled) {
            return super.onInterceptTouchEvent(ev);
        } else {
            return false;
        }
    }

    @Override
    public void setCurrentItem(int item) {
        // Passes false for smoothScroll, so a page change is immediate.
        setCurrentItem(item, false);
    }
}

/*
 * Turns horizontal flings on a view into calls to left() or right(), which subclasses override.
 * Attach an instance as the view's touch listener so every event reaches the internal
 * GestureDetector.
 */
package app.miteren.cn.interf;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import app.miteren.cn.utils.LogUtils;

/**
 * 手势监听类
 */

public class GestureListener extends GestureDetector.SimpleOnGestureListener implements View.OnTouchListener {

    /**
     * Thresholds are in pixels and pixels per second. A fling from x=400 to x=250 with velocityX
     * -300 travels 150 > 100 at speed 300 > 200, so left() runs.
     */
    private int distance = 100;
    private int velocity = 200;
    private GestureDetector gestureDetector;

    public GestureListener(Context context) {
        gestureDetector = new GestureDetector(context, this);

    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

        LogUtils.log("X距离:"+ (e1.getX() - e2.getX())+";速度距离:"+Math.abs(velocityX));

        // Horizontal travel must exceed vertical travel, so mostly vertical flings go to the
        // default handling.
        if (Math.abs(e1.getY() - e2.getY()) < Math.abs(e1.getX() - e2.getX())) {

            if (e1.getX() - e2.getX() > distance //向左滑动
                    && Math.abs(velocityX) > velocity) {
                left();
                return true;
            } else if (e2.getX() - e1.getX() > distance //向右滑动
                    && Math.abs(velocityX) > velocity) {
                right();
                return true;
            }
        }
        return super.onFling(e1, e2, velocityX, velocityY);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        // Returning false leaves the touch to the view's own handling as well.
        return false;
    }

    public boolean left() {
        return false;
    }

    public boolean right() {
        return false;
    }
}

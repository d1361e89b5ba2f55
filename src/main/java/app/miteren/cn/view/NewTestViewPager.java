/*
 * ViewPager that, on each horizontal drag, asks a listener once whether paging is allowed and
 * keeps the answer until the next touch-down. When paging is refused, it never intercepts the
 * drag, so the page does not turn. When paging is allowed and the drag moves left, it asks the
 * listener whether to show a submit dialog.
 */
package app.miteren.cn.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import app.miteren.cn.interf.OnIsCanPageTurnListener;

/**
 * 试题练习界面手机横向滑动控制
 */
public class NewTestViewPager extends android.support.v4.view.ViewPager{

    private float downX;
    private float downY;
    /**
     * Reset on every ACTION_DOWN, so each gesture gets its own decision.
     */
    private int turnState = 0 ;      //0代表未判定 1代表可翻页； 2代表不可翻页

    public NewTestViewPager(Context context) {
        super(context);
    }

    public NewTestViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        switch(action){
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                turnState = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                float x = ev.getX();
                float y = ev.getY();
                // A move counts only when it is more than 10 px sideways and more horizontal than
                // vertical.
                if(Math.abs(x-downX)>10&&(Math.abs(x-downX)>Math.abs(y-downY))){
                    if(pageTurnListener!=null){
                        if(turnState==0){
                            // Only the first qualifying move calls isPageTurn; later moves reuse
                            // the cached answer. With no listener, the state stays 0 and the base
                            // pager decides.
                            turnState = pageTurnListener.isPageTurn()?1:2;
                        }else{
                            if(turnState!=2){
                                if(x<downX){
                                    // Runs on every later leftward qualifying move while paging is
                                    // allowed, not just once per gesture.
                                    pageTurnListener.isNeedShowSubmitDialog();
                                }
                            }
                        }
                    }
                    if(turnState!=2) {
                        return super.onInterceptTouchEvent(ev);
                    }
                    // Refusing to intercept leaves the move with the child views instead of the
                    // pager.
                    return false;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    private OnIsCanPageTurnListener pageTurnListener;

    public void setOnIsCanPageTurnListener(OnIsCanPageTurnListener listener){
        pageTurnListener = listener;
    }

}

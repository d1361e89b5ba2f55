/*
 * Scroll view that intercepts a touch gesture only when the base ScrollView would intercept it and
 * the gesture detector also reports a mostly vertical scroll; otherwise the events stay with the
 * child views. Fading edges are turned off.
 */
package app.miteren.cn.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class MyScrollView extends ScrollView{ 
		private GestureDetector gestureDetector; 
		 
		public MyScrollView(Context context, AttributeSet attrs) 
		{ 
		super(context, attrs); 
		gestureDetector = new GestureDetector(context, new ScrollGestureListener()); 
		setFadingEdgeLength(0); 
		} 
		 
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Because && short-circuits, the detector only sees the events that super already wants to
		// intercept.
		return super.onInterceptTouchEvent(ev) && gestureDetector.onTouchEvent(ev);
	}

	class ScrollGestureListener extends GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			// Claims the scroll only when the vertical step is larger than the horizontal one.
			if (Math.abs(distanceY) > Math.abs(distanceX)) {
				return true;
			}
			return super.onScroll(e1, e2, distanceX, distanceY);
		}
	}
}

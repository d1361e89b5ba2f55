/*
 * Scales each ViewPager page down and shifts it sideways, according to how far its centre is from
 * the pager's centre.
 */
package app.miteren.cn.view;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * ViewPager左右两边缩放效果
 * 
 */

public class ScalePageTransformer implements ViewPager.PageTransformer {

	private ViewPager viewPager;
	private int rotation = 180;
	private float scaleFactor = 0.22f;

	@Override
	public void transformPage(View page, float position) {

		// The pager is cached on the first call, which assumes each page's direct parent is that
		// ViewPager.
		if (viewPager == null) {
			viewPager = (ViewPager) page.getParent();
		}
		
		// 页面中心相对于ViewPager中心的偏移
		float translationX = (page.getLeft() - viewPager.getScrollX() 
				+ page.getMeasuredWidth()/2 // 加一半得到页面的中心点
				- viewPager.getMeasuredWidth()/2)   // 减去viewPager一半的宽度
				* scaleFactor;   // 乘以缩放因子
		// Example: with a pager 1000px wide and a page centre 200px right of the pager centre,
		// translationX=44, currentPosition=0.044, so the scale is 0.956 and the shift is -7.92px.
		float currentPosition = translationX / viewPager.getMeasuredWidth();

		float abs = 1 - Math.abs(currentPosition);
		// Pages too far from the centre for a positive scale keep their last transform.
		if (abs > 0) {
			page.setScaleX(abs);
			page.setScaleY(abs);
			page.setTranslationX(-rotation * currentPosition);
		}

	}

}

package app.miteren.cn.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The ViewPager paired with a PagerSlidingTabStrip on the course and coupon screens.
 */
public class PagerScrollViewpager extends ViewPager {
    public PagerScrollViewpager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

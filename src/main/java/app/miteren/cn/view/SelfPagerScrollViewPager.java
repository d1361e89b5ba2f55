package app.miteren.cn.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The ViewPager of the self-study course screens; its pages keep a reference to it.
 */
public class SelfPagerScrollViewPager extends ViewPager {
    public SelfPagerScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

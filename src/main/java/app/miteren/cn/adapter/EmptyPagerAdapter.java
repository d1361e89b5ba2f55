/*
 * Reports one page, but instantiateItem returns a plain Object that isViewFromObject never matches
 * to a view. The pager therefore shows no content, and destroyItem has nothing to release.
 */
package app.miteren.cn.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * 空的adapter
 */
public class EmptyPagerAdapter extends PagerAdapter {

    @Override
    public int getCount() {
        return 1;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return false;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return new Object();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }
}

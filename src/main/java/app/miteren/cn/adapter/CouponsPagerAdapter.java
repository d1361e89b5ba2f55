/*
 * Drives a ViewPager of three coupon pages, each a CouponsFragment that is told its index through
 * a "position" argument. Fragments that are attached are tracked by position in a SparseArray:
 * instantiateItem adds them and destroyItem removes them. setCoupons uses that array to push the
 * shared coupon data to every live page, and pages that attach later receive it in
 * instantiateItem.
 */
package app.miteren.cn.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

import app.miteren.cn.bean.CouponsBean;
import app.miteren.cn.utils.LogUtils;

public class CouponsPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * The last fragment returned by getItem, which is not necessarily the page on screen.
     */
    app.miteren.cn.fragment.CouponsFragment currentFragment;
    private CouponsBean coupons;
    private SparseArray<app.miteren.cn.fragment.CouponsFragment> fragments = new SparseArray<>();


    public CouponsPagerAdapter(FragmentManager fm) {
        super(fm);

    }

    @Override
    public int getCount() {
        return 3;
    }
    @Override
    public Fragment getItem(int position) {
        currentFragment = new app.miteren.cn.fragment.CouponsFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        LogUtils.log("position::"+position);
        currentFragment.setArguments(bundle);
        return currentFragment;
    }
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The superclass may hand back a restored fragment without calling getItem, so data is
        // attached here rather than in getItem. The cast assumes every page is a CouponsFragment.
        Object item = super.instantiateItem(container, position);
        app.miteren.cn.fragment.CouponsFragment fragment = (app.miteren.cn.fragment.CouponsFragment) item;
        fragments.put(position, fragment);
        // If setCoupons has not yet run, the page gets nothing here and receives the data when
        // that call comes.
        if (coupons != null)
            fragment.setCoupons(coupons);
        return item;
    }
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The fragment is removed before the superclass destroys it, so setCoupons never reaches a
        // page that has left the pager.
        fragments.remove(position);
        super.destroyItem(container, position, object);
    }
    /**设置数据*/
    public void setCoupons(CouponsBean coupons) {
        // Coupons reach every live page. They are stored here and passed to pages created later.
        this.coupons = coupons;
        for (int i = 0; i < fragments.size(); i++)
            fragments.valueAt(i).setCoupons(coupons);
    }

}

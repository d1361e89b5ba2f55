package app.miteren.cn.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import app.miteren.cn.bean.CouponsBean;
import app.miteren.cn.utils.LogUtils;

/**
 * Always three pages. Each page is a new CouponsFragment told its index through the "position"
 * argument.
 */
public class CouponsPagerAdapter extends FragmentStatePagerAdapter {
    app.miteren.cn.fragment.CouponsFragment currentFragment;
    private CouponsBean coupons;


    public CouponsPagerAdapter(FragmentManager fm) {
        super(fm);

    }

    @Override
    public int getCount() {
        return 3;
    }
    @Override
    public Fragment getItem(int position) {
        // Keeps only the most recently created page, which need not be the visible one.
        currentFragment = new app.miteren.cn.fragment.CouponsFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        LogUtils.log("position::"+position);
        currentFragment.setArguments(bundle);
        return currentFragment;
    }
    /**设置数据*/
    public void setCoupons(CouponsBean coupons) {
        // Coupons reach only that last-created fragment. They are stored here but not passed to
        // pages created later.
        this.coupons = coupons;
        if(currentFragment!=null)
            currentFragment.setCoupons(coupons);
    }

}

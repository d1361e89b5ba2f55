/*
 * Serves a fixed three pages of MyCouponsFragment from the supplied list and passes coupon data to
 * the page the adapter last recorded as current. currentPosition is written when a page is built
 * and when the pager reports the shown page, and updateCoupons reads it. Because the count is 3,
 * the list needs at least three fragments.
 */
package app.miteren.cn.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import app.miteren.cn.bean.MyouCouponsBean;
import app.miteren.cn.fragment.MyCouponsFragment;
import app.miteren.cn.utils.LogUtils;

import java.util.List;

public class CouponPagerAdapter extends FragmentStatePagerAdapter {
    private Context context;
    private int currentPosition;
    private List<MyCouponsFragment> fragments;

    public CouponPagerAdapter(Context context, FragmentManager fm, List<MyCouponsFragment> fragments) {
        super(fm);
        this.context = context;
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // Pages next to the shown one are also built here, so this can point at an off-screen page
        // until setPrimaryItem runs.
        this.currentPosition = position;
        return fragments.get(position);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        // The pager calls this with the page that is shown.
        this.currentPosition = position;
    }

    public void updateCoupons(MyouCouponsBean bean, int type) {
        LogUtils.log("走过。。");
        this.fragments.get(currentPosition).setCoupons(bean, type);

    }

    @Override
    public int getCount() {
        return 3;
    }

    @Override
    public int getItemPosition(Object object) {
        // Every page is reported as changed, so notifyDataSetChanged rebuilds all pages.
        return POSITION_NONE;
    }
}

/*
 * Builds a coupon screen with three tabs on top of IndicatorFragmentActivity. addTabs adds the
 * unused, used and expired tabs in that order, each pairing a TAB_ constant with a label and the
 * fragment class that fills the tab.
 */
package app.miteren.cn.page_module.myself.activity;

import android.os.Bundle;

import app.miteren.cn.activity.IndicatorFragmentActivity;
import app.miteren.cn.activity.TabInfo;
import app.miteren.cn.page_module.myself.fragment.ExpiredCouponFragment;
import app.miteren.cn.page_module.myself.fragment.CouponListFragment;
import app.miteren.cn.page_module.myself.fragment.UnusedCouponFragment;

import java.util.List;

/*
  新优惠券
 */
public class MyouNewCouponsActivity extends IndicatorFragmentActivity {

    /**
     * These ids match each tab's position in the list, from 0 to 2.
     */
    public static final int TAB_UNUSED  = 0;
    public static final int TAB_USED    = 1;
    public static final int TAB_EXPIRED = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int addTabs(List<TabInfo> tabs) {
        tabs.add(new TabInfo(TAB_UNUSED,  "未使用",  UnusedCouponFragment.class));
        tabs.add(new TabInfo(TAB_USED,    "已使用",   CouponListFragment.class));
        tabs.add(new TabInfo(TAB_EXPIRED, "已过期", ExpiredCouponFragment.class));
        return 0;
    }
}

/*
 * Shows the user's coupons in three tabs: unused, used and expired. Each tab is a
 * MYouNewJuAnFragment created for one CouponState. The fragments go through TabFragmentAdapter
 * into a ViewPager that is linked to the TabLayout. The back icon closes the screen.
 */
package app.miteren.cn.page_module.myself.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import app.miteren.cn.adapter.TabFragmentAdapter;
import app.miteren.cn.base.BaseActivity;
import app.miteren.cn.page_module.myself.fragment.MYouNewJuAnFragment;
import app.miteren.cn.titlebar.TitleBar;

import butterknife.BindView;
import butterknife.OnClick;

import cn.miteren.sjjuzhentiku.R;

import java.util.ArrayList;
import java.util.List;

public class MYouNewJuAnActivity extends BaseActivity {

    @BindView(R.id.you_tab_layout)
    TabLayout youTabLayout;
    @BindView(R.id.you_view_pager)
    ViewPager youViewPager;

    TabFragmentAdapter pagerAdapter;



    @Override
    public int getLayoutId() {
        return R.layout.activity_myou_new_ju_an;
    }

    @Override
    public void initData() {
        TitleBar titleBar = new TitleBar(this);
        titleBar.showBackButton();
        titleBar.setTitle("我的优惠券");

        // The tab layout is linked before the adapter is set. It picks up the tabs and titles when
        // the adapter is attached below.
        youTabLayout.setupWithViewPager(youViewPager);
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(MYouNewJuAnFragment.newInstance(MYouNewJuAnFragment.CouponState.未使用));
        fragments.add(MYouNewJuAnFragment.newInstance(MYouNewJuAnFragment.CouponState.已使用));
        fragments.add(MYouNewJuAnFragment.newInstance(MYouNewJuAnFragment.CouponState.已过期));
        // The titles must stay in the same order as the fragments above, because the adapter pairs
        // them by position.
        String[] tabTitles = {"未使用", "已使用","已过期"};
        pagerAdapter = new TabFragmentAdapter(getSupportFragmentManager(), fragments, tabTitles);
        youViewPager.setAdapter(pagerAdapter);
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initNetData() {

    }

    @OnClick(R.id.imageview_title_back)
    public void onViewClicked() {
        finish();
    }
}

/*
 * Hosts the two agreement tabs in a ViewPager linked to a TabLayout, with the unsigned list first
 * and the signed list second.
 */
package app.miteren.cn.page_module.signprotocol;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import app.miteren.cn.adapter.TabFragmentPagerAdapter;
import app.miteren.cn.base.BaseFragment;
import app.miteren.cn.utils.AppUtils;

import butterknife.BindView;

import cn.miteren.sjjuzhentiku.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 签署协议列表
 */
public class SignProtocolListFragment extends BaseFragment {
    @BindView(R.id.signprotocol_tablayout)
    TabLayout signprotocol_tablayout;
    @BindView(R.id.signprotocol_viewpager)
    ViewPager signprotocol_viewpager;

    TabFragmentPagerAdapter pagerAdapter;

    @Override
    protected View getLayoutId() {
        return AppUtils.inflateWithTheme(R.layout.fragment_sign_protocol_list);
    }

    @Override
    protected void initViews(View view) {
        // Fragment order must match the title array: position 0 gets "未签署" and position 1 gets
        // "已签署". The child fragment manager nests both pages under this fragment.
        List<Fragment> list = new ArrayList<>();
        list.add(SignProtocolDetailFragment.newInstance(SignProtocolDetailFragment.SignStatus.UNSIGN));
        list.add(SignProtocolDetailFragment.newInstance(SignProtocolDetailFragment.SignStatus.ALREADYSIGN));
        pagerAdapter = new TabFragmentPagerAdapter(getChildFragmentManager(), list, new String[]{"未签署", "已签署"});
        signprotocol_viewpager.setAdapter(pagerAdapter);
        signprotocol_tablayout.setupWithViewPager(signprotocol_viewpager);
    }

    /**
     * No arguments or data are needed here, because each tab loads its own list.
     */
    @Override
    protected void initArgs(Bundle bundle) {

    }

    @Override
    protected void initData() {

    }
}

/*
 * Hosts four ZhongChouListFragment pages, one per OrderStatus, in a ViewPager linked to a
 * TabLayout. It registers a callback on MyZikaoIndicatorFragmentActivity that jumps to the third
 * tab when given type 3. Activity results are also forwarded to UMShareAPI.
 */
package app.miteren.cn.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import app.miteren.cn.activity.MyZikaoIndicatorFragmentActivity;
import app.miteren.cn.adapter.FragmentTabAdapter;
import app.miteren.cn.base.BaseFragment;
import app.miteren.cn.interf.ZhongChouDinDanInterface;
import app.miteren.cn.utils.AppUtils;
import app.miteren.cn.utils.LogUtils;

import butterknife.BindView;

import cn.miteren.sjjuzhentiku.R;

import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.List;

public class ZhongchouDindanFragment extends BaseFragment {


    @BindView(R.id.zhongdin_tablayout)
    TabLayout zhongdinTablayout;
    @BindView(R.id.zhongdin_viewpager)
    ViewPager zhongdinViewpager;

    FragmentTabAdapter pagerAdapter;

    @Override
    protected View getLayoutId() {
        return AppUtils.inflateWithTheme(R.layout.fragment_zhongchou_dindan_list);
    }

    @Override
    protected void initArgs(Bundle bundle) {

    }

    @Override
    protected void initViews(View mainView) {
        List<Fragment> fragmenList = new ArrayList<>();
        //将fragment添加到fragment数组中
        fragmenList.add(ZhongChouListFragment.newInstance(ZhongChouListFragment.OrderStatus.ALLDINDAN));
        fragmenList.add(ZhongChouListFragment.newInstance(ZhongChouListFragment.OrderStatus.NONOMOMEY));
        fragmenList.add(ZhongChouListFragment.newInstance(ZhongChouListFragment.OrderStatus.YESMOMEY));
        fragmenList.add(ZhongChouListFragment.newInstance(ZhongChouListFragment.OrderStatus.TERMINATED));

        // Titles are matched to pages by position, so their order must follow the order of
        // fragmenList.
        pagerAdapter = new FragmentTabAdapter(getChildFragmentManager(), fragmenList, new String[]{"全部", "众筹中", "已完成", "已终止"});
        zhongdinViewpager.setAdapter(pagerAdapter);
        // A limit of 4 with four pages keeps every list fragment alive, so switching tabs does not
        // recreate them; each still loads on its own visibility hint.
        zhongdinViewpager.setOffscreenPageLimit(4);
        zhongdinTablayout.setupWithViewPager(zhongdinViewpager);

        // Registered through a static setter; only type 3 acts, and getActivity() in the log means
        // the callback must run while this fragment is attached.
        MyZikaoIndicatorFragmentActivity.setZhongChouDinDanInterface(new ZhongChouDinDanInterface() {
            @Override
            public void zhongChouListTyoe(int type) {

                if (type == 3) {
                    LogUtils.log("type默认选中进来了：：" + (getActivity().getIntent().getIntExtra("type", 1)));
                    // Index 2 is the YESMOMEY page; the tab is selected too, so the indicator
                    // follows.
                    zhongdinViewpager.setCurrentItem(2);
                    zhongdinTablayout.getTabAt(2).select();
                }

            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each result also goes to the UMShareAPI instance for the host activity after the default
        // handling.
        UMShareAPI.get(getActivity()).onActivityResult(requestCode, resultCode, data);

    }
}

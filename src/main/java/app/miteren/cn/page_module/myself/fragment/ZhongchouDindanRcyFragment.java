/*
 * Hosts four order-list pages, one per OrderStatus, in a ViewPager tied to a TabLayout, and keeps
 * the static selectedTab and the pages' shared orderStatus in step with the current tab. Swiping,
 * tapping a tab and the activity's type callback all route through selectTab. A String event on
 * rxKey is relayed to the pages as rxKey+"1" carrying selectedTab, and the visible page turns it
 * into a fetch. The hosting activity must be MyDindanRecActivity.
 */
package app.miteren.cn.page_module.myself.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import app.miteren.cn.adapter.FragmentTabAdapter;
import app.miteren.cn.base.BaseFragment;
import app.miteren.cn.interf.ZhongChouDinDanInterface;
import app.miteren.cn.page_module.myself.activity.MyDindanRecActivity;
import app.miteren.cn.utils.AppConstants;
import app.miteren.cn.utils.AppUtils;
import app.miteren.cn.utils.LogUtils;
import app.miteren.cn.utils.RxBus;

import butterknife.BindView;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import cn.miteren.sjjuzhentiku.R;

import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.List;

/**
 * 众筹订单
 */
public class ZhongchouDindanRcyFragment extends BaseFragment {
    int initialType;
    @BindView(R.id.zhongdin_tablayout)
    TabLayout zhongdinTablayout;
    @BindView(R.id.zhongdin_viewpager)
    ViewPager zhongdinViewpager;
    FragmentTabAdapter pagerAdapter;
    // 第二步，定义RxBus订阅对象，方便取消订阅
    Observable dataSubscription;
    /**
     * Static and read by the list pages' refresh handler. It holds 0 to 3 from page or tab
     * selection, and 0 before any selection.
     */
    public static int selectedTab;
    boolean visible ;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        visible = isVisibleToUser ;
        LogUtils.log("众筹订单可见");
    }

    @Override
    protected void initArgs(Bundle arguments) {

    }
    @Override
    protected View getLayoutId() {
        return AppUtils.inflateWithTheme(R.layout.fragment_zhongchou_dindan_list);
    }
    /**
     * The titles are in the same order as the four pages. An offscreen limit of 4 keeps all four
     * pages in memory as the user swipes, so their subscriptions stay registered.
     */
    @Override
    protected void initViews(View view) {
        List<Fragment> list = new ArrayList<>();
        list.add(ZhongChouListRcyFragment.newInstance(ZhongChouListRcyFragment.OrderStatus.ALLDINDAN));
        list.add(ZhongChouListRcyFragment.newInstance(ZhongChouListRcyFragment.OrderStatus.NONOMOMEY));
        list.add(ZhongChouListRcyFragment.newInstance(ZhongChouListRcyFragment.OrderStatus.YESMOMEY));
        list.add(ZhongChouListRcyFragment.newInstance(ZhongChouListRcyFragment.OrderStatus.TERMINATED));
        pagerAdapter = new FragmentTabAdapter(getChildFragmentManager(), list,
                new String[]{"全部", "众筹中","已完成","已终止"});
        zhongdinViewpager.setAdapter(pagerAdapter);
        zhongdinViewpager.setOffscreenPageLimit(4);
        zhongdinTablayout.setupWithViewPager(zhongdinViewpager);
        // Throws ClassCastException unless the host is MyDindanRecActivity.
        MyDindanRecActivity activity = (MyDindanRecActivity) getActivity();
        initialType = activity.loadListByType();
        LogUtils.log("众筹订单的type:"+initialType);
        // The callback's type is 1-based and expected in 1 to 4: type 1 selects tab 0 and
        // ALLDINDAN, and type 4 selects tab 3 and TERMINATED.
        MyDindanRecActivity.setProtocolListener(new ZhongChouDinDanInterface() {
            @Override
            public void zhongChouListTyoe(int type) {
                LogUtils.log("众筹订单返回的type:"+type);
                selectTab(type-1);
                zhongdinViewpager.setCurrentItem(type - 1);
                zhongdinTablayout.getTabAt(type - 1).select();
            }
        });
        //第三步，注册订阅事件，并且设置在主线程中回调
        dataSubscription = RxBus.getInstance().register(AppConstants.rxKey, String.class);
        // Relays each String event as the current selectedTab on rxKey+"1", which the list pages'
        // tab handler maps to a fetch. The getView check skips events while the view is absent.
        dataSubscription.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        onRefresh((String) o);
                    }

                    public void onRefresh(String s) {
                        if (getView() != null) {
                            // 第四步：对事件进行处理
                            LogUtils.log("众筹订单mSubscription执行");
                            RxBus.getInstance().post(AppConstants.rxKey + "1", selectedTab);
                        }
                    }
                });
        //ViewPager滑动改变监听
        zhongdinViewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // Swipes update selectedTab and the shared status; the log shows the previous tab
            // because it runs before the update.
            @Override
            public void onPageSelected(int position) {
                LogUtils.log("众筹viewPager::"+selectedTab);
                selectedTab = position;
                selectTab(position);
            }
            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Tabye数据选择Listener
        zhongdinTablayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            // Tab taps apply the same update as a swipe.
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                LogUtils.log("众筹Tab::"+selectedTab);
                selectedTab = tab.getPosition();
                selectTab(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

    }
    @Override
    protected void initData() {
    }
    /**
     * Writes the status for a tab index into the list pages' static field, and indexes outside 0
     * to 3 leave it unchanged. It does not change selectedTab.
     */
    public void selectTab(int position) {
        //同步列表页的订单状态
        switch (position) {
            case 0:
                ZhongChouListRcyFragment.orderStatus = ZhongChouListRcyFragment.OrderStatus.ALLDINDAN;
                break;
            case 1:
                ZhongChouListRcyFragment.orderStatus = ZhongChouListRcyFragment.OrderStatus.NONOMOMEY;
                break;
            case 2:
                ZhongChouListRcyFragment.orderStatus = ZhongChouListRcyFragment.OrderStatus.YESMOMEY;
                break;
            case 3:
                ZhongChouListRcyFragment.orderStatus = ZhongChouListRcyFragment.OrderStatus.TERMINATED;
                break;
        }
    }
    /**
     * Forwards activity results to UMShareAPI so that the share library sees the results of
     * screens it opened.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(getActivity()).onActivityResult(requestCode, resultCode, data);
    }
    /**
     * Unregisters under the same rxKey used at registration, in onDestroy rather than
     * onDestroyView.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        //取消订阅
        RxBus.getInstance().unregister(AppConstants.rxKey, dataSubscription);
    }

}

/*
 * Hosts three order lists (全部, 待付款 and 已付款) in a ViewPager linked to a TabLayout, with a badge
 * count on each tab read from SpUtils under "MySelfDindan". Paging and tab taps both store the
 * position in the static currentTab and set the static filter in MyDindanOrderListFramnet. The
 * host MyDindanRecActivity can jump to a tab through its order listener. Two RxBus subscriptions
 * trade tab positions: a String on ORDER_BUS_KEY makes this fragment post currentTab on
 * ORDER_BUS_KEY+"1", and an Integer on ORDER_BUS_KEY+"2" refreshes that tab's badge if it is the
 * selected one. Both are unregistered in onDestroy.
 */
package app.miteren.cn.page_module.myself.fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import app.miteren.cn.adapter.TabBadgeFragmentAdapter;
import app.miteren.cn.base.BaseFragment;
import app.miteren.cn.interf.ZhongChouDinDanInterface;
import app.miteren.cn.page_module.myself.activity.MyDindanRecActivity;
import app.miteren.cn.utils.AppConstants;
import app.miteren.cn.utils.AppUtils;
import app.miteren.cn.utils.LogUtils;
import app.miteren.cn.utils.RxBus;
import app.miteren.cn.utils.SpUtils;

import butterknife.BindView;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import cn.miteren.sjjuzhentiku.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 普通订单
 */
public class MyDindanOrderFrament extends BaseFragment {

    @BindView(R.id.tablay_mydindan)
    TabLayout tablayMydindan;
    @BindView(R.id.viewpage_mydindna)
    ViewPager viewpageMydindna;

    public TextView headerText;

    public TextView footerText;

    /**
     * Holds the three child fragments and their titles, and draws each tab's badge through
     * setTabBadge.
     */
    TabBadgeFragmentAdapter pagerAdapter;
    /**
     * 滑动当前的tab
     */
    public static int currentTab;
    /**
     * Set to this in initViews, so it points at the most recently built instance.
     */
    public static MyDindanOrderFrament instance;
    /**
     * Position hint returned by the host activity's loadListByType; in this class it is only
     * logged.
     */
    int type;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogUtils.log("普通订单可见");
    }

    @Override
    protected View getLayoutId() {
        return AppUtils.inflateWithTheme(R.layout.activity_mydindan);
    }

    @Override
    protected void initArgs(Bundle bundle) {

    }

    @Override
    protected void initViews(View view) {
        instance = this;

        LogUtils.log("普通订单initUiAndListener");
        // The order of the adds fixes the tab positions: 0 is 全部, 1 is 待付款 and 2 is 已付款.
        // setOrderFilter and refreshTabs both rely on these indexes.
        List<Fragment> fragments = new ArrayList<>();
        //全部
        MyDindanOrderListFramnet framnet = MyDindanOrderListFramnet.newInstance(MyDindanOrderListFramnet.OrderFilter.全部);
        fragments.add(framnet);

        //待付款
        MyDindanOrderListFramnet nonPayable = MyDindanOrderListFramnet.newInstance(MyDindanOrderListFramnet.OrderFilter.待付款);
        fragments.add(nonPayable);

        //已付款
        MyDindanOrderListFramnet haspayable = MyDindanOrderListFramnet.newInstance(MyDindanOrderListFramnet.OrderFilter.已付款);
        fragments.add(haspayable);

        String tabTitles[] = new String[]{"全部", "待付款", "已付款"};
        pagerAdapter = new TabBadgeFragmentAdapter(getChildFragmentManager(), fragments, tabTitles);
        viewpageMydindna.setAdapter(pagerAdapter);
        // A limit of 3 keeps every other page alive, so none of the three lists is destroyed while
        // paging.
        viewpageMydindna.setOffscreenPageLimit(3);
        // Creates the tabs from the adapter's titles, so it must run before refreshTabs reads
        // getTabCount and getTabAt.
        tablayMydindan.setupWithViewPager(viewpageMydindna);
        //设置角标
        refreshTabs();
        // Casts the host to MyDindanRecActivity, so any other host activity throws
        // ClassCastException here.
        type = ((MyDindanRecActivity) getActivity()).loadListByType();
        LogUtils.log("普通订单的type:" + type);

        MyDindanRecActivity.setOrderListener(new ZhongChouDinDanInterface() {
            @Override
            public void zhongChouListTyoe(int type) {
                LogUtils.log("普通订单返回type：" + type);
                // The activity passes a 1-based type that is expected to be 1 to 3. Subtracting 1
                // gives the tab index, so type 2 selects tab 1, 待付款, and sets the matching filter.
                setOrderFilter(type - 1);
                viewpageMydindna.setCurrentItem(type - 1);
                tablayMydindan.getTabAt(type - 1).select();
            }
        });

        // 收到通知时回传当前tab
        mSubscription = RxBus.getInstance().register(AppConstants.ORDER_BUS_KEY, String.class);
        // Results are delivered on the main thread; the getView check below skips messages that
        // arrive once the view is gone.
        mSubscription.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1() {
                    @Override
                    public void call(Object o) {
                        handleRefresh((String) o);
                    }

                    public void handleRefresh(String o) {
                        if (getView() != null) {
                            LogUtils.log("普通订单mSubscription执行");
                            // Replies on a separate key, ORDER_BUS_KEY plus "1", carrying the
                            // current tab position so a subscriber to that key learns which list
                            // is showing.
                            RxBus.getInstance().post(AppConstants.ORDER_BUS_KEY + "1", currentTab);
                        }
                    }
                });

        // 选中的tab与通知一致时刷新其角标
        mTabSubscription = RxBus.getInstance().register(AppConstants.ORDER_BUS_KEY + "2", Integer.class);
        // The callback is observed on the main thread because it updates tab views.
        mTabSubscription.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1() {
                    @Override
                    public void call(Object o) {
                        handleTabSelection((Integer) o);
                    }

                    public void handleTabSelection(Integer selTab) {
                        if (getView() != null && tablayMydindan != null) {
                            LogUtils.log("当前选择的位置:" + tablayMydindan.getSelectedTabPosition());
                            // Only the selected tab's badge changes. For example, message 1 while
                            // tab 1 is selected sets tab 1's badge to the stored "MySelfDindan"
                            // count (default 0); a message for any other tab is ignored.
                            if (tablayMydindan.getSelectedTabPosition() == selTab) {
                                LogUtils.log("普通订单执行显示tab数据");
                                Integer num = (Integer) SpUtils.get(AppUtils.getAppContext(), "MySelfDindan", 0);
                                pagerAdapter.setTabBadge(selTab, num, tablayMydindan);
                            }
                        }

                    }
                });

        // Swiping to a page records it in currentTab and sets the filter; the log shows the
        // previous currentTab before it is overwritten.
        viewpageMydindna.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                LogUtils.log("viewPager::" + currentTab);
                currentTab = position;
                setOrderFilter(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Tab taps set the same state as page changes, so whichever event fires, currentTab and
        // the filter end up on the same position.
        tablayMydindan.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                LogUtils.log("Tab::" + currentTab);
                currentTab = tab.getPosition();
                setOrderFilter(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Maps a tab index to the static filter shared with MyDindanOrderListFramnet: 0 to 全部, 1 to
     * 待付款, 2 to 已付款. Any other index leaves the filter as it was.
     */
    public void setOrderFilter(int position) {
        switch (position) {
            case 0:
                MyDindanOrderListFramnet.currentFilter = MyDindanOrderListFramnet.OrderFilter.全部;
                break;
            case 1:
                MyDindanOrderListFramnet.currentFilter = MyDindanOrderListFramnet.OrderFilter.待付款;
                break;
            case 2:
                MyDindanOrderListFramnet.currentFilter = MyDindanOrderListFramnet.OrderFilter.已付款;
                break;
        }
    }

    @Override
    protected void initData() {

    }

    // 显示未付款数量
    public void refreshTabs() {
        LogUtils.log("tab数字：" + tablayMydindan.getTabCount());
        if (tablayMydindan != null) {
            // Each tab gets the mydindan_tab custom view before its badge is set. Only index 1,
            // 待付款, shows the stored "MySelfDindan" count (default 0); the other tabs get 0.
            for (int i = 0; i < tablayMydindan.getTabCount(); i++) {
                tablayMydindan.getTabAt(i).setCustomView(R.layout.mydindan_tab);
                if (i == 1) {
                    Integer num = (Integer) SpUtils.get(AppUtils.getAppContext(), "MySelfDindan", 0);
                    LogUtils.log("数字：" + num);
                    pagerAdapter.setTabBadge(i, num, tablayMydindan);
                } else {
                    pagerAdapter.setTabBadge(i, 0, tablayMydindan);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters with the same keys that were used to register, so RxBus drops both
        // observables.
        RxBus.getInstance().unregister(AppConstants.ORDER_BUS_KEY, mSubscription);
        RxBus.getInstance().unregister(AppConstants.ORDER_BUS_KEY + "2", mTabSubscription);
        // Once the tab layout is null, the tab-selection callback's null check makes any late
        // message do nothing.
        tablayMydindan = null;

    }

    /**
     * Observables returned by RxBus.register, kept so that onDestroy can unregister them.
     */
    Observable mSubscription;

    Observable mTabSubscription;

}

/*
 * Shows live sessions in two tabs, today's and recent, each a LiveItemFragment inside a ViewPager,
 * filled from a RecentLivePresenter. initViews creates the presenter, both child fragments and the
 * pager adapter. Every load goes through loadIfVisible, which asks the presenter only while the
 * fragment is marked visible to the user. setUserVisibleHint triggers it once the view exists, and
 * onResume triggers it when an exam id is set. The presenter answers through showLiveData, which
 * splits one data object between the two tabs.
 */
package app.miteren.cn.page_module.live;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;

import app.miteren.cn.activity.SelectExamActivity;
import app.miteren.cn.adapter.TabFragmentPagerAdapter;
import app.miteren.cn.base.BaseAbstractFragment;
import app.miteren.cn.base.BasePresenter;
import app.miteren.cn.bean.LiveNewBean;
import app.miteren.cn.fragment.LiveItemFragment;
import app.miteren.cn.page_module.live.contract.LiveNewContract;
import app.miteren.cn.page_module.live.presenter.RecentLivePresenter;
import app.miteren.cn.titlebar.TitleBar;
import app.miteren.cn.utils.AppUtils;

import butterknife.BindView;
import butterknife.OnClick;

import cn.miteren.sjjuzhentiku.R;

import java.util.ArrayList;
import java.util.List;

public class LiveNewFragment extends BaseAbstractFragment implements LiveNewContract.LiveNewView {
    @BindView(R.id.live_new_tablayout)
    TabLayout live_new_tablayout;
    @BindView(R.id.live_new_viewpager)
    ViewPager live_new_viewpager;

    /**
     * Holds the exam id from AppUtils.getExamId; onResume refreshes it and tests it for emptiness.
     */
    private String currentDate;
    private LiveItemFragment todayFragment;
    private LiveItemFragment recentFragment;

    private TabFragmentPagerAdapter pagerAdapter;//tab内容布局的Adapter
    private RecentLivePresenter presenter;
    /**
     * Last value given to setUserVisibleHint; it stays false until the pager marks this page
     * visible, so loads are skipped before then.
     */
    private boolean userVisible;

    @Override
    protected View getLayoutId() {
        return AppUtils.inflateWithTheme(R.layout.fragment_live_new);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.userVisible = isVisibleToUser;
        // The visibility hint can arrive before the view exists; then no load happens here and a
        // later onResume call covers it.
        if (getView() != null) {
            loadIfVisible();
        }
    }

    @Override
    protected void initViews(View rootView) {
        // loadIfVisible dereferences presenter, so it relies on this method having run first.
        presenter = new RecentLivePresenter(this);
        currentDate = AppUtils.getExamId();
        todayFragment = new LiveItemFragment();
        recentFragment = new LiveItemFragment();
        TitleBar titleBar = new TitleBar(rootView);
        titleBar.setTitle("直播");
        if ("1".equals("2")) {
            titleBar.showBackButton().setImageResource(R.mipmap.left_main);
        }
        // List order fixes the tab index: 0 is today, 1 is recent, matching the titles array and
        // what selectTab receives.
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(todayFragment);
        fragments.add(recentFragment);
        pagerAdapter = new TabFragmentPagerAdapter(getChildFragmentManager(), fragments, new String[]{"今日直播", "近期直播"});
        live_new_viewpager.setAdapter(pagerAdapter);
        // With only two pages, a limit of 2 keeps both child fragments created, so showLiveData
        // can update either one while it is off screen.
        live_new_viewpager.setOffscreenPageLimit(2);
        // Creates one tab per adapter page, taking each tab's title from the adapter.
        live_new_tablayout.setupWithViewPager(live_new_viewpager);
    }

    @Override
    protected void initArgs(Bundle bundle) {
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Takes the exam selected meanwhile, and reloads only when one is set. An empty id skips
        // the load.
        currentDate = AppUtils.getExamId();
        if (!TextUtils.isEmpty(currentDate)){
            loadIfVisible();
        }
    }

    /**
     * Shared gate for both triggers, so the presenter only loads for the page the user is on.
     */
    private void loadIfVisible() {
        if (userVisible) {
            presenter.loadRecentLives();
        }
    }

    /**
     * Opens exam selection; on return onResume reads the new exam id and reloads.
     */
    @OnClick({R.id.imageview_title_back})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.imageview_title_back:
                startActivity(new Intent(AppUtils.getAppContext(), SelectExamActivity.class));
                break;
            default:
                break;
        }
    }

    //跳转到特定的tab
    public void selectTab(int index) {
        // The field is null before binding and after unbind, so a call then is ignored.
        if (live_new_viewpager != null) {
            live_new_viewpager.setCurrentItem(index);
        }
    }

    @Override
    public BasePresenter getPresenter() {
        return presenter;
    }

    @Override
    public void showLiveData(LiveNewBean.Data data) {
        // ToDayLive goes to tab 0 with flag true, RcentLive to tab 1 with flag false.
        todayFragment.updateLiveList(true, data.ToDayLive);
        recentFragment.updateLiveList(false, data.RcentLive);
    }
}

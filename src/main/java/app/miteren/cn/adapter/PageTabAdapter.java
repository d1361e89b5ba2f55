/*
 * Keeps a ViewPager and a PagerSlidingTabStrip in step. Each added page info inflates a tab view
 * into the strip and is appended to pageInfos, and the pager builds each page's Fragment from the
 * stored class by name. The constructor makes itself the pager's adapter and attaches the strip,
 * so creating the adapter connects both. Because getItemPosition always returns POSITION_NONE,
 * each notifyDataSetChanged after adding or clearing pages makes the pager rebuild its fragments.
 */
package app.miteren.cn.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import app.miteren.cn.bean.ViewPageInfo;
import app.miteren.cn.view.PagerSlidingTabStrip;

import cn.miteren.sjjuzhentiku.R;

import java.util.ArrayList;

/**
 * ViewPage标签Adapter
 */
@SuppressLint("Recycle")
public class PageTabAdapter extends FragmentStatePagerAdapter {

    /**
     * tab 信息
     */
    private final ArrayList<ViewPageInfo> pageInfos = new ArrayList<>();

    /**
     * 上下文
     */
    private final Context context;

    /**
     * 装Tab的容器
     */
    protected PagerSlidingTabStrip tabStrip;

    /**
     * 装Fragment的容器
     */
    private final ViewPager viewPager;

    public PageTabAdapter(FragmentManager fm, PagerSlidingTabStrip tabStrip, ViewPager viewPager) {
        super(fm);
        // The pager's context is used both to inflate tab views and to instantiate fragments.
        this.context = viewPager.getContext();
        this.tabStrip = tabStrip;
        this.viewPager = viewPager;
        this.viewPager.setAdapter(this);
        this.tabStrip.setViewPager(this.viewPager);
    }

    /**
     * 添加Tab页面
     */
    public void addPage(String title, String description, Class<?> clss) {
        ViewPageInfo tabInfo = new ViewPageInfo(title, description, clss);
        addTab(tabInfo);
    }

    /**
     * 批量添加Tab页面
     */
    public void addPages(ArrayList<ViewPageInfo> pageInfoArrayList) {
        for (ViewPageInfo pageInfo : pageInfoArrayList) {
            addTab(pageInfo);
        }
    }

    /**
     * 添加Tab
     */
    private void addTab(ViewPageInfo pageInfo) {
        // Null entries are skipped before either list changes, so tab views and pageInfos keep the
        // same length.
        if (pageInfo == null)
            return;
        View tabView = LayoutInflater.from(context).inflate(
                R.layout.base_viewpage_fragment_tab_item, null, false);
        TextView tabTitleView = (TextView) tabView.findViewById(R.id.tab_title);
        tabTitleView.setText(pageInfo.title);
        // The tab view and its page info are appended together, so tab i in the strip always
        // matches page i in the pager.
        tabStrip.addTabView(tabView);
        pageInfos.add(pageInfo);
        notifyDataSetChanged();
    }

    /**
     * 清空ViewPager页面
     */
    public void clearPages() {
        // With no pages there is nothing to clear, so the strip and pager are not touched or
        // notified.
        if (pageInfos.isEmpty())
            return;
        tabStrip.clearTabs();
        pageInfos.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return pageInfos.size();
    }

    /**
     * 需要实例化一个Fragment出来
     */
    @Override
    public Fragment getItem(int position) {
        ViewPageInfo pageInfo = pageInfos.get(position);
        // A new instance is created on each call from the class name, with no arguments bundle, so
        // the class needs a public no-argument constructor.
        Fragment fragment = Fragment.instantiate(context, pageInfo.clss.getName());

        return fragment;
    }

    /**
     * 获取页面标题
     */
    @Override
    public CharSequence getPageTitle(int position) {
        ViewPageInfo pageInfo = pageInfos.get(position);
        return pageInfo.title;
    }

    /**
     * 始终返回POSITION_NONE，刷新时重建页面
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}

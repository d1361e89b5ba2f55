/*
 * Serves a list of fragments to a ViewPager, one page per fragment, with tab titles taken from a
 * parallel array.
 */
package app.miteren.cn.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Tab界面数据适配器
 *
 */
public class FragmentTabAdapter extends FragmentPagerAdapter {
    /**
     * Fragment列表
     */
    private List<Fragment> fragments;

    /**
     * Tab显示内容列表
     */
    private String[] titles;

    public FragmentTabAdapter(FragmentManager fm, List<Fragment> fragments, String[] titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles wrap around: with 3 titles, page 4 gets titles[1]. An empty array makes the
        // modulo throw ArithmeticException.
        return titles[position % titles.length];
    }

    /**
     * Swaps both lists without notifying; call notifyDataSetChanged for the pager to pick them up.
     */
    public void setData(List<Fragment> fragments, String[] titles) {
        this.fragments = fragments;
        this.titles = titles;
    }
}

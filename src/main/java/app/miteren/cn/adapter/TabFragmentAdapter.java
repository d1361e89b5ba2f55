/*
 * Pairs a list of fragments with tab titles for a ViewPager, one page per fragment. Titles are
 * reused in a cycle when there are fewer titles than pages.
 */
package app.miteren.cn.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class TabFragmentAdapter extends FragmentPagerAdapter {

    private String[] titles;
    private List<Fragment> fragments;

    public TabFragmentAdapter(FragmentManager fm,
                              List<Fragment> fragments, String[] titles) {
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
        // The modulo wraps the index, so with five fragments and two titles, page 4 gets titles[4
        // % 2], the first title. The array must not be empty.
        return titles[position % titles.length];
    }

    public void setFragmentsAndTitles(List<Fragment> fragments,String[] titles){
        // Only swaps the references. The pager is not told, and FragmentPagerAdapter keeps
        // fragments it has already created under their position.
        this.fragments=fragments;
        this.titles=titles;
    }
}

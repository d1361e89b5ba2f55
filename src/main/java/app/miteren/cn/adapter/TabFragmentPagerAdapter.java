/*
 * Backs a tabbed ViewPager with a fixed list of fragments, one page each. It labels the tabs from
 * a title array indexed modulo its length.
 */
package app.miteren.cn.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class TabFragmentPagerAdapter extends FragmentPagerAdapter {

    private String[] titles;
    private List<Fragment> fragments;

    public TabFragmentPagerAdapter(FragmentManager fm,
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
        // With three titles and four pages, page 3 uses 3 % 3 = 0, the first title. A zero-length
        // array cannot be used here.
        return titles[position % titles.length];
    }

    public void setFragmentsAndTitles(List<Fragment> fragments,String[] titles){
        // Replaces both lists without notifying the pager. Fragments already created stay cached
        // by position in the FragmentManager.
        this.fragments=fragments;
        this.titles=titles;
    }
}

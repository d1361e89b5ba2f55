/*
 * Serves a list of fragments as ViewPager pages, with optional titles from a separate array. The
 * fragment list starts empty, and the three-argument constructor replaces it. setTitles may be
 * called at any time before the titles are read.
 */
package app.miteren.cn.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class TitledPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments = new ArrayList<>();
    private String[] titles;

    public TitledPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public TitledPagerAdapter(FragmentManager fragmentManager, List<Fragment> frags, Context ctx){
        super(fragmentManager);
        fragments = frags;
    }

    public void setTitles(String[] pageTitles){
        titles = pageTitles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // With titles set, the array needs an entry for every page position. Without them the base
        // PagerAdapter title, null, is returned.
        if(titles != null){
            return titles[position];
        }else{
            return super.getPageTitle(position);
        }
    }
}

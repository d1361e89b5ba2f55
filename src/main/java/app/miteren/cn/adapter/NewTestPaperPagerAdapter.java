/*
 * Supplies one NewTestPaperFragment per test-paper page, built from the page index, with the page
 * total set from outside through setCount.
 */
package app.miteren.cn.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import app.miteren.cn.fragment.NewTestPaperFragment;

public class NewTestPaperPagerAdapter extends FragmentStatePagerAdapter {

    private int count;

    public NewTestPaperPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int i) {
        NewTestPaperFragment fragment = NewTestPaperFragment.newInstance(i);
        return fragment;
    }

    @Override
    public int getCount() {
        // Zero or negative counts show no pages.
        return count <= 0 ? 0: count;
    }

    /**
     * 设置要显示的页数
     */
    public void setCount(int i) {
        this.count = i;
    }
}

/*
 * Pages fragments whose class names are held in the given array: each position instantiates the
 * fragment class named at that index, and the page count is the array's length.
 */
package app.miteren.cn.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public class TitlePagerAdapter extends FragmentPagerAdapter {
	private String[] titles;
	private Context context;


	public TitlePagerAdapter(FragmentManager fm, String[] mTitleFragments, Context context) {
		super(fm);
		this.titles = mTitleFragments;
		this.context = context;
	}

	@Override
	public Fragment getItem(int position) {
		return Fragment.instantiate(context, titles[position]);
	}

	@Override
	public int getCount() {
		return titles.length;
	}
}

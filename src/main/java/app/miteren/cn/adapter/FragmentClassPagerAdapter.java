/*
 * Gives a ViewPager one page per fully qualified class name in fragmentNames, creating each page
 * through Fragment.instantiate; the page count is the array length.
 */
package app.miteren.cn.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public class FragmentClassPagerAdapter extends FragmentPagerAdapter {

	private String[] fragmentNames ;

	private Context context;

	public FragmentClassPagerAdapter(Context context, FragmentManager fm, String[] fragmentNames) {
		super(fm);
		this.context = context;
		this.fragmentNames = fragmentNames;
	}

	@Override
	public int getCount(){
		return fragmentNames.length;
	}

	@Override
	public Fragment getItem(int position) {
		return Fragment.instantiate(context, fragmentNames[position]);
	}
}

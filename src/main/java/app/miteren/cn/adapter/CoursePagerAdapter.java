/*
 * Supplies a list of fragments to a ViewPager as pages and gives them three tab titles. Each item
 * id is idOffset plus position, and getItemPosition always returns POSITION_NONE. So after
 * advanceIdOffset, setFragments and notifyDataSetChanged, the pager drops its old pages and asks
 * getItem for the new fragments. It does not reuse fragments cached under the old ids.
 */
package app.miteren.cn.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class CoursePagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;
    private long idOffset = 0;
    private int pageCount = 0;
    private Context context;

    public CoursePagerAdapter(Context context, FragmentManager fm, List<Fragment> fragments){
        super(fm);
        this.fragments = fragments;
        // The size is cached when the list is set, so getCount never touches the list and a null
        // list counts as zero pages.
        pageCount = fragments == null?0:fragments.size();
        this.context = context;
    }



    @Override
    public int getCount() {
        return pageCount;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public long getItemId(int position) {
        return idOffset + position;
    }

    /**
     * Example: with three pages and offset 0, advanceIdOffset(0) makes the ids 3, 4 and 5, none of
     * which match the old ids 0, 1 and 2. getCount still reports the old list at this point, so
     * calling this before setFragments moves past every old id.
     */
    public void advanceIdOffset(int n) {
        idOffset += getCount() + n;
    }



    public void setFragments(List<Fragment> fragments) {
        this.fragments = fragments;
        pageCount = fragments == null?0:fragments.size();
    }




    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Position 0 and position 1 get their own labels, and every other position gets the third
        // label.
        switch (position){
            case 0:return "课程详情";
            case 1:return "目录";
            default:return "评价";
        }
    }
}

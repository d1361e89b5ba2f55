/*
 * Feeds a ViewPager from a list of item ids, but every page it creates shows the single current id
 * together with the shared course data. updateItems replaces both the list and the current id.
 * Because getItemPosition always returns POSITION_NONE, every existing page is rebuilt whenever
 * the adapter reports a data change.
 */
package app.miteren.cn.utils;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import app.miteren.cn.bean.CourseXBean;
import app.miteren.cn.fragment.MainSelectCourseItemFragment;

import java.util.List;

public class CourseItemPagerAdapter extends FragmentStatePagerAdapter {
    private List<Integer> itemIds;
    int currentId;
    CourseXBean.Data courseData;

    /**
     * pos must index itemIds, or get() throws IndexOutOfBoundsException; the same holds in
     * updateItems.
     */
    public CourseItemPagerAdapter(FragmentManager fm, List<Integer> itemIds, int pos, CourseXBean.Data courseData) {
        super(fm);
        this.itemIds = itemIds;
        this.courseData = courseData;
        this.currentId = itemIds.get(pos);
    }

    @Override
    public Fragment getItem(int i) {
        // The position is ignored, so every page receives currentId.
        return MainSelectCourseItemFragment.newInstance(currentId, courseData);
    }

    @Override
    public int getCount() {
        return itemIds.size() <= 0 ? 0 : itemIds.size();
    }


    public void updateItems(int pos, List<Integer> itemIds) {
        this.currentId = itemIds.get(pos);
        this.itemIds = itemIds;
    }

    @Override
    public void destroyItem(final ViewGroup container, final int position, Object object) {
        super.destroyItem(container, position, object);
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}

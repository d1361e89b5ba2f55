/*
 * Splits a list of modules or of course configs into ViewPager pages, each a StudyPagerFragment
 * that receives its slice and a per-line count in a Bundle. Modules use pageSize items per page,
 * and course configs a fixed 8. getItem and the setters share position and currentFragment, so a
 * setter can push a new slice straight into the fragment created last. getItemPosition makes every
 * page rebuild on refresh.
 */
package app.miteren.cn.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import app.miteren.cn.bean.AppConfigBean.Data.Modules;
import app.miteren.cn.bean.CourseAllBean.CourseAllData.CourseConfig;
import app.miteren.cn.fragment.StudyPagerFragment;
import app.miteren.cn.utils.LogUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class StudyPagerAdapter extends FragmentStatePagerAdapter {
    private List<Modules> modules;
    private ArrayList<CourseConfig> courseList;
    /**
     * Page index last passed to getItem; the setters slice from it.
     */
    private int position;
    /**
     * Items per page for modules; sizeLine is handed to the fragment as items per line.
     */
    private int pageSize = 8;
    private int sizeLine = 4;
    private StudyPagerFragment currentFragment;

    public StudyPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    public int getItemPosition(Object object) {
        return FragmentStatePagerAdapter.POSITION_NONE;//必须要复写，不然无法刷新界面信息
    }

    @Override
    public Fragment getItem(int arg0) {
        // Recorded so the setters can later refresh the same page.
        position = arg0;
        if (modules != null && modules.size() > 0) {
            List<Modules> modulesList = new ArrayList<>();
            int max = modules.size();
            // The slice is [pageSize*arg0, min(pageSize*(arg0+1), size)): with 19 modules and 8
            // per page, page 2 holds indexes 16 to 18.
            int index = pageSize + pageSize * arg0;
            if (index > max) {
                index = max;
            }
            for (int i = pageSize * arg0; i < index; i++) {
                modulesList.add(modules.get(i));
            }
            LogUtils.log("pager modulesList size:" + modulesList.size());
            Bundle bundle = new Bundle();
            bundle.putSerializable("data", (Serializable) modulesList);
            bundle.putSerializable("sizeLine", sizeLine);
            currentFragment = StudyPagerFragment.newInstance(bundle);
        }
        // When course configs are also set, this block runs second and its fragment replaces the
        // module one.
        if (courseList != null && courseList.size() > 0) {
            ArrayList<CourseConfig> courseConfigList = new ArrayList<>();
            int max = courseList.size();
            int index = 8 + 8 * arg0;
            if (index > max) {
                index = max;
            }
            for (int i = 8 * arg0; i < index; i++) {
                courseConfigList.add(courseList.get(i));
            }
            LogUtils.log("pager courseList size:" + courseConfigList.size());
            Bundle bundle = new Bundle();
            bundle.putSerializable("courseData", courseConfigList);
            bundle.putSerializable("sizeLine", sizeLine);
            currentFragment = StudyPagerFragment.newInstance(bundle);
        }
        // Still the earlier fragment, or null, when neither list has items.
        return currentFragment;
    }

    @Override
    public int getCount() {
        int size = 0;
        if (modules != null && modules.size() > 0) {
            // Ceiling division: 19 items at 8 per page give 2, then 3 because 16 < 19. Modules
            // take precedence; course configs are counted only when modules are empty.
            size = modules.size() / pageSize;
            if ((pageSize * size) < modules.size()) {
                size++;
            }
            return size;
        }
        if (courseList != null && courseList.size() > 0) {
            size = courseList.size() / 8;
            if ((8 * size) < courseList.size()) {
                size++;
            }
        }
        return size;
    }

    public void setModules(List<Modules> modules) {
        // Default grid of 8 per page and 4 per line.
        setModulesPaged(modules, 8,4);
    }

    public void setModulesPaged(List<Modules> modules, int pageSize,int sizeLine) {
        this.modules = modules;
        this.pageSize = pageSize;
        this.sizeLine = sizeLine;
        // Before any page exists only the fields change; after that, the current fragment gets the
        // slice for position under the new page size, so modules must be non-null.
        if (currentFragment != null) {
            LogUtils.log("StudyViewPagerAdapter module size:" + modules.size());
            List<Modules> modulesList = new ArrayList<>();
            int max = modules.size();
            int index = pageSize + position * pageSize;
            if (index > max) {
                index = max;
            } else {
                index = pageSize + position * pageSize;

            }
            for (int i = position * pageSize; i < index; i++) {
                modulesList.add(modules.get(i));
            }
            currentFragment.setModules(modulesList);
        }
    }

    public void setCourseConfigs(ArrayList<CourseConfig> courseConfigs) {
        this.courseList = courseConfigs;
        // Once a page exists, courseConfigs must be non-null, since its size is read.
        if (currentFragment != null) {
            LogUtils.log("StudyViewPagerAdapter courseConfig size:" + courseConfigs.size());
            ArrayList<CourseConfig> courseConfigList = new ArrayList<>();
            int max = courseConfigs.size();
            int index = 8 + position * 8;
            if (index > max) {
                index = max;
            } else {
                index = 8 + position * 8;
            }
            for (int i = position * 8; i < index; i++) {
                courseConfigList.add(courseConfigs.get(i));
            }
            currentFragment.setCourseConfigs(courseConfigList);
        }
    }
}

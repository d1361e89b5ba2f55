/*
 * Shows one grid of modules and course configs taken from the fragment's arguments. newInstance
 * sets those arguments, and onCreate reads them without a null check, so the arguments are
 * required. The column count comes from "sizeLine" and is used both for the adapter and for the
 * grid. The setters only change the fields, and onCreate overwrites them, so they only take effect
 * between onCreate and onCreateView.
 */
package app.miteren.cn.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.miteren.cn.adapter.ModuleGridAdapter;
import app.miteren.cn.bean.AppConfigBean;
import app.miteren.cn.bean.CourseAllBean;
import app.miteren.cn.utils.AppUtils;
import app.miteren.cn.view.NoScrollGridView;

import cn.miteren.sjjuzhentiku.R;

import java.util.ArrayList;
import java.util.List;

public class StudyPagerFragment extends Fragment {
    private NoScrollGridView gridView;
    private List<AppConfigBean.Data.Modules> modules;
    private ArrayList<CourseAllBean.CourseAllData.CourseConfig> courseConfigs;
    private int columnCount = 4;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        modules = (List<AppConfigBean.Data.Modules>) bundle.getSerializable("data");
        courseConfigs = (ArrayList<CourseAllBean.CourseAllData.CourseConfig>) bundle
                .getSerializable("courseData");
        // Overwrites the initial 4 with the bundle's value, which is 0 when the key is missing.
        columnCount = bundle.getInt("sizeLine");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = AppUtils.inflateWithTheme(R.layout.fragment_study_viewpager);
        gridView = (NoScrollGridView) view.findViewById(R.id.fragment_study_vp_gv);
        ModuleGridAdapter adapter = new ModuleGridAdapter(getActivity(), columnCount);
        gridView.setNumColumns(columnCount);
        // A null or empty list is not passed on; the adapter can get both lists at once.
        if (modules != null && modules.size() > 0) {
            adapter.setModules(modules);
        }
        if (courseConfigs != null && courseConfigs.size() > 0) {
            adapter.setCourseConfigs(courseConfigs);
        }
        gridView.setAdapter(adapter);
        return view;
    }

    public static StudyPagerFragment newInstance(Bundle data) {
        StudyPagerFragment pagerFragment = new StudyPagerFragment();
        pagerFragment.setArguments(data);
        return pagerFragment;
    }

    public void setModules(List<AppConfigBean.Data.Modules> modules) {
        this.modules = modules;
    }

    public void setCourseConfigs(ArrayList<CourseAllBean.CourseAllData.CourseConfig> courseConfigs) {
        this.courseConfigs = courseConfigs;

    }
}

/*
 * Hosts the course list screen. It styles the status bar and, on first creation only, adds a
 * CourseListFragment to the container; after recreation the fragment manager restores the
 * fragment. On destroy the activity removes itself from the application's activity list.
 */
package app.miteren.cn.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import app.miteren.cn.page_module.course.fragment.CourseListFragment;
import app.miteren.cn.utils.StatusBarUtils;

import cn.miteren.application.SysApplication;
import cn.miteren.sjjuzhentiku.R;

public class CurriculumNewActivity  extends FragmentActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBar(this);
        setContentView(R.layout.activity_curriculum);
        if (savedInstanceState == null) {
            CourseListFragment fragment = new CourseListFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.curriculum_new_fragment, fragment).commit();
            getSupportFragmentManager().beginTransaction().show(fragment).commit();
        }

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        SysApplication.getInstance().removeActivity(this);
    }
}

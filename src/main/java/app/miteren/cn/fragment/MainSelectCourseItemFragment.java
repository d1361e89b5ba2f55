/*
 * Shows one page of the course pager as a RecyclerView list of one course section. newInstance
 * puts the section type and the course data in the arguments, initArgs reads them back, and
 * initViews builds the adapter and fills it through showCourse. The type chooses which section
 * (FreeCourse, RecommondCourse or PackageType) goes to the adapter under codes 1 to 3, and an
 * empty section is passed as null. Tapping a course jumps with type "0", sub-type "2" and the
 * course id.
 */
package app.miteren.cn.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import app.miteren.cn.adapter.CourseAdapter;
import app.miteren.cn.base.BaseAbstractFragment;
import app.miteren.cn.base.BasePresenter;
import app.miteren.cn.bean.CourseXBean;
import app.miteren.cn.utils.AppUtils;
import app.miteren.cn.utils.LogUtils;

import butterknife.BindView;

import cn.miteren.sjjuzhentiku.R;

public class MainSelectCourseItemFragment extends BaseAbstractFragment {


    @BindView(R.id.select_course_recycler)
    RecyclerView selectCourseRecycler;
    CourseAdapter courseAdapter;
    /**
     * 0, 1 or 2 for the free, recommended or package section; any other value leaves the list
     * untouched in showCourse.
     */
    public int courseType;

    /**
     * Both values travel in the arguments, which the fragment manager keeps when it recreates the
     * fragment.
     */
    public static MainSelectCourseItemFragment newInstance(int courseType, CourseXBean.Data courseData) {
        Bundle bundle = new Bundle();
        MainSelectCourseItemFragment itemFragment = new MainSelectCourseItemFragment();
        bundle.putSerializable("type", courseType);
        bundle.putSerializable("courseData", courseData);
        itemFragment.setArguments(bundle);
        return itemFragment;
    }

    @Override
    protected View getLayoutId() {
        return AppUtils.inflateWithTheme(R.layout.fragmen_select_course);
    }

    @Override
    protected void initArgs(Bundle bundle) {
        if (bundle != null) {
            // Unboxes the stored Integer, so a bundle without "type" fails here.
            courseType = (int) bundle.get("type");
            courseData = (CourseXBean.Data) bundle.get("courseData");
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initViews(View root) {
        courseAdapter = new CourseAdapter();
        selectCourseRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        selectCourseRecycler.setAdapter(courseAdapter);
        showCourse(courseData);
        courseAdapter.setClickListener(new CourseAdapter.CourseClickListener() {
            @Override
            public void onItemClick(String id) {
                AppUtils.jumpByType(getActivity(), null, "0", "2", id, null, null,
                        false);
            }
        });
    }

    /**
     * Returns early with null data or before the adapter exists. Type 0, 1 and 2 map to adapter
     * codes 1, 2 and 3; a null or empty list is passed as null, so an empty RecommondCourse.list
     * gives setCourseData(2, null).
     */
    public void showCourse(CourseXBean.Data data) {
        if (data == null || courseAdapter == null) {
            return;
        }
        switch (courseType) {
            case 0:
                LogUtils.log("免费");
                courseAdapter.setCourseData(1, null);
                if (data.FreeCourse != null && data.FreeCourse.list != null && data.FreeCourse.list.size() > 0) {
                    courseAdapter.setCourseData(1, data);
                } else {
                    courseAdapter.setCourseData(1, null);
                }
                courseAdapter.notifyDataSetChanged();
                break;
            case 1:
                LogUtils.log("推荐");
                if (data.RecommondCourse != null && data.RecommondCourse.list != null && data.RecommondCourse.list.size() > 0) {
                    courseAdapter.setCourseData(2, data);
                } else {
                    courseAdapter.setCourseData(2, null);
                }
                courseAdapter.notifyDataSetChanged();
                break;
            case 2:
                LogUtils.log("学霸优选");
                if (data.PackageType != null && data.PackageType.list != null && data.PackageType.list.size() > 0) {
                    courseAdapter.setCourseData(3, data);
                } else {
                    courseAdapter.setCourseData(3, null);
                }
                courseAdapter.notifyDataSetChanged();
                break;
        }
    }

    static CourseXBean.Data courseData;

    @Override
    public BasePresenter getPresenter() {
        return null;
    }
}

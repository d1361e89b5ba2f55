/*
 * Shows the course-selection tab: a TabLayout over a ViewPager with up to three course sections, a
 * cart button with an item count and a button that opens the classify screen. Becoming visible
 * reloads the cart count and the courses, and resets labels and page when the subject id changed;
 * onResume always reloads the cart but reloads courses only after a subject change.
 * onCourseXLoaded rebuilds tabTypes from the sections' IsShow flags, creates a new pager adapter
 * and calls showTab, which falls back to the empty view when there are no tabs or no data.
 * selectedPage is kept across loads so a reload reopens the same tab while it still exists.
 */
package app.miteren.cn.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.miteren.cn.activity.CurriculumNewActivity;
import app.miteren.cn.base.BaseAbstractFragment;
import app.miteren.cn.base.BasePresenter;
import app.miteren.cn.bean.CartBuyBean;
import app.miteren.cn.bean.CourseXBean;
import app.miteren.cn.callback.CourseXCallback;
import app.miteren.cn.live.data.CoursePresenter;
import app.miteren.cn.page_module.buy.activity.ShoppingCartActivity;
import app.miteren.cn.page_module.course.presenter.CartBuyPresenter;
import app.miteren.cn.page_module.course.view.CartBuyView;
import app.miteren.cn.utils.AppUtils;
import app.miteren.cn.utils.CourseItemPagerAdapter;

import butterknife.BindView;
import butterknife.OnClick;

import cn.miteren.sjjuzhentiku.R;

import java.util.ArrayList;
import java.util.List;

public class MainSelectCourseFragment extends BaseAbstractFragment implements CourseXCallback, CartBuyView {


    @BindView(R.id.select_course_text1)
    TextView selectCourseText1;
    @BindView(R.id.select_course_text2)
    TextView selectCourseText2;
    @BindView(R.id.select_course_text3)
    TextView selectCourseText3;
    @BindView(R.id.select_course_tab)
    TabLayout selectCourseTab;
    @BindView(R.id.select_course_view_pager)
    ViewPager selectCourseViewPager;
    @BindView(R.id.select_course_classify_click)
    ImageView selectCourseClassifyClick;
    @BindView(R.id.shop_car)
    ImageView shopCar;
    @BindView(R.id.empty_data)
    TextView emptyData;
    @BindView(R.id.rl_empty_data)
    RelativeLayout rlEmptyData;
    @BindView(R.id.select_yes_data)
    LinearLayout selectYesData;
    @BindView(R.id.shop_car_num)
    TextView shopCarNum;
    MainSelectCourseItemFragment itemFragment = new MainSelectCourseItemFragment();

    /**
     * Unlike onResume, a visible hint reloads courses every time, not just after a subject change.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if(!AppUtils.getSubjectId().equals(lastSubjectId)){
                resetLabels();
            }
            selectCoursePresenter.loadCartBuy();
            dataPresenter.loadCourses();
        }
    }

    @Override
    protected View getLayoutId() {
        return AppUtils.inflateWithTheme(R.layout.fragment_main_select_course);
    }

    @Override
    protected void initArgs(Bundle bundle) {

    }

    @Override
    protected void initData() {

    }

    /**
     * Loads the cart; its result goes to showCartBuy.
     */
    CartBuyPresenter selectCoursePresenter;
    /**
     * Replaced on every course load and stays null until the first onCourseXLoaded.
     */
    CourseItemPagerAdapter adapter;
    /**
     * Loads courses; its result goes to onCourseXLoaded.
     */
    CoursePresenter dataPresenter;

    /**
     * Starts in the empty state with all three labels hidden; onCourseXLoaded reveals the enabled
     * ones.
     */
    @Override
    protected void initViews(View root) {
        emptyData.setText("暂无数据");
        showEmpty();
        selectCoursePresenter = new CartBuyPresenter(this);
        dataPresenter = new CoursePresenter(this);
        selectCourseText1.setVisibility(View.GONE);
        selectCourseText2.setVisibility(View.GONE);
        selectCourseText3.setVisibility(View.GONE);
        // Tabs take their titles from the pager adapter once one is set.
        selectCourseTab.setupWithViewPager(selectCourseViewPager);
        selectCourseViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                selectedPage = position;
                showTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    public void showContent() {
        rlEmptyData.setVisibility(View.GONE);
        selectYesData.setVisibility(View.VISIBLE);
    }

    public void showEmpty() {
        rlEmptyData.setVisibility(View.VISIBLE);
        selectYesData.setVisibility(View.GONE);
    }

    /**
     * Falls back to the empty view when no section is enabled or data is missing; otherwise
     * position is an index into tabTypes, the same range that onCourseXLoaded enforces on
     * selectedPage.
     */
    public void showTab(int position) {
        if (tabTypes == null || tabTypes.size() < 1 || courseData == null || courseData.Data == null) {
            showEmpty();
            return;
        }
        showContent();
        selectCourseTab.getTabAt(position).select();
        adapter.updateItems(position, tabTypes);
        adapter.notifyDataSetChanged();
    }

    /**
     * Positions 1 to 3 stand for the three section labels; any other value changes nothing.
     */
    public void showCourseLabel(int position) {
        if (position == 1) {
            selectCourseText1.setVisibility(View.VISIBLE);
        }
        if (position == 2) {
            selectCourseText2.setVisibility(View.VISIBLE);
        }
        if (position == 3) {
            selectCourseText3.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The badge shows the number of cart entries, or 0 for a null or empty result.
     */
    @Override
    public void showCartBuy(CartBuyBean cartBuyBean) {
        if (cartBuyBean == null || cartBuyBean.Data == null || cartBuyBean.Data.size() < 1) {
            shopCarNum.setText("0");
        } else {
            shopCarNum.setText(cartBuyBean.Data.size() + "");
        }
    }

    @OnClick({R.id.select_course_classify_click, R.id.shop_car})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.select_course_classify_click:
                Intent intent = new Intent(AppUtils.getAppContext(), CurriculumNewActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
            case R.id.shop_car:
                Intent intent2 = new Intent(getActivity(), ShoppingCartActivity.class);
                startActivity(intent2);
                break;
        }
    }

    /**
     * Goes back to the first page and hides all labels; the next onCourseXLoaded shows the enabled
     * ones again.
     */
    public void resetLabels() {
        selectedPage=0;
        selectCourseText1.setVisibility(View.GONE);
        selectCourseText2.setVisibility(View.GONE);
        selectCourseText3.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        selectCoursePresenter.loadCartBuy();
        // Courses reload on resume only after a subject change; the cart count refreshes every
        // time.
        if(!AppUtils.getSubjectId().equals(lastSubjectId)) {
            resetLabels();
            dataPresenter.loadCourses();
        }
    }

    /**
     * Last course result; showTab treats null or null Data as empty.
     */
    CourseXBean courseData;
    /**
     * Subject id at the last course load, compared in onResume and setUserVisibleHint.
     */
    public String lastSubjectId = "";
    /**
     * Current pager index into tabTypes, reset by resetLabels and clamped in onCourseXLoaded.
     */
    public int selectedPage = 0;

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    List<Fragment> fragments = new ArrayList<>();

    /**
     * Enabled sections in display order: 0 for FreeCourse, 1 for RecommondCourse, 2 for
     * PackageType.
     */
    List<Integer> tabTypes = new ArrayList<>();

    /**
     * Records the subject id before the null check, so an empty result still counts as loaded for
     * that subject.
     */
    @Override
    public void onCourseXLoaded(CourseXBean dta) {
        courseData = dta;
        fragments.clear();
        tabTypes.clear();
        lastSubjectId = AppUtils.getSubjectId();
        if (dta.Data==null) {
            showEmpty();
            return;
        }
        showContent();
        // Each enabled section shows its label, appends its type and takes its title; the order of
        // these checks fixes the tab order.
        if (dta.Data.FreeCourse.IsShow) {
            showCourseLabel(1);
            tabTypes.add(0);
            selectCourseText1.setText(dta.Data.FreeCourse.Title);
        }
        if (dta.Data.RecommondCourse.IsShow) {
            showCourseLabel(2);
            tabTypes.add(1);
            selectCourseText2.setText(dta.Data.RecommondCourse.Title);
        }
        if (dta.Data.PackageType.IsShow) {
            showCourseLabel(3);
            tabTypes.add(2);
            selectCourseText3.setText(dta.Data.PackageType.Title);
        }
        // With two enabled sections, a remembered selectedPage of 2 falls back to 0.
        if (selectedPage >= tabTypes.size()) {
            selectedPage = 0;
        }
        // A new adapter per load keeps the pages in step with the rebuilt tabTypes.
        adapter = new CourseItemPagerAdapter(getChildFragmentManager(), tabTypes, selectedPage, dta.Data);
        selectCourseViewPager.setAdapter(adapter);
        AppUtils.setTabMargins(selectCourseTab, AppUtils.dpToPx(30.0));
        showTab(selectedPage);
    }
}

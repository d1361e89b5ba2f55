/*
 * Shows a list of related courses with a summary of what is in the shopping cart. Courses arrive
 * through showCourses: before the views exist they are parked in the fragment arguments, where
 * initArgs and initViews pick them up, and afterwards they go straight into the adapter. The cart
 * presenter is asked for the cart from initData and again on each resume. onCartLoaded then writes
 * the course count and total price and hands the cart's product ids to the adapter. Tapping
 * relate_account opens ShoppingCartActivity.
 */
package app.miteren.cn.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.miteren.cn.adapter.CourseListAdapter2;
import app.miteren.cn.base.BaseAbstractFragment;
import app.miteren.cn.base.BasePresenter;
import app.miteren.cn.bean.CartBuyBean;
import app.miteren.cn.bean.CourseAllBean;
import app.miteren.cn.page_module.buy.activity.ShoppingCartActivity;
import app.miteren.cn.page_module.buy.contract.CartBuyContract;
import app.miteren.cn.page_module.buy.presenter.CartBuyPresenter;
import app.miteren.cn.utils.AppUtils;

import butterknife.BindView;

import cn.miteren.sjjuzhentiku.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 关联课程
 */
public class RelateCourseFragment extends BaseAbstractFragment implements CartBuyContract.CartBuyView {
    @BindView(R.id.relate_lv)
    RecyclerView relateLv;
    @BindView(R.id.relate_rll_rootview)
    RelativeLayout relate_rll_rootview;
    @BindView(R.id.relate_account)
    TextView relate_account;
    @BindView(R.id.relate_show_price)
    TextView relate_show_price;
    @BindView(R.id.relate_account_rll)
    RelativeLayout relate_account_rll;
    @BindView(R.id.ll_zanwu)
    TextView llZanwu;
    /**
     * Created in initViews; showCourses only touches it once relateLv has been bound.
     */
    private CourseListAdapter2 adapter;
    private CartBuyPresenter presenter;

    /**
     * Latest related course list, set either by showCourses or from the arguments in initArgs, and
     * read again by initViews.
     */
    private List<CourseAllBean.CourseAllData.CourseTaocanType.CourseTaocanList> courses;

    /**
     * If the views are not bound yet, the list is stored under "recommendCourse" in the arguments
     * for initArgs to read, and the cast throws ClassCastException unless the list's class is
     * Serializable. Otherwise a null or empty list shows the no-data text. A non-empty list is
     * wrapped in a single CourseTaocanType, the shape setData takes, and the adapter is refreshed.
     */
    public void showCourses(List<CourseAllBean.CourseAllData.CourseTaocanType.CourseTaocanList> courses) {
        this.courses = courses;
        if (relateLv == null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("recommendCourse", (Serializable) courses);
            setArguments(bundle);
        } else {
            if (courses != null && courses.size() > 0) {
                relateLv.setVisibility(View.VISIBLE);
                llZanwu.setVisibility(View.GONE);
                ArrayList<CourseAllBean.CourseAllData.CourseTaocanType> types = new ArrayList<>();
                CourseAllBean.CourseAllData.CourseTaocanType type = new CourseAllBean.CourseAllData.CourseTaocanType();
                type.CourseTaocanList = courses;
                types.add(type);
                adapter.setData(null, types, null, null, toast, relate_show_price);
                adapter.notifyDataSetChanged();
                relateLv.setAdapter(adapter);
            } else {
                relateLv.setVisibility(View.GONE);
                llZanwu.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the fragment, so the price summary and the adapter's cart ids
        // are refreshed after the cart screen or anything else changes the cart.
        presenter.loadCartBuy("");
    }

    @Override
    protected View getLayoutId() {
        return AppUtils.inflateWithTheme(R.layout.fragment_relatecourse);
    }

    @Override
    protected void initArgs(Bundle bundle) {
        // Reads the fragment's own arguments rather than the bundle parameter, using the key
        // showCourses writes. With no arguments, courses keeps its current value.
        Bundle bundle1 = getArguments();
        if (bundle1 != null) {
            courses = (List<CourseAllBean.CourseAllData.CourseTaocanType.CourseTaocanList>)
                    bundle1.getSerializable("recommendCourse");
        }
    }

    @Override
    protected void initViews(View root) {
        //购物车
        presenter = new CartBuyPresenter(this);
        relateLv.setLayoutManager(new LinearLayoutManager(getActivity()));
        relate_account.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AppUtils.getAppContext(), ShoppingCartActivity.class);
                startActivity(intent);
            }
        });
        adapter = new CourseListAdapter2(getActivity(), relate_rll_rootview, relate_account, 3);
        relateLv.setAdapter(adapter);
        // Shows a list left in courses by showCourses or initArgs. Unlike showCourses, a null or
        // empty list here leaves the layout's default visibility untouched.
        if (courses != null && courses.size() > 0) {
            relateLv.setVisibility(View.VISIBLE);
            llZanwu.setVisibility(View.GONE);
            ArrayList<CourseAllBean.CourseAllData.CourseTaocanType> types = new ArrayList<>();
            CourseAllBean.CourseAllData.CourseTaocanType type = new CourseAllBean.CourseAllData.CourseTaocanType();
            type.CourseTaocanList = courses;
            types.add(type);
            adapter.setData(null, types, null, null, toast, relate_show_price);
            adapter.notifyDataSetChanged();
        }

    }

    @Override
    protected void initData() {
        // Initial cart request; onResume sends the same request again, so on first display the
        // cart may be loaded twice.
        presenter.loadCartBuy("");
    }

    @Override
    public void onCartLoaded(CartBuyBean data) {
        // Only State 1 with a non-null Data list reads the cart; every other response shows zero
        // courses and ¥0.0.
        if (data.State == 1) {
            if (data.Data != null) {
                double price = 0;
                for (int i = 0; i < data.Data.size(); i++) {
                    price = price + data.Data.get(i).CurrentPrice;
                }
                relate_show_price.setText(Html.fromHtml("已选" + "<font color='#FF6700'>" + data.Data.size() + "</font>个课程,共" + "<font color='#FF6700'>¥" + String.format("%.2f", price) + "</font>"));
                // For two cart items priced 12 and 7.5 with ProductIds 8 and 15, the summary shows
                // 2 courses and ¥19.50 via %.2f. The id string becomes "8,15,", and the adapter
                // receives it with its trailing comma.
                String ids = "";
                for (int i = 0; i < data.Data.size(); i++) {
                    ids = ids + data.Data.get(i).ProductId + ",";
                }
                adapter.setCartProductIds(ids);
                adapter.notifyDataSetChanged();
            } else {
                relate_show_price.setText(Html.fromHtml("已选<font color='#FF6700'>0</font>个课程,共<font color='#FF6700'>¥0.0</font>"));
            }
        } else {
            relate_show_price.setText(Html.fromHtml("已选<font color='#FF6700'>0</font>个课程,共<font color='#FF6700'>¥0.0</font>"));
        }
    }

    @Override
    public BasePresenter getPresenter() {
        return presenter;
    }

    @Override
    public void updateCartItem(int index, CartBuyBean.CartBuyData data) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adapter != null) {
            // adapter is still null if initViews never ran.
            adapter.cancelTimers();
        }
    }
}

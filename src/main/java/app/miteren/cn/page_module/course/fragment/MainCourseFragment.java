/*
 * Shows the course tab: a list of course packages, an ad banner, a paged strip of course configs
 * with a dot indicator, and a cart count badge in the title bar. initViews wires the views and
 * creates a CourseBuyPresenter, which calls back into the show* methods as each request returns. A
 * tap on a live package that is not both live now and free stores the item in selectedItem before
 * asking whether it is bought; showCourseLiveBuy and onClick read that stored item later. Data is
 * reloaded when the fragment becomes visible, and on resume when the exam id has changed.
 */
package app.miteren.cn.page_module.course.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.miteren.cn.activity.Activity_Login;
import app.miteren.cn.activity.CourseNewDetailActivity;
import app.miteren.cn.activity.RecordPlayActivity;
import app.miteren.cn.activity.SelectExamActivity;
import app.miteren.cn.adapter.CourseListAdapter2;
import app.miteren.cn.adapter.StudyPagerAdapter;
import app.miteren.cn.base.BaseAbstractFragment;
import app.miteren.cn.base.BasePresenter;
import app.miteren.cn.bean.CartBuyBean;
import app.miteren.cn.bean.CartMessBean;
import app.miteren.cn.bean.CourseAllBean;
import app.miteren.cn.bean.CourseLiveBuyBean;
import app.miteren.cn.bean.StudyADBean;
import app.miteren.cn.interf.OnRecyclerViewItemClickListener;
import app.miteren.cn.page_module.buy.activity.ShoppingCartActivity;
import app.miteren.cn.page_module.course.presenter.CourseBuyPresenter;
import app.miteren.cn.page_module.course.view.CourseContract;
import app.miteren.cn.titlebar.TitleBar;
import app.miteren.cn.utils.AppUtils;
import app.miteren.cn.utils.LoadingDialog2;
import app.miteren.cn.utils.LogUtils;
import app.miteren.cn.utils.SpUtils;
import app.miteren.cn.view.AdLunBoPictureView;
import app.miteren.cn.view.WrapContentHeightViewPager;

import butterknife.BindView;

import cn.miteren.sjjuzhentiku.R;

import java.util.ArrayList;
import java.util.List;

public class MainCourseFragment extends BaseAbstractFragment
        implements View.OnClickListener ,CourseContract.CourseBuyView{

    @BindView(R.id.fragment_course_rcv)
    RecyclerView fragment_course_rcv;
    @BindView(R.id.fragment_course_picture_view)
    AdLunBoPictureView adLunBoPictureView;
    @BindView(R.id.fragment_course_btDots)
    LinearLayout fragment_course_btDots;
    @BindView(R.id.fragment_course_btvp)
    WrapContentHeightViewPager fragment_course_btvp;
    @BindView(R.id.course_rcv_rootview)
    RelativeLayout course_rcv_rootview;
    /**
     * Pager for the bottom course configs; showCourseAll sets its CourseConfig list.
     */
    private StudyPagerAdapter pagerAdapter;
    /**
     * Index of the dot currently drawn as focused; buildDots resets it to 0 and onPageSelected
     * moves it.
     */
    private int currentPage = 0;
    /**
     * One ImageView per indicator dot, rebuilt by buildDots; onPageSelected indexes into it by
     * page position.
     */
    private List<ImageView> dotViews = new ArrayList<>();
    private CourseListAdapter2 courseListAdapter;
    /**
     * Last value passed to setUserVisibleHint; refreshData does nothing while it is false.
     */
    private boolean visibleToUser;
    /**
     * Holds the exam id seen in initViews or at the last change; onResume compares against it to
     * notice that the exam id is different.
     */
    private String currentDate;
    private CourseBuyPresenter presenter;
    /**
     * Live package remembered between a tap and the loadLiveBuy answer. It is set only on the path
     * that is not both live and free, so a tap on a free live package leaves the previous value in
     * place.
     */
    private Object selectedItem;
    /**
     * Comma-terminated list of the product ids in the cart, rebuilt by showCartBuy and handed to
     * the list adapter.
     */
    private String cartProductIds = "";
    /**
     * Badge text view from the title bar; setCartCount writes to it, and the list adapter receives
     * the same view.
     */
    private TextView cartCountView;
    /**
     * Dialog shown instead of a buy request when the stored IsVisitor flag is true.
     */
    private LoadingDialog2 visitorBuyHelper;
    /**
     * Dialog shown instead of opening the cart when the stored IsVisitor flag is true.
     */
    private LoadingDialog2 visitorCartHelper;
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        visibleToUser = isVisibleToUser;
        // The hint can arrive before the view is created, and the presenter callbacks use fields
        // that initViews sets, so without a view only the flag is kept.
        if (getView() != null) {
            refreshData();
        }
    }

    @Override
    protected void initArgs(Bundle bundle) {

    }

    @Override
    protected View getLayoutId() {
        return AppUtils.inflateWithTheme(R.layout.fragment_course);
    }

    @Override
    protected void initViews(View view) {
        // Created before anything else here because initData, refreshData and onResume all call
        // into it, so initViews has to run before them.
        presenter = new CourseBuyPresenter(this);
        visitorBuyHelper = new LoadingDialog2(getActivity(),2);
        visitorCartHelper = new LoadingDialog2(getActivity(),1);
        currentDate = AppUtils.getExamId();
        TitleBar titleBar = new TitleBar(view);
        titleBar.setTitle("课程");

        if ("1".equals("2")) {
            titleBar.showBackButton().setImageResource(R.mipmap.left_main);
            titleBar.showBackButton().setOnClickListener(this);
        }
        titleBar.showRightImage().setImageResource(R.mipmap.titel_shop_noyuan);
        titleBar.showRightImage().setOnClickListener(this);
        // The badge view is fetched once and shared with the adapter, so counts set from
        // showCartBuy or showCartMess land in the same view.
        cartCountView = titleBar.showRightTopText();
        pagerAdapter = new StudyPagerAdapter(getChildFragmentManager());
        fragment_course_btvp.setAdapter(pagerAdapter);
        //课程条目
        courseListAdapter = new CourseListAdapter2(getActivity(),course_rcv_rootview,cartCountView,1);

        fragment_course_rcv.setLayoutManager(new GridLayoutManager(getActivity(),6,GridLayoutManager.VERTICAL,false));
        fragment_course_rcv.setAdapter(courseListAdapter);
        // Dispatches on the type of item the adapter passes: live packages go through the
        // presenter, while the three other package types open the detail page with their DetailUrl
        // under the courseUrl extra.
        courseListAdapter.setOnItemClickListener(new OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, Object path) {
                if (path instanceof CourseAllBean.CourseAllData.LiveTaocan){
                    LogUtils.log("直播条目");
                    CourseAllBean.CourseAllData.LiveTaocan liveTaocan = (CourseAllBean.CourseAllData.LiveTaocan) path;
                    String username = (String)SpUtils.get(AppUtils.getAppContext(),"username","");
                    LogUtils.log("LiveActivityId:"+liveTaocan.LiveActivityId+";ProductsId:"+liveTaocan.ProductsId);
                    // Only a package that is both live now and free goes straight to
                    // loadLivingInfo. Any other live package is stored in selectedItem first,
                    // because showCourseLiveBuy reads it when the purchase check returns.
                    if (liveTaocan.IsBeingLive && liveTaocan.IsFreeLive){
                        presenter.loadLivingInfo(liveTaocan.LiveActivityId,liveTaocan.ProductsId);
                    }else {
                        selectedItem = (CourseAllBean.CourseAllData.LiveTaocan)path;
                        presenter.loadLiveBuy(liveTaocan.LiveActivityId);
                    }
                }else if (path instanceof CourseAllBean.CourseAllData.CourseTaocanType.CourseTaocanList){
                    LogUtils.log("其他套餐条目");
                    CourseAllBean.CourseAllData.CourseTaocanType.CourseTaocanList dataBean = (CourseAllBean.CourseAllData.CourseTaocanType.CourseTaocanList)path;
                    startActivity(new Intent(AppUtils.getAppContext(),CourseNewDetailActivity.class)
                            .putExtra("courseUrl", dataBean.DetailUrl));
                }else if (path instanceof CourseAllBean.CourseAllData.SysClassTaocan){
                    CourseAllBean.CourseAllData.SysClassTaocan sysClassTaocan = (CourseAllBean.CourseAllData.SysClassTaocan) path;
                    startActivity(new Intent(AppUtils.getAppContext(),CourseNewDetailActivity.class)
                            .putExtra("courseUrl",sysClassTaocan.DetailUrl));
                }else if (path instanceof CourseAllBean.CourseAllData.SysClassFastTrack){
                    CourseAllBean.CourseAllData.SysClassFastTrack fastTrack = (CourseAllBean.CourseAllData.SysClassFastTrack)path;
                    startActivity(new Intent(AppUtils.getAppContext(), CourseNewDetailActivity.class)
                            .putExtra("courseUrl",fastTrack.DetailUrl));
                }
            }
        });
    }

    @Override
    protected void initData() {
        // Only the course list is loaded here; the cart ids follow from showCourseAll, and the ad
        // banner is loaded only through refreshData.
        presenter.loadCourseAll();
    }

    /**
     * Reloads the course list, the cart and the ad banner, but only while the fragment is visible
     * to the user. It is called from setUserVisibleHint and from onResume after the exam id
     * changes.
     */
    public void refreshData() {
        if (visibleToUser) {
            presenter.loadCourseAll();
            presenter.loadCartBuy();
            unsubscribePresenter();
        }
    }

    /**
     * Requests the ad banner data, which comes back in showStudyAd; the null check covers a call
     * made before initViews creates the presenter.
     */
    public void unsubscribePresenter() {
        if (presenter != null) {
            presenter.loadStudyAd();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // When the exam id differs from the stored one, the new id is kept and a reload is
        // requested; refreshData still skips the reload if the fragment is not visible.
        if (!AppUtils.getExamId().equals(currentDate)) {
            currentDate = AppUtils.getExamId();
            refreshData();
        }
        // Banner auto-play runs only between onResume and onPause; the null check covers the view
        // not being bound.
        if (adLunBoPictureView != null) {
            adLunBoPictureView.startAutoPlay();
        }
        // The cart is reloaded on every resume regardless of visibility, so the badge and the
        // adapter's cart ids are refreshed each time the fragment comes back.
        presenter.loadCartBuy();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (adLunBoPictureView != null) {
            adLunBoPictureView.stopAutoPlay();
        }
    }

    @Override
    public void onClick(View v) {
        // Handles the buy button and the two title bar buttons; the visitor checks read the
        // IsVisitor preference, which defaults to false when unset.
        switch (v.getId()) {
            case R.id.course_pop_totalprice:
                Boolean isVisitor = (Boolean)SpUtils.get(AppUtils.getAppContext(),"IsVisitor",false);
                String username = (String)SpUtils.get(AppUtils.getAppContext(),"username","");
                // Visitors get the dialog and no request is made. Otherwise the dialog is
                // dismissed and loadCartMess is sent with the remembered live package's
                // ProductsId; its reply in showCartMess updates the badge. Nothing is sent when
                // selectedItem is not a live package.
                if (isVisitor){
                    visitorBuyHelper.show();
                }else {
                    visitorBuyHelper.dismiss();
                    if (selectedItem instanceof CourseAllBean.CourseAllData.LiveTaocan){
                        CourseAllBean.CourseAllData.LiveTaocan liveTaocan =(CourseAllBean.CourseAllData.LiveTaocan)selectedItem;
                        presenter.loadCartMess(liveTaocan.ProductsId);
                    }
                }
                break;
            case R.id.imageView_title_right:{
                Boolean isV = (Boolean)SpUtils.get(AppUtils.getAppContext(),"IsVisitor",false);
                if (isV){
                    visitorCartHelper.show();
                }else {
                    startActivity(new Intent(AppUtils.getAppContext(), ShoppingCartActivity.class));
                }
            }
            break;
            case R.id.imageview_title_back:{
                startActivity(new Intent(AppUtils.getAppContext(), SelectExamActivity.class));
            }
            break;
        }
    }


    /**
     * Rebuilds the indicator from scratch so repeated showCourseAll calls don't stack dots. It
     * clears the layout and the list, resets currentPage to 0 and adds directCount dots, with the
     * first tinted in the theme colour as focused. With directCount 3 the list ends as focused,
     * plain, plain.
     */
    private void buildDots(LinearLayout dotLayout, int directCount, List<ImageView> dotViews) {
        dotLayout.removeAllViews();
        dotViews.clear();
        currentPage = 0;
        ImageView dotView;
        for (int i = 0; i < directCount; i++) {
            dotView = new ImageView(getActivity());
            dotView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            dotViews.add(dotView);
            if (i == 0) {
                dotViews.get(i).setImageDrawable(AppUtils.tintDrawable(AppUtils.getDrawable2(R.mipmap.page_indicator_focused), R.attr.colorTheme));//默认选中第一页
            } else
                dotViews.get(i).setImageDrawable(AppUtils.getDrawable2(R.mipmap.page_indicator));
            dotLayout.addView(dotViews.get(i));
        }
    }

    /**
     * Registers a listener that moves the focused dot; setOnPageChangeListener holds a single
     * listener, so calling this on each showCourseAll replaces the old one rather than adding
     * another.
     */
    private void initPageListener() {
        fragment_course_btvp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only the old and new dots are repainted, so currentPage must match the dot drawn
                // as focused; buildDots keeps that true by resetting both to page 0.
                if (currentPage != position) {
                    dotViews.get(currentPage).setImageDrawable(AppUtils.getDrawable2(R.mipmap.page_indicator));
                    dotViews.get(position).setImageDrawable(AppUtils.tintDrawable(AppUtils.getDrawable2(R.mipmap.page_indicator_focused), R.attr.colorTheme));
                    currentPage = position;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
    @Override
    public void showCourseLiveBuy(CourseLiveBuyBean data) {
        if (data.ResultCode==0){
            if (data.Data.IsBuy){//点击后拿到是否已经购买，看是否需要跳转登录
                String username = (String)SpUtils.get(AppUtils.getAppContext(),"username","");
                if (!TextUtils.isEmpty(username)){
                    CourseAllBean.CourseAllData.LiveTaocan liveTaocan = (CourseAllBean.CourseAllData.LiveTaocan)selectedItem;
                    if ( liveTaocan.IsBeingLive ){
                        presenter.loadLivingInfo(liveTaocan.LiveActivityId,liveTaocan.ProductsId);
                    }else {
                        Intent intent = new Intent(AppUtils.getAppContext(),RecordPlayActivity.class);
                        intent.putExtra("ProductsId",liveTaocan.ProductsId);
                        intent.putExtra("Id",liveTaocan.LiveActivityId);
                        startActivity(intent);
                    }
                }else {//跳转登录
                    startActivity(new Intent(AppUtils.getAppContext(), Activity_Login.class));
                }
            }else {//未购买，判断是否是直播条目
                // When it is not bought, a user with a username still opens RecordPlayActivity
                // with the same extras as the bought, not-live case, and a user without one goes
                // to login.
                if (selectedItem instanceof CourseAllBean.CourseAllData.LiveTaocan){
                    String username = (String)SpUtils.get(AppUtils.getAppContext(),"username","");
                    if (!TextUtils.isEmpty(username)){
                        CourseAllBean.CourseAllData.LiveTaocan liveTaocan =(CourseAllBean.CourseAllData.LiveTaocan)selectedItem;
                        Intent intent = new Intent(AppUtils.getAppContext(),RecordPlayActivity.class);
                        intent.putExtra("ProductsId",liveTaocan.ProductsId);
                        intent.putExtra("Id",liveTaocan.LiveActivityId);
                        startActivity(intent);
                    }else {//跳转登录
                        startActivity(new Intent(AppUtils.getAppContext(), Activity_Login.class));
                    }
                }
            }
        }else{
            toast.show(""+data.Message);
        }
    }


    @Override
    public void showCourseAll(CourseAllBean data) {
        // Only ResultCode 0 updates anything; any other code leaves the list, pager and dots as
        // they were.
        if (data.ResultCode==0){
            // The cart is requested again with every list, so showCartBuy hands fresh cart ids to
            // the adapter that now holds the new data.
            presenter.loadCartBuy();
            courseListAdapter.setData(
                    data.Data.LiveTaocan,
                    data.Data.CourseTaocanType,
                    data.Data.SysClassTaocan,
                    data.Data.SysClassFastTrack,
                    toast,
                    cartCountView
            );
            courseListAdapter.notifyDataSetChanged();

            //设置最下方Tab分布
            pagerAdapter.setCourseConfigs(data.Data.CourseConfig);
            pagerAdapter.notifyDataSetChanged();
            //刷新Tab列表
            if (data.Data.CourseConfig.size() / 8 * 8 < data.Data.CourseConfig.size() ){

                int FloorNum = data.Data.CourseConfig.size() / 8;
                FloorNum = FloorNum+1;
                if (FloorNum > 1) {
                    buildDots(fragment_course_btDots, FloorNum, dotViews);
                    initPageListener();
                    fragment_course_btDots.setVisibility(View.VISIBLE);

                } else {
                    fragment_course_btDots.setVisibility(View.GONE);
                }

            }else{
                int FloorNum = data.Data.CourseConfig.size() / 8;
                if (FloorNum > 1) {
                    buildDots(fragment_course_btDots, FloorNum, dotViews);
                    initPageListener();
                    fragment_course_btDots.setVisibility(View.VISIBLE);

                } else {
                    fragment_course_btDots.setVisibility(View.GONE);
                }
            }


        }
    }

    @Override
    public void showStudyAd(StudyADBean data) {
        // The banner is shown only when State is 1 and Data is present; any other reply clears its
        // list and hides it.
        if (data.State == 1 && data.Data != null) {
            adLunBoPictureView.setDataList(data.Data);
            adLunBoPictureView.setVisibility(View.VISIBLE);
        } else {
            adLunBoPictureView.setDataList(null);
            adLunBoPictureView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showCartBuy(CartBuyBean data) {
        // The badge count equals the number of cart entries, and the id string is rebuilt from
        // empty with a trailing comma: ids 5 and 9 give "5,9,", and an empty cart gives an empty
        // string.
        setCartCount(data.Data.size());
        cartProductIds = "";
        for (int i=0;i<data.Data.size();i++){
            cartProductIds = cartProductIds + data.Data.get(i).ProductId +",";
        }
        // Guards against a reply arriving while the adapter has not yet been created.
        if (courseListAdapter!=null){
            courseListAdapter.setCartProductIds(cartProductIds);
            courseListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showCartMess(CartMessBean data,boolean isJump) {
        // The count comes from the reply's Count field; when isJump is true the cart opens with
        // request code 100.
        setCartCount(data.Count);
        if (isJump){
            startActivityForResult(new Intent(AppUtils.getAppContext(),ShoppingCartActivity.class),100);
        }
    }

    @Override
    public Context getContext() {
        // Returns the host activity as the contract view's context; it is null once the fragment
        // is detached.
        return getActivity();
    }

    public void setCartCount(int count){
        // Concatenating with an empty string passes a String, so setText(CharSequence) runs;
        // setText(int) would treat the count as a string resource id.
        cartCountView.setText(""+count);
    }

    @Override
    public BasePresenter getPresenter() {
        // Hands the base class the presenter made in initViews; it is null before initViews runs.
        return presenter;
    }

}

/*
 * Shows one course's detail screen and its buy, study, cart, review, share and support actions.
 * initViews stores the productId extra; initData builds three tabs whose list order fixes the
 * indices 0, 1 and 2 cast later; initNetData posts the detail request. Every HttpTask reply comes
 * back to the single handler, which picks the response type by msg.what and updates views or opens
 * screens. The shared state includes detail, openCartAfterAdd and freeStudySectionId: click
 * handlers ignore the main buttons until detail is filled, and openCartAfterAdd decides whether a
 * cart reply opens the cart or only shows a toast.
 */
package app.miteren.cn.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.miteren.cn.adapter.CoursePagerAdapter;
import app.miteren.cn.base.BaseActivity;
import app.miteren.cn.bean.AddCartNewBean;
import app.miteren.cn.bean.CartBuyBean;
import app.miteren.cn.bean.CartStatusBean;
import app.miteren.cn.bean.SelfDetailBean;
import app.miteren.cn.fragment.CourseDetailFragment;
import app.miteren.cn.fragment.EstimateFragment;
import app.miteren.cn.fragment.SelfExamNewTestPointFragment;
import app.miteren.cn.page_module.buy.activity.ShoppingCartActivity;
import app.miteren.cn.page_module.myself.activity.Activity_WebView;
import app.miteren.cn.utils.ApiEndpoints;
import app.miteren.cn.utils.AppConstants;
import app.miteren.cn.utils.AppUtils;
import app.miteren.cn.utils.HttpTask;
import app.miteren.cn.utils.LogUtils;
import app.miteren.cn.utils.SpUtils;
import app.miteren.cn.view.CartImageView;
import app.miteren.cn.view.ViewDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.miteren.sjjuzhentiku.R;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.okhttp.FormEncodingBuilder;
import com.google.gson.Gson;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程详情
 */

public class SelfExamCourseDetailActivity extends BaseActivity {


    @BindView(R.id.self_course_backview)
    ImageView self_course_backview;
    @BindView(R.id.imageView_title_right)
    ImageView imageView_title_right;
    @BindView(R.id.tv_title_right_top)
    TextView tv_title_right_top;
    @BindView(R.id.self_course_title)
    TextView self_course_title;
    @BindView(R.id.self_exam_imageview_intro)
    CartImageView self_exam_imageview_intro;          //课程图片
    @BindView(R.id.self_exam_title)
    TextView self_exam_title;                   //标题
    @BindView(R.id.self_exam_pager_viewpager)
    ViewPager self_exam_pager_viewpager;        //VIewPager
    @BindView(R.id.self_exam_pager_tabstrip)
    TabLayout pagerSlidingTabStrip;              //TabStrip
    @BindView(R.id.self_course_toolbar)
    Toolbar self_course_toolbar;
    @BindView(R.id.self_exam_appbar)
    AppBarLayout self_exam_appbar;
    @BindView(R.id.self_exam_current_price)
    TextView self_exam_current_price;         //现价
    @BindView(R.id.self_exam_pre_price)
    TextView self_exam_pre_price;             //原价
    @BindView(R.id.self_exam_discount)
    TextView self_exam_discount;             //优惠
    @BindView(R.id.self_exam_pbuy)
    TextView self_exam_pbuy;                //已售
    @BindView(R.id.self_exam_continueorstart)
    TextView self_exam_continueorstart;      //开始学习
    @BindView(R.id.self_exam_freestudy)
    TextView self_exam_freestudy;          //免费学习
    @BindView(R.id.self_exam_continue_tv)
    TextView self_exam_continue_tv;        //继续学习
    @BindView(R.id.self_exam_read_eatimate)
    TextView self_exam_read_eatimate;      //加入购物车
    @BindView(R.id.self_exam_progress_pb)
    ProgressBar self_exam_progress_pb;
    @BindView(R.id.self_exam_progress_text)
    TextView self_exam_progress_text;
    @BindView(R.id.self_exam_studytotal)
    TextView self_exam_studytotal;


    private String productId = "";


    private CoursePagerAdapter pagerAdapter;
    private ViewDialog loginDialog;
    /**
     * Set before each addToCart call and read once in the messageCartStatus reply: true opens the
     * cart screen, false shows a status toast.
     */
    private boolean openCartAfterAdd = false;//判断加入购物车后，是否打开购物车

    @Override
    protected void onResume() {
        super.onResume();
        // The badge is re-fetched each time the screen comes to the front, so it also picks up
        // cart changes made on other screens.
        refreshCartCount();//刷新标题右上角购物车数量
    }

    /**
     * 刷新标题右上角购物车数量
     */
    public void refreshCartCount() {
        // Defaults to 0 when the starting Intent carries no such extra; the username defaults to
        // an empty string when none is stored.
        int isFromUserCenter = getIntent().getIntExtra("IsFromUserCenter", 0);
        String username = (String) SpUtils.get(AppUtils.getAppContext(), "username", "");
        String url = ApiEndpoints.apiAppBaseUrl + "cart.ashx?t=gets&username=" + username + "&isFromUserCenter=" +
                isFromUserCenter;
        // The reply arrives on the handler as messageCartBuy. No loading dialog is shown, so that
        // branch has nothing to dismiss.
        new HttpTask(AppUtils.getAppContext(), handler, url, messageCartBuy).execute();
    }

    public String getProductId() {
        // Reads the same "productId" extra that initViews copies into the productId field, but
        // fresh on every call.
        return getIntent().getStringExtra("productId");
    }

    /**
     * Each HttpTask passes one of these codes, and handleMessage uses it to tell which request a
     * reply belongs to.
     */
    private final int messageLoadDetail = 0x01;
    private final int messageCartStatus = 0x02;
    private final int messageCartBuy = 0x03;
    /**
     * Created on the activity's thread without an explicit Looper, so replies are handled on that
     * thread and can touch views directly.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case messageLoadDetail: {
                    AppUtils.dismissDialog(loadingDialog);
                    String body = (String) msg.obj;
                    LogUtils.log("SelfActivity课程详情:" + body);
                    try {
                        Gson gson = new Gson();
                        // Any parse failure, or a null Data, throws into the catch below, which
                        // only prints the trace and leaves the views as they were.
                        SelfDetailBean bean = gson.fromJson(body, SelfDetailBean.class);
                        if (bean.ResultCode == 0) {
                            // From here on the click handlers can act, since they all check detail
                            // for null first.
                            detail = bean.Data;
                            ImageLoader.getInstance().displayImage(bean.Data.Img + "",
                                    self_exam_imageview_intro);
                            self_exam_title.setText(bean.Data.ProductsTitle + "");
                            //直接加载课程介绍
                            if (!TextUtils.isEmpty(bean.Data.ProductIntroUrl)) {
                                // The cast relies on index 0 being the CourseDetailFragment, the
                                // first item added to fragmentList in initData.
                                CourseDetailFragment fragment = (CourseDetailFragment) pagerAdapter.getItem(0);
                                fragment.loadCourse(detail.ProductIntroUrl);
                            }

                            //设置评价
                            EstimateFragment estimateFragment = (EstimateFragment) pagerAdapter.getItem(2);
                            estimateFragment.setEvaluateData(productId, true);

                            // IsBuy picks which of the two bottom bars is shown; onClick branches
                            // on the same flag, so labels and actions stay matched.
                            if (!bean.Data.IsBuy) {
                                //未购买
                                findViewById(R.id.self_exam_nobuyll).setVisibility(View.VISIBLE);
                                findViewById(R.id.self_exam_alreadybuy_ll).setVisibility(View.GONE);
                                self_exam_current_price.setText("现价¥" + bean.Data.CurrentPrice);
                                self_exam_pre_price.setText("原价¥" + bean.Data.Price + "");
                                // The OR keeps the paint's existing flags and only adds
                                // strike-through to the original price.
                                self_exam_pre_price.getPaint()
                                        .setFlags(self_exam_pre_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);  //设置中划线
                                self_exam_discount.setText(bean.Data.Discount + "");
                                self_exam_pbuy.setText("已售" + bean.Data.pBuy + "席");
                                self_exam_continue_tv.setText("参加课程");
                                self_exam_read_eatimate.setText("加入购物车");
                                // The free trial button appears only when the server names a trial
                                // section; its click handler uses the id stored here.
                                if (!TextUtils.isEmpty(bean.Data.FreeStudySectionId)) {
                                    //免费试学课件
                                    freeStudySectionId = bean.Data.FreeStudySectionId;
                                    self_exam_freestudy.setVisibility(View.VISIBLE);
                                } else {
                                    self_exam_freestudy.setVisibility(View.GONE);
                                }
                            } else {
                                //已购买
                                findViewById(R.id.self_exam_nobuyll).setVisibility(View.GONE);
                                findViewById(R.id.self_exam_alreadybuy_ll).setVisibility(View.VISIBLE);
                                self_exam_progress_text.setText(bean.Data.Progress + "%");
                                self_exam_progress_pb.setProgress(bean.Data.Progress);
                                self_exam_studytotal.setText("共" + bean.Data.SectionCount +
                                        "个知识点，已学至" + bean.Data.HasStudyCount + "个");
                                // A non-empty last-studied id makes both buttons say continue;
                                // otherwise they say start. onClick uses the same test to choose
                                // the target screen.
                                if (!TextUtils.isEmpty(bean.Data.LastStudySectionId)) {
                                    //不为空，说明有正在学习当中的课件
                                    self_exam_continueorstart.setText("继续学习");
                                    self_exam_continue_tv.setText("继续学习");
                                } else {
                                    self_exam_continueorstart.setText("开始学习");
                                    self_exam_continue_tv.setText("开始学习");
                                }
                                // In the bought state this button opens the review form instead of
                                // adding to the cart.
                                self_exam_read_eatimate.setText("写评价");
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                }
                // Reply to addToCart, which showed the loading dialog that is dismissed here.
                case messageCartStatus: {
                    AppUtils.dismissDialog(loadingDialog);
                    String body = (String) msg.obj;
                    LogUtils.log("返回购物车信息:" + body);
                    try {
                        Gson gson = new Gson();
                        CartStatusBean bean = gson.fromJson(body, CartStatusBean.class);
                        if (bean.ResultCode == 0) {
                            tv_title_right_top.setText(bean.Data.Count + "");
                            // The flag is reset before navigating, so a later plain add shows a
                            // toast instead of reopening the cart.
                            if (openCartAfterAdd) {
                                openCartAfterAdd = false;
                                startActivity(new Intent(AppUtils.getAppContext(), ShoppingCartActivity.class));
                            } else {
                                // Status 0 and 1 each get a toast. Any other value only updates
                                // the badge.
                                if (bean.Data.Status == 0) {
                                    toast.show("取消加入购物车");
                                } else if (bean.Data.Status == 1) {
                                    toast.show("加入购物车成功");
                                }
                            }
                        } else {
                            // A non-zero ResultCode shows the server's Message; a null message
                            // displays as the text "null".
                            toast.show(bean.Message + "");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                }
                case messageCartBuy: {
                    String cartNumStr = (String) msg.obj;
                    try {
                        Gson gson = new Gson();
                        CartBuyBean cartBean = gson.fromJson(cartNumStr, CartBuyBean.class);
                        // The badge shows the number of entries in Data, and only when State is 1
                        // and Data is present; otherwise the old count stays.
                        if (cartBean.State == 1) {
                            if (cartBean.Data != null) {
                                tv_title_right_top.setText(cartBean.Data.size() + "");
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                }
            }
        }
    };

    /**
     * Null until the first successful detail reply.
     */
    private SelfDetailBean.Data detail;//课程详情

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hands activity results to the share library so it can complete shares that went through
        // another activity.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    private String freeStudySectionId;//免费试学ID

    /**
     * One handler serves eight views; the switch on the view id picks the action.
     */
    @OnClick({R.id.self_course_backview, R.id.self_course_cart, R.id.self_exam_continueorstart, R.id.self_exam_freestudy,
            R.id.self_exam_continue_tv, R.id.self_exam_read_eatimate, R.id.selfexam_shareddetail, R.id.self_exam_kefu_tv})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.selfexam_shareddetail:
                // The share title combines a fixed phrase with the app name; the listener below
                // only logs and toasts the outcome.
                AppUtils.shareByConfig(this, "给你推荐一款刷题神器：" + AppUtils.getString2(com.lecloud.skin.R.string
                        .app_name), "给你推荐一款刷题神器,答题听课一步到位", "http://www.quizapp" +
                        ".example/" + AppUtils.getSignKey(), new UMShareListener() {
                    @Override
                    public void onResult(SHARE_MEDIA platform) {
                        LogUtils.log("分享成功");
                        toast.show("分享成功");
                    }

                    @Override
                    public void onError(SHARE_MEDIA platform, Throwable t) {
                        LogUtils.log("分享失败");
                        toast.show("分享失败");
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA platform) {
                        LogUtils.log("分享取消");
                        toast.show("分享取消");
                    }
                }, AppConstants.DEFAULT_SHARE_PARAM);
                break;
            case R.id.self_course_backview:
                finish();
                break;
            case R.id.self_course_cart:
                startActivity(new Intent(AppUtils.getAppContext(), ShoppingCartActivity.class));
                break;
            // Both study buttons share one behaviour, falling through to the next case.
            case R.id.self_exam_continue_tv:
            case R.id.self_exam_continueorstart:
                // Before the detail reply arrives, clicks on these buttons do nothing.
                if (detail != null) {
                    if (detail.IsBuy) {
                        //已经购买
                        if (!TextUtils.isEmpty(detail.LastStudySectionId)) {
                            //不为空
                            Intent intent = new Intent(AppUtils.getAppContext(), SelfExamSectionDetailActivity
                                    .class);
                            // Passes the productId field here but getProductId() in the else
                            // branch; both come from the same extra.
                            intent.putExtra("ProductsId", productId);
                            intent.putExtra("SectionId", detail.LastStudySectionId + "");
                            startActivity(intent);
                        } else {
                            startActivity(new Intent(AppUtils.getAppContext(), SelfContentActivity.class)
                                    .putExtra("ProductsId", getProductId()));
                        }
                    } else {
                        //没有购买，加入购物车后打开购物车
                        openCartAfterAdd = true;
                        addToCart(productId, 1);
                    }
                }
                break;
            case R.id.self_exam_freestudy:
                // Without a trial section id from the detail reply, the click is ignored.
                if (!TextUtils.isEmpty(freeStudySectionId)) {
                    Intent intent = new Intent(AppUtils.getAppContext(), SelfExamSectionDetailActivity.class);
                    intent.putExtra("ProductsId", getProductId());
                    intent.putExtra("SectionId", freeStudySectionId);
                    startActivity(intent);
                }
                break;
            case R.id.self_exam_read_eatimate:
                if (detail != null) {
                    if (detail.IsBuy) {
                        //已经购买
                        EstimateFragment fragment = (EstimateFragment) pagerAdapter.getItem(2);
                        fragment.openEvaluate(getProductId());
                    } else {
                        //未购买状态加入购物车
                        openCartAfterAdd = false;
                        addToCart(productId, 1);
                    }
                }
                break;
            case R.id.self_exam_kefu_tv:
                Intent intent = new Intent(AppUtils.getAppContext(), Activity_WebView.class);
                // The support page address comes from preferences and is an empty string when none
                // is stored.
                String url = (String) SpUtils.get(AppUtils.getAppContext(), "CCUrl", "");
                intent.putExtra("title", "联系客服");
                intent.putExtra("url", url);
                startActivity(intent);
                break;
        }
    }

    /**
     * 显示登录对话框
     */
    public void showLoginDialog() {
        // Sets the flag even if the dialog is not built yet, so an add started from the dialog's
        // submit button ends by opening the cart.
        openCartAfterAdd = true;
        if (loginDialog != null) {
            loginDialog.show();
        }
    }

    /**
     * Built once from initData; cancel only dismisses it, and submit dismisses it and then adds
     * the current product to the cart.
     */
    private void initJoinDialog() {
        View view = AppUtils.inflateWithTheme(R.layout.login_dialog);
        loginDialog = new ViewDialog(this, R.style.customDialog, view);
        TextView textView_content = (TextView) view.findViewById(R.id.login_dialog_content);
        // Hides one of the layout's buttons, leaving the cancel and submit pair.
        view.findViewById(R.id.login_dialog_cancel).setVisibility(View.GONE);
        TextView login_canel = (TextView) view.findViewById(R.id.login_cancel);
        TextView login_submit = (TextView) view.findViewById(R.id.login_submit);
        textView_content.setText("参加课程就能学习全部知识点，是否现在参加?");
        login_canel.setText("暂不参加");
        login_submit.setText("参加课程");
        login_canel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (loginDialog != null && loginDialog.isShowing()) {
                    loginDialog.dismiss();
                }
            }
        });
        login_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (loginDialog != null && loginDialog.isShowing()) {
                    loginDialog.dismiss();
                }
                addToCart(productId, 1);
            }
        });
    }

    /**
     * 加入购物车
     *
     * @param goodsId 商品ID，多个以逗号分隔
     * @param type    1加入购物车
     */
    private void addToCart(String goodsId, int type) {
        // Dismissed when the messageCartStatus reply is handled.
        loadingDialog.show();
        String username = (String) SpUtils.get(AppUtils.getAppContext(), "username", "");
        AddCartNewBean cartBean = new AddCartNewBean();
        cartBean.Action = type;
        // Splitting on commas lets one call send several ids, so "12,34" becomes {"12","34"} and a
        // single id becomes a one-element array.
        cartBean.ProductsIds = goodsId.split(",");
        cartBean.username = username;
        String url = ApiEndpoints.apiMvcBaseUrl + "Course/ProductsCarts";
        // The bean is posted as a JSON body, and the reply is routed to the messageCartStatus
        // branch.
        new HttpTask(AppUtils.getAppContext(), handler, url, new Gson().toJson(cartBean), messageCartStatus)
                .execute();
    }


    /**
     * 加载课程详情
     */
    public void loadCourseDetail() {
        // Dismissed in the messageLoadDetail branch when the reply is handled.
        loadingDialog.show();
        String username = (String) SpUtils.get(AppUtils.getAppContext(), "username", "");
        String url = ApiEndpoints.apiMvcBaseUrl + "STExams/GetDetail";
        FormEncodingBuilder params = new FormEncodingBuilder();
        params.add("ProductsId", productId);
        params.add("status", "1");
        params.add("username", username);
        params.add("SysClassId", AppUtils.getAppId());
        params.add("key", AppUtils.getLoginSign());
        LogUtils.log("课程详情:ProductsId:" + productId + ";username:" + username + ";SysClassId=" + AppUtils.getAppId());
        // The form fields are sent when the task executes, and the reply is routed to the
        // messageLoadDetail branch.
        new HttpTask(AppUtils.getAppContext(), handler, url, messageLoadDetail).execute(params.build());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops queued replies so no view updates or screen launches run after the activity is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void initViews() {
        // Replaces the "" default; it becomes null if the extra is missing.
        productId = getIntent().getStringExtra("productId");
    }

    @Override
    protected void initNetData() {
        loadCourseDetail();
    }


    /**
     * Records the app bar's last state, so the review tab's refresh switch is toggled only when
     * the state changes, not on every scroll offset.
     */
    public enum ScrollState {
        EXPAND,
        Collapsing
    }

    /**
     * Starts as null, so the first offset callback always runs one of the two branches and sets
     * the refresh state.
     */
    private SelfExamCourseDetailActivity.ScrollState scrollState;

    @Override
    public void initData() {
        // Must run before any bound view is used, including the toolbar, pager and app bar set up
        // below.
        ButterKnife.bind(this);
        initJoinDialog();
        setSupportActionBar(self_course_toolbar);
        List<Fragment> fragmentList = new ArrayList<>();
        // The add order fixes the indices the getItem casts use elsewhere: 0 for course detail, 1
        // for test points, 2 for reviews.
        fragmentList.add(new CourseDetailFragment());
        // Reads productId here, so initViews must already have set it.
        fragmentList.add(SelfExamNewTestPointFragment.newInstance(productId, "", 2));
        fragmentList.add(new EstimateFragment());
        pagerAdapter = new CoursePagerAdapter(SelfExamCourseDetailActivity.this, getSupportFragmentManager(),
                fragmentList);
        self_exam_pager_viewpager.setAdapter(pagerAdapter);
        // A limit of 3 is at least the page count minus one, so all three tab fragments stay alive
        // while switching.
        self_exam_pager_viewpager.setOffscreenPageLimit(3);
        pagerSlidingTabStrip.setupWithViewPager(self_exam_pager_viewpager);
        self_exam_appbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                LogUtils.log("verticalOffset:" + verticalOffset + ";appBarLayout:" + appBarLayout
                        .getTotalScrollRange());
                EstimateFragment fragment = (EstimateFragment) pagerAdapter.getItem(2);
                // An offset of 0 means the bar is fully expanded; any other offset counts as
                // collapsing and turns off refresh in the review tab.
                if (verticalOffset == 0) {
                    if (scrollState != ScrollState.EXPAND) {
                        scrollState = ScrollState.EXPAND;
                        fragment.setRefreshEnabled(true);
                    }
                } else {
                    if (scrollState != ScrollState.Collapsing) {
                        scrollState = ScrollState.Collapsing;
                        fragment.setRefreshEnabled(false);
                    }
                }
                // The ratio of the offset to the total scroll range: offset -150 with range 300
                // gives 0.5, 0 gives fully transparent, and full collapse gives 1.
                float alpha = (float) Math.abs(verticalOffset * 1.0 / Math.abs(appBarLayout.getTotalScrollRange()));
                self_course_toolbar.setAlpha(alpha);
                self_course_title.setAlpha(alpha);
                // Above half opacity the plain icons are used; at or below it the variant icons
                // are tinted with the theme's default text colour.
                if (alpha > 0.5) {
                    self_course_backview.setImageDrawable(AppUtils.getDrawable2(R.mipmap.nav_back));
                    imageView_title_right.setImageDrawable(AppUtils.getDrawable2(R.mipmap.titel_shop_noyuan));
                } else {
                    self_course_backview.setImageDrawable(AppUtils.tintDrawable(AppUtils.getDrawable2(R.mipmap.nav_back_two), R.attr.colorTextDefault));
                    imageView_title_right.setImageDrawable(AppUtils.tintDrawable(AppUtils.
                            getDrawable2(R.mipmap.titel_shop_noyuan_two), R.attr.colorTextDefault));
                }

            }
        });
    }

    @Override
    public int getLayoutId() {
        // The layout that supplies every view id bound above.
        return R.layout.activity_selfexam_coursedetail;
    }
}

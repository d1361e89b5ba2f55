/*
 * Runs the first-launch guide: a ViewPager gets one page per entry of the activity_guide_top_bg
 * array, and a row of dot indicators tracks the selected page. Tapping skip, or swiping forward on
 * the last page, stores isFirstIn = false and moves on to FirstShowLoginActivity. initData loads
 * the colour arrays first, because both the adapter and the indicator row take their size from
 * them. It also creates a HuaweiPayPresenter, connects it, and forwards every activity result to
 * it.
 */
package app.miteren.cn.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import app.miteren.cn.base.BaseActivity;
import app.miteren.cn.huaweipay.HuaWeiActivityContract;
import app.miteren.cn.huaweipay.HuaweiPayPresenter;
import app.miteren.cn.utils.AppUtils;
import app.miteren.cn.utils.SpUtils;

import butterknife.BindView;

import cn.miteren.sjjuzhentiku.R;

public class GuideActivity extends BaseActivity implements HuaWeiActivityContract.PayCallback {

    @BindView(R.id.guide_viewpager)
    ViewPager guideViewpager;
    @BindView(R.id.iv_skip)
    ImageButton ivSkip;
    @BindView(R.id.viewGroup)
    ViewGroup viewPoints;
    private GuidePagerAdapter pagerAdapter;
    /**
     * Only the length of these arrays is used here; the adapter reads the same resources again as
     * drawables for each page.
     */
    private int[] topBgColors;
    private int[] bottomBgColors;
    /**
     * Index of the dot that currently shows the focused image; it starts at 0 because
     * setupIndicators focuses the first dot.
     */
    private int currentPage = 0;
    private ImageView indicator, indicators[];
    private HuaweiPayPresenter presenter;
    //拖动中为false，页面开始切换后为true
    private boolean isScrolling;

    @Override
    public void initData() {
        topBgColors = getResources().getIntArray(R.array.activity_guide_top_bg);
        bottomBgColors = getResources().getIntArray(R.array.activity_guide_bottom_bg);
        presenter = new HuaweiPayPresenter(this);
        // Registers the page listener before the dots exist, which is fine because onPageSelected
        // only runs after a user swipe.
        openAppSettings();
        setupIndicators();
        presenter.connectHuaweiApi();
    }

    private void openAppSettings() {
        pagerAdapter = new GuidePagerAdapter(topBgColors, bottomBgColors);
        guideViewpager.setAdapter(pagerAdapter);
        guideViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {//设置切换页面的监听事件
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only the old and new dots change. For example, going from page 0 to page 1 makes
                // dot 0 plain and dot 1 tinted.
                if (currentPage != position) {
                    indicators[currentPage].setImageDrawable(AppUtils.getDrawable2(R.mipmap.page_indicator));
                    indicators[position].setImageDrawable(AppUtils.getTintedDrawable(R.mipmap.page_indicator_focused));
                    currentPage = position;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                switch (state) {
                    case ViewPager.SCROLL_STATE_DRAGGING://手指触摸滑动时调用
                        isScrolling = false;
                        break;
                    case ViewPager.SCROLL_STATE_SETTLING://手指抬起后View继续滑动时调用
                        isScrolling = true;
                        break;
                    case ViewPager.SCROLL_STATE_IDLE://滑动停止时调用，最后一页继续左滑则进入登录
                        // A drag on the last page cannot settle onto a later page, so the sequence
                        // DRAGGING (false) then IDLE opens login. A normal swipe onto the last
                        // page goes DRAGGING, SETTLING (true), IDLE and does not.
                        if (!isScrolling && guideViewpager.getCurrentItem() == guideViewpager.getAdapter().getCount() - 1)
                            enterLogin();
                        // Set back to true so that a later IDLE without a fresh drag cannot
                        // trigger login.
                        isScrolling = true;
                        break;
                }
            }
        });

        ivSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                enterLogin();
            }
        });
    }

    private void setupIndicators() {
        // Same length as the adapter's count, so there is one dot per page.
        final int NUM_PAGES = topBgColors.length;
        indicators = new ImageView[NUM_PAGES];
        for (int i = 0; i < NUM_PAGES; i++) {
            indicator = new ImageView(this);
            indicator.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            indicators[i] = indicator;
            // The first dot is drawn focused to match currentPage = 0.
            if (i == 0) {
                indicators[i].setImageDrawable(AppUtils.getTintedDrawable(R.mipmap.page_indicator_focused));
            } else {
                indicators[i].setImageDrawable(AppUtils.getDrawable2(R.mipmap.page_indicator));
            }
            viewPoints.addView(indicators[i]);
        }
    }

    private void enterLogin() {
        // The flag is saved before leaving, and finish removes the guide from the back stack.
        SpUtils.put(AppUtils.getAppContext(), "isFirstIn", false);
        startActivity(new Intent(AppUtils.getAppContext(), FirstShowLoginActivity.class));
        finish();
    }

    class GuidePagerAdapter extends PagerAdapter {

        private int[] topColors;
        private int[] bottomColors;

        public GuidePagerAdapter(int[] topColors, int[] bottomColors) {
            this.topColors = topColors;
            this.bottomColors = bottomColors;
        }

        @Override
        public int getCount() {
            // A null array gives zero pages.
            return topColors == null ? 0 : topColors.length;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The page is inflated without a parent and then added by hand, because
            // instantiateItem must add its view to the container itself and return it.
            View view = LayoutInflater.from(container.getContext()).inflate(R.layout.activity_guideone, null);
            ImageView iv_top = (ImageView) view.findViewById(R.id.page_one);
            ImageView iv_bottom = (ImageView) view.findViewById(R.id.page_bottom);
            TypedArray ta = getResources().obtainTypedArray(R.array.activity_guide_top_bg);
            // The top image for this position is tinted with the theme colour attribute; the
            // bottom image is used as it is.
            Drawable drawable = AppUtils.tintDrawable(ta.getDrawable(position), R.attr.colorTheme);
            TypedArray tad = getResources().obtainTypedArray(R.array.activity_guide_bottom_bg);
            Drawable drawables = tad.getDrawable(position);
            iv_top.setImageDrawable(drawable);
            iv_bottom.setImageDrawable(drawables);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Pages are compared by identity, because instantiateItem returns the page view itself
            // as the key.
            return view == object;
        }
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initNetData() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Null-guarded, because results could arrive before initData creates the presenter.
        if (presenter != null) {
            presenter.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null)
            presenter.detachView();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_guide;
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showErrorCode(int code) {

    }

    @Override
    public void showToast(String msg) {

    }

    @Override
    public Activity showPermissionDialog() {
        // Hands this activity to the presenter through the PayCallback contract.
        return this;
    }
}
